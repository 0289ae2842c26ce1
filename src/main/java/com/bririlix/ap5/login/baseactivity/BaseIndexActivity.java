/*
 * Starts an app that signs on through the portal. onCreate checks that the portal app is
 * installed, asks for READ_PHONE_STATE and, once that is granted, uses MSAL's cached account to
 * get a token silently. With a token, checkLoginUser has the login service validate the stored
 * user: result 8 opens the main activity named by mMainActivityClassName, and any other result
 * opens the portal's registration screen with that RET_ID. A missing account, a failed silent
 * request or a failed MSAL setup goes instead to openRegisterOrDescription, which subclasses may
 * override. The setters fill the extras sent to registration, so they should be called before
 * these transfers.
 */
package com.bririlix.ap5.login.baseactivity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.login.service.LoginService;
import app.util.DeviceInfoProvider;

import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.login.common.Login;
import com.bririlix.ap5.login.model.entities.Device;
import com.bririlix.ap5.login.model.entities.LoginUserNoCoded;
import com.bririlix.ap5.login.model.entities.UserInfo;
import com.bririlix.ap5.login.model.entities.UserRegInfo;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalClientException;
import com.microsoft.identity.client.exception.MsalException;
import com.microsoft.identity.client.exception.MsalServiceException;
import com.microsoft.identity.client.exception.MsalUiRequiredException;

import java.util.List;

@Keep
public class BaseIndexActivity extends Activity {
    private static final String TAG = BaseIndexActivity.class.getSimpleName();

    /**
     * Fully qualified class name loaded by transToMainActivity. It stays empty unless a subclass
     * sets it, and a name that cannot be loaded means nothing opens.
     */
    protected String mMainActivityClassName = "";
    /**
     * Both the service and the user are created by initData, and getUserInfo and updateRegInfo
     * read them directly, so initData must run first.
     */
    private LoginService mLoginMsalService = null;
    private LoginUserNoCoded mLoginUser = null;
    private ISingleAccountPublicClientApplication mSingleAccountApp;
    private IAccount mAccount;


    /**
     * Copied into the registration extras by both ssoFailTransTo overloads; appId is also the ap
     * id that checkLoginUser passes to validateUser.
     */
    private String trasToPkg = "";
    private String trasToClass = "";
    private String appId = "";
    /**
     * Given by setTransToBundle or created on first use. Both ssoFailTransTo overloads write into
     * it, so a RET_ID put there by one call stays for a later call to the no-argument version.
     */
    private Bundle transToBundle;

    /**
     * On success, the token is stored under the base context and the flow continues in
     * checkLoginUser. Every error shows a toast with the exception text.
     */
    private SilentAuthenticationCallback getAuthSilentCallback() {
        return new SilentAuthenticationCallback() {
            @Override
            public void onSuccess(IAuthenticationResult authenticationResult) {
                CommonFunction.setAzureAccessToken(getBaseContext(), authenticationResult.getAccessToken());
                checkLoginUser();
            }

            @Override
            public void onError(MsalException exception) {
                Toast.makeText(BaseIndexActivity.this, "Authentication failed: " + exception.toString(), Toast.LENGTH_SHORT).show();

                if (exception instanceof MsalClientException) {
                    /* Exception inside MSAL, more info inside MsalError.java */
                } else if (exception instanceof MsalServiceException) {
                    /* Exception when communicating with the STS */
                } else if (exception instanceof MsalUiRequiredException) {
                    /* Tokens expired or no session */
                }
                // Whatever the exception type, the user goes to registration without a new RET_ID.
                openRegisterOrDescription();
            }
        };
    }


    private String[] getScopes() {
        return Constants.getAzureApplicationScope().split(" ");
    }

    private void loadAccount() {
        if (mSingleAccountApp == null) {
            return;
        }

        mSingleAccountApp.getCurrentAccountAsync(new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
            @Override
            public void onAccountLoaded(@Nullable IAccount activeAccount) {
                // Unlike the static authenticator, this lookup has no interactive sign-in as a
                // fallback.
                mAccount = activeAccount;
                // There is no interactive sign-in here. Without a cached account the user is sent
                // to registration.
                if (mAccount != null) {
                    mSingleAccountApp.acquireTokenSilentAsync(getScopes(), mAccount.getAuthority(), getAuthSilentCallback());
                } else {
                    openRegisterOrDescription();
                }
            }

            @Override
            public void onAccountChanged(@Nullable IAccount priorAccount, @Nullable IAccount currentAccount) {
                // Only a change to no account sends result 17.
                if (currentAccount == null) {
                    ssoFailTransTo(17);
                }
            }

            @Override
            public void onError(@NonNull MsalException exception) {
                Toast.makeText(BaseIndexActivity.this, "Authentication failed: " + exception.toString(), Toast.LENGTH_SHORT).show();
                ssoFailTransTo(17);
            }
        });
    }

    /**
     * The service is built with the ap id stored through CommonFunction, so it uses whatever
     * checkLoginUser stored just before.
     */
    public void initData() {
        mLoginMsalService = new LoginService(this, CommonFunction.getApId(this));
        mLoginUser = CommonFunction.getLoginUserInfoNoCoded(this);
    }


    /**
     * Without a network connection nothing happens and the activity stays open.
     */
    protected void checkLoginUser() {
        // This must come before initData, which builds the login service from the stored ap id.
        CommonFunction.setApId(this, Constants.PORTAL_ID);
        if (CommonFunction.hasNetwork((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))) {
            initData();

            // Only the exact empty string counts as missing for either the user name or the work
            // id.
            if (!"".equals(mLoginUser.getUserName()) && !"".equals(mLoginUser.getWorkId())) {
                mLoginMsalService.setListener(new LoginService.LoginListener() {
                    @Override
                    public void onResult(int retId) {
                        // Result 8 is the only one that opens the main activity, and every other
                        // id is passed on as RET_ID.
                        if (retId == 8) {
                            openPortalDefault();
                        } else {
                            ssoFailTransTo(retId);
                        }
                    }
                });

                // appId is whatever setAppId stored, which is empty by default, not the PORTAL_ID
                // stored above.
                mLoginMsalService.validateUser(appId, mLoginUser.getUserName(), mLoginUser.getWorkId());

            } else {
                // Registration opens with result 17 and this activity is closed.
                ssoFailTransTo(17);
                finish();
            }
        }
    }

    /**
     * Runs asynchronously. loadAccount follows in onCreated, while a creation error goes to
     * registration without a result id.
     */
    protected void getAzureAccount() {
        PublicClientApplication.createSingleAccountPublicClientApplication(this,
                com.bririlix.ap5.login.LoginResourceIds.msalConfigResId,
                new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        mSingleAccountApp = application;
                        loadAccount();
                    }

                    @Override
                    public void onError(MsalException exception) {
                        openRegisterOrDescription();
                    }
                });
    }


    /**
     * Builds the user payload from the loaded user, the current language and the current device.
     * mLoginUser is read directly, so initData must have run.
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setApID(appId);
        userInfo.setUserID(mLoginUser.getUserName());
        userInfo.setWorkID(mLoginUser.getWorkId());
        //設定語系
        userInfo.setLang(CommonFunction.getLanguage());

        DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(BaseIndexActivity.this);
        Device device = deviceInfoProvider.buildDevice();
        userInfo.setDevice(device);

        return userInfo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Login login = new Login(this, Constants.PORTAL_ID);
        if (login.isPortalInstalled()) {
            XXPermissions.with(this)
                    // 申请单个权限
                    .permission(Manifest.permission.READ_PHONE_STATE)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            if (all) {
                                getString(com.bririlix.ap5.login.LoginStringResIds.permissionGrantedResId);
                                getAzureAccount();
                            } else {
                                getString(com.bririlix.ap5.login.LoginStringResIds.permissionNotGrantedResId);
                            }
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            // A permanent denial shows a toast and then opens the system's
                            // permission settings for the app, while a one-off denial only shows a
                            // toast.
                            if (never) {
                                Toast.makeText(BaseIndexActivity.this, com.bririlix.ap5.login.LoginStringResIds.permissionRationaleResId, Toast.LENGTH_SHORT).show();
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(BaseIndexActivity.this, permissions);
                            } else {
                                Toast.makeText(BaseIndexActivity.this, com.bririlix.ap5.login.LoginStringResIds.permissionDeniedResId, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } else {
            login.showDownloadPortalDialog();
        }
    }


    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTransToBundle(Bundle transToBundle) {
        this.transToBundle = transToBundle;
    }

    public void setTrasToClass(String trasToClass) {
        this.trasToClass = trasToClass;
    }

    public void setTrasToPkg(String trasToPkg) {
        this.trasToPkg = trasToPkg;
    }

    /**
     * Opens the portal's RegisterActivity in a fresh task, as the no-argument version does, but
     * also writes RET_ID.
     */
    public void ssoFailTransTo(int retId) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.setComponent(new ComponentName("com.bririlix.ap5.asusitmobileportal",
                "com.bririlix.ap5.asusitmobileportal.views.activities.RegisterActivity"));

        if (transToBundle == null) {
            transToBundle = new Bundle();
        }

        transToBundle.putString("TRANS_TO_PKG", trasToPkg);
        transToBundle.putString("TRANS_TO_CLASS", trasToClass);
        transToBundle.putString("APP_ID", appId);
        transToBundle.putInt("RET_ID", retId);

        intent.putExtras(transToBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * RET_ID is left as it is, so the extras carry one only if an earlier call put it into the
     * reused bundle.
     */
    public void ssoFailTransTo() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        intent.setComponent(new ComponentName("com.bririlix.ap5.asusitmobileportal",
                "com.bririlix.ap5.asusitmobileportal.views.activities.RegisterActivity"));
        if (transToBundle == null) {
            transToBundle = new Bundle();
        }
        transToBundle.putString("TRANS_TO_PKG", trasToPkg);
        transToBundle.putString("TRANS_TO_CLASS", trasToClass);
        transToBundle.putString("APP_ID", appId);
        intent.putExtras(transToBundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void ssoSuccessTransTo() {
        // Opens the main activity without extras.
        transToMainActivity(null);
    }

    /** Where a user without a valid sign-on goes; subclasses may show an introduction first. */
    public void openRegisterOrDescription() {
        ssoFailTransTo();
    }

    /** Where a validated user goes. */
    public void openPortalDefault() {
        ssoSuccessTransTo();
    }

    public void openPortal(Bundle bundle) {
        // Works like openPortalDefault but passes on the given extras.
        transToMainActivity(bundle);
    }

    /**
     * The class is loaded by name at call time. A ClassNotFoundException from a blank or wrong
     * name is caught like any other exception here, and nothing opens.
     */
    public void transToMainActivity(Bundle extras) {
        try {
            Class<?> clazz = Class.forName(mMainActivityClassName);
            Intent intent = new Intent(this, clazz);

            if (extras != null) {
                intent.putExtras(extras);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception ex) {
            // Failures to open the main activity are ignored
        }
    }

    /**
     * Sends the device's Play services status only when it differs from the stored one, and an
     * empty stored value skips the check. For example, a stored "N" with services now available
     * gives status "Y", which is sent and also written back to mLoginUser.
     */
    public void updateRegInfo() {
        UserRegInfo userRegInfo = null;
        Device device = null;
        if (!"".equals(mLoginUser.getPlayServiceAvailable())) {
            boolean isPlayServiceAvailable = CommonFunction.isPlayServicesAvailable(this);
            // Any stored value other than "Y" counts as unavailable.
            boolean isPlayServiceDbAvailable = "Y".equals(mLoginUser.getPlayServiceAvailable());
            if (isPlayServiceDbAvailable != isPlayServiceAvailable) {
                DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(BaseIndexActivity.this);
                device = deviceInfoProvider.buildDevice();
                userRegInfo = new UserRegInfo();
                userRegInfo.setAndroidID(device.getAndroidID());
                userRegInfo.setDeviceOS(device.getDeviceOS());

                String playServiceAvailable = "N";
                if (isPlayServiceAvailable) {
                    playServiceAvailable = "Y";
                }
                userRegInfo.setPlayServiceStatus(playServiceAvailable);
                mLoginUser.setPlayServiceAvailable(userRegInfo.getPlayServiceStatus());
                // The listener overrides nothing here, so this class does not act on the update's
                // result.
                mLoginMsalService.setListener(new LoginService.LoginListener() {
                });
                mLoginMsalService.updateRegInfo(userRegInfo);
            }
        }
    }


}
