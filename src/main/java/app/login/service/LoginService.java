/*
 * Talks to the authentication API for a login. The constructor opens three private preference
 * stores, builds the device description and loads the stored login user. validateUser sends the
 * app, user and work IDs, the language and the device to authenticateValidateUser with a bearer
 * token, and reports a RetID to the LoginListener. updateRegInfo posts registration info and
 * ignores the reply. Set the listener before calling validateUser, because results that arrive
 * while it is null are dropped.
 */
package app.login.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririlix.ap5.login.common.CommonFunction;
import com.bririlix.ap5.login.model.entities.Device;
import com.bririlix.ap5.login.model.entities.LoginUserNoCoded;
import com.bririlix.ap5.login.model.entities.Message;
import com.bririlix.ap5.login.model.entities.UserRegInfo;
import com.bririlix.ap5.login.model.services.interfaces.ABaseService;
import com.bririlix.ap5.login.swagger.codegen.item.UserInfo;
import com.google.gson.Gson;
import com.squareup.okhttp.Call;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import api.AuthenticateApi;
import client.ApiCallback;
import client.ApiClient;
import client.ApiException;
import app.util.DeviceInfoProvider;
import app.util.ErrorReporter;

/**
 * Login Service<br>
 * 
 */

public class LoginService extends ABaseService {

	/**
	 * These fields are static, so all LoginService instances share them, and each constructor call
	 * reassigns them from the context it is given.
	 */
	private static SharedPreferences userLoginPrefs = null;		//node key: "USER_LOGIN"
	private static SharedPreferences userLoginNoCodedPrefs = null;//node key: "USER_LOGIN_NO_CODED"
	private static SharedPreferences tokenInfoPrefs = null;//node key: "TOKEN_INFO"

	protected LoginUserNoCoded loginUser = null;
	private String userId = "";
	private LoginListener listener = null;
	private Device device = null;

	public LoginService(Context context, String userId) {
		this.mContext = context;
		this.userId = userId;
		this.mLogger = new ErrorReporter(context);
		this.userLoginPrefs = context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE) ;
		this.userLoginNoCodedPrefs = context.getSharedPreferences("USER_LOGIN_NO_CODED", Context.MODE_PRIVATE);
		this.tokenInfoPrefs = context.getSharedPreferences("TOKEN_INFO", Context.MODE_PRIVATE);
		this.device = new DeviceInfoProvider(context).buildDevice();
		// loadLoginUser reads mContext, so it must run after the context is assigned above.
		this.loginUser = loadLoginUser();
	}

	
	public void updateRegInfo(UserRegInfo userRegInfo){
		// The callback overrides nothing, so the outcome of the registration update is not
		// observed.
		ApiCallback<Object> callback = new ApiCallback<Object>() {};

		AuthenticateApi apiInstance = new AuthenticateApi();
		com.bririlix.ap5.login.swagger.codegen.item.UserRegInfo swagger = new com.bririlix.ap5.login.swagger.codegen.item.UserRegInfo();
	    swagger.setANDROIDID(userRegInfo.getAndroidID());
	    swagger.setDEVICEOS(userRegInfo.getDeviceOS());
	    swagger.setPLAYSERVICESTATUS(userRegInfo.getPlayServiceStatus());

	    try {
		    Call localVarCall = apiInstance.authenticateUpdateRegInfo(swagger, callback);
		    System.out.println(localVarCall);
		} catch (ApiException e) {
		    System.err.println("Exception when calling AuthenticateApi#authenticateUpdateRegInfo");
		    e.printStackTrace();
		}
	}
	
	public void validateUser(String apId, String userId, String workId) {
		ApiCallback<Object> callback = new ApiCallback<Object>() {
			@Override
			public void onSuccess(Object result, int statusCode, Map<String, List<String>> responseHeaders) {
				// Converts whatever object the client produced into a Message by a JSON round
				// trip. A null result serialises to "null" and parses back to null, so the
				// listener gets RetID 0.
				Message message = new Gson().fromJson(new Gson().toJson(result), Message.class);
				if (listener != null) {
					listener.onResult(message != null ? message.getRetID() : 0);
				}
			}

			@Override
			public void onFailure(ApiException e, int statusCode, Map<String, List<String>> responseHeaders) {
				// 401: the token was refused (17); no answer or a server error counts as a timeout (1000)
				if (listener != null) {
					listener.onResult(statusCode == HttpURLConnection.HTTP_UNAUTHORIZED ? 17 : 1000);
				}
			}
		};
		
		ApiClient apiClient = ApiClient.getInstance(mContext);
		// The bearer token is read at each call and set on the shared instance from
		// ApiClient.getInstance before the request is built.
		apiClient.addHeader("Authorization", "Bearer " + CommonFunction.getAzureAccessToken(mContext));
		AuthenticateApi apiInstance = new AuthenticateApi();
		UserInfo userInfo = new UserInfo();
		userInfo.setAPID(apId);
		userInfo.setUSERID(userId);
		userInfo.setWORKID(workId);
	    userInfo.setLANG(CommonFunction.getLanguage());
	    com.bririlix.ap5.login.swagger.codegen.item.Device swaggerDevice = new com.bririlix.ap5.login.swagger.codegen.item.Device();
	    if(CommonFunction.isPlayServicesAvailable(mContext)){
	    	swaggerDevice.setPLAYSERVICESTATUS("Y");
	    }
	    else{
	    	swaggerDevice.setPLAYSERVICESTATUS("N");
	    }
	    
	    // Converts the stored device to the generated model and copies its token ID onto it before
	    // attaching it to userInfo.
	    com.bririlix.ap5.login.swagger.codegen.item.Device device = Device.covertToSwaggerCodegenDevice(this.device);
	    device.setTOKENID(this.device.getTokenId());
	    userInfo.setDevice(device);
	    
	    try {
		    Call localVarCall = apiInstance.authenticateValidateUser(userInfo, callback);
		    System.out.println(localVarCall);
		} catch (ApiException e) {
		    System.err.println("Exception when calling AuthenticateApi#authenticateValidateUser");
		    e.printStackTrace();
		    // Not sent, so no answer: reported as a timeout (1000), as onFailure does
		    if (listener != null) {
		    	listener.onResult(1000);
		    }
		}
	}
	
	/**
	 * Returns the LoginUserNoCoded instance that getInstance supplies for this context.
	 */
	public LoginUserNoCoded loadLoginUser() {

		return LoginUserNoCoded.getInstance(mContext);

	}

	public interface LoginListener {
		/** The validation's RetID. */
		default void onResult(int retId) {
		}
	}

	public void setListener(LoginListener listener) {
		this.listener = listener;
	}
}
