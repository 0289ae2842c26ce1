/*
 * Robolectric tests of the app portal screens against the test server from Portal.server(). setUp
 * builds two AppInfo rows, "Expense Claims" and "Room Booking", with no version controls.
 * installExpenseApp then registers a package labelled like the first row, so the screens see it as
 * installed and launchable. The tests check the list and its navigation, the one-hour caching of a
 * single app's info, the introduction button's wait for sign-on, and the reporting of package
 * installs and removals to the server.
 */
package com.bririlix.ap5.asusitmobileportal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;
import com.bririlix.ap5.asusitmobileportal.model.services.AppInfoService;
import com.bririlix.ap5.asusitmobileportal.views.activities.AppIntroductionActivity;
import com.bririlix.ap5.asusitmobileportal.views.activities.AppPortalListActivity;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import portalserver.PortalServer;

/** The app list, the app introduction with install/open, and install reporting. */
@RunWith(RobolectricTestRunner.class)
public class AppsTest {
    private static final String EXPENSE = "com.bririlix.ap5.expense";
    private PortalServer server;
    private Application app;
    private final ArrayList<AppInfo> apps = new ArrayList<>();

    @Before
    public void setUp() {
        server = Portal.server();
        app = Portal.phone();
        // Each row is AP_ID, name and brief intro.
        String[][] data = {{"050002", "Expense Claims", "Claim expenses"}, {"060003", "Room Booking", "Book rooms"}};
        for (String[] row : data) {
            AppInfo appInfo = new AppInfo();
            appInfo.setApID(row[0]);
            appInfo.setAppName(row[1]);
            appInfo.setAppBriefIntro(row[2]);
            appInfo.setAppVerControls(new ArrayList<>());
            apps.add(appInfo);
        }
    }

    /** Installs the expense app with a launcher activity, as the package installer would. */
    private void installExpenseApp() {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = EXPENSE;
        packageInfo.versionName = "2.1";
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = EXPENSE;
        // AppInfoUtils.refreshInstallState matches installed packages to apps by label, so this
        // label must equal the first row's name.
        packageInfo.applicationInfo.nonLocalizedLabel = "Expense Claims";
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ComponentName main = new ComponentName(EXPENSE, EXPENSE + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        // The MAIN/LAUNCHER filter gives the package a launchable activity, which the last check
        // of the introduction test expects to be started.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    private Intent withApps(Class<?> screen, AppInfo current) {
        // The same list goes in as both APP_INFOS and INIT_APP_INFOS; current becomes APP_INFO and
        // may be null.
        return new Intent(app, screen).putExtra("APP_INFO", current).putExtra("APP_INFOS", apps).putExtra("INIT_APP_INFOS", apps);
    }

    @Test
    public void listShowsTheAppsAndATapOpensThatAppsIntroduction() {
        installExpenseApp();
        AppPortalListActivity list = Robolectric.buildActivity(AppPortalListActivity.class, withApps(AppPortalListActivity.class, null))
                .setup().get();
        Portal.await(() -> true);
        // The rows sit two ViewGroups below appListLayout. Each row's texts are joined with a
        // newline after each one, in the order name, intro, install state.
        ViewGroup rows = (ViewGroup) ((ViewGroup) list.findViewById(R.id.appListLayout)).getChildAt(0);
        rows = (ViewGroup) rows.getChildAt(0);
        // The first row reads installed because installExpenseApp ran; Room Booking has no package
        // and reads not installed.
        assertEquals("Expense Claims\nClaim expenses\n" + app.getString(R.string.app_installed) + "\n", Portal.texts(rows.getChildAt(0)));
        assertEquals("Room Booking\nBook rooms\n" + app.getString(R.string.app_not_installed) + "\n", Portal.texts(rows.getChildAt(1)));
        android.view.Menu menu = new androidx.appcompat.view.menu.MenuBuilder(list);
        assertTrue(list.onCreateOptionsMenu(menu));
        assertTrue(menu.findItem(R.id.action_tutorials) != null);

        // Tapping the second row must start AppIntroductionActivity for that app; the captured
        // Intent is then used to build that activity and check its title.
        rows.getChildAt(1).performClick();
        Intent intro = shadowOf(list).getNextStartedActivity();
        assertEquals(AppIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        AppIntroductionActivity activity = Robolectric.buildActivity(AppIntroductionActivity.class, intro).setup().get();
        assertEquals("Room Booking", activity.getTitle().toString());
    }

    @Test
    public void oneAppsInfoIsKeptForAnHourThenFetchedAgain() {
        AppInfoService service = (AppInfoService) AppInfoService.getInstance(app);
        AtomicReference<AppInfo> answer = new AtomicReference<>();
        service.SetServiceEvent(new AppInfoService.ServiceEvent() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] errorResponse, AppInfo responseItem) {
                answer.set(responseItem);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }
        });
        String request = "GET /mportal/services/Home/GetAppInfo";
        service.GetAppInfo("A", "en", "040001");
        // The first call reaches the server; the test waits for its answer before asking again.
        Portal.await(() -> answer.get() != null);
        answer.set(null);
        service.GetAppInfo("A", "en", "040001");
        // answer was cleared and is read right after the second call with no wait, so a value here
        // shows it came from the cache; the request count staying at 1 confirms no request was
        // made.
        assertEquals("Mobile Portal", answer.get().getAppName());
        assertEquals(1, server.requests.stream().filter(request::equals).count());

        // Moving the service's clock 2 × 3,600,000 ms (two hours) ahead passes the hour the info
        // is kept, so the third call must reach the server again.
        service.setmMockDate(new Date(System.currentTimeMillis() + 2 * 3600000L));
        service.GetAppInfo("A", "en", "040001");
        Portal.await(() -> server.requests.stream().filter(request::equals).count() == 2);
    }

    @Test
    public void introductionButtonWaitsForSignOnThenOpensTheInstalledApp() {
        installExpenseApp();
        AppIntroductionActivity activity = Robolectric.buildActivity(AppIntroductionActivity.class,
                withApps(AppIntroductionActivity.class, apps.get(0))).setup().get();
        Portal.await(() -> true);
        Button button = activity.findViewById(R.id.appAction);
        assertEquals(app.getString(R.string.app_open), button.getText().toString());
        // The app is installed, so the button offers to open it, but it stays disabled until
        // sign-on is reported.
        assertFalse(button.isEnabled());

        // A sign-on broadcast with RetCode 8 is what enables the button here.
        app.sendBroadcast(new Intent("com.bririlix.ap5.asusitmobileportal.SSOFILTER").putExtra("RetCode", 8));
        Portal.await(() -> true);
        assertTrue(button.isEnabled());
        button.performClick();
        Intent launched = shadowOf(activity).getNextStartedActivity();
        assertEquals(EXPENSE, launched.getComponent().getPackageName());
    }

    @Test
    public void installsAndRemovalsOfListedPackagesAreReported() {
        Portal.registeredUser(server, "alice");
        installExpenseApp();
        // This preference maps the package name to its AP_ID; only packages found here are
        // reported.
        app.getSharedPreferences("APP_INFOS", 0).edit().putString(EXPENSE, "050002").commit();

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + EXPENSE)));
        Portal.await(() -> server.installs.size() == 1);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + EXPENSE)));
        Portal.await(() -> server.installs.size() == 2);
        // This package is absent from that map, and the final count check shows it was not
        // reported.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
        Portal.await(() -> true);

        assertEquals("POST 050002 2.1", server.installs.get(0));
        // A removal is reported with the AP_ID and an empty version, hence the trailing space; an
        // install carries the versionName, 2.1.
        assertEquals("DELETE 050002 ", server.installs.get(1));
        assertEquals(2, server.installs.size());
    }
}
