/*
 * Builds the app list by hand in a vertical LinearLayout inside a ScrollView. refresh re-reads
 * install states and rebuilds every row. A tap starts AppIntroductionActivity with the tapped app
 * plus both lists, so that screen gets the same data.
 */
package fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;
import com.bririlix.ap5.asusitmobileportal.views.activities.AppIntroductionActivity;
import com.bririlix.ap5.login.common.CommonFunction;

import java.util.ArrayList;

import utils.AppInfoUtils;

/**
 * The list of the company's apps: name, brief introduction and whether it is installed. A tap
 * opens the app's introduction.
 */
public class AppListFragment extends Fragment {
    /**
     * Both lists are only carried from the arguments and forwarded on each tap; only appInfos is
     * drawn here.
     */
    private ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
    private ArrayList<AppInfo> initAppInfos = new ArrayList<AppInfo>();
    private LinearLayout list;

    public static AppListFragment newInstance(ArrayList<AppInfo> appInfos, ArrayList<AppInfo> initAppInfos) {
        AppListFragment fragment = new AppListFragment();
        Bundle args = new Bundle();
        // Both lists pass through AppInfoUtils.toAppInfoList before entering the Bundle and are
        // cast back to ArrayList in onCreateView.
        args.putSerializable("APP_INFOS", AppInfoUtils.toAppInfoList(appInfos));
        args.putSerializable("INIT_APP_INFOS", AppInfoUtils.toAppInfoList(initAppInfos));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appInfos = (ArrayList<AppInfo>) getArguments().getSerializable("APP_INFOS");
        initAppInfos = (ArrayList<AppInfo>) getArguments().getSerializable("INIT_APP_INFOS");
        ScrollView scrollView = new ScrollView(getActivity());
        list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        // refresh needs list, so it runs only after the layout exists.
        refresh();
        return scrollView;
    }

    /** Reads the install states again and redraws the list. */
    public void refresh() {
        // A call from outside before the view exists does nothing; onCreateView's own call draws
        // the list later.
        if (list == null) {
            return;
        }
        AppInfoUtils.refreshInstallState(getActivity().getPackageManager(), appInfos);
        // Rows are rebuilt from scratch, so repeated refreshes never duplicate entries.
        list.removeAllViews();
        // One padding value, computed once per refresh, is used on all four sides of every row.
        int padding = CommonFunction.getPx(getActivity(), 12);
        for (final AppInfo appInfo : appInfos) {
            LinearLayout row = new LinearLayout(getActivity());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            TextView name = new TextView(getActivity());
            name.setText(appInfo.getAppName());
            name.setTypeface(Typeface.DEFAULT_BOLD);
            name.setTextColor(getResources().getColor(R.color.item1_text_color));
            TextView intro = new TextView(getActivity());
            intro.setText(appInfo.getAppBriefIntro());
            intro.setTextColor(getResources().getColor(R.color.register_text));
            TextView state = new TextView(getActivity());
            // The marker depends on the install state refreshed at the top of this method.
            state.setText(AppInfoUtils.installedPackage(appInfo) != null ? R.string.app_installed : R.string.app_not_installed);
            state.setTextColor(getResources().getColor(R.color.primary));
            row.addView(name);
            row.addView(intro);
            row.addView(state);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), AppIntroductionActivity.class);
                    // The app and both lists travel as Serializable extras, so AppInfo has to stay
                    // Serializable.
                    intent.putExtra("APP_INFO", appInfo);
                    intent.putExtra("APP_INFOS", appInfos);
                    intent.putExtra("INIT_APP_INFOS", initAppInfos);
                    startActivity(intent);
                }
            });
            list.addView(row);
        }
    }
}
