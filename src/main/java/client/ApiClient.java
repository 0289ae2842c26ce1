/*
 * Sends JSON POST calls through one OkHttp client held by a process-wide singleton. postAsync
 * builds the request from the base path, the body serialized by Gson and every header collected
 * through addHeader, then enqueues it. Each outcome is routed back through a main-looper Handler,
 * so ApiCallback methods run on the UI thread. A header added once therefore applies to every
 * later call from any caller.
 */
package client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bririlix.ap5.login.common.Constants;
import com.google.gson.Gson;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sends the JSON API calls of the portal's web service (base path Constants.MOBILE_PORTAL_API) with
 * the default headers set through addHeader, and hands each result to its ApiCallback on the main
 * thread.
 */
public class ApiClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static ApiClient sInstance;

    /**
     * Insertion order is kept for the request; putting a name again replaces its earlier value.
     */
    private final Map<String, String> defaultHeaders = new LinkedHashMap<>();
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String basePath = Constants.MOBILE_PORTAL_API;

    private ApiClient() {
        httpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        httpClient.setReadTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Every caller gets the same instance, whatever context it passes, because the context is not
     * used.
     */
    public static synchronized ApiClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ApiClient();
        }
        return sInstance;
    }

    public ApiClient addHeader(String name, String value) {
        defaultHeaders.put(name, value);
        return this;
    }

    /**
     * Posts body as JSON to path (relative to the base path) and parses the answer as returnType.
     */
    public <T> Call postAsync(String path, Object body, final Type returnType, final ApiCallback<T> callback) throws ApiException {
        // Base path and path are joined with no separator added, so "Log" resolves to the intended
        // URL only if the base path ends in a slash.
        Request.Builder builder = new Request.Builder().url(basePath + path)
                .post(RequestBody.create(JSON, gson.toJson(body)));
        for (Map.Entry<String, String> header : defaultHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Call call;
        try {
            call = httpClient.newCall(builder.build());
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException while creating the call becomes a checked ApiException
            // with code 0 and no response.
            throw new ApiException(e.getMessage(), e, 0, null, null);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // No answer came, so code 0 and null headers are used, as ApiException documents.
                deliverFailure(callback, new ApiException(e.getMessage(), e, 0, null, null), 0, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read in full before branching, so error answers keep their text for
                // getErrorDetail.
                String text = response.body() != null ? response.body().string() : "";
                Map<String, List<String>> headers = response.headers().toMultimap();
                // Non-2xx answers fail with the real status and body, e.g. a 500 reaches onFailure
                // with code 500.
                if (!response.isSuccessful()) {
                    deliverFailure(callback, new ApiException(response.message(), null, response.code(), headers, text),
                            response.code(), headers);
                    return;
                }
                final T result;
                try {
                    // An empty body gives a null result instead of a parse error; malformed JSON
                    // is caught below, so a 200 with bad JSON reaches onFailure with code 200.
                    result = text.isEmpty() ? null : gson.<T>fromJson(text, returnType);
                } catch (RuntimeException e) {
                    deliverFailure(callback, new ApiException(e.getMessage(), e, response.code(), headers, text),
                            response.code(), headers);
                    return;
                }
                final int code = response.code();
                mainHandler.post(() -> callback.onSuccess(result, code, headers));
            }
        });
        return call;
    }

    private <T> void deliverFailure(final ApiCallback<T> callback, final ApiException e, final int code,
                                    final Map<String, List<String>> headers) {
        // Posting to the main looper puts failure delivery on the UI thread, whichever thread
        // OkHttp calls back on.
        mainHandler.post(() -> callback.onFailure(e, code, headers));
    }
}
