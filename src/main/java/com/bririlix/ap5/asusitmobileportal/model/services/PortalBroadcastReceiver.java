/*
 * Shows each incoming push message as a notification titled "Push Test", whose text is the
 * "MESSAGE_VALUE" field of the JSON payload.
 */
package com.bririlix.ap5.asusitmobileportal.model.services;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.bririlix.ap5.asusitmobileportal.R;

import app.login.service.PushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class PortalBroadcastReceiver extends PushBroadcastReceiver{
	/**
	 * This counter is shared by every instance in the process and incremented before each notify.
	 * The first notification gets id 1, and new ones do not replace earlier ones until the process
	 * restarts.
	 */
	private static int id=0;

	@Override
	public void onMessage(Context context, Intent intent, JSONObject jsonObject) {
		super.onMessage(context, intent, jsonObject);
		
		//建立通知
		NotificationManager mNotificationManager = (NotificationManager)  
		context.getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		
		//設定標題, 內容, icon
		try {
			mBuilder.setContentTitle("Push Test")
			.setContentText(jsonObject.getString("MESSAGE_VALUE"))
			.setSmallIcon(R.drawable.ico_notification);
		} catch (JSONException e) {
			// When "MESSAGE_VALUE" is missing, the title is already set but the text and icon are
			// not, and notify still runs.
			e.printStackTrace();
		}
		
		//發佈通知
		mNotificationManager.notify(++id, mBuilder.build());
	}

}
