/*
 * Stores AppInfo rows through LitePal's DataSupport API. Each write that throws
 * DataSupportException returns false and files an error report tagged with the current user's
 * name. The constructor sets the entity class for the base DAO and loads the login user and the
 * reporter used in all three write methods.
 */
package com.bririlix.ap5.asusitmobileportal.model.database;

import android.content.Context;

import app.util.ErrorReporter;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;
import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.login.model.database.abstracts.ABasicDao;
import com.bririlix.ap5.login.model.entities.LoginUser;

import org.litepal.crud.DataSupport;
import org.litepal.exceptions.DataSupportException;

public class AppInfoDao extends ABasicDao<AppInfo> {
	protected ErrorReporter mLogger = null;
	private Context mContext = null;
	private LoginUser mloginUser = null;
	public AppInfoDao(Context pContext) {
		mClsObject =  AppInfo.class;
		mContext = pContext;
		// Fetched once here and reused in every error report.
		mloginUser = LoginUser.getInstance(mContext);
		mLogger = new ErrorReporter(mContext);
	}

	/*
	 * 刪除APP tb
	 */
	@Override
	public boolean deleteAll(String... param) {
		boolean result = false;
		try{
			// param is handed to LitePal as the where clause and its arguments. The result becomes
			// true only if no DataSupportException is thrown.
			DataSupport.deleteAll(AppInfo.class, param);
			result = true;
		}catch(DataSupportException ex){
			mLogger.reportError(mloginUser.getUserName(),
					Constants.PORTAL_ID,
					"1",
					"AppInfoDao",
					"deleteAll", ex.getMessage());
		}
		return result;
	}
	/*
	 * 新增APP Info
	 */
	@Override
	public boolean insert(AppInfo appInfo) {
		try{
			// saveThrows is used so that a failed save arrives as a DataSupportException and gets
			// reported.
			appInfo.saveThrows();
			return true;
		}catch(DataSupportException ex){
			mLogger.reportError(mloginUser.getUserName(),
					Constants.PORTAL_ID,
					"1",
					"AppInfoDao",
					"insert", ex.getMessage());
			return false;
		}
	}
	/*
	 * UpdateAppInfo
	 */
	@Override
	public boolean update(AppInfo appInfo, String... param) {
		try{
			// true means updateAll did not throw; it does not mean that any row matched the
			// conditions.
			appInfo.updateAll(param);
			return true;
		}catch(DataSupportException ex){
			mLogger.reportError(mloginUser.getUserName(),
					Constants.PORTAL_ID,
					"1",
					"AppInfoDao",
					"update", ex.getMessage());
			return false;
		}
	}

	@Override
	public String getClassName() {
		return "AppInfoDao";
	}

}
