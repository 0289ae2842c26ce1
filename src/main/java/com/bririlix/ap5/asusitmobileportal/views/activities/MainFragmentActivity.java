/*
 * Hosts one fragment, settings, feedback or tutorials, chosen by the "PageFun" extra and titled by
 * the "Title" extra, with an up button in the action bar. In tutorials, up steps back through the
 * tutorial pages until the list page, and only then leaves.
 */
package com.bririlix.ap5.asusitmobileportal.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.bririlix.ap5.asusitmobileportal.R;

import fragments.FeedbackFragment;
import fragments.SettingsFragment;
import fragments.TutorialsFragment;

import base.BaseFragmentActivity;

public class MainFragmentActivity extends BaseFragmentActivity {

    private String pageFun = "SETTING";
    /**
     * Kept only when PageFun is TUTORIALS, so the up handler can drive the tutorial's own back
     * navigation.
     */
    private TutorialsFragment tutorialsFragment = null;

    /**
     * An unmatched PageFun value returns null.
     */
    @Override
    protected Fragment createFragment() {
        Fragment newFragment = null;

        switch (pageFun) {
            case "FEEDBACK":
                newFragment = FeedbackFragment.newInstance();
                break;
            case "SETTING":
                newFragment = SettingsFragment.newInstance();
                break;
            case "TUTORIALS":
                tutorialsFragment = TutorialsFragment.newInstance();
                newFragment = tutorialsFragment;
                break;
            default:
                break;
        }

        return newFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Read before super.onCreate, so pageFun is already set when the base class's setup runs.
        pageFun = intent.getStringExtra("PageFun");
        String fragTitle = intent.getStringExtra("Title");

        // The action-bar feature has to be requested before super.onCreate lays out the window.
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);

        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(fragTitle);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Consumed without any action.
            case R.id.action_settings:

                return true;
            case android.R.id.home:
                // Example: in tutorials on a page whose name lacks "Tutorials_list", up calls
                // goBack; on the list page, or in any other mode, it runs back handling and then
                // finishes.
                if ("TUTORIALS".equals(pageFun) && !this.tutorialsFragment.getCurrentPage().contains("Tutorials_list")) {
                    this.tutorialsFragment.goBack();
                } else {
                    onBackPressed();
                    finish();
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
