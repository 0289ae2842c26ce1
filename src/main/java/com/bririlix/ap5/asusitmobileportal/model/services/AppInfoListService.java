/*
 * Downloads the full list of app entries for the signed-in user or device and replaces the local
 * copies with it. GetAppInfos builds a request URL carrying an encoded, compressed user-info
 * payload, sets the "Reload" preference, and hands the request to the HTTP adapter. The adapter's
 * callbacks rewrite the AppInfo and version-control tables, record the service update time, and
 * then forward the outcome to the listener set by SetServiceEvent. The other methods read and
 * write app ordering rows and test a timestamp against the keep-hour window; setmMockDate can
 * replace the current time used for that test.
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
import com.bririlix.ap5.asusitmobileportal.model.entities.AppVerControls;
import com.bririlix.ap5.asusitmobileportal.model.entities.ServiceLastUpdateTime;
import com.bririlix.ap5.asusitmobileportal.model.services.interfaces.IAppInfoListService;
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
import org.apache.http.HttpStatus;

public class AppInfoListService implements IAppInfoListService {

	/**
	 * Shared instance created on the first getInstance call; it keeps the Context from that call,
	 * and contexts passed later are ignored.
	 */
	private static IAppInfoListService mAsusPortalService;
	private Context mContext;

	private static final String SERVICE_URL = Constants.MOBILE_PORTAL_API + "Home/GetAppInfos";

	/**
	 * Listener that receives every result of GetAppInfos. It stays null until SetServiceEvent is
	 * called, and the callbacks use it without a null check, so it must be set before a request
	 * completes.
	 */
	private ServiceEvent mServiceEvent = null;

	private AHttpAdapter<ArrayList<AppInfo>> mHttpAdapter = null;
	private AppInfoDao mAppInfoDao = null;
	private ServiceLastUpdateTimeDao mServiceLastUpdateTimeDao = null;
	/**
	 * Number of hours a stored update time stays fresh for isExpired; the age must exceed this
	 * value, not merely equal it.
	 */
	private int mDatakeepHour = 1;
	private AppOrderInfoDao mAppOrderInfoDao = null;
	/**
	 * When non-null, isExpired uses this date instead of the current time.
	 */
	private Date mMockDate = null;
	private AppVerControlDao mAppVerControlDao = null;

	private AppInfoListService(Context context) {
		mContext = context;
		mAppInfoDao = new AppInfoDao(mContext);
		mServiceLastUpdateTimeDao = new ServiceLastUpdateTimeDao();
		mAppOrderInfoDao = new AppOrderInfoDao();
		mHttpAdapter = new HttpHelper<ArrayList<AppInfo>>();
		mAppVerControlDao = new AppVerControlDao(mContext);
	}

	/**
	 * Returns the shared instance, building it with the given context only when none exists yet.
	 */
	public static IAppInfoListService getInstance(Context context) {
		if (mAsusPortalService == null) {
			mAsusPortalService = new AppInfoListService(context);
		}
		return mAsusPortalService;
	}

	@Override
	public void GetAppInfos(String deviceOS, String lang) {
		Device device = new DeviceInfoProvider(mContext).buildDevice();
		LoginUser mLoginUser = CommonFunction.getLoginUser(mContext);
		// A non-empty login id is used as activeId, and an empty id falls back to the device IMEI;
		// a null id is not equal to "" and is passed through unchanged.
		String activeId = ("".equals(mLoginUser.getId()) ? device.getIMEI() : mLoginUser.getId());
		String userInfoStr = "";

        // The userInfo payload carries only the user name, phone, Android id and token. It is
        // serialized with Gson, passed through EncodeCompress keyed by the IMEI, then URL-encoded
        // as UTF-8.
        UserInfo userInfo = new UserInfo();
        userInfo.setUserID(mLoginUser.getUserName());
        userInfo.setPhone(mLoginUser.getPhoneNumber());
        Device TmpDevice = new Device();
        TmpDevice.setAndroidID(device.getAndroidID());
        TmpDevice.setTokenId(mLoginUser.getTokenId());
        userInfo.setDevice(TmpDevice);

		// If serializing, compressing or encoding throws, the stack trace is printed and
		// userInfoStr stays empty, so the request still goes out with an empty userInfo parameter.
		try {
			userInfoStr = URLEncoder.encode(
					CommonFunction.EncodeCompress(device.getIMEI(),
							new Gson().toJson(userInfo), mContext), "utf-8");
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only userInfo is URL-encoded; deviceOS, lang, activeId and the coded version are
		// formatted into the query as given.
		String URL = SERVICE_URL
				+ String.format(
						"?deviceOS=%s&lang=%s&activeId=%s&userInfo=%s&codedVersion=%s",
						deviceOS, lang, activeId, userInfoStr
						,CommonFunction.getCodedVersion(mContext));

		List<AppInfo> appInfo = mAppInfoDao.get(null);
		AppLogger.info("SERVICE_TUNING", "AppInfoService", "GetAppInfos", "Get Sql Lite");
		if (appInfo != null) {
			appInfo.size();
		}

		ServiceLastUpdateTime srvUpdateTime = new ServiceLastUpdateTime();
		srvUpdateTime.setServiceName("/Home/GetAppInfos");
		srvUpdateTime.setLang(CommonFunction.getLanguage());
		List<ServiceLastUpdateTime> serviceList = mServiceLastUpdateTimeDao
				.get(srvUpdateTime);
		
		if (serviceList != null && serviceList.size() > 0) {
			serviceList.get(0).getLastUpdateTime();
		}
		// Sets the "Reload" flag in the private "settings" preferences; commit writes it
		// synchronously, so the flag is stored before the request starts.
		SharedPreferences sp = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
			e.putBoolean("Reload", true);
			e.commit();
			AppLogger.info("SERVICE_TUNING", "AppInfoService", "GetAppInfos", "start GetAsync");
			// Results arrive only through the handler below, and the TypeToken tells the adapter
			// to parse the body as ArrayList<AppInfo>.
			mHttpAdapter.GetAsync(mContext, URL,
					new HttpHelper.ResponseHandler<ArrayList<AppInfo>>() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] errorResponse,
								ArrayList<AppInfo> responseItem) {
							AppLogger.info("SERVICE_TUNING", "AppInfoService", "GetAppInfos->onSuccess()", "Start");
							// Local tables change only for a 200 response with a parsed list. Any
							// other success status or a null body leaves them untouched but is
							// still forwarded to the listener.
							if (statusCode == HttpStatus.SC_OK
									&& responseItem != null) {
								// Every AppInfo and version-control row with a positive id is
								// removed before inserting, so the stored set mirrors this
								// response; an empty list leaves both tables empty.
								mAppInfoDao.deleteAll("id>?","0");
								mAppVerControlDao.deleteAll("id>?","0");
								for (AppInfo item : responseItem) {
									// Each item gets its own new Date, so the sync times within
									// one batch can differ by the time the inserts take.
									item.setSyncDate(new Date());
									mAppInfoDao.insert(item);
									// An exception here, including one from a null version-control
									// list, is printed and skipped, so the remaining apps are
									// still inserted; controls inserted before the failure stay in
									// the table.
									try {
										for (AppVerControls temp : item.getAppVerControls())
										{
											mAppVerControlDao.insert(temp);
										}
									}catch(Exception e1) {
										e1.printStackTrace();
									}
								}
								AppLogger.info("SERVICE_TUNING", "AppInfoService", "GetAppInfos", "Insert App Info To Sql Lite");

								// The row is looked up by service name alone, unlike the
								// name-and-language query earlier. After a language change, the
								// existing row is updated and takes the new language rather than a
								// second row being added.
								List<ServiceLastUpdateTime> serviceList = mServiceLastUpdateTimeDao
										.getBy("serviceName = ?",
												"/Home/GetAppInfos");
								if (serviceList.size() == 0) {
									ServiceLastUpdateTime srvUpdateTime = new ServiceLastUpdateTime();
									srvUpdateTime
											.setServiceName("/Home/GetAppInfos");
									srvUpdateTime.setLang(CommonFunction
											.getLanguage());
									srvUpdateTime.setLastUpdateTime(new Date());
									mServiceLastUpdateTimeDao
											.insert(srvUpdateTime);
								} else {
									ServiceLastUpdateTime srvUpdateTime = new ServiceLastUpdateTime();
									srvUpdateTime.setLastUpdateTime(new Date());
									srvUpdateTime.setLang(CommonFunction.getLanguage());
									// Rows whose serviceName matches get the current time and
									// current language.
									mServiceLastUpdateTimeDao.update(
											srvUpdateTime,
											new String[]{"serviceName = ?",
											"/Home/GetAppInfos"});
								}
								AppLogger.info("SERVICE_TUNING", "AppInfoService", "GetAppInfos", "Record Sql Lite Update Time");
							}
							// Called for every success callback, including non-200 statuses and
							// null bodies.
							mServiceEvent.onSuccess(statusCode, headers,
									errorResponse, responseItem);
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] errorResponse, Throwable e) {

							// A 401 is reported through ErrorReporter with the stored user name
							// before the failure is forwarded; other statuses are only forwarded.
							if(statusCode==HttpStatus.SC_UNAUTHORIZED){
								ErrorReporter errorReporter=new ErrorReporter(mContext);
								errorReporter.reportError(LoginUser.getInstance(mContext).getUserName(),Constants.PORTAL_ID,"7","AppInfoService","GetAppInfos",
										"Authorization has been denied this request.");
							}
							mServiceEvent.onFailure(statusCode, headers,
									errorResponse, e);
						}
					}, new TypeToken<ArrayList<AppInfo>>() {
					}.getType());
	}

	@Override
	public void SetServiceEvent(ServiceEvent serviceEvent) {
		mServiceEvent = serviceEvent;
	}

	public interface ServiceEvent {
		void onSuccess(int statusCode, Header[] headers, byte[] errorResponse,
				ArrayList<AppInfo> responseItem);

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
		// Converts the millisecond difference to fractional hours. For example, 90 minutes gives
		// 5,400,000 / 3,600,000 = 1.5, which exceeds the default of 1 and returns true, while
		// exactly 60 minutes gives 1.0 and returns false. A future lastUpdateTime gives a negative
		// value and is never expired.
		double hourDiff = currentDate.getTime() - lastUpdateTime.getTime();
		hourDiff /= 1000L * 60L * 60L;
		if (hourDiff > mDatakeepHour) {
			return true;
		}
		return false;
	}

	@Override
	public List<AppOrderInfo> GetAppOrderInfos() {
		// Queries the dao with a freshly constructed AppOrderInfo as the selection.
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
		// Removes every order row whose id is above zero.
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
	public void setHttpAdapter(AHttpAdapter<ArrayList<AppInfo>> httpAdapter) {
		mHttpAdapter = httpAdapter;
	}

	/**
	 * Passing null returns isExpired to the real clock.
	 */
	public void setmMockDate(Date mMockDate) {
		this.mMockDate = mMockDate;
	}
}
