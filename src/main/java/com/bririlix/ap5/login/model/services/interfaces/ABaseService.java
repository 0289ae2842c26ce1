package com.bririlix.ap5.login.model.services.interfaces;

import android.content.Context;

import app.util.ErrorReporter;

/**
 * Base of the login services: their context and the reporter that sends their logs.
 */
public abstract class ABaseService {
    protected Context mContext = null;
    protected ErrorReporter mLogger = null;

    protected void insertLog(String userName, String appId, String logId, String className, String functionName, String message) {
        mLogger.reportError(userName, appId, logId, className, functionName, message);
    }
}
