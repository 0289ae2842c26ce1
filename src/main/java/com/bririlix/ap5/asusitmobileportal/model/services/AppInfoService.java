/*
 * Fetches one app's details and keeps the stored copy until the service's update time expires.
 * GetAppInfo reads the update-time row for the "/Home/GetAppInfo" service and the current
 * language. When that row is missing or older than mDatakeepHour hours, it sets the "Reload"
 * preference and sends a request, whose success handler replaces the stored row for the returned
 * app id and refreshes the update time; otherwise it answers from the database. The update time
 * belongs to the service rather than to one app, so fetching any app restarts the window for all
 * of them. Results reach the listener set by SetServiceEvent, which must be set before GetAppInfo
 * is called.
 */
package com.bririlix.ap5.asusitmobileportal.model.services;

import com.bririlix.ap5.login.common.Constants;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririlix.ap5.asusitmobileportal.model.database.AppInfoDao;
import com.bririlix.ap5.asusitmobileportal.model.database.AppOrderInfoDao;
import com.bririlix.ap5.asusitmobileportal.model.database.AppVerControlDao;
import com.bririlix.ap5.asusitmobileportal.model.database.ServiceLastUpdateTimeDao;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppOrderInfo;
import com.bririlix.ap5.asusitmobileportal.model.entities.ServiceLastUpdateTime;
import com.bririlix.ap5.asusitmobileportal.model.services.interfaces.IAppInfoService;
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
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

/**
 * Singleton for a single app's info. The fetched AppInfo replaces the app's stored row, and the
 * service update time is stored beside it.
 */
public class AppInfoService implements IAppInfoService {

	/**
	 * Shared instance created on the first getInstance call; it keeps that call's Context, and
	 * contexts passed later are ignored.
	 */
	private static IAppInfoService mAsusPortalService;
	private Context mContext;

	private static final String SERVICE_URL = Constants.MOBILE_PORTAL_API + "Home/GetAppInfo";

	/**
	 * Listener for both the network and the stored-row paths. It is null until SetServiceEvent is
	 * called, and it is used without a check.
	 */
	private ServiceEvent mServiceEvent = null;

	private AHttpAdapter<AppInfo> mHttpAdapter = null;
	private AppInfoDao mAppInfoDao = null;
	private ServiceLastUpdateTimeDao mServiceLastUpdateTimeDao = null;
	/**
	 * Number of hours the service update time stays fresh; the age must exceed it for a new
	 * request.
	 */
	private int mDatakeepHour = 1;
	private AppOrderInfoDao mAppOrderInfoDao = null;
	/**
	 * When non-null, isExpired compares against this date instead of the current time.
	 */
	private Date mMockDate = null;
	private AppVerControlDao mAppVerControlDao=null;

	private AppInfoService(Context context) {
		mContext = context;
		mAppInfoDao = new AppInfoDao(mContext);
		mServiceLastUpdateTimeDao = new ServiceLastUpdateTimeDao();
		mAppOrderInfoDao = new AppOrderInfoDao();
		mHttpAdapter = new HttpHelper<AppInfo>();
		mAppVerControlDao = new AppVerControlDao(mContext);
	}

	public static IAppInfoService getInstance(Context context) {
		if (mAsusPortalService == null) {
			mAsusPortalService = new AppInfoService(context);
		}
		return mAsusPortalService;
	}

	@Override
	public void GetAppInfo(String deviceOS, String lang, String appId) {
		Device device = new DeviceInfoProvider(mContext).buildDevice();
		LoginUser mLoginUser = CommonFunction.getLoginUser(mContext);
		// A non-empty login id is used as activeId, and an empty id falls back to the device IMEI;
		// a null id is passed through unchanged.
		String activeId = ("".equals(mLoginUser.getId()) ? device.getIMEI() : mLoginUser.getId());
		String userInfoStr = "";

        // The payload carries only the user name, phone, Android id and token; it is serialized
        // with Gson, compressed with EncodeCompress keyed by the IMEI, then URL-encoded as UTF-8.
        UserInfo userInfo = new UserInfo();
        userInfo.setUserID(mLoginUser.getUserName());
        userInfo.setPhone(mLoginUser.getPhoneNumber());
        Device TmpDevice = new Device();
        TmpDevice.setAndroidID(device.getAndroidID());
        TmpDevice.setTokenId(mLoginUser.getTokenId());
        userInfo.setDevice(TmpDevice);

		// On any exception the trace is printed and userInfoStr stays empty, and the request is
		// still built with an empty userInfo value.
		try {
			userInfoStr = URLEncoder.encode(
					CommonFunction.EncodeCompress(device.getIMEI(),
							new Gson().toJson(userInfo), mContext), "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The appId argument is not part of this query; it is used only to read the stored row
		// when the cache is still fresh.
		String URL = SERVICE_URL
				+ String.format(
						"?deviceOS=%s&lang=%s&activeId=%s&userInfo=%s&codedVersion=%s",
						deviceOS, lang, activeId, userInfoStr
						,CommonFunction.getCodedVersion(mContext));

		// Default answer for the stored-row path when no row exists for appId.
		AppInfo appInfo = new AppInfo();
		AppLogger.info("SERVICE_TUNING", "AppInfoService", "GetAppInfo", "Get Sql Lite");

		ServiceLastUpdateTime srvUpdateTime = new ServiceLastUpdateTime();
		srvUpdateTime.setServiceName("/Home/GetAppInfo");
		srvUpdateTime.setLang(CommonFunction.getLanguage());
		// Matches on both service name and language, so a row saved under another language is not
		// found and switching language forces a request.
		List<ServiceLastUpdateTime> serviceList = mServiceLastUpdateTimeDao
				.get(srvUpdateTime);
		
		Date lastupdatetime = null;
		if (serviceList != null && serviceList.size() > 0) {
			lastupdatetime = serviceList.get(0).getLastUpdateTime();
		}
		SharedPreferences sp = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		// A request is made when no update-time row exists for this service and the current
		// language, or when it has expired. Otherwise the stored row is handed on.
		if (lastupdatetime == null || isExpired(lastupdatetime)) {
			// The "Reload" flag is written synchronously to the private "settings" preferences,
			// and only on the request path.
			e.putBoolean("Reload", true);
			e.commit();
			AppLogger.info("SERVICE_TUNING", "AppInfoService", "GetAppInfo", "start GetAsync");
			mHttpAdapter.GetAsync(mContext, URL,
					new HttpHelper.ResponseHandler<AppInfo>() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] errorResponse,
								AppInfo responseItem) {
							AppLogger.info("SERVICE_TUNING", "AppInfoService", "GetAppInfo->onSuccess()", "Start");
							// The database changes only for a 200 response with a parsed body;
							// other cases are still forwarded below.
							if (statusCode == HttpStatus.SC_OK
									&& responseItem != null) {
								AppLogger.info("SERVICE_TUNING", "AppInfoService", "GetAppInfo", "Insert App Info To Sql Lite");
								// Removes the rows whose apid equals the response's ApID, which
								// may differ from the appId argument, then inserts the new row, so
								// each app keeps one stored row.
								mAppInfoDao.deleteAll("apid = ?", String.valueOf(responseItem.getApID()));
								responseItem.setSyncDate(new Date());
								mAppInfoDao.insert(responseItem);

								// Looked up by name only. For example, after a language change the
								// earlier query found nothing, this lookup finds the old row, and
								// the update gives it the new time and language.
								List<ServiceLastUpdateTime> serviceList = mServiceLastUpdateTimeDao
										.getBy("serviceName = ?",
												"/Home/GetAppInfo");
								if (serviceList.size() == 0) {
									ServiceLastUpdateTime srvUpdateTime = new ServiceLastUpdateTime();
									srvUpdateTime
											.setServiceName("/Home/GetAppInfo");
									srvUpdateTime.setLang(CommonFunction
											.getLanguage());
									srvUpdateTime.setLastUpdateTime(new Date());
									mServiceLastUpdateTimeDao
											.insert(srvUpdateTime);
								} else {
									ServiceLastUpdateTime srvUpdateTime = new ServiceLastUpdateTime();
									srvUpdateTime.setLastUpdateTime(new Date());
									srvUpdateTime.setLang(CommonFunction.getLanguage());
									mServiceLastUpdateTimeDao.update(
											srvUpdateTime,
											new String[]{"serviceName = ?",
											"/Home/GetAppInfo"});
								}
								AppLogger.info("SERVICE_TUNING", "AppInfoService", "GetAppInfo", "Record Sql Lite Update Time");
							}
							// Forwarded for every success callback, including non-200 statuses and
							// null bodies.
							mServiceEvent.onSuccess(statusCode, headers,
									errorResponse, responseItem);
						}
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] errorResponse, Throwable e) {
							// A 401 is reported through ErrorReporter with the stored user name
							// before the failure reaches the listener.
							if(statusCode==HttpStatus.SC_UNAUTHORIZED){
								ErrorReporter errorReporter=new ErrorReporter(mContext);
								errorReporter.reportError(LoginUser.getInstance(mContext).getUserName(),Constants.PORTAL_ID,"7","AppInfoService","GetAppInfo",
										"Authorization has been denied this request.");
							}
							mServiceEvent.onFailure(statusCode, headers,
									errorResponse, e);
						}
					}, new TypeToken<AppInfo>() {
					}.getType());
		} else {
			// Answered at once on the caller's thread with status 200, no headers or body, and the
			// app's stored row, or a new empty AppInfo when none is stored. Listeners must accept
			// null headers here.
			List<AppInfo> stored = mAppInfoDao.getBy("apid = ?", String.valueOf(appId));
			if (!stored.isEmpty()) {
				appInfo = stored.get(0);
			}
			mServiceEvent.onSuccess(HttpStatus.SC_OK, null, null, appInfo);
		}
	}

	@Override
	public void SetServiceEvent(ServiceEvent serviceEvent) {
		mServiceEvent = serviceEvent;
	}

	public interface ServiceEvent {
		void onSuccess(int statusCode, Header[] headers, byte[] errorResponse,
				AppInfo responseItem);

		void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
				Throwable e);
	}

	@Override
	public boolean isExpired(Date lastUpdateTime) {
		// A missing time always counts as expired.
		if (lastUpdateTime == null) {
			return true;
		}
		Date currentDate = mMockDate == null ? new Date() : mMockDate;
		// Converts the millisecond gap to fractional hours. For example, an update 2.5 hours ago
		// with a keep-hour of 2 gives 9,000,000 / 3,600,000 = 2.5 > 2, so it is expired; a future
		// time gives a negative gap and is not.
		double hourDiff = currentDate.getTime() - lastUpdateTime.getTime();
		hourDiff /= 1000L * 60L * 60L;
		if (hourDiff > mDatakeepHour) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public List<AppOrderInfo> GetAppOrderInfos() {
		// Queries the order table with an empty AppOrderInfo as the selection.
		AppOrderInfo selectBy = new AppOrderInfo();
		List<AppOrderInfo> orderList = mAppOrderInfoDao.get(selectBy);
		return orderList;
	}

	@Override
	public void SetAppOrderInfos(List<AppOrderInfo> appInfo) {
		List<AppOrderInfo> storedOrders;

		for (AppOrderInfo appOrder : appInfo) {
			storedOrders = mAppOrderInfoDao.get(appOrder);

			if (storedOrders.isEmpty()) {
				mAppOrderInfoDao.insert(appOrder);
			} else {
				mAppOrderInfoDao.update(appOrder, new String[]{"invid = ?",
						appOrder.getInvID()});
			}
		}
	}

	@Override
	public void delAppOrderInfo() {
		// Deletes every order row whose id is above zero.
		mAppOrderInfoDao.deleteAll("id > ?", "0");
	}

	public void setAppInfoDao(AppInfoDao mAppInfoDao) {
		this.mAppInfoDao = mAppInfoDao;
	}

	public int getDataKeepHour() {
		return mDatakeepHour;
	}

	public void setDatakeepHour(int mDatakeepHour) {
		this.mDatakeepHour = mDatakeepHour;
	}

	@Override
	public void setHttpAdapter(AHttpAdapter<AppInfo> httpAdapter) {
		mHttpAdapter = httpAdapter;
	}

	/**
	 * Setting null makes isExpired use the real current time again.
	 */
	public void setmMockDate(Date mMockDate) {
		this.mMockDate = mMockDate;
	}
}
