/*
 * Sign-in service stand-in (the MSAL client and the company sign-in behind it cannot be had here):
 * see PublicClientApplication.
 */
package com.microsoft.identity.client;

import java.util.Map;

public interface IAccount {
    Map<String, ?> getClaims();

    String getIdToken();

    String getAuthority();
}
