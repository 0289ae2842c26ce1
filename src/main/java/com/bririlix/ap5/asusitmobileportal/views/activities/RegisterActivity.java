/*
 * Registers the device user through an interactive Microsoft identity sign-in. onCreate hands
 * permission checking to RegisterPermissions, which calls startRegistrationFlow, and so
 * setupDevice, once phone and storage permissions are held. setupDevice builds the presenter,
 * session and login user, then starts the presenter's automatic registration and auth request.
 * Separately, the single-account MSAL client is created asynchronously, and each sign-in tap
 * requests a token whose result feeds handleAuthResult and then presenter.registerByAzureAD. The
 * RegisterView methods are the presenter's way back into the activity: they update loginUser, the
 * progress dialog, stored status and navigation.
 */
package com.bririlix.ap5.asusitmobileportal.views.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.login.common.StringHolder;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.Prompt;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;

import app.login.service.LoginService2;

import app.register.RegisterPresenter;
import app.util.AppLogger;
import app.util.DialogHelper;

import java.util.Arrays;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class RegisterActivity extends Activity implements RegisterPresenter.RegisterView {
    /**
     * Static handle to the activity, assigned near the end of setupDevice and null until that
     * first runs.
     */
    public static RegisterActivity instance;

    private RegisterPresenter presenter;
    private LoginService2 session;
    /**
     * Shared login user from LoginUser.getInstance, set in setupDevice before the presenter's
     * first calls; while it is null, sign-in taps are dropped.
     */
    private LoginUser loginUser;
    private ProgressDialog progressDialog;
    private Context context;

    /**
     * Extras of the launching intent, kept only when it has any; navigateToNextStep forwards two
     * of them.
     */
    private Bundle extras;
    private String apId;
    /**
     * RET_ID from the launching intent, 0 when absent because Bundle.getInt defaults to 0;
     * startRegistrationFlow passes it to showErrorDialog.
     */
    private int retId = 0;

    private static final String TAG = RegisterActivity.class.getSimpleName();

    private ConnectivityManager connectivityManager;

    private IAccount account;
    private Button signInButton;

    /**
     * Null until MSAL's creation callback fires, and it stays null if creation fails, so both
     * token paths check it first.
     */
    private ISingleAccountPublicClientApplication authApp;

    int permissionRequestCode = 1;
    String[] requiredPermissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Handler handler = new Handler();
    /** Set once a token error has signed out and asked again; each tap on sign-in clears it. */
    private boolean reauthenticated = false;

    /**
     * Only the exception message is logged, under the MOBILE_PORTAL category; the stack trace is
     * not kept.
     */
    private void logError(@NonNull final Exception exception) {
        AppLogger.error("MOBILE_PORTAL", TAG, "logError", exception.getMessage());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);

        // When the permissions are already granted, this runs startRegistrationFlow, and so
        // setupDevice, right here, before the button and MSAL client below exist; otherwise
        // setupDevice waits for the permission result.
        RegisterPermissions.checkPermissions(RegisterActivity.this);

        signInButton = findViewById(R.id.signin_button);

        // Client settings come from the raw auth_config_single_account resource, and creation
        // finishes asynchronously through the listener.
        PublicClientApplication.createSingleAccountPublicClientApplication(RegisterActivity.this, R.raw.auth_config_single_account,
                new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        authApp = application;
                    }

                    @Override
                    public void onError(MsalException exception) {
                        logError(exception);
                    }
                });

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the client exists, or before setupDevice has run once the
                // permissions are granted, are dropped, not queued.
                if (authApp == null || loginUser == null) {
                    return;
                }
                reauthenticated = false;

                // Prompt.LOGIN makes the user enter credentials even when an account is cached,
                // and the only scope requested is user.read.
                final AcquireTokenParameters parameters = new AcquireTokenParameters.Builder()
                        .startAuthorizationFromActivity(RegisterActivity.this)
                        .withScopes(Arrays.asList(new String[]{"user.read"}))
                        .withPrompt(Prompt.LOGIN)
                        .withCallback(createAuthCallback())
                        .build();
                authApp.acquireToken(parameters);
            }
        });
    }

    private void handleAuthResult(final IAuthenticationResult authenticationResult) {
        if (authenticationResult.getAccount().getClaims().get("preferred_username").toString().contains("@")) {
            loginUser.setUserName(authenticationResult.getAccount().getClaims().get("preferred_username").toString().toLowerCase().split("@")[0]);
        }
        String userName = loginUser.getUserName().toLowerCase().replace("@corp.example", "");
        String countryCode = loginUser.getCountryCode();
        // The APP_ID from the launching intent, stored in setupDevice, or whatever StringHolder
        // already held.
        String appId = StringHolder.getValue();
        String idToken = authenticationResult.getAccount().getIdToken();

        // Both values must be non-empty before the presenter is called. countryCode is whatever
        // the presenter last passed to setCountryCode.
        if (!"".equals(userName) && !"".equals(countryCode)) {
            // Without a network only an alert is shown, and loginUser keeps the new name for a
            // later tap.
            if (CommonFunction.hasNetwork(connectivityManager)) {
                // Shown before the request so that the presenter's hideProgress call can dismiss
                // it.
                progressDialog = ProgressDialog.show(this, "",
                        getString(R.string.verification), true);
                presenter.registerByAzureAD(userName, countryCode, appId, idToken);
            } else {
                DialogHelper.showAlertDialog(context, "", getString(R.string.check_network),
                        getString(R.string.SYS_POSITIVE), "", null, null);
            }
        } else {
            DialogHelper.showAlertDialog(context, "", getString(R.string.account_info_empty),
                    getString(R.string.SYS_POSITIVE), "", null, null);
        }
    }

    /**
     * Each call returns a new callback that shares the activity's account and reauthenticated
     * fields; a successful token goes straight to handleAuthResult.
     */
    private AuthenticationCallback createAuthCallback() {
        return new AuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                /* Successfully got a token. */
                account = authenticationResult.getAccount();

                handleAuthResult(authenticationResult);

            }

            @Override
            public void onError(MsalException exception) {
                /* Failed to acquireToken */
                logError(exception);
                // The first token error after a tap signs out and opens one new interactive login;
                // an error of that login ends here.
                if (!reauthenticated) {
                    reauthenticated = true;
                    signOutAndReauthenticate();
                }

                if (exception instanceof MsalClientException) {
                    /* Exception inside MSAL */
                } else if (exception instanceof MsalServiceException) {
                    /* Exception when communicating with the STS, likely config issue */
                }
            }

            @Override
            public void onCancel() {
                /* User canceled the authentication */
            }
        };
    }

    /**
     * Signs out the current signed-in account (if there's any) and then calls acquireToken()
     */
    private void signOutAndReauthenticate() {
        if (authApp == null) {
            return;
        }

        // Sign-out completes asynchronously. Only on success is the cached account cleared and a
        // new login-prompt token request started, and that request's callback finds
        // reauthenticated already true.
        authApp.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {

            @Override
            public void onSignOut() {
                // Cleared so that account reflects the signed-out state until the next successful
                // token sets it.
                account = null;
                final AcquireTokenParameters parameters = new AcquireTokenParameters.Builder()
                        .startAuthorizationFromActivity(RegisterActivity.this)
                        .withScopes(Arrays.asList(new String[]{"user.read"}))
                        .withPrompt(Prompt.LOGIN)
                        .withCallback(createAuthCallback())
                        .build();
                authApp.acquireToken(parameters);
            }

            @Override
            public void onError(@NonNull final MsalException exception) {
                // A sign-out failure is only logged, so no second login is started.
                logError(exception);
            }
        });
    }

    @Override
    public void setUserInfo(String userName, String workId) {
        // Only the user name is kept; workId is ignored.
        loginUser.setUserName(userName);
    }

    @Override
    public void setCountryCode(String countryCode) {
        // Stored as the country code that handleAuthResult requires.
        loginUser.setCountryCode(countryCode);
    }

    /**
     * Starts ActiveActivity with AP_ID and, when extras were kept, the TRANS_TO_PKG and
     * TRANS_TO_CLASS values; this activity does not finish itself.
     */
    @Override
    public void navigateToNextStep() {
        Intent intent = new Intent(this, ActiveActivity.class);
        intent.putExtra("AP_ID", apId);
        if (extras != null) {
            intent.putExtra("TRANS_TO_PKG", extras.getString("TRANS_TO_PKG"));
            intent.putExtra("TRANS_TO_CLASS", extras.getString("TRANS_TO_CLASS"));
        }
        startActivity(intent);
    }

    @Override
    public void hideProgress() {
        // The dialog is null until setupDevice or handleAuthResult shows one, and any exception
        // from dismiss is swallowed.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Persists the presenter's result under REGISTER_STATUS in the private settings preferences;
     * commit writes synchronously on the calling thread.
     */
    @Override
    public void setResultCode(int resultCode) {
        SharedPreferences.Editor editor = this.getSharedPreferences("settings", Context.MODE_PRIVATE).edit();
        editor.putInt("REGISTER_STATUS", resultCode);
        editor.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // NOTE: delegate the permission handling to RegisterPermissions
        RegisterPermissions.onPermissionsResult(RegisterActivity.this, requestCode, grantResults);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Example: launched with an APP_ID other than Constants.PORTAL_ID and RET_ID 11, setupDevice
     * stores that id, apId differs from the portal id, and the locked-account dialog follows. With
     * no RET_ID extra, retId is 0 and the server-busy dialog appears. A null apId shows no dialog.
     */
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void startRegistrationFlow() {
        setupDevice();
        if(apId!=null && !Constants.PORTAL_ID.equals(apId)){
            showErrorDialog(retId);
        }
    }

    @NeedsPermission({Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void setupDevice() {
        CommonFunction.setApId(this, Constants.PORTAL_ID);
        // An SSAID is created only when none is stored yet.
        if ("".equals(CommonFunction.getSSAID(this))) {
            CommonFunction.setSSAID(this);
        }
        CommonFunction.setCodedVersion(this, String.valueOf(2));
        // init
        if (getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
            StringHolder.setValue(extras.getString("APP_ID"));
            retId =  extras.getInt("RET_ID");
        }
        apId = StringHolder.getValue();
        // A new presenter is made each time setupDevice runs, bound to this activity as its
        // RegisterView.
        presenter = new RegisterPresenter(this);
        connectivityManager = (ConnectivityManager) getSystemService(
                CONNECTIVITY_SERVICE);
        context = this;

        // The session is keyed by the same app id just read into apId.
        session = new LoginService2(this, StringHolder.getValue());
        loginUser = LoginUser.getInstance(this);
        instance = this;
        // A failure in autoRegister is printed and swallowed so that requestAuth below still runs.
        try {
            presenter.autoRegister();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This progress dialog, with an empty message, covers the auth request; hideProgress
            // dismisses it.
            progressDialog = ProgressDialog.show(this, "",
                    "");

            presenter.requestAuth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a return code to a dialog. Codes 10, 11, 17 and 18 first clear the stored login user
     * and token info; 99 and 1000 report network trouble; 9 does nothing; any other code shows the
     * server-busy message. The click listeners only log the tap.
     */
    public void showErrorDialog(int retId) {
        switch (retId) {
            case 10:
                // Not employee
                session.clearLoginUser();
                LoginService2.clearTokenInfo();
                DialogHelper.createAlertDialog(this, "",
                        getString(R.string.not_employee),
                        getString(R.string.SYS_POSITIVE), null,
                        null, null).show();
                break;

            case 11:
                // Account is locked
                session.clearLoginUser();
                LoginService2.clearTokenInfo();
                DialogHelper.createAlertDialog(this, "",
                        getString(R.string.lock_account),
                        getString(R.string.SYS_POSITIVE), null,
                        null, null).show();
                break;

            case 9:
                break;

            case 99:
                // device network is disconnect
                DialogHelper.createAlertDialog(this, "",
                        getString(R.string.check_network),
                        getString(R.string.SYS_POSITIVE), null,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppLogger.info(
                                        "SERVICE_TUNING",
                                        RegisterActivity.class.getSimpleName(),
                                        "checkRetId", "onClick");

                            }
                        }, null).show();
                break;

            case 1000:
                // network timeout
                DialogHelper
                        .createAlertDialog(
                                this,
                                "",
                                getString(R.string.SYS_NETWORK_TIMEOUT),
                                getString(R.string.SYS_POSITIVE),
                                null,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppLogger.info(
                                                "SERVICE_TUNING",
                                                RegisterActivity.class
                                                        .getSimpleName(),
                                                "checkRetId", "onClick");
                                    }
                                }, null).show();
                break;

            case 17:
                // UNAUTHORIZED ERROR
                session.clearLoginUser();
                LoginService2.clearTokenInfo();
                DialogHelper.createAlertDialog(this, "",
                        getString(R.string.UNAUTHORIZED),
                        getString(R.string.SYS_POSITIVE), null,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppLogger.info(
                                        "SERVICE_TUNING",
                                        RegisterActivity.class.getSimpleName(),
                                        "checkRetId", "onClick");

                            }
                        }, null).show();
                break;

            case 18:
                // work ID has changed
                session.clearLoginUser();
                LoginService2.clearTokenInfo();
                DialogHelper.createAlertDialog(this, "",
                        getString(R.string.workIDHasChanged),
                        getString(R.string.SYS_POSITIVE), null,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppLogger.info(
                                        "SERVICE_TUNING",
                                        RegisterActivity.class.getSimpleName(),
                                        "checkRetId", "onClick");
                            }
                        }, null).show();
                break;
            default:
                // if server has errors
                DialogHelper
                        .createAlertDialog(
                                this,
                                "",
                                getString(R.string.SYS_SERVER_BUSY),
                                getString(R.string.SYS_POSITIVE),
                                null,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppLogger.info(
                                                "SERVICE_TUNING",
                                                RegisterActivity.class
                                                        .getSimpleName(),
                                                "checkRetId", "onClick");

                                    }
                                }, null).show();
                break;
        }

    }


}
