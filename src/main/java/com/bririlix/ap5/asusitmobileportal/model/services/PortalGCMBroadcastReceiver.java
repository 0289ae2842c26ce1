/*
 * Turns each push message's "MESSAGE_VALUE" text into a notification through
 * CommonFunction.genNotification.
 */
package com.bririlix.ap5.asusitmobileportal.model.services;

import android.content.Context;
import android.content.Intent;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.login.common.CommonFunction;

import app.login.service.PushBroadcastReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class PortalGCMBroadcastReceiver extends PushBroadcastReceiver{
	/**
	 * The id starts at 1 and is incremented after each message, even when the JSON lacks the text.
	 * Messages get ids 1, 2, 3 and so on, and do not replace one another.
	 */
	public static int NOTIFICATION_ID=1;

	@Override
	public void onMessage(Context context, Intent intent, JSONObject jsonObject) {
		super.onMessage(context, intent, jsonObject);
		
		try {
			//產生通知
			CommonFunction.genNotification(context, jsonObject.getString("MESSAGE_VALUE"), R.drawable.ico_notification, NOTIFICATION_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		++NOTIFICATION_ID;
	}

}
