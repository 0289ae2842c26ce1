/*
 * Shows one AppInfo taken from the arguments and drives its action button. onCreateView fills the
 * texts and reads the sign-on status, onResume re-reads the install state, and showButton derives
 * label and enabled state from both. Installing goes through DownloadManager. A one-shot receiver
 * catches the matching completion broadcast, stores the archive's package name mapped to the app
 * id in the APP_INFOS preferences, and hands the file to the package installer through a
 * FileProvider URI.
 */
package fragments;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppVerControls;
import com.bririlix.ap5.login.common.Constants;

import java.io.File;
import java.util.List;

import app.login.service.LoginService2;
import utils.AppInfoUtils;

/**
 * One app's introduction: name, description, version and release notes, and one button that
 * installs the app (download of its SOURCE_LINK, then the package installer) or opens it when it
 * is installed. The button works only while the user's sign-on succeeded.
 */
public class AppIntroFragment extends Fragment {
    /**
     * getUriForFile throws IllegalArgumentException unless a FileProvider is declared with exactly
     * this authority.
     */
    private static final String APK_AUTHORITY = "com.bririlix.ap5.asusitmobileportal.fileprovider";
    private AppInfo appInfo;
    /**
     * Boxed so that null means not yet known; if setSsoLoggedIn ran before the view existed,
     * onCreateView keeps that value instead of reading the stored status.
     */
    private Boolean ssoLoggedIn;
    private Button actionButton;
    private BroadcastReceiver downloadReceiver;

    public static AppIntroFragment newInstance(AppInfo appInfo) {
        AppIntroFragment fragment = new AppIntroFragment();
        Bundle args = new Bundle();
        args.putSerializable("APP_INFO", appInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        appInfo = (AppInfo) getArguments().getSerializable("APP_INFO");
        View view = inflater.inflate(R.layout.fragment_app_intro, container, false);
        ((TextView) view.findViewById(R.id.appName)).setText(appInfo.getAppName());
        ((TextView) view.findViewById(R.id.appDescription)).setText(appInfo.getAppDescName());
        ((TextView) view.findViewById(R.id.appVersion)).setText(getString(R.string.app_version, appInfo.getVersion()));
        StringBuilder notes = new StringBuilder();
        List<AppVerControls> versions = appInfo.getAppVerControls();
        if (versions != null) {
            for (AppVerControls version : versions) {
                // Each version becomes one line, e.g. "1.2: bug fixes"; trim below drops the last
                // newline.
                notes.append(version.getVersion()).append(": ").append(version.getReleaseInfo()).append('\n');
            }
        }
        ((TextView) view.findViewById(R.id.releaseNotes)).setText(notes.toString().trim());
        actionButton = view.findViewById(R.id.appAction);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String installed = AppInfoUtils.installedPackage(appInfo);
                // A non-null result is the installed package name; null sends the tap to download
                // instead.
                if (installed != null) {
                    Intent launch = getActivity().getPackageManager().getLaunchIntentForPackage(installed);
                    // This is null when the package has no launcher activity, and the tap then
                    // does nothing.
                    if (launch != null) {
                        startActivity(launch);
                    }
                } else {
                    download();
                }
            }
        });
        if (ssoLoggedIn == null) {
            ssoLoggedIn = "SUCCESS".equals(new LoginService2(getActivity(), Constants.PORTAL_ID).getLoginUser().getSsoStatus());
        }
        showButton();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user may have installed or removed the app while away, so the state is re-read on
        // every resume.
        AppInfoUtils.refreshInstallState(getActivity().getPackageManager(), java.util.Collections.singletonList(appInfo));
        showButton();
    }

    private void showButton() {
        if (actionButton != null) {
            actionButton.setText(AppInfoUtils.installedPackage(appInfo) != null ? R.string.app_open : R.string.app_install);
            // Boolean.TRUE.equals treats a still-null status as not signed in.
            actionButton.setEnabled(Boolean.TRUE.equals(ssoLoggedIn));
        }
    }

    public void setSsoLoggedIn(boolean loggedIn) {
        ssoLoggedIn = loggedIn;
        showButton();
    }

    /** Downloads the package; once done, records its package name for install reports and installs it. */
    private void download() {
        // The application context outlives the fragment, so the receiver and install still work if
        // the user leaves this screen mid-download.
        final Context context = getActivity().getApplicationContext();
        final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        final String fileName = appInfo.getApID() + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(appInfo.getSourceLink()));
        request.setTitle(appInfo.getAppName());
        request.setDestinationInExternalFilesDir(context, null, fileName);
        final long downloadId = downloadManager.enqueue(request);
        final String apId = appInfo.getApID();
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // ACTION_DOWNLOAD_COMPLETE is broadcast for every finished download; only the id
                // enqueued here continues, and -1 is the default when the extra is missing.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                context.unregisterReceiver(this);
                File apk = new File(context.getExternalFilesDir(null), fileName);
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
                // A file that cannot be parsed gives null; the mapping is then skipped, but the
                // install is still attempted.
                if (packageInfo != null) {
                    context.getSharedPreferences("APP_INFOS", Context.MODE_PRIVATE).edit().putString(packageInfo.packageName, apId).commit();
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(FileProvider.getUriForFile(context, APK_AUTHORITY, apk),
                        "application/vnd.android.package-archive");
                // NEW_TASK is required because the start comes from the application context rather
                // than an activity; READ_URI_PERMISSION lets the installer open the provider URI.
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }
        };
        ContextCompat.registerReceiver(context, downloadReceiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
    }
}
