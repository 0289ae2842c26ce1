/*
 * Adds an Authorization header of the form "Bearer <token>" to the given map when a token is set,
 * and leaves the map unchanged when it is null; the request body is not read.
 */
package app.auth;

import api.RequestEntry;

import java.util.List;
import java.util.Map;

public class BearerTokenInjector implements HeaderInjector {
    private String mToken;

    public BearerTokenInjector(String token) {
        mToken = token;
    }

    @Override
    public void addHeaders(List<RequestEntry> requestBody, Map<String, String> headers) {
        if (mToken != null) {
            headers.put("Authorization", "Bearer " + mToken);
        }
    }
}
