package com.bririlix.ap5.login;

/**
 * Holds the raw resource id that MSAL reads its configuration from. It must equal the id generated
 * for that resource.
 */
public final class LoginResourceIds {
    // MSAL configuration raw resource
    public static final int msalConfigResId = 2131755008;
}
