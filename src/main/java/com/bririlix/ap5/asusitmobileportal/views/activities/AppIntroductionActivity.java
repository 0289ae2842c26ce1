/*
 * Shows one page per app in a pager that cannot be swiped, opening on the app named in the
 * launching intent's extras, with the action bar title following the selected page. onCreate reads
 * the app lists from the extras. initSettings then picks which list feeds the AppPagerHelper,
 * based on a saved preference, and setupViewPager binds the pager before the page listener and the
 * SSO receiver are attached. onResume refreshes install state and, in full-function mode, rebuilds
 * the pages from the initial list while keeping the same app selected. The SsoReceiver and the
 * page listener both set the SSO login state of the visible AppIntroFragment.
 */
package com.bririlix.ap5.asusitmobileportal.views.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;
import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.bririlix.ap5.login.utility.SwipeDisabledViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

import fragments.AppIntroFragment;
import pager.AppPagerHelper;
import app.login.service.LoginService2;
import utils.AppInfoUtils;

public class AppIntroductionActivity extends AppCompatActivity {
    private SwipeDisabledViewPager viewPager;
    private AppPagerHelper pagerHelper;
    /**
     * Stays an empty AppInfo when the activity starts without extras. Otherwise it is replaced
     * from the APP_INFO extra, and again from the selected page in onResume.
     */
    private AppInfo currentAppInfo = new AppInfo();
    /**
     * This is the list actually shown. initSettings may swap it for initAppInfos, so both fields
     * can end up pointing to the same list.
     */
    private ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
    private ArrayList<AppInfo> initAppInfos = new ArrayList<AppInfo>();
    private LoginService2 session;
    private LoginUser loginUser;
    private SsoReceiver ssoReceiver;
    private Intent ssoIntent;
    private SharedPreferences prefs;
    private String[] settingTags;

    /**
     * Listens for the portal's SSO broadcast and is registered as not exported, so other apps
     * cannot deliver to it. It is unregistered in onDestroy.
     */
    private void registerSsoReceiver()
    {
        ssoReceiver = new SsoReceiver();
        IntentFilter intentFilterReceiver = new IntentFilter("com.bririlix.ap5.asusitmobileportal.SSOFILTER");
        androidx.core.content.ContextCompat.registerReceiver(this, ssoReceiver, intentFilterReceiver, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Must run after onCreate has filled appInfos and initAppInfos from the extras, since it
     * decides which of them the pager helper receives.
     */
    public void initSettings()
    {
        //Session用來管理登入的狀態
        session = new LoginService2(this, Constants.PORTAL_ID);
        loginUser = session.getLoginUser();
        pagerHelper = new AppPagerHelper();

        //Get setting data
        prefs = getSharedPreferences("settings", MODE_PRIVATE);
        settingTags = getResources().getStringArray(R.array.NormalSettingItemTag);

        //是否開啟app列表Boolean值(索引為0)
        boolean fullFunction = prefs.getBoolean(settingTags[0], true);
        if(fullFunction)
        {
            appInfos = initAppInfos;
        }

        //初始化列表
        pagerHelper.setAppInfos(appInfos);
    }

    /**
     * Needs initSettings to have run first, because it reads appInfos and binds the pagerHelper
     * created there.
     */
    public void setupViewPager()
    {
        viewPager = findViewById(R.id.viewpager);
        // Lets all pages besides the visible one stay alive. With 5 apps the limit is 4, so no
        // page is dropped when swiped away.
        viewPager.setOffscreenPageLimit(appInfos.size() - 1);
        pagerHelper.bindViewPager(viewPager, getSupportFragmentManager());
        setTitle(currentAppInfo.getAppName());
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Enable App menu
        try {
            // Sets the hidden static sHasPermanentMenuKey to false through reflection, so the
            // action bar shows the overflow menu even on devices with a hardware menu key. Any
            // failure here is swallowed.
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception ex) {
            ex.fillInStackTrace();
        }
    }

    public void setPageChangeListener()
    {
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The window feature has to be requested before super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_introduction);

        //第一次啟動時java才會收到extra資料
        Bundle extras = getIntent().getExtras();
        // Defaults to the first page when there are no extras or no name matches.
        int itemPos = 0;
        if(extras != null)
        {
            currentAppInfo = (AppInfo) extras.getSerializable("APP_INFO");

            appInfos = AppInfoUtils.toAppInfoList((ArrayList<AppInfo>) extras.getSerializable("APP_INFOS"));
            initAppInfos = AppInfoUtils.toAppInfoList((ArrayList<AppInfo>) extras.getSerializable("INIT_APP_INFOS"));

            //Find app item position
            for(int i = 0; i < appInfos.size(); i++)
            {
                // Matches by app name and does not stop early, so if two entries share a name the
                // last one wins. For example, a match at index 3 gives itemPos 3.
                if(currentAppInfo.getAppName().equals(appInfos.get(i).getAppName()))
                {
                    itemPos = i;
                }
            }
        }

        // Order matters here: initSettings picks the list, setupViewPager binds it, and only then
        // can the listener and the current item be set on the pager.
        initSettings();

        //Create ViewPager for swipe
        setupViewPager();
        setPageChangeListener();
        // The pager starts at position 0, so only the other positions need an explicit jump.
        if(itemPos != 0)
        {
            viewPager.setCurrentItem(itemPos);
        }

        // Registered only after the pager is set up, since onReceive reads its adapter and current
        // item.
        registerSsoReceiver();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_app_introduction, menu);
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (ssoReceiver != null) {
            unregisterReceiver(ssoReceiver);
        }
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Reuses the running instance: the APP_INFO extra selects a page in the current list
        // through AppInfoUtils.indexOf instead of rebuilding the pager.
        Bundle extras = intent.getExtras();
        if(extras != null) {
            AppInfo appInfo = (AppInfo) extras.getSerializable("APP_INFO");
            int currentPos = AppInfoUtils.indexOf(appInfos, appInfo);

            //Show selected page
            viewPager.setCurrentItem(currentPos);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent;
        // Handle item selection
        switch (item.getItemId()) {
            // Tutorials, settings and feedback all open MainFragmentActivity, passing the page to
            // show in PageFun and its title in Title.
            case R.id.action_tutorials:
                intent = new Intent(AppIntroductionActivity.this, MainFragmentActivity.class);
                intent.putExtra("PageFun", "TUTORIALS");
                intent.putExtra("Title", getResources().getString(R.string.action_tutorials));
                startActivity(intent);
                return true;
            case R.id.action_settings:
                intent = new Intent(AppIntroductionActivity.this, MainFragmentActivity.class);
                intent.putExtra("PageFun", "SETTING");
                intent.putExtra("Title", getResources().getString(R.string.action_settings));
                startActivity(intent);
                return true;
            case R.id.action_feedback:
                intent = new Intent(AppIntroductionActivity.this, MainFragmentActivity.class);
                intent.putExtra("PageFun", "FEEDBACK");
                intent.putExtra("Title", getResources().getString(R.string.action_feedback));
                startActivity(intent);
                return true;
            case R.id.action_help:
                // DescriptionActivity receives the caller's class name in the Activity extra.
                intent = new Intent(AppIntroductionActivity.this, DescriptionActivity.class);
                intent.putExtra("Activity", "AppIntroductionActivity");
                startActivity(intent);
                return true;
            case android.R.id.home:
                // Up behaves like Back, and finish then closes this screen.
                onBackPressed();
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Reads the flag again because the settings screen, opened from the menu, can change it
        // while this activity is paused.
        boolean fullFunction = prefs.getBoolean(settingTags[0], true);
        if(fullFunction)
        {
            // Remembers the selected app before the pages are replaced, then finds that app in
            // initAppInfos so the pager stays on it. For example, page 2 in a shorter list may be
            // page 5 in the full one.
            int position = viewPager.getCurrentItem();
            currentAppInfo = appInfos.get(position);
            AppInfoUtils.refreshInstallState(getPackageManager(), initAppInfos);
            pagerHelper.setAppInfos(initAppInfos);
            // The adapter is notified before setCurrentItem so the pager uses the new page count.
            viewPager.getAdapter().notifyDataSetChanged();
            position = AppInfoUtils.indexOf(initAppInfos, currentAppInfo);
            viewPager.setCurrentItem(position);
            setTitle(currentAppInfo.getAppName());

            // From here on appInfos and initAppInfos are the same list, which onPageSelected
            // indexes.
            appInfos = initAppInfos;
        }
        else
        {
            // Only install state is refreshed; the pager keeps its pages and its adapter is not
            // notified.
            AppInfoUtils.refreshInstallState(getPackageManager(), appInfos);
        }
    }

    public class SsoReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            ssoIntent = intent;
            // A missing RetCode reads as 10000, so only an explicit 8 marks the visible page as
            // logged in. Other codes leave the page unchanged.
            int retCode = ssoIntent.getIntExtra("RetCode", 10000);
            // Only return code 8 updates the current page
            if (retCode == 8)
            {
                // Asks the adapter for the fragment at the visible position and casts it to
                // AppIntroFragment.
                AppIntroFragment homeFragment = (AppIntroFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
                homeFragment.setSsoLoggedIn(true);
            }
        }
    }

    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener
    {
        @Override
        public void onPageSelected(int position)
        {
            // This local variable shadows the field, so the field is not updated on a swipe.
            // onResume recomputes it from the current item.
            AppInfo currentAppInfo = appInfos.get(position);
            setTitle(currentAppInfo.getAppName());
            AppIntroFragment homeFragment = (AppIntroFragment) viewPager.getAdapter().instantiateItem(viewPager, position);
            // Uses the loginUser read once in initSettings, so a page shows as logged in only if
            // the SSO status was SUCCESS at that time.
            homeFragment.setSsoLoggedIn("SUCCESS".equals(loginUser.getSsoStatus()));
            super.onPageSelected(position);
        }
    }
}
