/*
 * Shows four description pages in a swipeable pager and, when its button is used, records in
 * "settings" that the description has been seen. The "Activity" extra decides the ending: coming
 * from PortalIndexActivity, the button keeps its layout text and opens registration; coming from
 * anywhere else, it reads as close and only finishes.
 */
package com.bririlix.ap5.asusitmobileportal.views.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.login.common.Constants;

import fragments.DescriptionPages;

import java.util.ArrayList;
import java.util.List;

public class DescriptionActivity extends FragmentActivity {

	/**
	 * Stays "" without extras; the equals checks are written on the literal, so a null from
	 * getString is also handled.
	 */
	private String activityName = "";
	private List<Fragment> pages;
    private ViewPager pager;

	private SharedPreferences settings;
	private SharedPreferences.Editor settingsEditor;

	private Button startButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			// The no-title feature has to be requested before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_description);

			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				activityName = bundle.getString("Activity");
			}

			startButton = findViewById(R.id.startButton);

			if (!"PortalIndexActivity".equals(activityName)) {
				startButton.setText(getString(R.string.close_action));
			}

            pager = findViewById(R.id.descViewpager);
            pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);

                }
            });

            pages = new ArrayList<Fragment>();

            pages.add(DescriptionPages.newInstance("DESC_PAGE1"));
            pages.add(DescriptionPages.newInstance("DESC_PAGE2"));
            pages.add(DescriptionPages.newInstance("DESC_PAGE3"));
            pages.add(DescriptionPages.newInstance("DESC_PAGE4"));

            pager.setAdapter(new PageAdapter(getSupportFragmentManager()));
            pager.setCurrentItem(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The DESCRIPTION flag is what PortalIndexActivity.openRegisterOrDescription checks to skip
	 * this screen on later launches.
	 */
	public void startApp(View view) {
		settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
		settingsEditor = settings.edit();

		settingsEditor.putBoolean("DESCRIPTION", true);
		settingsEditor.commit();

		if ("PortalIndexActivity".equals(activityName)) {
			Intent register = new Intent(this, RegisterActivity.class);
			register.putExtra("APP_ID", Constants.PORTAL_ID);

			startActivity(register);
		}

		finish();
	}

    /**
     * Serves the prebuilt fragments from pages by position, so there are as many pages as entries
     * added in onCreate (four).
     */
    private class PageAdapter extends FragmentStatePagerAdapter {
        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}
