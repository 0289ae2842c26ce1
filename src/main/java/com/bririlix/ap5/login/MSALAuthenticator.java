/*
 * Signs a user in through MSAL with a single-account app, then has the login service validate that
 * user and passes a numeric result to a callback supplied by the caller. The entry point is
 * validateUser(Context, callback), which stores the context and callback in static fields and
 * checks the portal app and the stored user name. getAzureAccount then creates the MSAL app,
 * loadAccount chooses a silent or an interactive token request, and a token leads to the
 * no-argument validateUser. All members are static, so every caller shares one context, account,
 * callback and retry flag. Failures that cannot go on open the portal's registration screen
 * through ssoFailTransTo.
 */
package com.bririlix.ap5.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.service.LoginService;

import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.login.common.LoginNoCoded;
import com.bririlix.ap5.login.model.entities.LoginUserNoCoded;
import com.google.android.gms.common.util.Strings;
import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.Prompt;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.util.Arrays;

@Keep
public class MSALAuthenticator {
    private static final String TAG = MSALAuthenticator.class.getSimpleName();

    /**
     * Shared by every static method, and replaced by the constructor and by validateUser. It must
     * be an Activity whenever an interactive request runs, because signIn and both retries in
     * signOut cast it.
     */
    private static Context mContext = null;

    /**
     * Assigned only in onCreated of getAzureAccount; loadAccount and signOut return early while it
     * is still null.
     */
    private static ISingleAccountPublicClientApplication mSingleAccountApp;
    private static IAccount mAccount;

    /**
     * These three are sent as the APP_ID, TRANS_TO_CLASS and TRANS_TO_PKG extras by
     * ssoFailTransTo, with their empty defaults unless they are assigned elsewhere.
     */
    private static String appId = "";
    private static Bundle transToBundle;
    private static String trasToClass = "";
    private static String trasToPkg = "";
    /**
     * Assigned by validateUser(Context, callback) and reached both through sendResultMessage and
     * directly from the silent error handler.
     */
    private static ValidateUserCallback mValidateUserCallback;
    /** Set once a failed interactive sign-in has signed out and asked again; validateUser clears it. */
    private static boolean mSignedOutAfterError = false;


    /**
     * Only stores the context; the sign-in flow itself runs through the static methods.
     */
    public MSALAuthenticator(Context context) {
        mContext = context;
    }

    private static void displayError(@NonNull final Exception exception) {
    }

    /**
     * A fresh instance serves the first signIn in loadAccount and each retry in signOut, so every
     * interactive outcome passes through these handlers.
     */
    private static AuthenticationCallback getAuthInteractiveCallback() {
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                mAccount = authenticationResult.getAccount();
                CommonFunction.setAzureAccessToken(mContext, authenticationResult.getAccessToken());
                // The token is stored first, then the login service validates the stored user; its
                // result reaches the callback through sendResultMessage.
                validateUser();
            }

            @Override
            public void onError(MsalException exception) {
                displayError(exception);
                // The first interactive failure signs out, and both sign-out outcomes start one more
                // interactive request with this callback. A failure of that request ends here.
                if (!mSignedOutAfterError) {
                    // The flag is set before signOut, so a failure of the retry skips this branch:
                    // the sequence fail, sign out, retry, fail again ends there.
                    mSignedOutAfterError = true;
                    signOut();
                }
                if (exception instanceof MsalClientException) {
                    /* Exception inside MSAL */
                } else if (exception instanceof MsalServiceException) {
                    /* Exception when communicating with the auth server */
                }
            }

            @Override
            public void onCancel() {
                // Nothing to do when the user cancels
            }
        };
    }

    /**
     * Used only by acquireTokenSilentAsync in loadAccount; unlike the interactive callback, it
     * leaves mAccount as it is.
     */
    private static SilentAuthenticationCallback getAuthSilentCallback() {
        return new SilentAuthenticationCallback() {

            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                CommonFunction.setAzureAccessToken(mContext, authenticationResult.getAccessToken());
                validateUser();
            }

            @Override
            public void onError(MsalException exception) {
                displayError(exception);

                // A client error reports 99, a UI-required or unrecognised error reports 17, and a
                // service error reports nothing.
                if (exception instanceof MsalClientException) {
                    /* Exception inside MSAL, more info inside MsalError.java */
                    mValidateUserCallback.onResult( 99);
                } else if (exception instanceof MsalServiceException) {
                    /* Exception when communicating with the STS */
                } else if (exception instanceof MsalUiRequiredException) {
                    /* Tokens expired or no session, retry with interactive */
                    mValidateUserCallback.onResult(17);
                } else {
                    mValidateUserCallback.onResult(17);
                }
            }
        };
    }

    /**
     * Runs asynchronously. loadAccount follows from onCreated once MSAL has read the configuration
     * resource, and a failure to create the app sends result 21 to the registration screen.
     */
    protected static void getAzureAccount() {
        PublicClientApplication.createSingleAccountPublicClientApplication(mContext,
                com.bririlix.ap5.login.LoginResourceIds.msalConfigResId,
                new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        mSingleAccountApp = application;
                        loadAccount();
                    }

                    @Override
                    public void onError(MsalException exception) {
                        displayError(exception);
                        exception.printStackTrace();
                        ssoFailTransTo(21);
                    }
                });
    }

    private static String[] getScopes() {
        // The scopes are held as one string separated by spaces; for example "a b" yields {"a",
        // "b"}.
        return Constants.getAzureApplicationScope().split(" ");
    }

    private static void loadAccount() {
        // A call made before the app exists does nothing.
        if (mSingleAccountApp == null) {
            return;
        }

        mSingleAccountApp.getCurrentAccountAsync(new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
            @Override
            public void onAccountLoaded(@Nullable IAccount activeAccount) {
                mAccount = activeAccount;
                if (mAccount != null) {
                    // With a cached account, the token is requested without UI, using that
                    // account's own authority.
                    mSingleAccountApp.acquireTokenSilentAsync(getScopes(), mAccount.getAuthority(), getAuthSilentCallback());
                } else {
                    // With no cached account, an interactive sign-in with a consent prompt
                    // follows; the cast needs mContext to be an Activity.
                    mSingleAccountApp.signIn((Activity) mContext, null, getScopes(), Prompt.CONSENT, getAuthInteractiveCallback());

                }
            }

            @Override
            public void onAccountChanged(@Nullable IAccount priorAccount, @Nullable IAccount currentAccount) {
                // Only a change to no account sends result 17; a change to a different account
                // does nothing here.
                if (currentAccount == null) {
                    ssoFailTransTo(17);
                }
            }

            @Override
            public void onError(@NonNull MsalException exception) {
                displayError(exception);
                ssoFailTransTo(17);
            }
        });
    }

    /**
     * Called only after an interactive failure; either sign-out outcome starts one more
     * interactive request with the same callback.
     */
    private static void signOut() {
        if (mSingleAccountApp == null) {
            return;
        }

        /**
         * Removes the signed-in account and cached tokens from this app (or device, if the device is in shared mode).
         */
        mSingleAccountApp.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
            @Override
            public void onSignOut() {
                mAccount = null;

                // After a successful sign-out, the prompt appears only when MSAL needs it.
                final AcquireTokenParameters parameters = new AcquireTokenParameters.Builder()
                        .startAuthorizationFromActivity((Activity) mContext)
                        .withScopes(Arrays.asList(getScopes()))
                        .withPrompt(Prompt.WHEN_REQUIRED)
                        .withCallback(getAuthInteractiveCallback())
                        .build();
                mSingleAccountApp.acquireToken(parameters);
            }

            @Override
            public void onError(@NonNull final MsalException exception) {
                displayError(exception);

                // When sign-out itself fails, Prompt.LOGIN makes the user enter credentials again.
                final AcquireTokenParameters parameters = new AcquireTokenParameters.Builder()
                        .startAuthorizationFromActivity((Activity) mContext)
                        .withScopes(Arrays.asList(getScopes()))
                        .withPrompt(Prompt.LOGIN)
                        .withCallback(getAuthInteractiveCallback())
                        .build();
                mSingleAccountApp.acquireToken(parameters);

            }
        });
    }

    public static void login() {
    }

    /**
     * The result is dropped when no callback has been registered.
     */
    private static void sendResultMessage(int resultState) {
        if (mValidateUserCallback != null) {
            mValidateUserCallback.onResult(resultState);
        }
    }

    /**
     * Opens the portal's RegisterActivity in a fresh task, with the destination fields and retId
     * as extras.
     */
    public static void ssoFailTransTo(int retId) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.setComponent(new ComponentName("com.bririlix.ap5.asusitmobileportal",
                "com.bririlix.ap5.asusitmobileportal.views.activities.RegisterActivity"));

        // The bundle is created once and then reused, and each call overwrites the same four keys
        // in it.
        if (transToBundle == null) {
            transToBundle = new Bundle();
        }

        transToBundle.putString("TRANS_TO_PKG", trasToPkg);
        transToBundle.putString("TRANS_TO_CLASS", trasToClass);
        transToBundle.putString("APP_ID", appId);
        transToBundle.putInt("RET_ID", retId);

        intent.putExtras(transToBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // mContext need not be an Activity here, because FLAG_ACTIVITY_NEW_TASK is set.
        mContext.startActivity(intent);
    }

    public static void validateUser(Context context, ValidateUserCallback callback) {
        mContext = context;
        mValidateUserCallback = callback;
        // Resetting the flag gives each new validation one sign-out retry.
        mSignedOutAfterError = false;
        final LoginNoCoded loginNoCoded = new LoginNoCoded(mContext, Constants.PORTAL_ID);
        // Without the portal app, only a download dialog is shown and the callback receives
        // nothing.
        if (loginNoCoded.isPortalInstalled()) {
            if (Strings.isEmptyOrWhitespace(loginNoCoded.getLoginUserNoCoded().getUserName())) {
                // A stored user name that is empty or only whitespace skips MSAL and sends result
                // 21.
                ssoFailTransTo(21);
            } else {
                getAzureAccount();
            }
        } else {
            loginNoCoded.showDownloadPortalDialog();
        }
    }

    /**
     * Runs after a token is obtained. It loads the stored user and validates that user's name and
     * work id under PORTAL_ID.
     */
    public static void validateUser() {
        final LoginService loginMsalService = new LoginService(mContext, Constants.PORTAL_ID);
        LoginUserNoCoded loginUser = loginMsalService.loadLoginUser();
        // The listener is set before validateUser so that the service's result reaches
        // sendResultMessage.
        loginMsalService.setListener(new LoginService.LoginListener() {
            @Override
            public void onResult(int retId) {
                sendResultMessage(retId);
            }
        });
        loginMsalService.validateUser(Constants.PORTAL_ID, loginUser.getUserName(), loginUser.getWorkId());
    }

    /**
     * Receives 17 and 99 from the silent error handler, and any id the login service reports.
     */
    public interface ValidateUserCallback {
        void onResult(int resultId);
    }
}
