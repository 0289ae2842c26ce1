/*
 * Reports problems in two ways. reportError builds an AppErrorLog from the caller's data plus
 * current device details, writes a local log entry whose level follows logId, and sends the record
 * through ErrorLogService. reportCrash forwards an ApiException to Firebase Crashlytics with an
 * optional user ID and a JSON request body. The constructor creates the service and the device
 * provider, and reportError reuses both on every call. errorLog holds the most recent record
 * built.
 */
package app.util;

import android.content.Context;

import app.login.service.ErrorLogService;

import com.bririlix.ap5.login.model.entities.AppErrorLog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import client.ApiException;

public class ErrorReporter {
    private ErrorLogService errorSender = null;
    private DeviceInfoProvider deviceInfo = null;
    private AppErrorLog errorLog = null;
    private UrlFetcher fetcher = null;
    private Context context = null;

    public ErrorReporter(Context context) {
        this.errorSender = new ErrorLogService(context);
        this.deviceInfo = new DeviceInfoProvider(context);
        this.context = context;
    }

    public void reportError(String userName, String apId, String logId, String className, String functionName, String message) {
        // Device ID, name and OS version are read again on each call, and the ID keeps its "IMEI-"
        // or "SSAID-" prefix from getDeviceUniqueId.
        this.errorLog = new AppErrorLog(userName, apId, this.deviceInfo.getDeviceUniqueId(), "A", this.deviceInfo.getDeviceName(), this.deviceInfo.getOsVersion(), logId, functionName, message);

        // logId picks the local log level from "2" to "6". Other values skip local logging, but
        // the remote log is still sent. A null logId throws NullPointerException.
        switch (logId) {
            case "2":
                AppLogger.verbose("MOBILE_LOGIN", className, functionName, message);
                break;
            case "3":
                AppLogger.debug("MOBILE_LOGIN", className, functionName, message);
                break;
            case "4":
                AppLogger.info("MOBILE_LOGIN", className, functionName, message);
                break;
            case "5":
                AppLogger.warning("MOBILE_LOGIN", className, functionName, message);
                break;
            case "6":
                AppLogger.error("MOBILE_LOGIN", className, functionName, message);
                break;
        }

        this.errorSender.setListener(new ErrorLogService.ErrorLogListener() {
        });

        // The remote send happens after the local log switch, whatever logId was.
        this.errorSender.logError(this.errorLog);
    }

    public void reportCrash(String userId, Object request, ApiException e) {
        // Any other package name returns at once, so only that one application sends crash
        // reports.
        if (!this.context.getPackageName().equals("com.bririlix.ap5.asusitmobileportal")) {
            return;
        }

        // Crashlytics is used only once at least one FirebaseApp exists, because getInstance needs
        // an initialized default app.
        if (!FirebaseApp.getApps(this.context).isEmpty()) {
            if (userId != null)
                FirebaseCrashlytics.getInstance().setUserId(userId);

            if (request != null) {
                // The request is serialized with Gson and stored as a custom key, so it appears
                // alongside the recorded exception.
                CustomKeysAndValues keysAndValues = new CustomKeysAndValues.Builder()
                        .putString("RequestBody", new Gson().toJson(request))
                        .build();
                FirebaseCrashlytics.getInstance().setCustomKeys(keysAndValues);
            }

            // e must not be null. Its error detail, when present, is added as a log line before
            // the exception is recorded.
            if (e.getErrorDetail() != null) {
                FirebaseCrashlytics.getInstance().log(e.getErrorDetail());
            }

            FirebaseCrashlytics.getInstance().recordException(e);
            // Asks Crashlytics to upload any cached reports now.
            FirebaseCrashlytics.getInstance().sendUnsentReports();
        }
    }

    public interface UploadCallback {
    }
}
