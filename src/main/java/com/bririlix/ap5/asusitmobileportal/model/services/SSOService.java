/*
 * A bound Android service that checks the stored login user against the login server and
 * broadcasts the outcome as an integer code. A client binds, gets the instance through
 * SSOBinder.getService and calls runSSOService. The answer comes later as a sticky broadcast with
 * the SSOFILTER action and a RetCode extra, so a receiver that registers after the send still gets
 * the latest code.
 */
package com.bririlix.ap5.asusitmobileportal.model.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.bririlix.ap5.login.model.entities.Message;

import app.login.service.LoginService2;

import java.net.SocketTimeoutException;

import org.apache.http.Header;
import org.apache.http.HttpStatus;
import org.apache.http.conn.ConnectTimeoutException;

public class SSOService extends Service {

    private final IBinder ssoBinder = new SSOBinder();
    /**
     * Broadcast for any retID not listed in onSuccess.
     */
    private static final int verificationFail = -1;

    public class SSOBinder extends Binder{
        public SSOService getService(){
            return SSOService.this;
        }
    }

    @Override
    public void onRebind(Intent i){
        super.onRebind(i);
    }

    @Override
    public boolean onUnbind(Intent i){
        return super.onUnbind(i);
    }

    @Override
    public IBinder onBind(Intent i){
        return ssoBinder;
    }

    public void runSSOService(){
        LoginService2 loginService2 = new LoginService2(getBaseContext(), Constants.PORTAL_ID);
        LoginUser loginUser = loginService2.getLoginUser();
        loginService2.setListener(new LoginService2.LoginCallback() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // 401 maps to 401, socket or connect timeouts map to 1000, and any other Exception
                // maps to 0; a null error with a non-401 status sends nothing.
                if(statusCode == HttpStatus.SC_UNAUTHORIZED){
                    sendResultMessage(401);
                }else if (error instanceof SocketTimeoutException){
                    sendResultMessage(1000);
                }else if(error instanceof ConnectTimeoutException){
                    sendResultMessage(1000);
                }else if(error instanceof java.lang.Exception){
                    sendResultMessage(0);
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody, Message message) {

                    // Only retID 8 also needs status 200; 10, 11, 9 and 18 are passed on whatever
                    // the status, and anything else becomes -1.
                    if(statusCode == HttpStatus.SC_OK && message.getRetID() == 8){
                        sendResultMessage(8);
                    }else if(message.getRetID() == 10){
                        sendResultMessage(10);
                    }else if(message.getRetID() == 11){
                        sendResultMessage(11);
                    }else if(message.getRetID() == 9){
                        sendResultMessage(9);
                    }else if(message.getRetID() == 18){
                        sendResultMessage(18);
                    }else{
                        sendResultMessage(verificationFail);
                    }
            }
        });
        // Validation uses the stored user's name and work id; the listener set above turns the
        // reply into a broadcast.
        loginService2.validateUser(Constants.PORTAL_ID, loginUser.getUserName(), loginUser.getWorkId());
    }

    private void sendResultMessage(int RetCode){
        Intent ssoFilterIntent = new Intent("com.bririlix.ap5.asusitmobileportal.SSOFILTER");
        ssoFilterIntent.putExtra("RetCode", RetCode);
        // A sticky broadcast stays available until the next one with the same action replaces it.
        sendStickyBroadcast(ssoFilterIntent);
    }
}
