/*
 * Gates RegisterActivity's registration flow on the phone-state and external-storage write
 * permissions. checkPermissions runs the flow at once when both are held, and otherwise requests
 * them with code 0. The activity forwards the result here, and only a full grant starts
 * startRegistrationFlow; a denial leaves setupDevice unrun, so sign-in taps stay ignored. Request
 * code 1 runs setupDevice directly on a grant.
 */
package com.bririlix.ap5.asusitmobileportal.views.activities;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Checks and requests the runtime permissions needed by {@link RegisterActivity}.
 */
final class RegisterPermissions {

    private static final String[] basicPermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] fullPermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    static void checkPermissions(@NonNull RegisterActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, basicPermissions)) {
            target.startRegistrationFlow();
        } else {
            ActivityCompat.requestPermissions(target, basicPermissions, 0);
        }
    }

    /**
     * Handles the result of a permission request made for the target activity.
     */
    static void onPermissionsResult(@NonNull RegisterActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // verifyPermissions needs every entry granted, so a single denial blocks the flow.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startRegistrationFlow();
                }
                break;
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.setupDevice();
                }
            default:
                break;
        }
    }

}
