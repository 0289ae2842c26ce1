/*
 * Sign-in service stand-in (the MSAL client and the company sign-in behind it cannot be had here):
 * see PublicClientApplication.
 */
package com.microsoft.identity.client.exception;

public class MsalServiceException extends MsalException {
    public MsalServiceException(String errorCode, String message) {
        super(errorCode, message);
    }
}
