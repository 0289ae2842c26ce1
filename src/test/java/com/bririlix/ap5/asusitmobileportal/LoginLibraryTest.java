/*
 * Tests the paths that other apps and the push channel use: a GCM broadcast with an encoded
 * message, error reporting, MSALAuthenticator.validateUser, token refresh through Login, and the
 * two login content providers. Each test gets a reset server and phone from Portal. otherApp is a
 * bare Activity that plays the calling app. Results are checked in the PortalServer's recorded
 * requests, push statuses, logs and registrations, and Portal.await runs the main looper until
 * asynchronous answers arrive.
 */
package com.bririlix.ap5.asusitmobileportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.bririlix.ap5.asusitmobileportal.views.activities.RegisterActivity;
import com.bririlix.ap5.login.MSALAuthenticator;
import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.common.Login;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.bririlix.ap5.login.model.entities.ReturnMsg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import app.login.service.LoginService2;
import app.util.DeviceInfoProvider;
import app.util.ErrorReporter;
import portalserver.PortalServer;

/** Push, the login library for other apps, and error reporting. */
@RunWith(RobolectricTestRunner.class)
public class LoginLibraryTest {
    private PortalServer server;
    private Application app;
    /** Another company app's screen that uses the library. */
    private Activity otherApp;

    @Before
    public void setUp() {
        server = Portal.server();
        app = Portal.phone();
        otherApp = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The JSON is encoded with CommonFunction.EncodeCompress, using the IMEI that
     * DeviceInfoProvider reports as the key, so the receiver has to decode it with the same device
     * key. The category is the app's own package, so the broadcast goes to this app.
     */
    private Intent push(String apId) throws Exception {
        String key = new DeviceInfoProvider(app).buildDevice().getIMEI();
        String json = "{\"AP_ID\":\"" + apId + "\",\"DOC_ID\":\"DOC-7\",\"USER_ID\":\"alice\",\"MESSAGE_VALUE\":\"Room Booking 3.5 is out\"}";
        return new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", CommonFunction.EncodeCompress(key, json, app));
    }

    @Test
    public void portalPushIsShownAndItsStatusReported() throws Exception {
        Portal.registeredUser(server, "alice");
        app.sendBroadcast(push("040001"));
        // The "Y" status for DOC-7 is reported after handling, so once it arrives the notification
        // is expected to exist already.
        Portal.await(() -> "Y".equals(server.pushStatuses.get("DOC-7")));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) throws if no notification was posted, which fails the test as well.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Room Booking 3.5 is out", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void pushForAnotherAppIsPassedOn() throws Exception {
        Intent gcm = push("050002");
        app.sendBroadcast(gcm);
        // With a condition that is already true, await only idles the main looper once. That one
        // pass is enough for the broadcast to be passed on.
        Portal.await(() -> true);

        // The forwarded broadcast uses the push's AP_ID as its action and carries the
        // still-encoded text under "Message". findFirst().get() throws if there is no such
        // broadcast.
        Intent passedOn = shadowOf(app).getBroadcastIntents().stream()
                .filter(intent -> "050002".equals(intent.getAction())).findFirst().get();
        assertEquals(gcm.getStringExtra("message"), passedOn.getStringExtra("Message"));
        // A push for another app reports no status to the server.
        assertTrue(server.pushStatuses.isEmpty());
    }

    @Test
    public void reportedErrorsReachTheServersLog() {
        new ErrorReporter(app).reportError("alice", "040001", "6", "LoginLibraryTest", "report", "disk full");
        // The report is sent asynchronously, so the test waits for exactly one log entry.
        Portal.await(() -> server.logs.size() == 1);
        assertEquals("disk full", server.logs.get(0).get("MESSAGE").getAsString());
        assertEquals("alice", server.logs.get(0).get("USER_ID").getAsString());
    }

    @Test
    public void validateUserReportsTheServersAnswerOrSendsAnEmptyUserToRegistration() {
        AtomicInteger result = new AtomicInteger(-1);
        // With no signed-in account, validateUser starts registration with RET_ID 21 straight
        // away, which is why the intent is read without waiting.
        MSALAuthenticator.validateUser(otherApp, result::set);
        Intent register = shadowOf(otherApp).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(21, register.getIntExtra("RET_ID", 0));

        Portal.signIn("alice@bririlix.example");
        Portal.registeredUser(server, "alice");
        // Once a user is signed in and registered, the answer comes back later through the
        // callback, and 8 is expected.
        MSALAuthenticator.validateUser(otherApp, result::set);
        Portal.await(() -> result.get() >= 0);
        assertEquals(8, result.get());

        // from a service of the other app: its application context
        result.set(-1);
        // The same check, called with the Application context instead of an Activity.
        MSALAuthenticator.validateUser(app, result::set);
        Portal.await(() -> result.get() >= 0);
        assertEquals(8, result.get());
    }

    @Test
    public void refreshedTokenIsCommitted() {
        Portal.registeredUser(server, "alice");
        String token = LoginUser.getInstance(app).getTokenId();
        AtomicInteger answers = new AtomicInteger();
        // The callback counts onResult calls, and the test expects two of them before it checks
        // what was stored.
        new Login(otherApp, "040001").refreshToken(token, 1, new LoginService2.TokenCallback() {
            @Override
            public void onResult(int statusCode, ReturnMsg message) {
                answers.incrementAndGet();
            }

            @Override
            public void onError(int statusCode, Throwable throwable) {
            }
        });
        Portal.await(() -> answers.get() == 2);

        String committed = server.registrationOf("alice").token;
        // The server issued a token different from the old one, and that new token is what ends up
        // in TOKEN_INFO.
        assertTrue(!committed.equals(token));
        assertEquals(committed, app.getSharedPreferences("TOKEN_INFO", 0).getString("TOKEN_ID", ""));
    }

    @Test
    public void signOnCheckOfTheOldApiAndTheProvidersAnswerWithTheStoredUser() throws Exception {
        Portal.registeredUser(server, "alice");
        LoginService2 service = new LoginService2(otherApp, "040001");
        LoginUser user = service.getLoginUser();
        // The stored SSO status is set to FAIL before the old API's check runs. getSSOResult is
        // then expected to return 1, and a ValidateUser request is expected at the server.
        user.setSsoStatus("FAIL");
        service.saveLoginUser(user);
        assertEquals(1, new Login(otherApp, "040001").getSSOResult());
        assertTrue(server.requests.contains("POST /mportal/services/Authenticate/ValidateUser"));

        // The coded provider returns values encoded with the device key, and the NoCoded one
        // returns them as plain text. try-with-resources closes both cursors.
        try (Cursor coded = app.getContentResolver().query(Uri.parse("content://com.bririlix.ap5.common.LoginContentProvider"),
                null, null, null, null);
             Cursor plain = app.getContentResolver().query(Uri.parse("content://com.bririlix.ap5.common.LoginContentProviderNoCoded"),
                     null, null, null, null)) {
            coded.moveToFirst();
            plain.moveToFirst();
            String key = new DeviceInfoProvider(app).buildDevice().getIMEI();
            // StrDC decodes with the same IMEI key that was used for encoding.
            assertEquals("alice", CommonFunction.StrDC(key, coded.getString(coded.getColumnIndex("user_name"))));
            assertEquals("A1001", plain.getString(plain.getColumnIndex("work_id")));
            // The plain provider's ssaid column holds the same value that DeviceInfoProvider
            // reports as the IMEI and that serves as the key.
            assertEquals(key, plain.getString(plain.getColumnIndex("ssaid")));
        }
    }
}
