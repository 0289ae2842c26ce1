/*
 * Checks the launch screen under Robolectric. Online, it stores the device key, migrates the
 * encoded login preferences to plain text, offers the user guide and registers for push. Offline,
 * it shows a snackbar whose retry runs the launch again once the network is back. The @Before
 * method fixes ANDROID_ID and grants READ_PHONE_STATE, because the first test derives the expected
 * key from that ID.
 */
package com.bririlix.ap5.asusitmobileportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bririlix.ap5.asusitmobileportal.views.activities.SplashActivity;
import com.bririlix.ap5.login.common.CommonFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;

/** Launch. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String ANDROID_ID = "9774d56d682e549c";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void device() {
        Portal.server();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void onlineLaunchStoresSsaidMigratesUserAndOffersTheGuide() throws Exception {
        // Parsed as base 16 and written in decimal; a 16-digit hex value starting with 9 has 20
        // decimal digits, so the first 15 always exist. This is the value expected as SSAID below.
        String key = new BigInteger(ANDROID_ID, 16).toString().substring(0, 15);
        // Stored encoded with that key; commit() writes them synchronously, so they are in place
        // before the activity is built.
        app.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE).edit()
                .putString("USER_NAME", CommonFunction.EncodeCompress(key, "alice", app))
                .putString("WORK_ID", CommonFunction.EncodeCompress(key, "a1001", app))
                .putString("ID", CommonFunction.EncodeCompress(key, "reg-1", app)).commit();

        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(key, app.getSharedPreferences("DEVICE_INFO", 0).getString("SSAID", ""));
        SharedPreferences migrated = app.getSharedPreferences("USER_LOGIN_NO_CODED", 0);
        assertEquals("alice", migrated.getString("USER_NAME", ""));
        // The work ID is upper-cased on migration (a1001 becomes A1001), while the name and ID
        // keep their case.
        assertEquals("A1001", migrated.getString("WORK_ID", ""));
        assertEquals("reg-1", migrated.getString("ID", ""));
        assertEquals("3", app.getSharedPreferences("CODED_VERSION", 0).getString("CODED_VERSION", ""));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent guide = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertEquals("https://appservice.example/app_userguide/ITStore/page-en/b-1.html", guide.getDataString());

        // the application registered for push on its first start
        SharedPreferences gcm = app.getSharedPreferences("BaseIndexActivity", 0);
        // Push registration finishes asynchronously, so it is awaited; appVersion is stored
        // alongside it.
        Portal.await(() -> !gcm.getString("registration_id", "").isEmpty());
        assertEquals(1, gcm.getInt("appVersion", 0));
    }

    @Test
    public void offlineLaunchShowsTheSnackbarAndRetryRunsAgain() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        // created offline: the snackbar of onCreate (onResume would queue another one behind it)
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).create().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View snackbarText = activity.findViewById(com.google.android.material.R.id.snackbar_text);

        // Offline, no dialog is shown, only the snackbar carrying check_network.
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(snackbarText);
        assertEquals(app.getString(R.string.check_network), ((TextView) snackbarText).getText().toString());

        // The network returns as connected Wi-Fi before Retry is clicked, so the rerun sees it
        // online, shows its dialog and does not finish.
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
