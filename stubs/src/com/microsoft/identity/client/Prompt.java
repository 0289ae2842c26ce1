/*
 * Sign-in service stand-in (the MSAL client and the company sign-in behind it cannot be had here):
 * see PublicClientApplication.
 */
package com.microsoft.identity.client;

public enum Prompt {
    SELECT_ACCOUNT, LOGIN, CONSENT, WHEN_REQUIRED
}
