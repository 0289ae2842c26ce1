/*
 * Lists the portal's apps in an AppListFragment placed in the appListLayout container, with the
 * same overflow menu as the app introduction screen. onCreate requests the action bar feature,
 * loads the APP_INFOS and INIT_APP_INFOS lists from the launching intent, and then hands both
 * lists to the fragment in setupFragment. When a new intent reaches the running activity, the
 * fragment is told to refresh rather than being recreated.
 */
package com.bririlix.ap5.asusitmobileportal.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;
import com.bririlix.ap5.login.common.Constants;

import java.lang.reflect.Field;
import java.util.ArrayList;

import fragments.AppListFragment;
import app.login.service.LoginService2;

public class AppPortalListActivity extends AppCompatActivity
    {
    private AppListFragment listFragment;
    /**
     * These lists stay empty when the intent has no extras, and the fragment then gets two empty
     * lists.
     */
    private ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
    private ArrayList<AppInfo> initAppInfos = new ArrayList<AppInfo>();
    private ArrayList<AppInfo> currentAppInfos = new ArrayList<AppInfo>();

    /**
     * Must run after loadExtras, since the fragment is built from appInfos and initAppInfos as
     * they stand at that moment.
     */
    private void setupFragment()
    {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listFragment = AppListFragment.newInstance(appInfos, initAppInfos);
        // Uses the platform fragment manager. replace removes any fragment already in the
        // container and tags the new one appListFragment.
        getFragmentManager().beginTransaction()
                .replace(R.id.appListLayout, listFragment, "appListFragment")
                .commit();

        //Enable App menu
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Same reflection as on the introduction screen: clearing sHasPermanentMenuKey makes
            // the overflow menu show, and any failure is swallowed.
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

    public void loadExtras()
    {
        new LoginService2(this, Constants.PORTAL_ID);

        //第一次啟動時java才會收到extra資料
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            // These casts are unchecked. A missing key yields null, which is passed on to the
            // fragment unchanged.
            appInfos = (ArrayList<AppInfo>) extras.getSerializable("APP_INFOS");
            initAppInfos = (ArrayList<AppInfo>) extras.getSerializable("INIT_APP_INFOS");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must come before super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_portal_list);

        //Page load with loading extras
        loadExtras();
        setupFragment();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // listFragment is set in onCreate, so it already exists whenever a new intent reaches the
        // running instance.
        listFragment.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Reuses the introduction screen's menu resource, so both screens offer the same entries.
        getMenuInflater().inflate(R.menu.menu_app_introduction, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_tutorials:
                intent = new Intent(AppPortalListActivity.this, MainFragmentActivity.class);
                intent.putExtra("PageFun", "TUTORIALS");
                intent.putExtra("Title", getResources().getString(R.string.action_tutorials));
                startActivity(intent);
                return true;
            case R.id.action_settings:
                intent = new Intent(AppPortalListActivity.this, MainFragmentActivity.class);
                intent.putExtra("PageFun", "SETTING");
                intent.putExtra("Title", getResources().getString(R.string.action_settings));
                startActivity(intent);
                return true;
            case R.id.action_feedback:
                intent = new Intent(AppPortalListActivity.this, MainFragmentActivity.class);
                intent.putExtra("PageFun", "FEEDBACK");
                intent.putExtra("Title", getResources().getString(R.string.action_feedback));
                startActivity(intent);
                return true;
            case R.id.action_help:
                intent = new Intent(AppPortalListActivity.this, DescriptionActivity.class);
                // Tells DescriptionActivity which screen asked for help.
                intent.putExtra("Activity", "AppPortalListActivity");
                startActivity(intent);
                return true;
            case android.R.id.home:
                // Up acts as Back, and finish then closes this activity.
                onBackPressed();
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
