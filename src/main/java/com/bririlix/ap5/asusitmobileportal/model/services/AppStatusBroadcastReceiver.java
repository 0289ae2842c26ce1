/*
 * Reports installs, uninstalls and updates of packages listed in the "APP_INFOS" preferences to
 * the portal server through DeliverVersionService. One AppDeliveryControl is built from device
 * details, the login user name and the package's stored preference value. A real uninstall sends a
 * delete call. A fresh install or an update sends a save call carrying the installed versionName.
 * Other packages are ignored, and only failed replies are logged.
 */
package com.bririlix.ap5.asusitmobileportal.model.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppDeliveryControl;
import com.bririlix.ap5.login.model.entities.Device;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.bririlix.ap5.login.model.entities.Message;

import app.util.DeviceInfoProvider;
import app.util.AppLogger;

import org.apache.http.Header;

public class AppStatusBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// The data is a package URI, so "package:com.example.app" yields "com.example.app", which
		// is the key looked up in the preferences.
		String mPackage = intent.getData().getEncodedSchemeSpecificPart();
		SharedPreferences sharedPreferences = context.getSharedPreferences("APP_INFOS", Context.MODE_PRIVATE);
		if(sharedPreferences.contains(mPackage)){
			// The event is set before either request is sent, because DeliverVersionService hands
			// every response to it.
			DeliverVersionService mDeliverVersionService = new DeliverVersionService(context);
			mDeliverVersionService.SetServiceEvent(new DeliverVersionService.ServiceEvent() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message) {
	
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					AppLogger.error("MOBILE_PORTAL", "AppStatusBroadcastReceiver", "onReceive", "Exception Msg:" + error.getMessage());
				}
			});			
			
			Device mDevice = (new DeviceInfoProvider(context)).buildDevice();
			LoginUser mLoginUser = LoginUser.getInstance(context);
			PackageManager mPackageManager = context.getPackageManager();
			AppDeliveryControl mAppDeliveryControl = new AppDeliveryControl(mDevice.getIMEI(), mDevice.getBuildSerial(), mLoginUser.getUserName(), sharedPreferences.getString(mPackage, ""), mDevice.getAndroidID());
			mAppDeliveryControl.setDeviceOS(mDevice.getDeviceOS());
			mAppDeliveryControl.setOsVersion(mDevice.getOsVersion());
			try{
				// During an update Android sends PACKAGE_REMOVED and PACKAGE_ADDED with
				// EXTRA_REPLACING true before PACKAGE_REPLACED. These checks keep an update from
				// being reported as an uninstall followed by a new install.
				if(Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())&&!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)){
					mDeliverVersionService.DeleteUninstalledApp(mAppDeliveryControl);
				}else if(Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())&&!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)){
					// If the package cannot be found, getPackageInfo throws NameNotFoundException.
					// That, or UnsupportedEncodingException from the service, ends in the catch
					// below and nothing is posted.
					PackageInfo mPackageInfo = mPackageManager.getPackageInfo(mPackage, 0);
					mAppDeliveryControl.setVersion(mPackageInfo.versionName);
					mDeliverVersionService.SaveUserDeliverVersion(mAppDeliveryControl);
				}else if(Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())&&intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)){
					PackageInfo mPackageInfo = mPackageManager.getPackageInfo(mPackage, 0);
					mAppDeliveryControl.setVersion(mPackageInfo.versionName);
					mDeliverVersionService.SaveUserDeliverVersion(mAppDeliveryControl);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		
		}
	
	}

}
