/*
 * Shows bundled HTML tutorials in a WebView that opens on the list page; callers can read the
 * address shown and step back through the view's history.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * The tutorials shipped in the app's assets, opened on their list page.
 */
public class TutorialsFragment extends Fragment {
    private static final String LIST_PAGE = "file:///android_asset/tutorials/Tutorials_list.html";
    private WebView webView;

    public static TutorialsFragment newInstance() {
        return new TutorialsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        // With a WebViewClient set, links followed on a page load inside this view instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(LIST_PAGE);
        return webView;
    }

    /** The address of the page shown. */
    public String getCurrentPage() {
        // webView exists only after onCreateView, so neither this nor goBack may be called before
        // the view is created.
        return webView.getUrl();
    }

    /** Steps back to the page shown before. */
    public void goBack() {
        webView.goBack();
    }
}
