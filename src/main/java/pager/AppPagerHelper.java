/*
 * Feeds a ViewPager from a list of AppInfo entries and makes one AppIntroFragment per entry on
 * demand.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;

import java.util.ArrayList;
import java.util.List;

import fragments.AppIntroFragment;

/**
 * Pages through the company's apps, one AppIntroFragment each.
 */
public class AppPagerHelper {
    private List<AppInfo> appInfos = new ArrayList<AppInfo>();

    public void setAppInfos(List<AppInfo> appInfos) {
        // The list is kept by reference, and the adapter reads this field on every call, so a new
        // list shows once the adapter is told its data changed.
        this.appInfos = appInfos;
    }

    public void bindViewPager(ViewPager viewPager, FragmentManager fragmentManager) {
        viewPager.setAdapter(new FragmentStatePagerAdapter(fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                // Pages are built lazily as the pager asks for a position, always within 0 to
                // getCount() minus one.
                return AppIntroFragment.newInstance(appInfos.get(position));
            }

            @Override
            public int getCount() {
                return appInfos.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // pages are made anew after notifyDataSetChanged, with the current install state
                return PagerAdapter.POSITION_NONE;
            }
        });
    }
}
