/*
 * At process start, runs the base application setup, registers for push messages when the helper
 * returns an empty registration id, and registers one non-exported receiver for package added,
 * removed and replaced broadcasts for the app's lifetime.
 */
package com.bririlix.ap5.asusitmobileportal.views.activities;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.bririlix.ap5.asusitmobileportal.model.services.AppStatusBroadcastReceiver;

import org.litepal.LitePalApplication;

import app.gcm.GcmRegisterHelper;

public class MobilePortalApplication extends LitePalApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        GcmRegisterHelper gcmRegisterHelper = new GcmRegisterHelper(this);
        if ("".equals(gcmRegisterHelper.getRegistrationId()))
            gcmRegisterHelper.register();
        // Implicit package broadcasts reach only receivers registered at run time (API 26+).
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: data URI, and a filter with no data scheme would
        // match none of them.
        filter.addDataScheme("package");
        ContextCompat.registerReceiver(this, new AppStatusBroadcastReceiver(), filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
