/*
 * Shared constants for the login module: service endpoints, log tags, activity and package names,
 * the login content provider location, SMS verification text and a download folder. Most are
 * compile-time constants, but LOGIN_CONTENT_PROVIDER_URI, MOBILE_PORTAL_API and downloadPath are
 * computed when the class first loads.
 */
package com.bririlix.ap5.login.common;

import android.net.Uri;
import android.os.Environment;

import androidx.annotation.Keep;

import java.io.File;

@Keep
public class Constants {
    public static final boolean BUILD_CONFIG = true;
    public static final String DEFAULT_PHONE_NUM = "0000000000";
    public static final String DEVELOP_URL = "https://qa.portal.example/api/MobilePortalAzureDebug";
    public static final String PRODUCTION_URL = "https://appservice.portal.example/mportal/services/";
    public static final String DEVELOP_STAGE_URL = "https://qa.portal.example/api/MobilePortalAzureRelease";
    public static final String SERVICE_TUNING_TAG = "SERVICE_TUNING";
    public static final String FRAMEWORK_TAG = "MOBILE_FRAMEWORK";
    public static final String LOGIN_SERVICE_TAG = "LOGIN_SERVICE";
    public static final String LOCAL_REGISTER_ACTIVITY_NAME = "com.bririlix.ap5.login.views.activities.RegisterActivity";
    public static final String LOGIN_TAG = "MOBILE_LOGIN";
    public static final String LOGIN_CONTENT_PROVIDER_PATH = "content://com.bririlix.ap5.common.LoginContentProvider";
    /**
     * Parsed once from LOGIN_CONTENT_PROVIDER_PATH; CommonFunction appends NoCoded to that path to
     * reach the plain-text provider.
     */
    public static final Uri LOGIN_CONTENT_PROVIDER_URI = Uri.parse(LOGIN_CONTENT_PROVIDER_PATH);
    public static final String PORTAL_ID = "040001";
    public static final String PORTAL_PACKAGE_NAME = "com.bririlix.ap5.asusitmobileportal";
    /**
     * These activity names are built from PORTAL_PACKAGE_NAME, so changing the package name
     * changes them too.
     */
    public static final String PORTAL_REGISTER_ACTIVITY_NAME = PORTAL_PACKAGE_NAME + ".views.activities.RegisterActivity";
    public static final String PORTAL_SPLASH_ACTIVITY_NAME = PORTAL_PACKAGE_NAME + ".views.activities.SplashActivity";
    public static final String PORTAL_SOURCE_LINK_GOOGLE = "market://details?id=" + PORTAL_PACKAGE_NAME;
    public static final String PORTAL_SOURCE_LINK = "https://appservice.portal.example/mportal/services/File/GetMobilePortalApk";
    public static final String PLAY_STORE_PACKAGE_NAME = "com.android.vending";
    public static final String PLAY_SERVICE_PACKAGE_NAME = "com.google.android.gms";

    /**
     * Reads the portal.services.url system property on every call, falling back to PRODUCTION_URL
     * when it is unset.
     */
    public static String getWebApiUrl() {
        return System.getProperty("portal.services.url", PRODUCTION_URL);
    }
    public static String getAzureApplicationScope() {
        return "api://YOUR_AZURE_APP_ID/UserInfo.Read";
    }
    /**
     * Evaluated once during class initialisation, so a property set after Constants loads does not
     * change it; getWebApiUrl gives the current value.
     */
    public static final String MOBILE_PORTAL_API = getWebApiUrl();

    ///SMS验证码
    public static final String SMS_MESSAGE_HEADER = "Mobile Portal Verification Code:";
    public static final String SMS_FROM_ADDRESS = "+15550100000";

    /**
     * Built from the external storage root plus a download folder and fixed when the class loads.
     */
    public static final String downloadPath = Environment.getExternalStorageDirectory() + File.separator + "download";
    public static final String key = "12";
}
