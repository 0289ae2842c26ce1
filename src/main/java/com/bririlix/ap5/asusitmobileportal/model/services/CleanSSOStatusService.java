/*
 * Handles a start command whose "MSG" extra is "CLEAN_SSO_STATUS". It marks the stored SSO status
 * as failed, then refreshes the cached app list and publish information from the portal API.
 * resetAppInfos sets a "Reload" flag and stores the DAOs and HTTP helpers in fields so the
 * response callbacks can reach them. It then builds one encoded user-info value and fires two
 * independent GET requests. Each successful callback empties its table and refills it, while
 * failures are reported only for HTTP 401. stopSelf runs at the end of every start command,
 * whatever the extras held.
 */
package com.bririlix.ap5.asusitmobileportal.model.services;

import com.bririlix.ap5.login.common.Constants;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import com.bririlix.ap5.asusitmobileportal.model.database.AppInfoDao;
import com.bririlix.ap5.asusitmobileportal.model.database.AppVerControlDao;
import com.bririlix.ap5.asusitmobileportal.model.database.PublishInfoDao;
import com.bririlix.ap5.asusitmobileportal.model.database.ServiceLastUpdateTimeDao;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppPublishInfo;
import com.bririlix.ap5.asusitmobileportal.model.entities.ServiceLastUpdateTime;
import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.model.entities.Device;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.bririlix.ap5.login.model.entities.UserInfo;
import com.bririlix.ap5.login.model.services.interfaces.AHttpAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.login.service.HttpHelper;

import app.util.DeviceInfoProvider;
import app.util.AppLogger;
import app.util.ErrorReporter;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class CleanSSOStatusService extends Service {
    private static final String APPINFO_SERVICE_URL = Constants.MOBILE_PORTAL_API + "Home/GetAppInfos";
    private static final String PUBLISHINFO_SERVICE_URL = Constants.MOBILE_PORTAL_API + "publishinfo";
    private AppInfoDao mAppInfoDao = null;
    private PublishInfoDao mPublishInfoDao = null;
    private ServiceLastUpdateTimeDao mServiceLastUpdateTimeDao = null;
    private AppVerControlDao mAppVerControlDao = null;
    private AHttpAdapter<ArrayList<AppInfo>> mAppInfoHttpAdapter = null;
    private HttpHelper<ArrayList<AppPublishInfo>> mPublishInfoHttpAdapter = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 資料快取用
	 * 重新取得App資訊，刷新cache
	 */
	private void resetAppInfos(){
		SharedPreferences mSharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();     
		// The flag is committed before any request goes out, so it is true even if both requests
		// later fail.
		mEditor.putBoolean("Reload", true);
		mEditor.commit();
		
		// The callbacks below read these fields, so they must be assigned before GetAsync is
		// called.
		mAppInfoDao = new AppInfoDao(this);
		mPublishInfoDao = new PublishInfoDao(this);
		mServiceLastUpdateTimeDao = new ServiceLastUpdateTimeDao();
		mAppVerControlDao = new AppVerControlDao(this);
		mAppInfoHttpAdapter = new HttpHelper<ArrayList<AppInfo>>();
		mPublishInfoHttpAdapter = new HttpHelper<ArrayList<AppPublishInfo>>();
		
		DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(this);
		Device mDevice = deviceInfoProvider.buildDevice();
		LoginUser mUser = CommonFunction.getLoginUser(this);
		String mActiveId = "";
		String userInfoStr = "";
		// activeId is the user's id, or the device IMEI when that id is an empty string. For
		// example, a user with id "" and IMEI "X" sends activeId=X.
		if("".equals(mUser.getId())){
			mActiveId = mDevice.getIMEI();
		}else{
			mActiveId = mUser.getId();
		}
		
		UserInfo userInfo = new UserInfo();
		userInfo.setUserID(mUser.getUserName());
		userInfo.setPhone(mUser.getPhoneNumber());
		// A new Device is filled here so the serialized user info carries only the Android ID and
		// token, not the rest of mDevice.
		Device mNewDevice = new Device();
		mNewDevice.setAndroidID(mDevice.getAndroidID());
		mNewDevice.setTokenId(mUser.getTokenId());
		userInfo.setDevice(mNewDevice);
				
		// URL-encoded so it fits into one query parameter; if encoding fails, userInfoStr stays ""
		// and the requests still go out.
		try {
			userInfoStr = URLEncoder.encode(CommonFunction.EncodeCompress(mDevice.getIMEI(), new Gson().toJson(userInfo), this),"utf-8");
		} catch (IOException e1) {
			e1.printStackTrace();
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		// Only userInfoStr is URL-encoded; language, activeId and coded version go in as they are,
		// and deviceOS is always "A".
		String apiContext =String.format("%s?deviceOS=%s&lang=%s&activeId=%s&userInfo=%s&codedVersion=%s",APPINFO_SERVICE_URL,"A",CommonFunction.getLanguage(),mActiveId,userInfoStr,CommonFunction.getCodedVersion(this));
		
		mAppInfoHttpAdapter.GetAsync(this, apiContext,new  HttpHelper.ResponseHandler<ArrayList<AppInfo>>() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody,
					ArrayList<AppInfo> entity) {
				// A 200 with a null list, or any other status, leaves the cached tables untouched.
				if( statusCode == org.apache.http.HttpStatus.SC_OK && entity != null ){
					// Both tables are cleared before inserting, so the cache reflects only the
					// latest response. The selection "id>?" with "0" matches every row with a
					// positive id.
					mAppInfoDao.deleteAll("id>?", "0");
					mAppVerControlDao.deleteAll("id>?", "0");
					for(int i=0;i<entity.size();i++){
						AppInfo mAppInfo = entity.get(i);
						mAppInfo.setSyncDate(new Date());
						mAppInfoDao.insert(mAppInfo);
						// Version-control rows arrive nested inside each AppInfo and are stored in
						// their own table.
						for(int j = 0;j<mAppInfo.getAppVerControls().size();j++){
							mAppVerControlDao.insert(mAppInfo.getAppVerControls().get(j));
						}
					}
					AppLogger.info("SERVICE_TUNING", "AppInfoService","GetAppInfos","Insert App Info To Sql Lite" );
					//紀錄更新時間
					List<ServiceLastUpdateTime> mLastUpdateTime = mServiceLastUpdateTimeDao.getBy("serviceName = ?", "/Home/GetAppInfos");
					if (mLastUpdateTime.size() == 0) {
						ServiceLastUpdateTime mUpdateTime = new ServiceLastUpdateTime();
						mUpdateTime.setServiceName("/Home/GetAppInfos");
						mUpdateTime.setLang(CommonFunction.getLanguage());
						mUpdateTime.setLastUpdateTime(new Date());
						mServiceLastUpdateTimeDao.insert(mUpdateTime);
					} else {
						ServiceLastUpdateTime mUpdateTime = new ServiceLastUpdateTime();
						mUpdateTime.setLastUpdateTime(new Date());
						mUpdateTime.setLang(CommonFunction.getLanguage());
						mServiceLastUpdateTimeDao.update(mUpdateTime, new String[] { "serviceName = ?", "/Home/GetAppInfos" });
					}	
					AppLogger.info("SERVICE_TUNING", "AppInfoService","GetAppInfos","Record Sql Lite Update Time" );
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				
				// Other failure codes, including network errors with no status, are dropped
				// without any report.
				if(statusCode == org.apache.http.HttpStatus.SC_UNAUTHORIZED){
					ErrorReporter mErrorReporter = new ErrorReporter(CleanSSOStatusService.this);
					LoginUser mLoginUser = LoginUser.getInstance(CleanSSOStatusService.this);
					mErrorReporter.reportError(mLoginUser.getUserName(), Constants.PORTAL_ID, "7", "AppInfoService", "GetAppInfos", "Authorization has been denied this request.");
				 }
			}
		},new TypeToken<ArrayList<AppInfo>>(){}.getType());
			
		// The publish-info request reuses the same activeId and user info, with a fixed id of "1".
		String mTempApiContext = String.format("%s?id=%s&lang=%s&activeId=%s&userInfo=%s&codedVersion=%s",
					PUBLISHINFO_SERVICE_URL,"1",
					CommonFunction.getLanguage(),
					mActiveId,userInfoStr,CommonFunction.getCodedVersion(this));
			
		mPublishInfoHttpAdapter.GetAsync(this, mTempApiContext,new  HttpHelper.ResponseHandler<ArrayList<AppPublishInfo>>() {
				
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody,
					ArrayList<AppPublishInfo> entity) {
				if(statusCode == org.apache.http.HttpStatus.SC_OK  && entity != null){
					// Same replace-all rule as the app table: clear every row, then insert each
					// item stamped with the current sync date.
					mPublishInfoDao.deleteAll("id>?", "0");
					for(int i=0;i<entity.size();i++){
						AppPublishInfo mPublishInfo = entity.get(i);
						mPublishInfo.setSyncDate(new Date());
						mPublishInfoDao.insert(mPublishInfo);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				if(statusCode == org.apache.http.HttpStatus.SC_UNAUTHORIZED){
					ErrorReporter mErrorReporter = new ErrorReporter(CleanSSOStatusService.this);
					LoginUser mLoginUser = LoginUser.getInstance(CleanSSOStatusService.this);
					mErrorReporter.reportError(mLoginUser.getUserName(), Constants.PORTAL_ID, "7", "PublishInfoService", "GetPublishInfo", "Authorization has been denied this request.");
				}
			}
		},new TypeToken<ArrayList<AppPublishInfo>>(){}.getType());
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLogger.error("MOBILE_PORTAL", "CleanSSOStatusService","onStartCommand", "onStartCommand");	
		Bundle extras = intent.getExtras();
		
		if (extras != null) {
			try {
				// Missing extras or any other MSG value skip straight to stopSelf.
				if("CLEAN_SSO_STATUS".equals(extras.get("MSG"))){
					SharedPreferences mSharedPreferences = this.getSharedPreferences("USER_LOGIN", MODE_PRIVATE);  
					SharedPreferences.Editor mEditor = mSharedPreferences.edit();
					Device mDevice = (new DeviceInfoProvider(this)).buildDevice();
					try {
						// The status is stored encoded with the IMEI. If encoding throws
						// IOException, an empty string is stored instead, and the commit and
						// refresh still happen.
						mEditor.putString("SSO_STATUS", CommonFunction.EncodeCompress(mDevice.getIMEI(), "FAIL", this));
					} catch (IOException e) {
						mEditor.putString("SSO_STATUS", "");
					}
					mEditor.commit();
					resetAppInfos();
				}
			} catch (Exception e) {
				// Exceptions from preferences, device lookup or resetAppInfos are only logged
				// here.
				AppLogger.error("MOBILE_PORTAL", "CleanSSOStatusService", "onStartCommand", "Exception Msg:" + e.getMessage());
			}
		}
		stopSelf();
		return android.app.Service.START_REDELIVER_INTENT;	
	}

	@Override  
    public void onDestroy() {  
        super.onDestroy();
    } 

}
