/*
 * Posts a push's new status to the portal's Push/ endpoint. updateStatus wraps the Push in
 * PostData with the context, serialises it to JSON and sends it through HttpHelper.PostAsync,
 * which parses the reply as Message. Results go to the PushListener. It must be set before
 * updateStatus, because both callbacks call it without a null check. A 401 reply is also reported
 * through ErrorReporter.
 */
package app.login.service;

import com.bririlix.ap5.login.common.Constants;

import android.content.Context;

import com.bririlix.ap5.login.model.entities.LoginUser;
import com.bririlix.ap5.login.model.entities.Message;
import com.bririlix.ap5.login.model.entities.PostData;
import com.bririlix.ap5.login.model.entities.Push;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

import app.util.AppLogger;
import app.util.ErrorReporter;

/**
 * 變更GCM訊息狀態的Service
 */
public class PushService {

	private HttpHelper<String> httpHelper = new HttpHelper<String>();
	private Context context = null;
	private PushListener listener = null;

	public PushService(Context context) {
		this.context = context;
	}

	public void updateStatus(final Push push) {

		PostData postData = new PostData(context, push);

		StringEntity stringEntity = null;

		try {
			// The String constructor of StringEntity defaults to a text/plain type, so the JSON
			// content type is set on it below.
			stringEntity = new StringEntity(new Gson().toJson(postData));
		} catch (UnsupportedEncodingException ex) {
			AppLogger.error("ACME_MOBILE_FRAMEWORK", "PushService", "UpdateStatus", "StringEntity->Exception:" + ex.getMessage());
		}

		stringEntity.setContentType(new BasicHeader("Content-Type", "application/json"));

		httpHelper.PostAsync(context, Constants.MOBILE_PORTAL_API + "Push/", stringEntity, new HttpHelper.ResponseHandler<Message>() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message) {
				listener.onSuccess(statusCode, headers, responseBody, message);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On a 401, an error with code "7" is reported with the login user's name and the
				// push's InvID. The failure then still reaches the listener.
				if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
					ErrorReporter errorReporter = new ErrorReporter(context);
					errorReporter.reportError(LoginUser.getInstance(context).getUserName(), push.getInvID(), "7", "PushService", "UpdateStatus", "Authorization has been denied this request.");
				}

				listener.onFailure(statusCode, headers, responseBody, error);
			}

		}, Message.class);

	}

	public interface PushListener {

		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message);

		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

	}

	public void setListener(PushListener listener) {
		this.listener = listener;
	}

}
