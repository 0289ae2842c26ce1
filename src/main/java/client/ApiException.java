package client;

import java.util.List;
import java.util.Map;

/**
 * A failed API call: the HTTP status (0 when no answer came), the answer's headers and body.
 */
public class ApiException extends Exception {
    private int code = 0;
    private Map<String, List<String>> responseHeaders = null;
    private String responseBody = null;

    public ApiException(String message, Throwable throwable, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message, throwable);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    /**
     * The server's answer to a failed call, or the cause's message when there was no answer.
     */
    public String getErrorDetail() {
        if (responseBody != null && !responseBody.isEmpty()) {
            return responseBody;
        }
        return getCause() != null ? getCause().getMessage() : getMessage();
    }
}
