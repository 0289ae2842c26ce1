/*
 * Checks single sign-on for a host app against locally stored login data and sends the user to the
 * portal app when the check fails. The constructor registers the app id with CommonFunction and
 * loads the cached token and user. getSSOResult and isSSOSuccess reload the user and return at
 * once if the stored flag already says success. Otherwise they validate synchronously through
 * LoginService2, and on most failures they clear the token and call ssoFailTransTo. The navigation
 * and dialog methods cast mContext to Activity and usually finish it, so the context must be an
 * Activity for them to work.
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
import app.login.service.LoginService2;
import com.bririlix.ap5.login.LoginStringResIds;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.bririlix.ap5.login.model.entities.Message;
import com.bririlix.ap5.login.model.entities.ReturnMsg;
import com.bririlix.ap5.login.model.entities.TokenInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Keep
public class Login
{
	private static final int getFilePathSuccess = 1;
	private String mApId;
	private LoginUser mLoginUser = null;
	private TokenInfo mTokenInfo = null;
	private static ExecutorService TASK_EXECUTOR = Executors.newFixedThreadPool(1);
	private Context mContext;
	/**
	 * Extras passed to the portal activity by ssoFailTransTo and ssoFailTransToSplash. Keys set
	 * through setTransToBundle travel along. Those methods write their own keys into this same
	 * object, so each call overwrites RET_ID in the shared bundle.
	 */
	private Bundle transToBundle;

	/**
	 * The app id goes to CommonFunction.setApId before the cached token and user are read. Those
	 * values are snapshots taken here. The two deprecated checks reload the user themselves
	 * instead of trusting this copy.
	 */
	public Login(Context context, String apId) {
		mContext = context;
		mApId = apId;
		CommonFunction.setApId(mContext, mApId);
		mTokenInfo = CommonFunction.getTokenInfo(mContext);
		mLoginUser = CommonFunction.getLoginUserInfo(mContext);
	}
	
	/**
	 * Queues the download with the system DownloadManager into this app's external Downloads
	 * folder under a fixed APK file name. The url must parse with Uri.parse. The returned id is
	 * stored under DOWNLOAD_ID in the DOWNLOAD preferences.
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
		// commit writes synchronously, so the id is on disk before this method returns.
		sharedPrefEditor.commit();
	}
	
	/**
	 * Returns the user loaded by the constructor, or the one last reloaded by getSSOResult or
	 * isSSOSuccess.
	 */
	public LoginUser getLoginUser(){
		return mLoginUser;
	}
	
	/**
	 * Returns 1 for success and otherwise a result code. A stored "SUCCESS" flag, in any letter
	 * case, returns 1 without using the network. With no network it returns 99 and does not
	 * redirect. If the work id or user name is empty, it returns 9 after clearing the token and
	 * redirecting. Otherwise validateUserSync blocks until it has a message, and retId 8 maps to
	 * 1. For example, retId 3 clears the token, redirects with 3 and returns 3. A null message or
	 * any exception gives 0.
	 */
	@Deprecated
	public int getSSOResult(){
		LoginService2 loginService = new LoginService2(mContext, mApId);
		mLoginUser = CommonFunction.getLoginUserInfo(mContext);
		
		try {
			// A null user or null flag throws inside the try, so the method ends with 0.
			if(mLoginUser.isSsoSuccess().equalsIgnoreCase("SUCCESS")){
				return 1;
			}
			int returnId = 0;
			if(CommonFunction.hasNetwork((ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE))){
				// Only empty strings take this branch; a null work id or user name goes on to
				// validation.
				if("".equals(mLoginUser.getWorkId()) || "".equals(mLoginUser.getUserName())){
					AppLogger.error("MOBILE_LOGIN", "Login", "getSSOResult->clearTokenInfo", "LoginUser.TokenId: "+mLoginUser.getTokenId());
					LoginService2.clearTokenInfo();
                    returnId = 9;
					AppLogger.error("MOBILE_LOGIN", "Login", "getSSOResult->WorkIdAndUserNameIsEmpty->ssoFailTransTo", "retId: "+returnId);
					// ssoFailTransTo usually finishes the Activity, but this method still returns
					// 9 to its caller.
					ssoFailTransTo(9);
					return returnId;
				}
				// Validates with the app id plus the stored work id, user name and user id.
				Message message = loginService.validateUserSync(mApId, mLoginUser.getWorkId(), mLoginUser.getUserName(), mLoginUser.getId());
				if(message != null){
					returnId = message.getRetID();
					// 8 counts as success; 99, 5 and 1000 are returned without redirecting to the portal
					if(returnId == 8){
						return 1;
					}else if(returnId == 99 || returnId == 5 || returnId == 1000){
						AppLogger.error("MOBILE_LOGIN", "Login", "getSSOResult-NotSuccess", "retId: "+returnId);
					}else{
						AppLogger.error("MOBILE_LOGIN", "Login", "getSSOResult->clearTokenInfo", "LoginUser.TokenId: "+mLoginUser.getTokenId());
						LoginService2.clearTokenInfo();
						AppLogger.error("MOBILE_LOGIN", "Login", "getSSOResult->ssoFailTransTo", "retId: "+returnId);
						// Any code not handled above, such as 3, redirects to the portal with that
						// same code in RET_ID.
						ssoFailTransTo(returnId);
					}
					return returnId;
				}else{
					// With a null message there is no redirect and no token clear; execution falls
					// through to return 0.
					AppLogger.error("MOBILE_LOGIN", "Login", "getSSOResult", "message is null");
				}
			}else{
				returnId = 99;
				AppLogger.error("MOBILE_LOGIN", "Login", "getSSOResult->NoNetwork", "retId: "+returnId);
				return returnId;
			}
		}catch (Exception e) {
			AppLogger.error("MOBILE_LOGIN", "Login", "getSSOResult->Exception", e.getMessage());
		}
		// Reached only when the message is null or an exception was caught.
		return 0;
	}

	/**
	 * 检测portal是否安装
	 */
	public boolean isPortalInstalled(){
		boolean result = false;
		String portalPackage = "com.bririlix.ap5.asusitmobileportal";
		result = CommonFunction.isExistApp(mContext, portalPackage);
		return result;
	}
	
	/**
	 * Follows the same flow as getSSOResult but returns a boolean. Here every result other than
	 * retId 8 clears the token and redirects, including 99, 5 and 1000. With no network it returns
	 * false without redirecting.
	 */
	@Deprecated
	public boolean isSSOSuccess(){
		LoginService2 loginService = new LoginService2(mContext, mApId);
		mLoginUser = CommonFunction.getLoginUserInfo(mContext);
		
		try {
			if(mLoginUser.isSsoSuccess().equalsIgnoreCase("SUCCESS")){
				return true;
			}
			boolean isSuccess = false;
			int returnId = 0;
			if(CommonFunction.hasNetwork((ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE))){
				if("".equals(mLoginUser.getWorkId()) || "".equals(mLoginUser.getUserName())){
					AppLogger.error("MOBILE_LOGIN", "Login", "isSSOSuccess->clearTokenInfo", "LoginUser.TokenId: "+mLoginUser.getTokenId());
					LoginService2.clearTokenInfo();
					returnId = 9;
					AppLogger.error("MOBILE_LOGIN", "Login", "isSSOSuccess->WorkIdAndUserNameIsEmpty->ssoFailTransTo", "retId: "+returnId);
					ssoFailTransTo(9);
					return isSuccess;
				}
				
				Message message = loginService.validateUserSync(mApId, mLoginUser.getWorkId(), mLoginUser.getUserName(), mLoginUser.getId());
				if(message != null){
					returnId = message.getRetID();
					if(message.getRetID() == 8){
						isSuccess = true;
					}
				}
				// A null message leaves returnId at 0, so the portal receives RET_ID 0.
				if(!isSuccess){
					AppLogger.error("MOBILE_LOGIN", "Login", "isSSOSuccess->clearTokenInfo", "LoginUser.TokenId: "+mLoginUser.getTokenId());
					LoginService2.clearTokenInfo();
					AppLogger.error("MOBILE_LOGIN", "Login", "isSSOSuccess->isSuccess=false->ssoFailTransTo", "retId: "+returnId);
					ssoFailTransTo(returnId);
				}
				return isSuccess;
			}else{
				// The 99 is only logged here; the method returns false.
				returnId = 99;
				AppLogger.error("MOBILE_LOGIN", "Login", "isSSOSuccess->NoNetwork", "retId: "+returnId);
			}
		}catch (Exception e) {
			AppLogger.error("MOBILE_LOGIN", "Login", "isSSOSuccess->Exception", e.getMessage());
		}
		return false;
	}
	
	/**
	 * Delegates to a new LoginService2 built with this context and app id, passing the callback
	 * through and returning its ReturnMsg unchanged.
	 */
	public ReturnMsg refreshToken(String token, int versionCode, LoginService2.TokenCallback callback){
	      LoginService2 loginService = new LoginService2(mContext, mApId);
	      ReturnMsg retMsg = loginService.refreshToken(token, versionCode, callback);
	      return retMsg;
	    }
	
	/**
	 * Sends the user to portal registration with code 9, the same code used when the work id or
	 * user name is empty.
	 */
	public void registerPortal(){
		AppLogger.error("MOBILE_LOGIN", "Login", "registerPortal", "retId: "+9);
		ssoFailTransTo(9);
	}

	public void setTransToBundle(Bundle bundle){
		this.transToBundle = bundle;
	}
	
	/**
	 * Does nothing if the Activity is already finishing. Cancel finishes the Activity. On confirm
	 * with network and Play services, it opens the portal's store listing and finishes. With
	 * network but no Play services, a background thread fetches the APK link and queues
	 * DownloadTask on the UI thread. Without network, it shows a notice whose button finishes the
	 * Activity.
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
										// Removes double quotes and carriage returns from the
										// response, so a quoted body such as "abc" followed by a
										// carriage return becomes abc.
										String url = fileContents.replaceAll("\"", "").replaceAll("\r", "");
										// The thread keeps mContext even though finish() runs
										// right after start(). The download is queued whenever the
										// fetch completes, and a null fetch result queues nothing.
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
						// Shows an alert with an empty title and a single button.
						DialogHelper.showAlertDialog(mContext, "", mContext.getString(LoginStringResIds.noNetworkResId), mContext.getString(LoginStringResIds.confirmResId), null, onClickListener2, null);
					}
				}
			};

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
	 * Starts the portal's RegisterActivity by explicit component, so the component alone picks the
	 * target. It adds this app's package name, the app id and retId to transToBundle. NEW_TASK
	 * with CLEAR_TASK starts the portal in a fresh task. If the portal is missing, startActivity
	 * throws, the exception is printed, and the Activity is not finished.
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
	 * Looks up the main activity class name through CommonFunction and loads it by reflection. A
	 * missing or unknown name is logged and nothing starts. This method does not call finish();
	 * NEW_TASK with CLEAR_TASK clears the target's task before the launch.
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
			AppLogger.error("MOBILE_LOGIN", "Login", "transToMainActivity->Exception", e.getMessage());
		}
	}
}
