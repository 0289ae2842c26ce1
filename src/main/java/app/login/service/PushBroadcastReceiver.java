/*
 * Handles incoming GCM broadcasts. Only regular messages with extras are read: the "message" extra
 * is passed through CommonFunction.StrDC with the device IMEI and parsed as JSON. When the JSON's
 * AP_ID equals Constants.PORTAL_ID, the push is marked through PushService and onMessage is called
 * for subclasses. Any other AP_ID is re-broadcast as an action of that name to receivers holding
 * PUSH_PERMISSION. Any exception, including a missing JSON key, is caught and logged.
 */
package app.login.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.login.model.entities.Device;
import com.bririlix.ap5.login.model.entities.Message;
import com.bririlix.ap5.login.model.entities.Push;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.apache.http.Header;
import org.json.JSONObject;

import app.util.AppLogger;
import app.util.DeviceInfoProvider;

/**
 * 處理GCM訊息
 */
public class PushBroadcastReceiver extends WakefulBroadcastReceiver {
	private final static String GCM_MESSAGE_KEY = "message";
	/** Only the company's apps, signed with the same key, hold it and receive passed-on messages. */
	private final static String PUSH_PERMISSION = "com.bririlix.ap5.permission.PUSH_MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		Device device = new DeviceInfoProvider(context).buildDevice();

		try {
			JSONObject obj = null;
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
			String messageType = gcm.getMessageType(intent);
			String data = "";

			// Send-error and deleted types are only logged. They leave obj null, so nothing
			// further happens for them.
			if (!extras.isEmpty()) {
				if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
					AppLogger.error("ACME_MOBILE_FRAMEWORK", "BasePushBroadcastReceiver", "onReceive", "GCM Msg:" + messageType);
				} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
					AppLogger.error("ACME_MOBILE_FRAMEWORK", "BasePushBroadcastReceiver", "onReceive", "GCM Msg:" + messageType);
				} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
					if (extras.containsKey(GCM_MESSAGE_KEY))
						data = extras.getString(GCM_MESSAGE_KEY);

					String decoded = CommonFunction.StrDC(device.getIMEI(), data);
					obj = new JSONObject(decoded);
				}
			}

			if (obj != null) {
				// Messages for this app get their status updated; others are forwarded to the app named by AP_ID
				if (Constants.PORTAL_ID.equals(obj.getString("AP_ID"))) {
					PushService service = new PushService(context);
					service.setListener(new PushService.PushListener() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message) {

						}

						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							AppLogger.error("ACME_MOBILE_FRAMEWORK", "BasePushBroadcastReceiver", "onReceive", "Exception Msg:"
									+ error.getMessage());
						}
					});

					Push push = new Push();
					// Missing DOC_ID or USER_ID keys make getString throw, which skips the status
					// update and onMessage.
					push.setDocID(obj.getString("DOC_ID"));
					push.setUserID(obj.getString("USER_ID"));
					// The status is set to "Y" under a fixed update user. A reply matters only on
					// failure, and then it is just logged.
					push.setStatus("Y");
					push.setUpdateUser("PortalBroadcastReceiver");
					service.updateStatus(push);

					// onMessage runs right after updateStatus is queued, without waiting for its
					// reply.
					onMessage(context, intent, obj);
				} else {
					intent = new Intent(obj.getString("AP_ID"));
					// The forwarded intent carries the extra as received, before StrDC, so the
					// receiving app handles it itself.
					intent.putExtra("Message", data);
					context.sendBroadcast(intent, PUSH_PERMISSION);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			AppLogger.error("ACME_MOBILE_FRAMEWORK", "BasePushBroadcastReceiver", "onReceive", "Exception Msg:" + ex.getMessage());
		}
	}

	/**
	 * Empty hook that subclasses override to act on a message meant for this app.
	 */
	public void onMessage(Context context, Intent intent, JSONObject pushMsg) {

	}

}
