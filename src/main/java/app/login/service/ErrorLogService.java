/*
 * Sends one error record to the log endpoint. logError copies each field of the app's AppErrorLog
 * entity onto the generated swagger AppErrorLog model and hands it to LogApi.logPost with a
 * callback that reacts to nothing, so the caller never learns whether the post arrived. The
 * constructor only stores the context.
 */
package app.login.service;

import android.content.Context;

import com.bririlix.ap5.login.model.entities.AppErrorLog;
import com.squareup.okhttp.Call;

import api.LogApi;
import client.ApiCallback;
import client.ApiException;

/**
 * To Log Error's Service
 * 
 */
public class ErrorLogService {

	private HttpHelper<String> httpHelper = new HttpHelper<String>();
	private Context context = null;
	@SuppressWarnings("unused")
	private boolean sending = false;
	private ErrorLogListener listener = null;
	
	public ErrorLogService(Context context){
		this.context = context;
	}
	
	public void logError(AppErrorLog appErrorLog){
		// The anonymous callback overrides no method, so neither success nor failure of the post
		// has any effect here.
		ApiCallback<Object> callback = new ApiCallback<Object>() {};

		LogApi apiInstance = new LogApi();
		com.bririlix.ap5.login.swagger.codegen.item.AppErrorLog swagger = new com.bririlix.ap5.login.swagger.codegen.item.AppErrorLog();
	    swagger.setUSERID(appErrorLog.getUserID());
	    swagger.setAPID(appErrorLog.getApID());
	    swagger.setANDROIDID(appErrorLog.getAndroidID());
	    swagger.setDEVICEOS(appErrorLog.getDeviceOS());
	    swagger.setDEVICENAME(appErrorLog.getDeviceName());
	    swagger.setOSVERSION(appErrorLog.getOsVersion());
	    swagger.setTYPE(appErrorLog.getType());
	    swagger.setFUNCTION(appErrorLog.getFunction());
	    swagger.setMESSAGE(appErrorLog.getMessage());
	    
	    try {
		    // logPost returns the queued Call, and only its string form is printed. An
		    // ApiException here means the request was not started; it is printed rather than
		    // rethrown, so logError always returns normally.
		    Call localVarCall = apiInstance.logPost(swagger, callback);
		    System.out.println(localVarCall);
		} catch (ApiException e) {
		    System.err.println("Exception when calling LogApi#logPost");
		    e.printStackTrace();
		}
	}

	public interface ErrorLogListener{
	}

	public void setListener(ErrorLogListener listener) {
		this.listener = listener;
	}
}
