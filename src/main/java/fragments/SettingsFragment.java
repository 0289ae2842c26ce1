/*
 * Builds the settings screen in code: a vertical list with one Switch per entry of the
 * NormalSettingItemTag array, each labelled from NormalSettingItemName at the same index. Each
 * switch starts from its stored boolean, which is true when it was never saved. It writes back to
 * the "settings" preferences under its tag as soon as it is toggled, so nothing has to be saved
 * when the screen closes.
 */
package fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.bririlix.ap5.asusitmobileportal.R;

/**
 * One switch per setting of NormalSettingItemTag, stored as booleans (default on) in the
 * "settings" preferences.
 */
public class SettingsFragment extends Fragment {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final SharedPreferences settings = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The two arrays are paired by index, so NormalSettingItemName must have at least as many
        // entries as NormalSettingItemTag.
        String[] tags = getResources().getStringArray(R.array.NormalSettingItemTag);
        String[] names = getResources().getStringArray(R.array.NormalSettingItemName);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.page_padding);
        layout.setPadding(padding, padding, padding, padding);
        for (int i = 0; i < tags.length; i++) {
            final String tag = tags[i];
            Switch item = new Switch(getActivity());
            // The tag on the view is the same key used in the preferences.
            item.setTag(tag);
            item.setText(names[i]);
            item.setChecked(settings.getBoolean(tag, true));
            item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // commit writes to storage before it returns, so the value is stored by the
                    // time the listener ends.
                    settings.edit().putBoolean(tag, isChecked).commit();
                }
            });
            layout.addView(item);
        }
        return layout;
    }
}
