package com.bririlix.ap5.asusitmobileportal.views.activities;

import org.litepal.LitePalApplication;

import app.gcm.GcmRegisterHelper;

public class MobilePortalApplication extends LitePalApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        GcmRegisterHelper gcmRegisterHelper = new GcmRegisterHelper(this);
        // Registers for push only when the stored registration id is empty, so later launches
        // reuse the stored id.
        if ("".equals(gcmRegisterHelper.getRegistrationId()))
            gcmRegisterHelper.register();
    }
}
