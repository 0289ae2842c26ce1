package api;

import com.bririlix.ap5.login.swagger.codegen.item.AppErrorLog;
import com.squareup.okhttp.Call;

import client.ApiCallback;
import client.ApiClient;
import client.ApiException;

/**
 * The portal web service's Log call.
 */
public class LogApi {
    private final ApiClient apiClient;

    public LogApi() {
        this.apiClient = ApiClient.getInstance(null);
    }

    /** POST Log with one error log. */
    public Call logPost(AppErrorLog body, ApiCallback<Object> callback) throws ApiException {
        return apiClient.postAsync("Log", body, Object.class, callback);
    }
}
