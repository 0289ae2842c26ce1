/*
 * Offers the same portal-routing helpers as Login, but uses the no-coded user data and has no
 * single-sign-on validation or token refresh. The constructor registers the app id and loads
 * LoginUserNoCoded once. The dialog and redirect methods cast mContext to Activity and usually
 * finish it. ssoFailTransTo and ssoFailTransToSplash send transToBundle, filled by
 * setTransToBundle, to the portal.
 */
package com.bririlix.ap5.login.common;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.Keep;

import app.util.AppLogger;
import app.util.DialogHelper;
import app.util.UrlFetcher;
import com.bririlix.ap5.login.LoginStringResIds;
import com.bririlix.ap5.login.model.entities.LoginUserNoCoded;

@Keep
public class LoginNoCoded {
	/**
	 * ssoFailTransTo and ssoFailTransToSplash add TRANS_TO_PKG, APP_ID and RET_ID to this same
	 * bundle, overwriting them on every call.
	 */
	private Bundle transToBundle;
	private String mApId;
	private LoginUserNoCoded mLoginUserNoCoded = null;
	private Context mContext;

	/**
	 * The user is read only here; getLoginUserNoCoded never reloads it.
	 */
	public LoginNoCoded(Context context, String apId) {
		mContext = context;
		mApId = apId;
		CommonFunction.setApId(mContext, mApId);
		mLoginUserNoCoded = CommonFunction.getLoginUserInfoNoCoded(mContext);
	}
	
	/**
	 * Queues the APK with DownloadManager into this app's external Downloads folder and stores the
	 * id under DOWNLOAD_ID with a synchronous commit.
	 */
	public void DownloadTask(final String url) {

		final DownloadManager mDownloadManager =
				(DownloadManager)mContext.getSystemService(Context.DOWNLOAD_SERVICE);

		DownloadManager.Request mDownloadRequest =
				new DownloadManager.Request(Uri.parse(url));

		mDownloadRequest.setDestinationInExternalFilesDir(mContext, Environment.DIRECTORY_DOWNLOADS,
				"ITMobilePortal.apk");

		long downloadId = mDownloadManager.enqueue(mDownloadRequest);

		//save in to sharedpreferences
		SharedPreferences.Editor sharedPrefEditor  = mContext.getSharedPreferences("DOWNLOAD",
				Context.MODE_PRIVATE).edit();

		sharedPrefEditor.putLong("DOWNLOAD_ID", downloadId);
		sharedPrefEditor.commit();
	}
	
	public LoginUserNoCoded getLoginUserNoCoded(){
		return mLoginUserNoCoded;
	}
	
	/**
	 * Asks CommonFunction.isExistApp whether the fixed portal package is present on the device.
	 */
	public boolean isPortalInstalled(){
		boolean result = false;
		String portalPackage = "com.bririlix.ap5.asusitmobileportal";
		result = CommonFunction.isExistApp(mContext, portalPackage);
		return result;
	}
	
	/**
	 * Routes to portal registration with retId 9.
	 */
	public void registerPortal(){
		AppLogger.error("MOBILE_LOGIN", "Login", "registerPortal", "retId: "+9);
		ssoFailTransTo(9);
	}

	public void setTransToBundle(Bundle bundle){
		this.transToBundle = bundle;
	}
	
	/**
	 * Skips everything when the Activity is finishing. Confirm leads to the store listing or a
	 * direct APK download, depending on Play services, or to a no-network notice. Cancel finishes
	 * the Activity.
	 */
	public void showDownloadPortalDialog(){
		if(mContext != null && !((Activity)mContext).isFinishing()) {
			DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					if(CommonFunction.hasNetwork((ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE))){
						if(CommonFunction.isPlayServicesAvailable(mContext)) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.bririlix.ap5.asusitmobileportal"));
							mContext.startActivity(intent);
							((Activity)mContext).finish();
						}else{
							// Without Play services, fetch the APK link and download it directly
							new Thread() {
								@Override
								public void run() {
									String fileContents = UrlFetcher.fetchText(Constants.MOBILE_PORTAL_API + "File/GetMobilePortalApk");
									if (fileContents != null) {
										// Strips quotes and carriage returns, so a quoted body
										// becomes the bare link.
										String url = fileContents.replaceAll("\"", "").replaceAll("\r", "");
										// The Activity is finished right after start(), while this
										// thread still holds mContext for the later DownloadTask
										// call.
										Activity activity = (Activity) mContext;
										if (activity != null) {
											activity.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													DownloadTask(url);
												}
											});
										}
									}
								}
							}.start();
							((Activity)mContext).finish();
						}
					}else{
						final DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								((Activity)mContext).finish();
							}
						};
						// A single-button alert whose button finishes the Activity.
						DialogHelper.showAlertDialog(mContext, "", mContext.getString(LoginStringResIds.noNetworkResId), mContext.getString(LoginStringResIds.confirmResId), null, onClickListener2, null);
					}
				}
			};

			// The cancel button closes the Activity without downloading.
			DialogInterface.OnClickListener dialogInterface = new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int whichButton) {
					((Activity)mContext).finish();
				}
			};
			DialogHelper.createAlertDialog(mContext, "", mContext.getString(LoginStringResIds.downloadPortalResId), mContext.getString(LoginStringResIds.confirmResId), mContext.getString(LoginStringResIds.cancelResId),
					onClickListener, dialogInterface).show();
		}
	}

	/**
	 * Launches the portal's RegisterActivity in a new, cleared task, carrying transToBundle.
	 */
	public void ssoFailTransTo(int retId){
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		try {
			intent.setComponent(new ComponentName("com.bririlix.ap5.asusitmobileportal",
					"com.bririlix.ap5.asusitmobileportal.views.activities.RegisterActivity"));
			if(transToBundle == null){
				transToBundle = new Bundle();
			}
			transToBundle.putString("TRANS_TO_PKG", mContext.getPackageName());
			transToBundle.putString("APP_ID", mApId);
			transToBundle.putInt("RET_ID", retId);//retId用於錯誤信息
			intent.putExtras(transToBundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// If this throws, for example because the portal is absent, the Activity stays open
			// and only the stack trace is printed.
			mContext.startActivity(intent);
			((Activity)mContext).finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as ssoFailTransTo, but the target is the portal's SplashActivity.
	 */
	public void ssoFailTransToSplash(int retId){
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		try {
			intent.setComponent(new ComponentName("com.bririlix.ap5.asusitmobileportal",
					"com.bririlix.ap5.asusitmobileportal.views.activities.SplashActivity"));
			if(transToBundle == null){
				transToBundle = new Bundle();
			}
			transToBundle.putString("TRANS_TO_PKG", mContext.getPackageName());
			transToBundle.putString("APP_ID", mApId);
			transToBundle.putInt("RET_ID", retId);//retId用於錯誤信息
			intent.putExtras(transToBundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			mContext.startActivity(intent);
			((Activity)mContext).finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the main activity class by name through reflection. Any failure is logged under
	 * LoginNoCoded, and nothing starts.
	 */
	public void transToMainActivity(Bundle bundle){
		try {
			String mainActivityClassName = CommonFunction.getMainActivityClassName(mContext);
			Class clazz = Class.forName(mainActivityClassName);
			Intent intent = new Intent(mContext, clazz);
			if(bundle!=null){
				intent.putExtras(bundle);
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_CLEAR_TASK);
			mContext.startActivity(intent);
		} catch (Exception e) {
			AppLogger.error("MOBILE_LOGIN", "LoginNoCoded", "transToMainActivity->Exception", e.getMessage());
		}
	}
}
