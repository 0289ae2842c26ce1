/*
 * Wraps one AsyncHttpClient for the app's GET, POST and DELETE calls. Each method first sets the
 * client's timeout and retry count, then starts the request. On reply it turns the body into a
 * UTF-8 string with decodeBody, maps it to T with parseJson, and gives both the raw bytes and the
 * parsed object to the caller's ResponseHandler. All methods change settings on the same client,
 * so the timeout and retries in force are those of the latest call on this instance. The GetAsync
 * that takes a context also passes the body through CommonFunction.StrDC with the device IMEI
 * before parsing. Failures are logged and passed on unchanged.
 */
package app.login.service;

import android.content.Context;

import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.common.DateDeserializer;
import com.bririlix.ap5.login.model.entities.Device;
import com.bririlix.ap5.login.model.services.interfaces.AHttpAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;

import app.util.AppLogger;
import app.util.DeviceInfoProvider;

public class HttpHelper<T> extends AHttpAdapter<T> {

	private Date lastModified = null;
	private int retryCount = 1;
	private AsyncHttpClient client = null;
	private T cachedResult = null;

	public HttpHelper() {

		// These rules are registered on the class, so they hold for every AsyncHttpClient in the
		// process; they let socket and connect timeouts be retried up to the count each method
		// sets.
		AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
		AsyncHttpClient.allowRetryExceptionClass(ConnectTimeoutException.class);

		client = new AsyncHttpClient();
	}

	@Override
	public void DeleteAsync(Context context, String url, final ResponseHandler responseHandler, final Type type) {
		// DELETE waits up to 30 seconds and is never retried: 0 retries with 0 ms between them.
		client.setTimeout(30000);
		client.setMaxRetriesAndTimeout(0, 0);

		client.delete(context, url, new AsyncHttpResponseHandler() {

		    @Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		    	T message = null;

		    	// A null body is treated as empty. parseJson then yields null, and the handler is
		    	// still called with a null message instead of failing.
		    	String msg = decodeBody(responseBody == null ? "".getBytes() : responseBody);
				message = parseJson(msg, type);

				AppLogger.warning("MOBILE_LOGIN", "HttpHelper", "PostAsync->onSuccess", "Message:" + msg);

				responseHandler.onSuccess(statusCode, headers, responseBody, message);

		    }

		    @Override
		    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		    	String msg = decodeBody(responseBody == null ? "".getBytes() : responseBody);
		    	AppLogger.error("MOBILE_LOGIN", "HttpHelper", "PostAsync->onFailure", "Status Code:" + String.valueOf(statusCode) + " Message:" + msg);

				responseHandler.onFailure(statusCode, headers, responseBody, error);

		    }

		});
	}

	@Override
	public void GetAsync(Context context, String url, final ResponseHandler<T> responseHandler, final Type type) {

		// This GET waits 10 seconds and allows one retry, so the request may be sent twice when it
		// times out.
		this.client.setTimeout(10000);
		this.client.setMaxRetriesAndTimeout(1, 0);

		// The device is built before the request, so the IMEI that the callback uses for StrDC is
		// fixed when the call is made.
		final Device device = new DeviceInfoProvider(context).buildDevice();

		AppLogger.warning("ACME_MOBILE_FRAMEWORK", "HttpHelper", "GetAsync", "Start Get...");

		this.client.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				T message = null;

				AppLogger.info("SERVICE_TUNING", "HttpAdapter", "GetAsync->onSuccess", "Start");

				// Unlike the other handlers, a null body skips decoding and reaches onSuccess with
				// a null message.
				if (responseBody != null) {
					String responseStr = "";
					try {
						// If StrDC throws an IOException, the handler gets onFailure with the
						// success status code and that exception, and onSuccess is never called
						// for this reply.
						responseStr = CommonFunction.StrDC(device.getIMEI(), decodeBody(responseBody));
					} catch (IOException ex) {
						AppLogger.error("ACME_MOBILE_FRAMEWORK", "HttpAdapter", "GetAsync", "Response->Exception:" + ex.getMessage());
						responseHandler.onFailure(statusCode, headers, responseBody, ex);
						return;
					}
					// A body that Gson cannot map still reaches onSuccess, with a null message.
					message = parseJson(responseStr, type);

					AppLogger.info("SERVICE_TUNING", "HttpAdapter", "GetAsync->onSuccess", "Generate Json Object");
					AppLogger.warning("ACME_MOBILE_FRAMEWORK", "HttpHelper", "GetAsync->onSuccess", "Response Body:" + responseStr);

					responseHandler.onSuccess(statusCode, headers, responseBody, message);

				}
				else {

					responseHandler.onSuccess(statusCode, headers, responseBody, message);

				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				String msg = decodeBody(responseBody == null ? "".getBytes() : responseBody);
				AppLogger.error("ACME_MOBILE_FRAMEWORK", "HttpHelper", "GetAsync->onFailure", "Response Body:" + msg);

				responseHandler.onFailure(statusCode, headers, responseBody, error);

			}

		});
	}

	@Override
	public void PostAsync(Context context, String url, StringEntity entity, final ResponseHandler responseHandler, final Type type) {

		this.client.setTimeout(30000);
		// POST waits 30 seconds and allows two retries, so on timeouts a request can be sent up to
		// three times. The server may therefore receive the same post more than once.
		this.client.setMaxRetriesAndTimeout(2, 0);

		AppLogger.warning("MOBILE_LOGIN", "HttpHelper", "PostAsync", "Start Post...");

		this.client.post(context, url, entity, "application/json", new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				T message = null;

				AppLogger.info("SERVICE_TUNING", "HttpAdapter", "PostAsync->onSuccess", "Start");

				String responseStr = decodeBody(responseBody == null ? "".getBytes() : responseBody);
				message = parseJson(responseStr, type);

				AppLogger.info("SERVICE_TUNING", "HttpAdapter", "PostAsync->onSuccess", "Generate Json Object");
				AppLogger.warning("MOBILE_LOGIN", "HttpHelper", "PostAsync->onSuccess", "Message:" + responseStr);

				responseHandler.onSuccess(statusCode, headers, responseBody, message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				String responseStr = decodeBody(responseBody == null ? "".getBytes() : responseBody);
				AppLogger.error("MOBILE_LOGIN", "HttpHelper", "PostAsync->onFailure", "Status Code:" + String.valueOf(statusCode)
						+ " Message:" + responseStr);

				responseHandler.onFailure(statusCode, headers, responseBody, error);
			}

		});
	}

	/**
	 * Builds a fresh Gson on each call, with DateDeserializer registered for Date fields. The
	 * given Type decides what object is built. Any parse exception is logged and null is returned,
	 * so callers must expect a null message.
	 */
	public T parseJson(String json, Type type) {

		Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateDeserializer()).create();

		T res = null;

		try {

			res = gson.fromJson(json, type);

		}

		catch (Exception e) {

			AppLogger.error("MOBILE_LOGIN", "HttpHelper", "GenJsonObj", "Message:" + e.getMessage());

		}

		return res;

	}

	/**
	 * UTF-8 is a charset every Java platform must support. The empty default is returned only if
	 * the catch runs.
	 */
	public String decodeBody(byte[] messageBody) {

		String msg = "";

		try {
			msg = new String(messageBody, "UTF-8");
		} catch (UnsupportedEncodingException ex) {
			AppLogger.error("MOBILE_LOGIN", "HttpHelper", "GenResponseStr", "Message:" + ex.getMessage());
		}

		return msg;
	}

	/**
	 * Same 10-second timeout and single retry as the other GetAsync. Here the body is decoded as
	 * plain UTF-8 without StrDC, and a null body is treated as empty rather than skipped.
	 */
	@Override
	public void GetAsync(String url, final ResponseHandler<T> responseHandler, final Type type) {

		this.client.setTimeout(10000);
		this.client.setMaxRetriesAndTimeout(1, 0);

		AppLogger.warning("MOBILE_LOGIN", "HttpHelper", "GetAsync", "Start Get...");

		this.client.get(url, new AsyncHttpResponseHandler() {

			// The start and retry hooks do nothing; the retries themselves are carried out by the
			// client.
			@Override
			public void onStart() {
			}

			@Override
			public void onRetry(int retryNo) {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				T message = null;

				AppLogger.info("SERVICE_TUNING", "HttpAdapter", "GetAsync->onSuccess", "Start");

				String responseStr = decodeBody(responseBody == null ? "".getBytes() : responseBody);
				message = parseJson(responseStr, type);

				AppLogger.info("SERVICE_TUNING", "HttpAdapter", "GetAsync->onSuccess", "Generate Json Object");
				AppLogger.warning("MOBILE_LOGIN", "HttpHelper", "GetAsync->onSuccess", "Response Body:" + responseStr);

				responseHandler.onSuccess(statusCode, headers, responseBody, message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

				String responseStr = decodeBody(responseBody == null ? "".getBytes() : responseBody);
				AppLogger.error("MOBILE_LOGIN", "HttpHelper", "GetAsync->onFailure", "Response Body:" + responseStr);

				responseHandler.onFailure(statusCode, headers, responseBody, error);
			}

		});
	}

	/**
	 * Callback contract for the caller. onSuccess receives both the raw bytes and the parsed
	 * object, which may be null; onFailure receives the error the client reported, or the one
	 * raised while decoding.
	 */
	public interface ResponseHandler<T> {

		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, T message);

		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

	}

}
