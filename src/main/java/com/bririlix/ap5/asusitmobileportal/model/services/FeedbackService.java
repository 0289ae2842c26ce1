/*
 * Posts a user's feedback on an app to the portal's AppFeedback endpoint as a JSON body built from
 * a PostData wrapper. The reply goes through one handler that reports HTTP 401 via ErrorReporter.
 * It then hands failures, and successes with HTTP 200, to the ServiceEvent given to
 * SetServiceEvent. That event must be set before SaveUserFeedbackInfo is called.
 */
package com.bririlix.ap5.asusitmobileportal.model.services;

import com.bririlix.ap5.login.common.Constants;

import android.content.Context;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppFeedbackInfo;
import com.bririlix.ap5.asusitmobileportal.model.services.interfaces.IFeedbackService;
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

public class FeedbackService implements IFeedbackService {

	private final static String SERVICE_URL = Constants.MOBILE_PORTAL_API + "AppFeedback";
	
	private ServiceEvent mServiceEvent = null;
	private HttpHelper<String> mHttpAdapter = null;
	private Context mContext = null;
	
	public FeedbackService(Context context){
		mContext = context;
		mHttpAdapter = new HttpHelper<String>();
	}
	
	/**
	 * On the success path only a 200 is forwarded; other status codes stop here.
	 */
	private HttpHelper.ResponseHandler<Message> mResponseHandler = new  HttpHelper.ResponseHandler<Message>() {
		@Override
		public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
			
			if(statusCode == HttpStatus.SC_UNAUTHORIZED){
				ErrorReporter mErrorReporter = new ErrorReporter(mContext);
				LoginUser mLoginUser = LoginUser.getInstance(mContext);
				mErrorReporter.reportError(mLoginUser.getUserName(), Constants.PORTAL_ID, "7", "FeedbackService", "SaveUserFeedbackInfo", "Authorization has been denied this request.");
			}
			
			mServiceEvent.onFailure(statusCode,headers,responseBody,error);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody,
				Message entity) {
			if(statusCode == HttpStatus.SC_OK)
		  		  mServiceEvent.onSuccess(statusCode,headers,responseBody,entity);		
		}	
		
	};

	@Override
	public void SaveUserFeedbackInfo(AppFeedbackInfo appFeedbackInfo) throws UnsupportedEncodingException {
		PostData mPostData = new PostData(mContext,appFeedbackInfo);
		// The body is encoded as UTF-8, so non-ASCII characters in the feedback text are kept.
		StringEntity mEntity =new StringEntity(new Gson().toJson(mPostData),"UTF-8");
		new Gson().toJson(mPostData);
		mEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
		// Posted to the base AppFeedback URL with no extra path segment.
		mHttpAdapter.PostAsync(mContext, SERVICE_URL, mEntity, mResponseHandler,Message.class);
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
