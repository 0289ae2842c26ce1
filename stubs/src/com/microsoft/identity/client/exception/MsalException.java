/*
 * Sign-in service stand-in (the MSAL client and the company sign-in behind it cannot be had here):
 * see PublicClientApplication.
 */
package com.microsoft.identity.client.exception;

public class MsalException extends Exception {
    public MsalException(String errorCode, String message) {
        // The error code is only joined into the message, and there is no getErrorCode as MSAL's
        // exception has.
        super(errorCode + ": " + message);
    }
}
