/*
 * Tests the pages that MainFragmentActivity hosts, each chosen by the "PageFun" extra, and the
 * pager of AppIntroductionActivity. page() builds a fully set-up host for one page name, and app()
 * builds a minimal AppInfo to pass in intent extras. The tests cover how the first settings switch
 * affects both a preference and the introduction pager, feedback validation and posting with user
 * and device fields, and Up navigation through the tutorials web view.
 */
package com.bririlix.ap5.asusitmobileportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;

import androidx.viewpager.widget.ViewPager;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;
import com.bririlix.ap5.asusitmobileportal.views.activities.AppIntroductionActivity;
import com.bririlix.ap5.asusitmobileportal.views.activities.MainFragmentActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import fragments.TutorialsFragment;
import portalserver.PortalServer;

/** Settings, feedback and tutorials. */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {
    private PortalServer server;
    private Application app;

    @Before
    public void setUp() {
        server = Portal.server();
        app = Portal.phone();
    }

    private MainFragmentActivity page(String pageFun) {
        // The page name is reused as the title. setup() runs the lifecycle up to resume, so the
        // fragment's views exist when the test looks them up.
        Intent intent = new Intent(app, MainFragmentActivity.class).putExtra("PageFun", pageFun).putExtra("Title", pageFun);
        return Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
    }

    private static AppInfo app(String id, String name) {
        // Only the id, the name and an empty version-control list are set; every other field keeps
        // AppInfo's default.
        AppInfo appInfo = new AppInfo();
        appInfo.setApID(id);
        appInfo.setAppName(name);
        appInfo.setAppVerControls(new ArrayList<>());
        return appInfo;
    }

    @Test
    public void firstSettingOffLimitsTheIntroductionToTheShownApps() {
        MainFragmentActivity settings = page("SETTING");
        // The switch is found by a view tag equal to its preference key. It starts checked, and
        // one click turns it off.
        Switch full = settings.getWindow().getDecorView().findViewWithTag("FULL_APP_FUNCTION");
        assertTrue(full.isChecked());
        full.performClick();
        // Passing true as the default means a missing key would fail this check.
        assertFalse(app.getSharedPreferences("settings", 0).getBoolean("FULL_APP_FUNCTION", true));

        AppInfo rooms = app("060003", "Room Booking");
        // APP_INFOS holds one app and INIT_APP_INFOS holds two. With the switch off, the pager is
        // expected to show only the shown app, so the count is 1 rather than 2.
        Intent intent = new Intent(app, AppIntroductionActivity.class).putExtra("APP_INFO", rooms)
                .putExtra("APP_INFOS", new ArrayList<>(Arrays.asList(rooms)))
                .putExtra("INIT_APP_INFOS", new ArrayList<>(Arrays.asList(app("050002", "Expense Claims"), rooms)));
        AppIntroductionActivity intro = Robolectric.buildActivity(AppIntroductionActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) intro.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void feedbackReachesThePortalWithUserAndDeviceAndEmptyIsNotSent() {
        Portal.registeredUser(server, "alice");
        MainFragmentActivity feedback = page("FEEDBACK");
        EditText text = feedback.findViewById(R.id.feedbackText);

        // Sending with an empty box only shows the feedback_empty toast. The later size check of 1
        // proves that this click sent nothing.
        feedback.findViewById(R.id.sendFeedback).performClick();
        assertEquals(app.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

        text.setText("Please add a dark theme.");
        feedback.findViewById(R.id.sendFeedback).performClick();
        // Posting is asynchronous, so the test waits for the thanks toast.
        Portal.await(() -> app.getString(R.string.feedback_thanks).equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, server.feedback.size());
        JsonObject sent = server.feedback.get(0);
        assertEquals("Please add a dark theme.", sent.get("FEEDBACK").getAsString());
        assertEquals("alice", sent.get("USER_ID").getAsString());
        // The device id is expected to be sent with an "SSAID-" prefix, not as the raw
        // secure-settings value.
        assertTrue(sent.get("ANDROID_ID").getAsString().startsWith("SSAID-"));
        assertFalse(sent.get("DEVICE_NAME").getAsString().isEmpty());
        // The box is cleared after a successful send.
        assertEquals("", text.getText().toString());
    }

    @Test
    public void tutorialsOpenOnTheListAndUpStepsBackThenCloses() {
        MainFragmentActivity tutorials = page("TUTORIALS");
        TutorialsFragment fragment = (TutorialsFragment) tutorials.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment.getCurrentPage().endsWith("tutorials/Tutorials_list.html"));

        // the user follows a link of the list; the web view keeps both pages in its history
        WebView webView = (WebView) fragment.getView();
        // The shadow web view only records history through pushEntryToHistory, so both the list
        // and the followed page are pushed by hand.
        shadowOf(webView).pushEntryToHistory(fragment.getCurrentPage());
        webView.loadUrl("file:///android_asset/tutorials/tutorial_apps.html");
        shadowOf(webView).pushEntryToHistory("file:///android_asset/tutorials/tutorial_apps.html");
        // The first Up goes back in the web history and leaves the activity open. The second Up
        // has no earlier page to go to, so it finishes the activity.
        shadowOf(tutorials).clickMenuItem(android.R.id.home);
        assertTrue(fragment.getCurrentPage().endsWith("tutorials/Tutorials_list.html"));
        assertFalse(tutorials.isFinishing());

        shadowOf(tutorials).clickMenuItem(android.R.id.home);
        assertTrue(tutorials.isFinishing());
    }
}
