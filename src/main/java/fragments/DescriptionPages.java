/*
 * Renders an introduction page whose strings are found by name at run time: the key from
 * newInstance plus a _TITLE or _TEXT suffix.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bririlix.ap5.asusitmobileportal.R;

/**
 * One page of the introduction: the title and text of the page named by its key (DESC_PAGE1 to
 * DESC_PAGE4) above a picture.
 */
public class DescriptionPages extends Fragment {
    private static final String PAGE = "PAGE";

    public static DescriptionPages newInstance(String page) {
        DescriptionPages fragment = new DescriptionPages();
        Bundle args = new Bundle();
        args.putString(PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_description_page, container, false);
        // getIdentifier turns DESC_PAGE1 into the ids of DESC_PAGE1_TITLE and DESC_PAGE1_TEXT. A
        // missing string yields 0, and setText(0) throws Resources.NotFoundException, so every key
        // passed in needs both strings.
        String page = getArguments().getString(PAGE);
        ((TextView) view.findViewById(R.id.descTitle)).setText(
                getResources().getIdentifier(page + "_TITLE", "string", getContext().getPackageName()));
        ((TextView) view.findViewById(R.id.descText)).setText(
                getResources().getIdentifier(page + "_TEXT", "string", getContext().getPackageName()));
        return view;
    }
}
