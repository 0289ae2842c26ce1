/*
 * Wraps two Authenticate POST calls around the shared ApiClient. Each method only names the path
 * and passes body and callback to postAsync, which runs the call in the background and returns the
 * enqueued Call so a caller can cancel it.
 */
package api;

import com.bririlix.ap5.login.swagger.codegen.item.UserInfo;
import com.bririlix.ap5.login.swagger.codegen.item.UserRegInfo;
import com.squareup.okhttp.Call;

import client.ApiCallback;
import client.ApiClient;
import client.ApiException;

/**
 * The portal web service's Authenticate calls.
 */
public class AuthenticateApi {
    private final ApiClient apiClient;

    public AuthenticateApi() {
        // getInstance does not use its context argument, so passing null still yields the shared
        // client.
        this.apiClient = ApiClient.getInstance(null);
    }

    /** POST Authenticate/ValidateUser; the answer is the service's Message (RetID, RetMsg). */
    public Call authenticateValidateUser(UserInfo body, ApiCallback<Object> callback) throws ApiException {
        return apiClient.postAsync("Authenticate/ValidateUser", body, Object.class, callback);
    }

    /** POST Authenticate/UpdateRegInfo. */
    public Call authenticateUpdateRegInfo(UserRegInfo body, ApiCallback<Object> callback) throws ApiException {
        return apiClient.postAsync("Authenticate/UpdateRegInfo", body, Object.class, callback);
    }
}
