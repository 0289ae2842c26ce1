/*
 * Static helpers over lists of AppInfo: copying a list, finding a position by AP_ID, and tracking
 * which listed apps are installed. refreshInstallState fills a process-wide map from AP_ID to
 * package name, and installedPackage then reads that map, so lookups reflect only the last
 * refresh.
 */
package utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helpers for the lists of the company's apps: copies, lookups and which of them are installed.
 */
public final class AppInfoUtils {
    /** AP_ID of each app found installed -> its package name. */
    private static final Map<String, String> installedPackages = new HashMap<String, String>();

    private AppInfoUtils() {
    }

    /** A copy of the list; null gives an empty list. */
    public static ArrayList<AppInfo> toAppInfoList(List<AppInfo> appInfos) {
        return appInfos == null ? new ArrayList<AppInfo>() : new ArrayList<AppInfo>(appInfos);
    }

    /** The position of the app with the same AP_ID, 0 when it is not in the list. */
    public static int indexOf(List<AppInfo> appInfos, AppInfo appInfo) {
        if (appInfo != null) {
            // appInfos must not be null, and entries with a null AP_ID are skipped. A result of 0
            // can mean either the first entry or no match.
            for (int i = 0; i < appInfos.size(); i++) {
                if (appInfos.get(i).getApID() != null && appInfos.get(i).getApID().equals(appInfo.getApID())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** Looks up which of the apps are installed: an installed package labelled with the app's name. */
    public static void refreshInstallState(PackageManager packageManager, List<AppInfo> appInfos) {
        List<ApplicationInfo> installed = packageManager.getInstalledApplications(0);
        for (AppInfo appInfo : appInfos) {
            // Clearing the entry first makes an app that is no longer installed answer null; apps
            // not in this list keep their earlier entries.
            installedPackages.remove(appInfo.getApID());
            for (ApplicationInfo applicationInfo : installed) {
                if (String.valueOf(packageManager.getApplicationLabel(applicationInfo)).equals(appInfo.getAppName())) {
                    // When several packages carry the same label, the last one in the installed
                    // list wins.
                    installedPackages.put(appInfo.getApID(), applicationInfo.packageName);
                }
            }
        }
    }

    /** The installed package of the app as last looked up, or null. */
    public static String installedPackage(AppInfo appInfo) {
        return installedPackages.get(appInfo.getApID());
    }
}
