/*
 * Drives the registration and activation screens under Robolectric against a PortalServer, then
 * checks both the screens and what that server recorded. Most tests go through register(), which
 * starts RegisterActivity with an APP_ID, waits for the country code, clicks sign-in, and waits
 * both for the RegisterByAzureAD request and for REGISTER_STATUS to be stored. activation() then
 * takes the ActiveActivity intent that registration started and builds that screen. mailedCode()
 * and dialogMessage() read back the code the server mailed and the text of the latest alert.
 * Outcomes are read from the settings and USER_LOGIN preferences, from started intents, and from
 * the server's registrations, requests and logs.
 */
package com.bririlix.ap5.asusitmobileportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;

import com.bririlix.ap5.asusitmobileportal.views.activities.ActiveActivity;
import com.bririlix.ap5.asusitmobileportal.views.activities.AppProtalActivity;
import com.bririlix.ap5.asusitmobileportal.views.activities.RegisterActivity;
import com.bririlix.ap5.login.model.entities.LoginUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import portalserver.PortalServer;

/** Registration and activation. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Tests read its requests, logs and registrations after driving the screens; registrationOf
     * compares exactly against the lower-cased USER_ID the server stored, so tests look up "alice"
     * rather than the full account.
     */
    private PortalServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Portal.server();
        app = Portal.phone();
    }

    /** Opens registration as the index does, signs in as the account and waits for the answer. */
    private RegisterActivity register(String account) {
        System.setProperty("msal.account", account);
        Intent start = new Intent(app, RegisterActivity.class).putExtra("APP_ID", "040001");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, start).setup().get();
        // the country calling code arrives from the server
        Portal.await(() -> "+886".equals(LoginUser.getInstance(app).getCountryCode()));
        // Clicked only once the country code is known, so the registration request can carry it;
        // the server keeps COUNTRY_CODE from the request body as sent.
        activity.findViewById(R.id.signin_button).performClick();
        Portal.await(() -> server.requests.contains("POST /mportal/services/Authenticate/RegisterByAzureAD"));
        // The request being recorded does not mean its answer was handled; REGISTER_STATUS appears
        // in settings once the answer is stored, so callers can check the outcome right after this
        // returns.
        Portal.await(() -> app.getSharedPreferences("settings", 0).contains("REGISTER_STATUS"));
        return activity;
    }

    private ActivityController<ActiveActivity> activation(RegisterActivity register) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so it can be taken
        // only once; if registration started nothing it is null and the next line throws.
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(ActiveActivity.class.getName(), next.getComponent().getClassName());
        // The APP_ID given to RegisterActivity must come back under the key AP_ID.
        assertEquals("040001", next.getStringExtra("AP_ID"));
        return Robolectric.buildActivity(ActiveActivity.class, next).setup();
    }

    /**
     * The server appends one line per mail and never truncates the file, so the last line is the
     * latest mail; it ends in the code zero-padded to six digits, e.g. "...activation code:
     * 004217" gives 004217. An empty file makes get(-1) throw.
     */
    private static String mailedCode() throws Exception {
        List<String> outbox = Files.readAllLines(Paths.get("target/portal-outbox.txt"));
        String last = outbox.get(outbox.size() - 1);
        return last.substring(last.length() - 6);
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void employeeRegistersAndActivatesWithTheMailedCode() throws Exception {
        ActiveActivity active = activation(register("alice@bririlix.example")).get();
        assertTrue(server.registrationOf("alice") != null);

        ((EditText) active.findViewById(R.id.edActiveCode)).setText(mailedCode());
        active.findViewById(R.id.btnFinishActive).performClick();
        // peek leaves the intent queued so the assertion below can still take it.
        Portal.await(() -> shadowOf(active).peekNextStartedActivity() != null);

        assertEquals(AppProtalActivity.class.getName(), shadowOf(active).getNextStartedActivity().getComponent().getClassName());
        assertEquals("PORTAL", app.getSharedPreferences("settings", 0).getString("LOGIN_APP", ""));
        // MailActive marks the registration active only when the code matches, and then clears
        // activationCode.
        assertTrue(server.registrationOf("alice").active);
    }

    @Test
    public void registrationSendsANameOutsideLatin1AsWrittenAndLogsNoToken() {
        Portal.registeredUser(server, "小明");
        // Two entries are awaited first so the loop cannot pass on an empty log list.
        Portal.await(() -> server.logs.size() >= 2);
        for (com.google.gson.JsonObject log : server.logs) {
            // The token issued at registration must not appear anywhere in a logged JSON body.
            assertFalse(log.toString().contains(server.registrationOf("小明").token));
        }
    }

    @Test
    public void signInBeforeThePermissionsAreGrantedIsIgnored() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent start = new Intent(app, RegisterActivity.class).putExtra("APP_ID", "040001");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, start).setup().get();
        Portal.await(() -> true);
        activity.findViewById(R.id.signin_button).performClick();
        Portal.await(() -> true);
        // Every request path is recorded, so its absence shows the click sent no registration.
        assertFalse(server.requests.contains("POST /mportal/services/Authenticate/RegisterByAzureAD"));
    }

    @Test
    public void activationForAnAppThatIsNotInstalledClosesTheScreen() {
        Portal.registeredUser(server, "alice");
        Intent start = new Intent(app, ActiveActivity.class).putExtra("AP_ID", "050002")
                .putExtra("TRANS_TO_PKG", "com.bririlix.ap5.expense");
        ActiveActivity active = Robolectric.buildActivity(ActiveActivity.class, start).setup().get();
        ((EditText) active.findViewById(R.id.edActiveCode)).setText(server.registrationOf("alice").activationCode);
        active.findViewById(R.id.btnFinishActive).performClick();
        Portal.await(active::isFinishing);
        // LOGIN_APP is still set to OTHERS, but with the target package not installed the screen
        // finishes without starting anything.
        assertEquals("OTHERS", app.getSharedPreferences("settings", 0).getString("LOGIN_APP", ""));
        assertEquals(null, shadowOf(active).getNextStartedActivity());
    }

    @Test
    public void phoneWithoutSimCountryRegistersWithTheDefaultCode() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("");
        activation(register("alice@bririlix.example"));

        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        // The server stores COUNTRY_CODE unchanged, so +886 is what the app sent when the SIM gave
        // no country.
        assertEquals("+886", server.registrationOf("alice").countryCode);
    }

    @Test
    public void nonEmployeeIsToldSoAndNothingIsStored() {
        RegisterActivity activity = register("zed@bririlix.example");
        Portal.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals(app.getString(R.string.not_employee), dialogMessage());
        // 10 is the RetID the server answers when the user is not in the employee data, and the
        // app keeps it as REGISTER_STATUS.
        assertEquals(10, app.getSharedPreferences("settings", 0).getInt("REGISTER_STATUS", 0));
        assertFalse(app.getSharedPreferences("USER_LOGIN", 0).contains("USER_NAME"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongEmptyAndResentCodes() throws Exception {
        ActivityController<ActiveActivity> screen = activation(register("alice@bririlix.example"));
        ActiveActivity active = screen.get();
        String first = mailedCode();
        EditText code = active.findViewById(R.id.edActiveCode);

        active.findViewById(R.id.btnFinishActive).performClick();
        assertEquals(app.getString(R.string.verify_code_empty), dialogMessage());

        // Any code but the mailed one is wrong: 000000, unless that is the mailed code, in which
        // case 111111.
        code.setText(first.equals("000000") ? "111111" : "000000");
        active.findViewById(R.id.btnFinishActive).performClick();
        Portal.await(() -> app.getString(R.string.active_fail_message).equals(dialogMessage()));
        assertFalse(server.registrationOf("alice").active);

        Button resend = active.findViewById(R.id.btnResendMail);
        // ResendMail draws a new random six-digit code and appends another mail line.
        resend.performClick();
        Portal.await(() -> app.getString(R.string.resend_success_message).equals(dialogMessage()));
        assertNotEquals(first, server.registrationOf("alice").activationCode);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Portal.await(() -> true);
        // After the success dialog is dismissed, the resend button stays disabled and shows a
        // countdown starting with the wait_for_mail text.
        assertFalse(resend.isEnabled());
        assertTrue(resend.getText().toString().startsWith(app.getString(R.string.wait_for_mail)));

        // closed during the countdown: the screen opened next still waits
        screen.destroy();
        // The wait outlives the screen through the wait_for_mail flag in settings, which a new
        // screen built from the same intent reads.
        assertTrue(app.getSharedPreferences("settings", 0).getBoolean("wait_for_mail", false));
        ActivityController<ActiveActivity> next = Robolectric.buildActivity(ActiveActivity.class, active.getIntent()).setup();
        assertFalse(next.get().findViewById(R.id.btnResendMail).isEnabled());
        next.destroy();
    }

    @Test
    public void openedByAnotherAppWithACodeShowsItsDialog() {
        // RET_ID 11 is the code the server returns for a locked employee; the lock_account dialog
        // appears at creation, before any click.
        Intent start = new Intent(app, RegisterActivity.class).putExtra("APP_ID", "050002").putExtra("RET_ID", 11)
                .putExtra("TRANS_TO_PKG", "com.bririlix.ap5.expense");
        Robolectric.buildActivity(RegisterActivity.class, start).setup();
        assertEquals(app.getString(R.string.lock_account), dialogMessage());
    }
}
