/*
 * Contract for adding headers to a request's header map, with the request's entry list also passed
 * in.
 */
package app.auth;

import api.RequestEntry;

import java.util.List;
import java.util.Map;

public interface HeaderInjector {
    void addHeaders(List<RequestEntry> requestBody, Map<String, String> headers);
}
