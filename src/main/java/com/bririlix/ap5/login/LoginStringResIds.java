package com.bririlix.ap5.login;

import com.bririlix.ap5.asusitmobileportal.R;

/**
 * The string resources that the login library shows.
 */
public final class LoginStringResIds {
    // dialog buttons: cancel, confirm
    public static final int cancelResId = R.string.login_cancel;
    public static final int confirmResId = R.string.login_confirm;
    // no network message
    public static final int noNetworkResId = R.string.login_no_network;
    // the portal is not installed: download it?
    public static final int downloadPortalResId = R.string.login_download_portal;
    public static final int permissionGrantedResId = R.string.permission_granted;
    public static final int permissionNotGrantedResId = R.string.permission_not_granted;
    public static final int permissionRationaleResId = R.string.permission_rationale;
    public static final int permissionDeniedResId = R.string.permission_denied;
}
