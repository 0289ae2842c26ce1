/*
 * Splash screen that gates startup on connectivity and the phone-state permission. When online at
 * creation, it requests READ_PHONE_STATE, and a full grant runs initData. initData makes sure an
 * SSAID exists, migrates stored login data from version 1 to version 2 and, if still online, shows
 * a new-version dialog whose button opens a user-guide page in the browser. When offline, an
 * indefinite snackbar offers a retry that reruns initData. A connectivity receiver, live from
 * onCreate to onDestroy, and onResume both refresh the shared isConnected flag and show that
 * snackbar whenever the device is offline.
 */
package com.bririlix.ap5.asusitmobileportal.views.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bririlix.ap5.asusitmobileportal.R;
import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.model.entities.LoginUserNoCoded;
import com.google.android.material.snackbar.Snackbar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

@Keep
public class SplashActivity extends Activity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    private ConnectivityManager connectivityManager;
    /**
     * Cached result of the last checkNetworkStatus call; every reader refreshes it first.
     */
    private boolean isConnected;

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetworkStatus();
            if (!isConnected) {
                showSnackbar(getString(R.string.check_network));
            }
        }
    };

    private void checkNetworkStatus() {
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // disconnected.
        isConnected = activeNetwork != null && activeNetwork.isConnected();
    }

    private void openDownloadWeb() {
        String url;

        // Only a language of "tw", in any letter case, gets the tw page; every other language gets
        // the en page.
        if("tw".equalsIgnoreCase(CommonFunction.getLanguage())){
            url = "https://appservice.example/app_userguide/ITStore/page-tw/b-1.html";
        }else{
            url = "https://appservice.example/app_userguide/ITStore/page-en/b-1.html";
        }

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void showSnackbar(String message) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setActionTextColor(Color.WHITE);
        // Context.getColor needs API 23, so older devices keep the default tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbar.setBackgroundTint(getColor(R.color.item1_text_color));
        }
        snackbar.setTextColor(Color.WHITE);
        // Retry runs initData directly, skipping the permission request that onCreate makes.
        snackbar.setAction(R.string.retry, view -> {
            initData();
        });

        snackbar.show();
    }

    private void showUpdateDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.found_a_new_version);
        builder.setMessage(getString(R.string.release_notes));
        builder.setPositiveButton(R.string.update_immediately, (dialog, which) -> {
            openDownloadWeb();
        });

        builder.show();
    }


    /**
     * The SSAID and the version migration run before the network check, so they happen even when
     * the outcome is the offline snackbar.
     */
    public void initData()
    {
        if (CommonFunction.isEmpty(CommonFunction.getSSAID(this))) {
            CommonFunction.setSSAID(this);
        }

        // tranfering the user data(version 1 → version 2)
        LoginUserNoCoded.getInstance(this).loginUserV1toV2(this);

        checkNetworkStatus();

        if (isConnected) {
            showUpdateDialog();
        } else {
            showSnackbar(getString(R.string.check_network));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);


        if ("".equals(CommonFunction.getSSAID(this))) {
            CommonFunction.setSSAID(this);
        }

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Left registered until onDestroy, so network changes while the splash is visible update
        // the snackbar.
        registerReceiver(networkReceiver, filter);

        checkNetworkStatus();

        // When offline at start, no permission request is made, and the snackbar's retry later
        // reaches initData without one.
        if (isConnected) {
            XXPermissions.with(this).permission(Manifest.permission.READ_PHONE_STATE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            // A partial grant returns without calling initData, so no migration or
                            // update dialog happens.
                            if (!all) {
                                getString(R.string.permissions_some_have_not_been_granted);

                                return;
                            }

                            getString(R.string.permissions_granted_successfully);

                            initData();
                        }

                        @Override
                        public void onDenied(@NonNull List<String> permissions, boolean never) {
                            // When never is true, the toast asks for manual granting and the
                            // permission settings page opens; in both branches initData is not
                            // run.
                            if (never) {
                                Toast.makeText(SplashActivity.this, R.string.permissions_manually_grant_phone, Toast.LENGTH_SHORT).show();
                                XXPermissions.startPermissionActivity(SplashActivity.this, permissions);
                            } else {
                                Toast.makeText(SplashActivity.this, R.string.permissions_failed_to_get_phone_permissions, Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

        } else {
            showSnackbar(getString(R.string.check_network));
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The network receiver is registered once, in onCreate, and released in onDestroy.
        checkNetworkStatus();

        if (!isConnected) {
            showSnackbar(getString(R.string.check_network));
        }
    }


}
