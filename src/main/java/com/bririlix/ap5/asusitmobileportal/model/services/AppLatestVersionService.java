/*
 * Asks the server for an app's latest version and hands the response, parsed as a String, to a
 * listener, with no local storage. GetAppLatestVersion builds a query from the device OS, the
 * active id and the app id, then starts an asynchronous GET through the adapter. Its callbacks
 * forward every result to the listener set by SetServiceEvent, which must be set first, and report
 * 401 failures before forwarding them.
 */
package com.bririlix.ap5.asusitmobileportal.model.services;

import com.bririlix.ap5.login.common.Constants;

import android.content.Context;

import com.bririlix.ap5.asusitmobileportal.model.services.interfaces.IAppLatestVersionService;
import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.model.entities.Device;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.bririlix.ap5.login.model.services.interfaces.AHttpAdapter;
import com.google.gson.reflect.TypeToken;

import app.login.service.HttpHelper;

import app.util.DeviceInfoProvider;
import app.util.AppLogger;
import app.util.ErrorReporter;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class AppLatestVersionService implements IAppLatestVersionService {

    /**
     * Shared instance built on the first getInstance call; it keeps that call's Context, and later
     * contexts are ignored.
     */
    private static IAppLatestVersionService mAppLatestVersionService ;
    private Context mContext;

    private static final String SERVICE_URL = Constants.MOBILE_PORTAL_API + "Home/GetAppLatestVersion";

    private ServiceEvent mServiceEvent = null;

    private AHttpAdapter<String> mHttpAdapter = null;

    private int mDatakeepHour = 1;

    private AppLatestVersionService(Context context) {
        mContext = context;
        mHttpAdapter = new HttpHelper<String>();
    }

    public static IAppLatestVersionService getInstance(Context context) {
        if (mAppLatestVersionService == null) {
            mAppLatestVersionService = new AppLatestVersionService(context);
        }
        return mAppLatestVersionService;
    }

    @Override
    public void GetAppLatestVersion(String deviceOS, String appID ){
        Device device = new DeviceInfoProvider(mContext).buildDevice();
        LoginUser mLoginUser = CommonFunction.getLoginUser(mContext);
        // A non-empty login id becomes activeId, and an empty id falls back to the device IMEI.
        String activeId = ("".equals(mLoginUser.getId())? device.getIMEI() : mLoginUser.getId());

        // Values are formatted into the query as given; unlike the app-info requests, no user-info
        // payload is added.
        String URL = SERVICE_URL
                + String.format("?deviceOS=%s&activeId=%s&appId=%s",
                deviceOS, activeId, appID);

        AppLogger.info("SERVICE_TUNING", "AppLatestVersionService", "GetAppLatestVersion", "start GetAsync");
        // The TypeToken makes the adapter deliver the body to onSuccess as a String.
        mHttpAdapter.GetAsync(mContext, URL,
                new HttpHelper.ResponseHandler<String>() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] errorResponse,
                                          String responseItem) {
                        AppLogger.info("SERVICE_TUNING", "AppLatestVersionService", "GetAppLatestVersion->onSuccess()", "Start");
                        // Forwarded for every success callback without checking the status or the
                        // body.
                        mServiceEvent.onSuccess(statusCode, headers,
                                errorResponse, responseItem);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] errorResponse, Throwable e) {

                        // A 401 is reported through ErrorReporter with the stored user name before
                        // the failure is forwarded.
                        if(statusCode== HttpStatus.SC_UNAUTHORIZED){
                            ErrorReporter errorReporter=new ErrorReporter(mContext);
                            errorReporter.reportError(LoginUser.getInstance(mContext).getUserName(),Constants.PORTAL_ID,"7",
                                    "AppLatestVersionService","GetAppLatestVersion","Authorization has been denied this request.");
                        }
                        mServiceEvent.onFailure(statusCode, headers,
                                errorResponse, e);
                    }
                }, new TypeToken<String>() {
                }.getType());
    }

    @Override
    public void SetServiceEvent(ServiceEvent serviceEvent) {
        mServiceEvent = serviceEvent;
    }

    public interface ServiceEvent {
        void onSuccess(int statusCode, Header[] headers, byte[] errorResponse,
                       String responseItem);

        void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
                       Throwable e);
    }
    /**
     * Replaces the adapter created in the constructor; requests made afterwards go through the new
     * adapter.
     */
    public void setHttpAdapter(AHttpAdapter<String> httpAdapter) {
        mHttpAdapter = httpAdapter;
    }

}
