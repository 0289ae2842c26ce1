/*
 * Entry activity that routes to the description pages, registration or the portal by overriding
 * hooks of BaseIndexActivity. Before the base setup runs, it wipes the USER_LOGIN preferences
 * once, unless LOGIN_APP is "OTHERS".
 */
package com.bririlix.ap5.asusitmobileportal.views.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.login.baseactivity.BaseIndexActivity;
import com.bririlix.ap5.login.common.Constants;

public class PortalIndexActivity extends BaseIndexActivity {

	private SharedPreferences settings;
	private SharedPreferences.Editor settingsEditor;

	@Override
	public void openRegisterOrDescription() {
		Intent regDescIntent;
		
		SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		boolean isDescDisplayed = settings.getBoolean("DESCRIPTION", false);

		if (isDescDisplayed) {
			regDescIntent = new Intent(this, RegisterActivity.class);
		} else {
			regDescIntent = new Intent(this, DescriptionActivity.class);
			regDescIntent.putExtra("Activity", "PortalIndexActivity");
		}
		
		regDescIntent.putExtra("APP_ID", Constants.PORTAL_ID);
		regDescIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(regDescIntent);
	}

	@Override
	public void openPortalDefault() {
		// Opens the portal with no extra app data.
		openPortal(null);
	}

	@Override
	public void openPortal(Bundle appInfos) {
		Intent appProtalIntent = new Intent(this, AppProtalActivity.class);

		if (appInfos != null) {
			// Any app data given is copied into the intent's extras as they are.
			appProtalIntent.putExtras(appInfos);
		}

		appProtalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(appProtalIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_portal_index);

        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        settingsEditor = settings.edit();

		// Example: on first launch LOGIN_APP is absent, so "" is not "OTHERS", and CLEAN_DATA
		// reads false, so USER_LOGIN is cleared and CLEAN_DATA is set to true. Every later launch
		// skips the clear.
		if (!"OTHERS".equals(settings.getString("LOGIN_APP", "")) && !settings.getBoolean("CLEAN_DATA", false)) {
			//clear user info
			SharedPreferences loginSetingRepository = getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
			SharedPreferences.Editor loginSetting = loginSetingRepository.edit();
			loginSetting.clear();
			loginSetting.commit();

			settingsEditor.putBoolean("CLEAN_DATA", true);
			settingsEditor.commit();
		}
		
		// Runs after the clear, so whatever the base setup reads from USER_LOGIN has already been
		// wiped.
		super.onCreate(savedInstanceState);
	}
}
