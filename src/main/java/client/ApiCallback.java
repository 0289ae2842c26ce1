package client;

import java.util.List;
import java.util.Map;

/**
 * Receives the result of an asynchronous API call on the main thread. Both methods do nothing by
 * default, so a caller overrides only what it needs.
 */
public interface ApiCallback<T> {
    default void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
    }

    default void onSuccess(T result, int statusCode, Map<String, List<String>> responseHeaders) {
    }
}
