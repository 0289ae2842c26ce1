/*
 * Hosts the portal screen and runs a single sign-on check around it. onCreate loads the stored
 * login user, publishes a request built from the user name and device into AppEnvironment, starts
 * building a single-account MSAL client in the background, and shows PortalFragment. When the
 * stored SSO status is not "SUCCESS" it binds SSOService and asks it to run. The result comes back
 * as a broadcast that SsoStatusReceiver turns into dialogs, a saved status and calls on the
 * fragment. Logout and most rejection codes clear the stored user and tokens and end on
 * RegisterActivity.
 */
package com.bririlix.ap5.asusitmobileportal.views.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import config.AppEnvironment;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.asusitmobileportal.model.services.CleanSSOStatusService;
import com.bririlix.ap5.asusitmobileportal.model.services.SSOService;
import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import fragments.PortalFragment;

import java.io.IOException;
import java.lang.reflect.Field;

import com.bririlix.ap5.login.common.CommonFunction;

import org.apache.http.Header;

import com.bririlix.ap5.login.model.entities.UserInfo;
import com.bririlix.ap5.login.model.entities.Message;
import com.bririlix.ap5.login.model.entities.Device;

import app.login.service.LoginService2;

import app.util.AppLogger;
import app.util.DialogHelper;
import app.util.DeviceInfoProvider;

public class AppProtalActivity extends AppCompatActivity {
    /**
     * Created in setupViews; the menu handlers and SsoStatusReceiver call into it, mostly behind
     * null checks.
     */
    private PortalFragment portalFragment;

    /**
     * The "settings" preference file, which DescriptionActivity and PortalIndexActivity also read
     * and write.
     */
    private SharedPreferences settings;
    /**
     * Set in initSettingsAndMsal, so that method must run before scheduleCleanSsoAlarm commits
     * through it.
     */
    private SharedPreferences.Editor settingsEditor;

    /**
     * Public and static, so it holds its last value across activity instances and is "PROCESS"
     * only until first changed. It becomes SUCCESS on a stored success or code 8, FAIL when the
     * user declines a retry, and CLOSE in onDestroy.
     */
    public static String ssoProcessState = "PROCESS";

    /**
     * Set once the bind completes and cleared on disconnect; it stays null for the whole run when
     * SSO had already succeeded, because no bind happens then.
     */
    private SSOService ssoService;

    /**
     * Non-null only when a bind was requested, which is how onDestroy knows whether to unbind.
     */
    private ServiceConnection ssoConnection;
    private SsoStatusReceiver ssoReceiver;

    /**
     * The latest broadcast received, kept so it can be removed from the sticky store on retry and
     * in onDestroy.
     */
    private Intent lastSsoIntent;

    private LinearLayout mainLayout;

    /**
     * Bound to Constants.PORTAL_ID; supplies the stored login user, clears it, and performs the
     * server logout.
     */
    private LoginService2 ssoClient;

    private LoginUser loginUser;

    /**
     * Null until asynchronous creation succeeds; signOutMsal and loadCurrentAccount both check for
     * that.
     */
    private ISingleAccountPublicClientApplication msalClient;
    private IAccount currentAccount;

    /**
     * Both the success and error callbacks open registration, so logout always ends on the
     * register screen. While msalClient is null there is no account to sign out, and registration
     * opens at once.
     */
    private void signOutMsal() {
        if (msalClient == null) {
            openRegister();
            return;
        }

        msalClient.signOut(new ISingleAccountPublicClientApplication.SignOutCallback() {
            @Override
            public void onSignOut() {
                // currentAccount is cleared only on a successful sign-out; on error it keeps its
                // value while registration still opens.
                currentAccount = null;
                openRegister();
            }

            @Override
            public void onError(@NonNull MsalException exception) {
                openRegister();
            }
        });
    }

    /**
     * RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only in-app senders of this
     * action reach SsoStatusReceiver; onDestroy unregisters it.
     */
    private void registerSsoReceiver() {
        ssoReceiver = new SsoStatusReceiver();
        IntentFilter filter = new IntentFilter("com.bririlix.ap5.asusitmobileportal.SSOFILTER");
        ContextCompat.registerReceiver(this, ssoReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Must run first in onCreate: loginUser is read right after it, and settingsEditor is needed
     * later by scheduleCleanSsoAlarm.
     */
    private void initSettingsAndMsal() {
        ssoClient = new LoginService2(this, Constants.PORTAL_ID);
        loginUser = ssoClient.getLoginUser();

        settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        settingsEditor = settings.edit();

        // The request holds the user id and device description; the logout handler reads it back
        // through AppEnvironment.getRequest.
        UserInfo ssoRequest = new UserInfo();
        ssoRequest.setUserID(loginUser.getUserName());
        ssoRequest.setDevice(new DeviceInfoProvider(this).buildDevice());
        AppEnvironment.setRequest(ssoRequest);

        settingsEditor = settings.edit();

        // The first tag of NormalSettingItemTag defaults to on. If the key is missing, getBoolean
        // returns the default true and true is written, so the key now exists. If the user had
        // turned it off, false is read and left as it is.
        String[] settingTags = getResources().getStringArray(R.array.NormalSettingItemTag);
        if (settings.getBoolean(settingTags[0], true)) {
            settingsEditor.putBoolean(settingTags[0], true);
            settingsEditor.commit();
        }

        // Creation is asynchronous. msalClient stays null until onCreated, and stays null for good
        // if creation fails, so signOutMsal only opens registration and loadCurrentAccount does
        // nothing until then.
        PublicClientApplication.createSingleAccountPublicClientApplication(
                this,
                R.raw.auth_config_single_account,
                new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        msalClient = application;
                        loadCurrentAccount();
                    }

                    @Override
                    public void onError(MsalException exception) {
                        // no-op
                    }
                });
    }

    /**
     * Must follow setContentView, since mainLayout is looked up here and showFragment uses its id.
     */
    private void setupViews() {
        mainLayout = findViewById(R.id.mainLayout);
        portalFragment = PortalFragment.newInstance();
        showFragment(portalFragment, "portalFragment");

        // Forcing the hidden sHasPermanentMenuKey field to false makes the framework treat the
        // device as having no hardware menu key, so the action bar shows its overflow menu. Any
        // reflection failure is caught and the menu keeps its default behaviour.
        try {
            ViewConfiguration viewconfig = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(viewconfig, false);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Called only from the client-created callback. currentAccount takes whatever account is
     * signed in, possibly null, and account changes or errors leave it untouched.
     */
    private void loadCurrentAccount() {
        if (msalClient == null) {
            return;
        }

        msalClient.getCurrentAccountAsync(new ISingleAccountPublicClientApplication.CurrentAccountCallback() {
            @Override
            public void onAccountLoaded(@Nullable IAccount activeAccount) {
                currentAccount = activeAccount;
            }

            @Override
            public void onAccountChanged(@Nullable IAccount priorAccount, @Nullable IAccount currentAccount) {
                // no-op
            }

            @Override
            public void onError(@NonNull MsalException exception) {
                // no-op
            }
        });
    }

    /**
     * Order matters: settings and the login user first, then views so portalFragment exists, then
     * the status check that may call the fragment, and finally the receiver and the alarm.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_protal);

        initSettingsAndMsal();
        setupViews();

        // Any status other than exactly "SUCCESS", null included, starts a fresh check through
        // SSOService.
        if (!"SUCCESS".equals(loginUser.getSsoStatus())) {
            ssoConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The binder is cast to SSOService.SSOBinder to reach the service;
                    // runSSOService starts the check, and its outcome arrives later as a broadcast
                    // to SsoStatusReceiver.
                    ssoService = ((SSOService.SSOBinder) service).getService();

                    if (ssoService != null) {
                        try {
                            ssoService.runSSOService();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Cleared so the retry buttons skip runSSOService while the service is
                    // disconnected.
                    ssoService = null;
                }
            };

            Intent ssoServiceIntent = new Intent(this, SSOService.class);
            // BIND_AUTO_CREATE creates the service if it is not already running.
            bindService(ssoServiceIntent, ssoConnection, Context.BIND_AUTO_CREATE);
        } else {
            // No bind in this branch, so ssoService and ssoConnection stay null and the retry
            // dialogs skip runSSOService.
            ssoProcessState = "SUCCESS";
            if (portalFragment != null) {
                portalFragment.onSsoSuccess();
            }
        }

        registerSsoReceiver();
        // Runs on every create; the fixed request code makes each call target the same alarm.
        scheduleCleanSsoAlarm();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_app_protal, menu);
        return true;
    }


    /**
     * Removing the last sticky broadcast stops the system from delivering it again to receivers
     * registered later for the same action.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ssoProcessState = "CLOSE";

        if (ssoConnection != null) {
            unbindService(ssoConnection);
        }

        if (ssoReceiver != null) {
            unregisterReceiver(ssoReceiver);
        }

        if (lastSsoIntent != null) {
            removeStickyBroadcast(lastSsoIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_unbind_device) {
            portalFragment.unbindDevice(this, true);
            return true;
        }

        // Without a fragment or a loaded app list, the item is still consumed and nothing opens.
        if (id == R.id.action_app_list) {
            if (portalFragment == null || portalFragment.getAppInfos() == null) {
                return true;
            }

            Intent appPortal = new Intent(this, AppPortalListActivity.class);
            appPortal.putExtra("APP_INFOS", portalFragment.getAppInfos());
            // Both the current and the initial app lists go to the list screen.
            appPortal.putExtra("INIT_APP_INFOS", portalFragment.getInitAppInfos());
            startActivity(appPortal);
            return true;
        }

        // Confirming clears the stored user and tokens before the server logout. Server success
        // then signs out of MSAL, which opens registration; server failure opens registration
        // directly without an MSAL sign-out.
        if (id == R.id.action_exit) {
            DialogHelper.showAlertDialog(this, "", getString(R.string.logout_message), getString(R.string.confirm), getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ssoClient.clearLoginUser();

                            LoginService2.clearTokenInfo();

                            ssoClient.setListener(new LoginService2.LoginCallback() {
                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    openRegister();
                                }

                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message response) {
                                    signOutMsal();
                                }
                            });

                            // Sends the request stored by initSettingsAndMsal through
                            // AppEnvironment.setRequest.
                            ssoClient.logout(AppEnvironment.getRequest(AppProtalActivity.this));
                        }
                    }, null);

            return true;
        }

        if (id == R.id.action_tutorials) {
            // MainFragmentActivity picks its fragment from PageFun (TUTORIALS, FEEDBACK or
            // SETTING) and its title from Title.
            Intent newDescIntent = new Intent(this, MainFragmentActivity.class);
            newDescIntent.putExtra("PageFun", "TUTORIALS");
            newDescIntent.putExtra("Title", getResources().getString(R.string.action_tutorials));
            startActivity(newDescIntent);
            return true;
        }

        if (id == R.id.action_feedback) {
            Intent feedbackIntent = new Intent(this, MainFragmentActivity.class);
            feedbackIntent.putExtra("PageFun", "FEEDBACK");
            feedbackIntent.putExtra("Title", getResources().getString(R.string.action_feedback));
            startActivity(feedbackIntent);
            return true;
        }

        if (id == R.id.action_settings) {
            Intent settingsIntent = new Intent(this, MainFragmentActivity.class);
            settingsIntent.putExtra("PageFun", "SETTING");
            settingsIntent.putExtra("Title", getResources().getString(R.string.action_settings));
            startActivity(settingsIntent);
            return true;
        }

        if (id == R.id.action_help) {
            // "AppProtalActivity" is not "PortalIndexActivity", so the description screen's button
            // reads as close and only finishes.
            Intent newDescIntent = new Intent(this, DescriptionActivity.class);
            newDescIntent.putExtra("Activity", "AppProtalActivity");
            startActivity(newDescIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Maps RetCode to an outcome. Codes 9, 10, 11, 18, 401 and -1 clear the user and tokens and
     * show a one-button dialog that opens registration and finishes. Codes 0 and 1000 offer a
     * retry. Code 8 records success. Any other value, including the default 10000 when the extra
     * is missing, only updates lastSsoIntent.
     */
    public class SsoStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stored before any branch, so the retry buttons and onDestroy remove exactly the
            // broadcast that arrived last.
            lastSsoIntent = intent;
            // Result code broadcast by SSOService
            int returnCode = intent.getIntExtra("RetCode", 10000);


            if (returnCode == 9) {
                ssoClient.clearLoginUser();

                LoginService2.clearTokenInfo();

                // The stored login is already cleared before the dialog appears; its button only
                // moves on to registration and closes this activity.
                DialogHelper.createAlertDialog(AppProtalActivity.this, "", getString(R.string.no_active),
                        getString(R.string.SYS_POSITIVE), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openRegister();
                                AppLogger.info("SERVICE_TUNING",
                                        "AppPortalActivity", "ValidateUser->NoActive", "Trans To Register");
                                // finish() follows openRegister, whose flags already clear the
                                // task.
                                finish();
                            }
                        }, null).show();
            } else if (returnCode == 10) {
                ssoClient.clearLoginUser();

                LoginService2.clearTokenInfo();

                DialogHelper.createAlertDialog(AppProtalActivity.this, "", getString(R.string.not_employee),
                        getString(R.string.SYS_POSITIVE), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openRegister();
                                AppLogger.info("SERVICE_TUNING",
                                        "AppPortalActivity", "ValidateUser->NoOnJob", "Trans To Register");
                                finish();
                            }
                        }, null).show();
            } else if (returnCode == 11) {
                ssoClient.clearLoginUser();

                LoginService2.clearTokenInfo();

                DialogHelper.createAlertDialog(AppProtalActivity.this, "", getString(R.string.lock_account),
                        getString(R.string.SYS_POSITIVE), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openRegister();
                                AppLogger.info("SERVICE_TUNING",
                                        "AppPortalActivity", "ValidateUser->Lock", "Trans To Register");
                                finish();
                            }
                        }, null).show();
            } else if (returnCode == 18) {
                ssoClient.clearLoginUser();

                LoginService2.clearTokenInfo();

                DialogHelper.createAlertDialog(AppProtalActivity.this, "", getString(R.string.workIDHasChanged),
                        getString(R.string.SYS_POSITIVE), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openRegister();
                                AppLogger.info("SERVICE_TUNING",
                                        "AppPortalActivity", "ValidateUser->WorkIDHasChanged", "Trans To Register");
                                finish();
                            }
                        }, null).show();
            } else if (returnCode == 401) {
                ssoClient.clearLoginUser();

                LoginService2.clearTokenInfo();

                DialogHelper.createAlertDialog(AppProtalActivity.this, "", getString(R.string.UNAUTHORIZED),
                        getString(R.string.SYS_POSITIVE), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openRegister();
                                AppLogger.info("SERVICE_TUNING",
                                        "AppPortalActivity", "ValidateUser->Unauthorized", "Trans To Register");
                                finish();
                            }
                        }, null).show();
            } else if (returnCode == 1000) {
                // The positive button removes the broadcast that reported the timeout, reruns the
                // service if bound, and tells the fragment a retry began; the negative button
                // records FAIL.
                DialogHelper.createAlertDialog(AppProtalActivity.this, "", getString(R.string.SYS_NETWORK_TIMEOUT_RETRY),
                        getString(R.string.SYS_POSITIVE), getString(R.string.SYS_NEGATIVE),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (lastSsoIntent != null) {
                                    removeStickyBroadcast(lastSsoIntent);
                                }

                                // runSSOService runs only while the service is bound, but the fragment
                                // is told about the retry either way.
                                if (ssoService != null) {
                                    ssoService.runSSOService();
                                }

                                if (portalFragment != null) {
                                    portalFragment.onSsoRetry();
                                }
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // FAIL is recorded only here and in the matching code-0 branch.
                                ssoProcessState = "FAIL";

                                if (portalFragment != null) {
                                    portalFragment.onSsoFail();
                                }
                            }
                        }).show();
            } else if (returnCode == -1) {
                ssoClient.clearLoginUser();

                LoginService2.clearTokenInfo();

                DialogHelper.createAlertDialog(AppProtalActivity.this, "", getString(R.string.active_fail_message),
                        getString(R.string.SYS_POSITIVE), null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openRegister();
                                AppLogger.info("SERVICE_TUNING",
                                        "AppPortalActivity", "ValidateUser->onSuccess", "Trans To Register");
                                finish();
                            }
                        }, null).show();
            } else if (returnCode == 0) {
                // Code 0 is handled the same way as 1000: the same message and the same retry and
                // fail buttons.
                DialogHelper.createAlertDialog(AppProtalActivity.this, "", getString(R.string.SYS_NETWORK_TIMEOUT_RETRY),
                        getString(R.string.SYS_POSITIVE), getString(R.string.SYS_NEGATIVE), new
                                DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (lastSsoIntent != null) {
                                            removeStickyBroadcast(lastSsoIntent);
                                        }

                                        if (ssoService != null) {
                                            ssoService.runSSOService();
                                        }

                                        if (portalFragment != null) {
                                            portalFragment.onSsoRetry();
                                        }
                                    }
                                },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                ssoProcessState = "FAIL";

                                if (portalFragment != null) {
                                    portalFragment.onSsoFail();
                                }
                            }
                        }).show();
            } else if (returnCode == 8) {
                // Success is recorded in the static state before anything else, so it is set even
                // if saving below fails.
                ssoProcessState = "SUCCESS";

                Device device = new DeviceInfoProvider(AppProtalActivity.this).buildDevice();

                SharedPreferences loginSetingRepository = getApplication().getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
                SharedPreferences.Editor loginSetting = loginSetingRepository.edit();

                try {
                    // The value stored under SSO_STATUS comes from CommonFunction.EncodeCompress
                    // applied to the device IMEI and "SUCCESS". On IOException nothing is
                    // committed, but the fragment is still told of success.
                    loginSetting.putString("SSO_STATUS", CommonFunction.EncodeCompress(device.getIMEI(),
                            "SUCCESS", AppProtalActivity.this));

                    loginSetting.commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (portalFragment != null) {
                    portalFragment.onSsoSuccess();
                }
            }
        }
    }

    /**
     * A request code of 100 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call,
     * and setting an alarm with an equal PendingIntent replaces the earlier one instead of adding
     * another. FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
     */
    public void scheduleCleanSsoAlarm() {
        Intent ssoServiceIntent = new Intent(this, CleanSSOStatusService.class);
        ssoServiceIntent.putExtra("MSG", "CLEAN_SSO_STATUS");
        PendingIntent pintent = PendingIntent.getService(this, 100, ssoServiceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Repeats every 10 minutes
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, System
                .currentTimeMillis(), 600000L, pintent);

        // ALARM_EXECUTE marks that the alarm has been scheduled at least once.
        settingsEditor.putBoolean("ALARM_EXECUTE", true);
        settingsEditor.commit();
    }

    /**
     * The portal fragment replaces the content without a back-stack entry, so Back leaves the
     * activity. Any other tag switches the theme and adds an entry, so Back returns to the portal.
     * commitAllowingStateLoss lets the commit go through even after state was saved, at the cost
     * of losing it on restore.
     */
    public void showFragment(Fragment fragment, String tag) {
        if ("portalFragment".equals(tag)) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(mainLayout.getId(), fragment, tag)
                    .commitAllowingStateLoss();
        } else {
            setTheme(R.style.PortalActionBarThemeWithoutLogo);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(mainLayout.getId(), fragment, tag)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        }
    }

    public void openRegister() {
        Intent registerIntent = new Intent(this, RegisterActivity.class);
        registerIntent.putExtra("APP_ID", Constants.PORTAL_ID);
        // The clearing flags leave RegisterActivity as the only activity in the new task.
        registerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(registerIntent);
    }
}
