/*
 * Sends an app's delivery record to the portal's DeliverVersion endpoint, either to save the
 * installed version or to delete the record after an uninstall. Both calls wrap the
 * AppDeliveryControl in a PostData, serialize it with Gson into a JSON body and post it
 * asynchronously. One shared handler reports HTTP 401 through ErrorReporter and passes results to
 * the ServiceEvent given to SetServiceEvent. That event must therefore be set before a request is
 * posted.
 */
package com.bririlix.ap5.asusitmobileportal.model.services;

import com.bririlix.ap5.login.common.Constants;

import android.content.Context;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppDeliveryControl;
import com.bririlix.ap5.asusitmobileportal.model.services.interfaces.IDeliverVersionService;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.bririlix.ap5.login.model.entities.Message;
import com.bririlix.ap5.login.model.entities.PostData;
import com.google.gson.Gson;

import app.login.service.HttpHelper;

import app.util.ErrorReporter;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;

public class DeliverVersionService implements IDeliverVersionService {

	private final static String SERVICE_URL = Constants.MOBILE_PORTAL_API + "DeliverVersion";
	
	private ServiceEvent mServiceEvent = null;
	private HttpHelper<String> mHttpAdapter = null;
	private Context mContext = null;
	
	public DeliverVersionService(Context context){
		mContext = context;
		mHttpAdapter = new HttpHelper<String>();
	}
	
	/**
	 * mContext and mServiceEvent are read when a response arrives, not when this handler is
	 * created, so values assigned later are seen.
	 */
	private HttpHelper.ResponseHandler<Message> mResponseHandler = new  HttpHelper.ResponseHandler<Message>() {
		@Override
		public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
			
			if(statusCode == HttpStatus.SC_UNAUTHORIZED){
				ErrorReporter mErrorReporter = new ErrorReporter(mContext);
				LoginUser mLoginUser = LoginUser.getInstance(mContext);
				mErrorReporter.reportError(mLoginUser.getUserName(), Constants.PORTAL_ID, "7", "DeliverVersionService", "SaveUserDeliverVersion", "Authorization has been denied this request.");
			}
			
			// Every failure is forwarded, after the 401 report when there is one.
			mServiceEvent.onFailure(statusCode,headers,responseBody,error);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody,
				Message entity) {
			// Only HTTP 200 reaches the event; other success codes are not passed on.
			if(statusCode == HttpStatus.SC_OK)
		  		  mServiceEvent.onSuccess(statusCode,headers,responseBody,entity);		
		}	
		
	};
	
	@Override
	public void DeleteUninstalledApp(AppDeliveryControl appDeliveryControl) throws UnsupportedEncodingException {
		PostData mPostData = new PostData(mContext,appDeliveryControl);
		// The StringEntity constructor is what may throw UnsupportedEncodingException, which the
		// caller must handle.
		StringEntity mEntity = new StringEntity(new Gson().toJson(mPostData));
		mEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		// The two calls differ only in path: "/Delete/" here and "/Post/" in
		// SaveUserDeliverVersion.
		mHttpAdapter.PostAsync(mContext, SERVICE_URL+"/Delete/", mEntity, mResponseHandler,Message.class);
	}

	@Override
	public void SaveUserDeliverVersion(AppDeliveryControl appDeliveryControl) throws UnsupportedEncodingException {
		PostData mPostData = new PostData(mContext,appDeliveryControl);
		StringEntity mEntity = new StringEntity(new Gson().toJson(mPostData));
		mEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		mHttpAdapter.PostAsync(mContext, SERVICE_URL+"/Post/", mEntity, mResponseHandler,Message.class);
	}

	@Override
	public void SetServiceEvent(ServiceEvent mServiceEvent) {
		this.mServiceEvent = mServiceEvent;
	}

	public interface ServiceEvent {
		void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

		void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message);
	}

}
