package com.bririlix.ap5.login;

import com.bririlix.ap5.asusitmobileportal.R;

/**
 * Holds the raw resource id that MSAL reads its configuration from: the id generated for that
 * resource.
 */
public final class LoginResourceIds {
    // MSAL configuration raw resource
    public static final int msalConfigResId = R.raw.auth_config_single_account;
}
