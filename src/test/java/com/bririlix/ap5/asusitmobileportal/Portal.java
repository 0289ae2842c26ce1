/*
 * Shared helpers that every test class calls, usually server() and then phone() in setUp. server()
 * empties the PortalServer and nulls cached static singletons by reflection, so no test sees state
 * left by an earlier one. phone() configures the Robolectric application's device settings and
 * permissions. signIn and registeredUser drive the app's own sign-in and registration code, and
 * tests call signIn before registeredUser when the user must also be signed in. Both rely on
 * await, which runs the main looper while background work posts its results.
 */
package com.bririlix.ap5.asusitmobileportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririlix.ap5.login.model.entities.LoginUserNoCoded;
import com.bririlix.ap5.login.model.entities.Message;
import com.microsoft.identity.client.AcquireTokenParameters;
import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import org.apache.http.Header;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.login.service.LoginService2;
import portalserver.PortalServer;

/** Test helpers: the portal server replacement, a phone, a signed-in and registered user, waiting. */
public final class Portal {
    /**
     * Written into the secure settings by phone() and used as it is.
     */
    public static final String ANDROID_ID = "9774d56d682e549c";

    private Portal() {
    }

    /** The running server, emptied, and the app's process-wide state as after a fresh start. */
    public static PortalServer server() {
        PortalServer server = PortalServer.start();
        server.reset();
        // Each pair is a class name and one of its static fields. Nulling the field makes the app
        // build a new instance on next use, against the emptied server. If a name no longer
        // matches, getDeclaredField throws, and the test fails early instead of inheriting stale
        // state.
        String[][] singletons = {
                {"com.bririlix.ap5.asusitmobileportal.model.services.AppInfoListService", "mAsusPortalService"},
                {"com.bririlix.ap5.asusitmobileportal.model.services.AppInfoService", "mAsusPortalService"},
                {"com.bririlix.ap5.asusitmobileportal.model.services.PublishInfoService", "mPublishInfoService"},
                {"com.bririlix.ap5.asusitmobileportal.model.services.AppLatestVersionService", "mAppLatestVersionService"},
                {"com.bririlix.ap5.login.model.entities.LoginUser", "mLoginUser"},
                {"com.bririlix.ap5.login.model.entities.LoginUser", "mLogin"},
                {"com.bririlix.ap5.login.model.entities.LoginUserNoCoded", "mLoginUserNoCoded"},
                {"client.ApiClient", "sInstance"},
                {"config.AppEnvironment", "request"}};
        try {
            for (String[] singleton : singletons) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                // The first null is the receiver, which is ignored for a static field.
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // StringHolder is not among the nulled fields, so its value is reset through its setter
        // instead.
        com.bririlix.ap5.login.common.StringHolder.setValue("");
        return server;
    }

    /** A phone in Taiwan with an Android ID whose user allowed the phone and storage permissions. */
    public static Application phone() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // Granting these permissions up front lets permission checks pass without a dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("tw");
        return app;
    }

    /** Signs the sign-in stand-in's account in, as its interactive sign-in does. */
    public static void signIn(String account) {
        // The account is passed through the msal.account system property before the client is
        // created.
        System.setProperty("msal.account", account);
        AtomicBoolean done = new AtomicBoolean();
        // Creating the client is asynchronous, so the token request is made in onCreated. Only
        // onSuccess sets done. An error calls fail, and a cancel leaves done false, so the await
        // below times out after 10 s.
        PublicClientApplication.createSingleAccountPublicClientApplication(RuntimeEnvironment.getApplication(),
                R.raw.auth_config_single_account, new IPublicClientApplication.ISingleAccountApplicationCreatedListener() {
                    @Override
                    public void onCreated(ISingleAccountPublicClientApplication application) {
                        application.acquireToken(new AcquireTokenParameters.Builder().withCallback(new AuthenticationCallback() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onSuccess(IAuthenticationResult authenticationResult) {
                                done.set(true);
                            }

                            @Override
                            public void onError(MsalException exception) {
                                fail(exception.getMessage());
                            }
                        }).build());
                    }

                    @Override
                    public void onError(MsalException exception) {
                        fail(exception.getMessage());
                    }
                });
        await(done::get);
    }

    /**
     * Registers the user through the app's LoginService2 and activates the phone at the server; the
     * stored user is moved to the plain store as the launch does.
     */
    public static void registeredUser(PortalServer server, String user) {
        // A bare Activity that has only been created serves as the context LoginService2 needs.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        LoginService2 service = new LoginService2(activity, "040001");
        // -1 means no answer yet. The registration is expected to answer with RET_ID 1.
        AtomicInteger retId = new AtomicInteger(-1);
        service.setListener(new LoginService2.LoginCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message) {
                retId.set(message.getRetID());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                fail(String.valueOf(error));
            }
        });
        service.registerByAzureAD(user, "+886", "040001", "");
        await(() -> retId.get() >= 0);
        assertEquals(1, retId.get());
        // Marks the phone active in the server's record of this user. registrationOf has to return
        // a record here, or this line throws.
        server.registrationOf(user).active = true;
        LoginUserNoCoded.getInstance(activity).loginUserV1toV2(activity);
    }

    /** The texts of the view and of all views inside it, a line each. */
    public static String texts(View view) {
        // A TextView, including a Button or EditText, contributes its own text. Groups are walked
        // depth-first in child order, and any other view adds nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier condition) {
        // The condition is checked before each round. A round idles the main looper, then sleeps
        // 20 ms so background threads can post their results. One more idle after success runs
        // whatever was posted in the meantime, so await(() -> true) is a single looper pass.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in time");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
