/*
 * Registers the device with Google Cloud Messaging on a background thread and stores the returned
 * registration ID in shared preferences, together with the app's version code. getRegistrationId
 * reads that pair back. It returns the ID only while the stored version code matches the installed
 * one, so after an upgrade it reports an empty string until register runs again. The constructor
 * sets a static context that every method reads, so a helper must be built before any other call.
 */
package app.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.util.AppLogger;

import com.bririlix.ap5.login.baseactivity.BaseIndexActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GcmRegisterHelper {

    /**
     * Static, so each new helper overwrites it. getAppVersion and the preference lookups all read
     * the latest value.
     */
    private static Context appContext;
    private String senderId = "YOUR_GCM_SENDER_ID";
    private String registrationId;
    private GoogleCloudMessaging gcm;

    public GcmRegisterHelper(Context context) {
        appContext = context;
    }

    /**
     * Reads versionCode of the running package. A NameNotFoundException is wrapped in an unchecked
     * RuntimeException, so callers do not have to handle it.
     */
    private static int getAppVersion() {
        try {
            PackageInfo packageInfo = appContext.getPackageManager()
                    .getPackageInfo(appContext.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(
                BaseIndexActivity.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    /**
     * Writes the ID and the current version code in one editor commit, so a later
     * getRegistrationId can compare the two versions.
     */
    private void storeRegistrationId(String regId) {
        final SharedPreferences prefs = getPreferences(appContext);
        int appVersion = getAppVersion();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        editor.commit();
    }

    public String getRegistrationId() {
        final SharedPreferences prefs = getPreferences(appContext);
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.isEmpty()) {
            return "";
        }
        // An ID stored by another app version is not returned.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion();
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    /**
     * Runs the registration in an AsyncTask. onPostExecute does nothing, so the result message is
     * only logged, and callers see success only through getRegistrationId.
     */
    public void register() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // Created on the first call and kept in this helper for later register calls.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(appContext);
                    }
                    registrationId = gcm.register(senderId);
                    msg = "Device registered, registration ID=" + registrationId;

                    AppLogger.warning("ACME_MOBILE_FRAMEWORK", "GcmRegisterHelper", "doInBackground", msg);

                    // Persist the registration ID.
                    storeRegistrationId(registrationId);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                    AppLogger.error("ACME_MOBILE_FRAMEWORK", "GcmRegisterHelper", "doInBackground", msg);
                } catch (Exception ex) {
                    msg = "Error :" + ex.getMessage();
                    AppLogger.error("ACME_MOBILE_FRAMEWORK", "GcmRegisterHelper", "doInBackground", msg);
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
            }
        }.execute(null, null, null);
    }

}
