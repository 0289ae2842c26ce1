/*
 * Robolectric tests of where the launch screen leads. Each test starts PortalIndexActivity through
 * index(), lets the main looper run until that activity has started another one, and checks which
 * one it was. setUp takes a freshly emptied server and reset singletons from Portal, so a test has
 * a signed-in or registered user only if it calls Portal.signIn or Portal.registeredUser itself.
 * The introduction tests then build DescriptionActivity from the intent the index produced, or
 * from a help intent, and check what its single button does.
 */
package com.bririlix.ap5.asusitmobileportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.bririlix.ap5.asusitmobileportal.views.activities.AppProtalActivity;
import com.bririlix.ap5.asusitmobileportal.views.activities.DescriptionActivity;
import com.bririlix.ap5.asusitmobileportal.views.activities.PortalIndexActivity;
import com.bririlix.ap5.asusitmobileportal.views.activities.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import portalserver.PortalServer;

/** The index / SSO check, and the introduction pages. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    private PortalServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Portal.server();
        app = Portal.phone();
    }

    /** Starts the index as another app or the launcher would, and returns where it leads. */
    private Intent index() {
        // An ACTION_MAIN intent with an explicit component, which is what the launcher or another
        // app sends.
        Intent start = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(app, PortalIndexActivity.class));
        PortalIndexActivity activity = Robolectric.buildActivity(PortalIndexActivity.class, start).setup().get();
        // The index may decide only after an asynchronous server answer, so the test waits; await
        // fails after 10 s if nothing is started. peekNextStartedActivity does not consume the
        // intent, so the next line still gets it.
        Portal.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void signedInRegisteredUserEndsOnThePortal() {
        Portal.signIn("alice@bririlix.example");
        Portal.registeredUser(server, "alice");
        // Only this routing test sets LOGIN_APP before launch; the other tests leave it unset.
        app.getSharedPreferences("settings", 0).edit().putString("LOGIN_APP", "PORTAL").commit();

        Intent next = index();

        assertEquals(AppProtalActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.requests.contains("POST /mportal/services/Authenticate/ValidateUser"));
        // the one-time wipe of the encoded store happened; the plain store kept the user
        assertFalse(app.getSharedPreferences("USER_LOGIN", 0).contains("USER_NAME"));
        assertTrue(app.getSharedPreferences("settings", 0).getBoolean("CLEAN_DATA", false));
    }

    @Test
    public void withoutAccountFirstVisitShowsTheIntroductionThenRegistration() {
        // With no sign-in, no registration and no DESCRIPTION flag, the first launch goes to the
        // introduction. The "Activity" extra names the index as the caller.
        Intent first = index();
        assertEquals(DescriptionActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("PortalIndexActivity", first.getStringExtra("Activity"));

        // the introduction's button marks it seen and opens registration for the portal
        DescriptionActivity description = Robolectric.buildActivity(DescriptionActivity.class, first).setup().get();
        description.findViewById(R.id.startButton).performClick();
        assertTrue(app.getSharedPreferences("settings", 0).getBoolean("DESCRIPTION", false));
        Intent register = shadowOf(description).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("040001", register.getStringExtra("APP_ID"));
        assertTrue(description.isFinishing());

        // The settings preferences persist within a test, so with DESCRIPTION now true the second
        // launch skips the introduction.
        Intent later = index();
        assertEquals(RegisterActivity.class.getName(), later.getComponent().getClassName());
    }

    @Test
    public void validationAnswerOtherThan8GoesToRegistrationWithThatCode() {
        Portal.signIn("carol@bririlix.example");
        Portal.registeredUser(server, "carol");

        // Here the user is signed in and registered but LOGIN_APP is not set. The validation
        // answer, 11, is expected to be forwarded unchanged as RET_ID.
        Intent next = index();

        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the assertion rather than pass it.
        assertEquals(11, next.getIntExtra("RET_ID", 0));
    }

    @Test
    public void helpOpensTheIntroductionThatOnlyCloses() {
        // When the caller named in "Activity" is the portal screen instead of the index, the
        // button is expected to read as a close action.
        Intent help = new Intent(app, DescriptionActivity.class).putExtra("Activity", "AppProtalActivity");
        DescriptionActivity description = Robolectric.buildActivity(DescriptionActivity.class, help).setup().get();
        android.widget.Button button = description.findViewById(R.id.startButton);
        assertEquals(app.getString(R.string.close_action), button.getText().toString());
        button.performClick();
        assertTrue(description.isFinishing());
        // Closing starts nothing, so no next activity is queued.
        assertEquals(null, shadowOf(description).getNextStartedActivity());
    }
}
