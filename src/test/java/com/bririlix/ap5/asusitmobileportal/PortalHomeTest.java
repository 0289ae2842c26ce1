/*
 * Tests AppProtalActivity, the home screen for a signed-in user, together with the data it caches
 * in LitePal tables and preferences. setUp gives every test a signed-in, registered user and binds
 * SSOService, so the portal's sign-on check runs the real service code. refreshCache runs
 * CleanSSOStatusService the way its repeating alarm would. The tests then wait for table contents,
 * screen texts, server records or dialogs. The menu tests confirm a dialog and expect registration
 * to open and the stored user to be gone.
 */
package com.bririlix.ap5.asusitmobileportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppPublishInfo;
import com.bririlix.ap5.asusitmobileportal.model.entities.ServiceLastUpdateTime;
import com.bririlix.ap5.asusitmobileportal.model.services.CleanSSOStatusService;
import com.bririlix.ap5.asusitmobileportal.model.services.SSOService;
import com.bririlix.ap5.asusitmobileportal.views.activities.AppProtalActivity;
import com.bririlix.ap5.asusitmobileportal.views.activities.RegisterActivity;
import com.bririlix.ap5.login.common.CommonFunction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;

import app.util.DeviceInfoProvider;
import portalserver.PortalServer;

/** The portal home with its menu, and the cache refresh. */
@RunWith(RobolectricTestRunner.class)
public class PortalHomeTest {
    private PortalServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Portal.server();
        app = Portal.phone();
        Portal.signIn("alice@bririlix.example");
        Portal.registeredUser(server, "alice");
        // the system binds SSOService when the portal asks for it
        ComponentName sso = new ComponentName(app, SSOService.class);
        // Robolectric does not create bound services on its own, so the binder of a created
        // SSOService is registered for the portal's bind request.
        shadowOf(app).setComponentNameAndServiceForBindService(sso,
                Robolectric.buildService(SSOService.class).create().get().onBind(new Intent().setComponent(sso)));
    }

    /** Runs the 10-minute refresh as its alarm does. */
    private void refreshCache() {
        Intent intent = new Intent(app, CleanSSOStatusService.class).putExtra("MSG", "CLEAN_SSO_STATUS");
        // The MSG extra selects the status refresh. startCommand passes flags 0 and start id 1.
        Robolectric.buildService(CleanSSOStatusService.class, intent).create().startCommand(0, 1);
    }

    private String ssoStatus() throws Exception {
        String key = new DeviceInfoProvider(app).buildDevice().getIMEI();
        // SSO_STATUS is stored encoded with the device IMEI key and decoded here; a missing value
        // reads as the empty default.
        return CommonFunction.StrDC(key, app.getSharedPreferences("USER_LOGIN", 0).getString("SSO_STATUS", ""));
    }

    private AppProtalActivity portal() {
        return Robolectric.buildActivity(AppProtalActivity.class, new Intent(app, AppProtalActivity.class)).setup().get();
    }

    private Intent registrationOpened(AppProtalActivity activity) {
        // Registration opens only after asynchronous work or a dialog answer, so the test waits
        // for it.
        Portal.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void alarmRefreshStoresFailAndRefillsTheTables() throws Exception {
        AppProtalActivity activity = portal();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm scheduled when the portal is created repeats every 600000 ms, which is 10
        // minutes.
        assertEquals(600000L, shadowOf(alarms).getNextScheduledAlarm().interval);
        // Emptying the AppInfo table first means the wait below can only succeed if the refresh
        // refilled it. The counts 3 and 2 are what the server returns.
        DataSupport.deleteAll(AppInfo.class);

        refreshCache();
        Portal.await(() -> DataSupport.findAll(AppInfo.class).size() == 3 && DataSupport.findAll(AppPublishInfo.class).size() == 2);

        assertEquals("FAIL", ssoStatus());
        assertEquals("Expense Claims", DataSupport.where("apid = ?", "050002").find(AppInfo.class).get(0).getAppName());
        // Besides refilling the tables, the refresh stores FAIL and sets the Reload flag.
        assertTrue(activity.getSharedPreferences("settings", 0).getBoolean("Reload", false));
    }

    @Test
    public void signOnRunsAndThePortalListsAppsAndAnnouncements() throws Exception {
        refreshCache();
        AppProtalActivity activity = portal();
        // Waits until both an app name and the sso_success text are on screen, which shows that
        // the app list and the sign-on result have both arrived.
        Portal.await(() -> Portal.texts(activity.getWindow().getDecorView()).contains("Room Booking")
                && Portal.texts(activity.getWindow().getDecorView()).contains(app.getString(R.string.sso_success)));

        String screen = Portal.texts(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Expense Claims"));
        assertTrue(screen, screen.contains("Portal maintenance on Saturday"));
        assertEquals("SUCCESS", ssoStatus());
        assertTrue(server.requests.contains("POST /mportal/services/Authenticate/ValidateUser"));
    }

    @Test
    public void announcementsComeFromTheCacheForADayThenFromTheServer() {
        refreshCache();
        Portal.await(() -> DataSupport.findAll(AppPublishInfo.class).size() == 2
                && DataSupport.findAll(ServiceLastUpdateTime.class).size() == 1);
        String request = "GET /mportal/services/publishinfo";
        // Rounds with the last update 30 minutes ago and 72.5 hours ago. The announcements are
        // expected to be fetched from the server only when the cache is older than 24 hours, so
        // the first round expects no request and the second expects one.
        for (long hoursAgo : new long[]{0, 72}) {
            ServiceLastUpdateTime updated = new ServiceLastUpdateTime();
            updated.setLastUpdateTime(new Date(System.currentTimeMillis() - hoursAgo * 3600000L - 30 * 60000L));
            updated.updateAll("servicename = ?", "/Home/GetAppInfos");
            server.requests.clear();
            portal();
            // A single looper pass is enough for the portal to issue its requests.
            Portal.await(() -> true);
            assertEquals(hoursAgo > 24, server.requests.contains(request));
        }
    }

    @Test
    public void userWhoLeftIsToldAndSentToRegistration() throws Exception {
        refreshCache();
        // Listing the user as a leaver makes the server report that they have left. The stored
        // user is already cleared before the dialog is confirmed.
        server.leavers.add("alice");
        AppProtalActivity activity = portal();
        Portal.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.not_employee), shadowOf(dialog).getMessage().toString());
        assertFalse(app.getSharedPreferences("USER_LOGIN", 0).contains("USER_NAME"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        registrationOpened(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitLogsOutAndSignsOut() {
        AppProtalActivity activity = portal();
        Portal.await(() -> true);
        shadowOf(activity).clickMenuItem(R.id.action_exit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        registrationOpened(activity);
        assertTrue(server.registrationOf("alice").loggedOut);
        assertFalse(app.getSharedPreferences("USER_LOGIN", 0).contains("USER_NAME"));
        // Exiting logs out at the server, clears the stored user and empties the sign-in account's
        // preferences.
        assertTrue(app.getSharedPreferences("msal_standin_account", 0).getAll().isEmpty());
    }

    @Test
    public void unbindRemovesTheDeviceAndTheStoredUser() {
        AppProtalActivity activity = portal();
        shadowOf(activity).clickMenuItem(R.id.action_unbind_device);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        registrationOpened(activity);
        // Unbinding deletes the server's registration and empties TOKEN_INFO as well as the stored
        // user.
        assertNull(server.registrationOf("alice"));
        assertFalse(app.getSharedPreferences("USER_LOGIN", 0).contains("USER_NAME"));
        assertTrue(app.getSharedPreferences("TOKEN_INFO", 0).getAll().isEmpty());
    }
}
