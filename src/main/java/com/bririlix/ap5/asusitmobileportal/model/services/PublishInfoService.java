/*
 * Supplies the app publish list to a ServiceEvent listener, either from the local PublishInfoDao
 * table or from the publishinfo web API. GetPublishInfo builds an encoded user query, then looks
 * at the cached rows and at the last update time stored for the "/Home/GetAppInfos" service name
 * in the current language. An empty cache, a missing time or an isExpired result sends an
 * asynchronous GET, and a successful response replaces the table. SetServiceEvent must be called
 * before GetPublishInfo, because every outcome is delivered through that listener. The setters let
 * the DAO, HTTP helper, keep hours and clock be swapped.
 */
package com.bririlix.ap5.asusitmobileportal.model.services;

import com.bririlix.ap5.login.common.Constants;

import android.content.Context;

import com.bririlix.ap5.asusitmobileportal.model.database.PublishInfoDao;
import com.bririlix.ap5.asusitmobileportal.model.database.ServiceLastUpdateTimeDao;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppPublishInfo;
import com.bririlix.ap5.asusitmobileportal.model.entities.ServiceLastUpdateTime;
import com.bririlix.ap5.asusitmobileportal.model.services.interfaces.IPublishInfoService;
import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.model.entities.Device;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.bririlix.ap5.login.model.entities.UserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.login.service.HttpHelper;

import app.util.DeviceInfoProvider;
import app.util.ErrorReporter;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

/**
 * Contains all methods to handling application publish information,
 * such as get the publish information, it expire time, store into db or get from db
 */
public class PublishInfoService implements IPublishInfoService {

    /**
     * Base endpoint; GetPublishInfo appends the whole query string to it.
     */
    private static final String SERVICE_URL = Constants.MOBILE_PORTAL_API + "publishinfo";

    /**
     * Null until SetServiceEvent is called; GetPublishInfo calls it on both the cached and the
     * network path.
     */
    private ServiceEvent mServiceEvent = null;
    private HttpHelper<ArrayList<AppPublishInfo>> mHttpAdapter = null;
    private PublishInfoDao mPublishInfoDao = null;
    /**
     * Hours the cached rows are kept, compared in minutes in isExpired; defaults to 24 until
     * setDatakeepHour changes it.
     */
    private int mDatakeepHour = 24;

    /**
     * When set, isExpired uses this fixed time instead of the current clock.
     */
    private Date mMockDate = null;

    private ServiceLastUpdateTimeDao mServiceLastUpdateTimeDao = null;
    private DeviceInfoProvider mDeviceUtility = null;
    private Context mContext = null;

    /**
     * Private so instances come only from getInstance.
     */
    private PublishInfoService(Context context){
        mContext = context;
        mPublishInfoDao = new PublishInfoDao(context);
        mHttpAdapter = new HttpHelper<ArrayList<AppPublishInfo>>();
        mServiceLastUpdateTimeDao = new ServiceLastUpdateTimeDao();
        mDeviceUtility = new DeviceInfoProvider(context);
    }

    private static IPublishInfoService mPublishInfoService = null;
    /**
     * The Context from the first call is kept for the life of the process; later calls return the
     * same instance and ignore their Context.
     */
    public static IPublishInfoService getInstance(Context context) {
        if(mPublishInfoService == null) {
            mPublishInfoService = new PublishInfoService(context);
        }
        return mPublishInfoService;
    }

    /**
     * Serves cached rows while they have not expired; otherwise it fetches, replaces the table and
     * reports through mServiceEvent.
     */
    @Override
    public void GetPublishInfo(String language) {

        Device device = mDeviceUtility.buildDevice();
        LoginUser loginUser = CommonFunction.getLoginUser(mContext);
        String activeId = "";
        String userInfoValue = "";
        // An empty login id falls back to the device IMEI as activeId; otherwise the login id is
        // used.
        if("".equals(loginUser.getId()))
            activeId = device.getIMEI();
        else
            activeId = loginUser.getId();

        UserInfo userInfo = new UserInfo();
        userInfo.setUserID(loginUser.getUserName());
        userInfo.setPhone(loginUser.getPhoneNumber());

        Device userDevice = new Device();
        userDevice.setAndroidID(device.getAndroidID());
        userDevice.setTokenId(loginUser.getTokenId());
        userInfo.setDevice(userDevice);

        try {
            // The user info JSON is compressed and encoded with the IMEI, then URL-encoded; if
            // either step throws, the trace is printed and userInfo stays empty in the query.
            String EncodeString = CommonFunction.EncodeCompress(device.getIMEI(), new Gson().toJson(userInfo), mContext);
            userInfoValue = URLEncoder.encode(EncodeString, "utf-8");
        }
        catch(IOException ex){
            ex.printStackTrace();
        }
        catch(Exception exe){
            exe.printStackTrace();
        }

        // The id parameter is always "1".
        String fullurl = SERVICE_URL + String.format("?id=%s&lang=%s&activeId=%s&userInfo=%s&codedVersion=%s", "1", language, activeId, userInfoValue, CommonFunction.getCodedVersion(mContext));
        List<AppPublishInfo> appPublishInfos = mPublishInfoDao.get(null);

        int cnt = appPublishInfos == null ? 0 : appPublishInfos.size();

        ServiceLastUpdateTime serviceLastUpdateTime = new ServiceLastUpdateTime();
        serviceLastUpdateTime.setServiceName("/Home/GetAppInfos");
        serviceLastUpdateTime.setLang(CommonFunction.getLanguage());

        // Only the first matching record's time is used; with no record, lastUpdateTime stays null
        // and forces a fetch.
        List<ServiceLastUpdateTime> serviceLastUpdateTimes = mServiceLastUpdateTimeDao.get(serviceLastUpdateTime);

        Date lastUpdateTime = null;

        if(serviceLastUpdateTimes != null && serviceLastUpdateTimes.size() > 0)
            lastUpdateTime = serviceLastUpdateTimes.get(0).getLastUpdateTime();

        // Fetch from the server unless cached data and an update time that has not expired are present
        if(appPublishInfos == null || cnt == 0 || lastUpdateTime == null || isExpired(lastUpdateTime)) {
            // The request is asynchronous, so GetPublishInfo returns before either callback runs.
            mHttpAdapter.GetAsync(mContext, fullurl, new HttpHelper.ResponseHandler<ArrayList<AppPublishInfo>>() {
                @Override
                public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] bytes, Throwable throwable) {
                    // A 401 is also sent to ErrorReporter; every failure is then passed on to the
                    // listener.
                    if (statusCode == HttpStatus.SC_UNAUTHORIZED) {
                        ErrorReporter errorReporter = new ErrorReporter(mContext);
                        errorReporter.reportError(LoginUser.getInstance(mContext).getUserName(),
                                Constants.PORTAL_ID, "7", "PublishInfoService",
                                "GetPublishInfo", "Authorization has been denied this request.");
                    }
                    mServiceEvent.onFailure(statusCode, headers, bytes, throwable);
                }

                @Override
                public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] bytes, ArrayList<AppPublishInfo> appPublishInfo) {
                    if(statusCode == HttpStatus.SC_OK && appPublishInfo != null){
                        // Only a 200 with a non-null list clears the rows with id greater than 0
                        // and inserts the new ones.
                        mPublishInfoDao.deleteAll("id>?", "0");
                        for (AppPublishInfo item : appPublishInfo) {
                            // Each row is stamped with the time it was stored.
                            item.setSyncDate(new Date());
                            mPublishInfoDao.insert(item);
                        }
                    }

                    // Forwarded even when the status is not 200 or the list is null; in that case
                    // the table is left as it was.
                    mServiceEvent.onSuccess(statusCode, headers, bytes, appPublishInfo);
                }
            }, new TypeToken<ArrayList<AppPublishInfo>>(){}.getType());

        }else
        {
            // The cached path reports status 200 with null headers and body, and passes a new list
            // holding the cached rows.
            mServiceEvent.onSuccess(HttpStatus.SC_OK, null, null, new ArrayList<AppPublishInfo>(appPublishInfos));
        }
    }

    @Override
    public void SetServiceEvent(ServiceEvent serviceEvent) {
        mServiceEvent = serviceEvent;
    }

    public interface ServiceEvent {
        void onSuccess(int statusCode, Header[] headers, byte[] responseBody, ArrayList<AppPublishInfo> appPublishInfoList);
        void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
    }

    public int getDataKeepHour(){
        return mDatakeepHour;
    }

    @Override
    public boolean isExpired(Date lastUpdateTime) {

        // A missing time counts as expired.
        if(lastUpdateTime == null)
            return true;

        boolean isExpired = false;
        Date currentTime = null;


        if(mMockDate == null)
            currentTime = new Date();
        else
            currentTime = mMockDate;


        // Millisecond difference, kept as a double so the minute value below keeps its fraction.
        double duration = currentTime.getTime() - lastUpdateTime.getTime();

        double diffInMinute = (duration / (1000 * 60));

        // With the default of 24 hours the limit is 1440 minutes: an update 25 hours old gives
        // 1500 > 1440 and is expired, while exactly 24 hours gives 1440 and is not.
        if(diffInMinute > mDatakeepHour * 60)
            isExpired = true;

        return isExpired;
    }

    public void setAppInfoDao(PublishInfoDao dao){
        mPublishInfoDao = dao;
    }

    /**
     * With 0, any update strictly before the current time counts as expired.
     */
    public void setDatakeepHour(int hour){
        mDatakeepHour = hour;
    }

    public void setHttpAdapter(HttpHelper<ArrayList<AppPublishInfo>> adapter){
        mHttpAdapter = adapter;
    }

    public void setmMockDate(Date mockDate){
        mMockDate = mockDate;
    }

}
