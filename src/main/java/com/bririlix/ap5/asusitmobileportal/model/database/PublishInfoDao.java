/*
 * Stores AppPublishInfo rows through LitePal's DataSupport API. Deletes, inserts and updates each
 * return false when LitePal throws DataSupportException, and they also file an error report
 * carrying the current user's name and this DAO's name. The constructor sets the entity class for
 * the base DAO and loads the login user and the reporter that these three methods share.
 */
package com.bririlix.ap5.asusitmobileportal.model.database;

import android.content.Context;

import app.util.ErrorReporter;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppPublishInfo;
import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.login.model.database.abstracts.ABasicDao;
import com.bririlix.ap5.login.model.entities.LoginUser;

import org.litepal.crud.DataSupport;
import org.litepal.exceptions.DataSupportException;

public class PublishInfoDao extends ABasicDao<AppPublishInfo> {
	protected ErrorReporter mLogger = null;
	private Context mContext = null;
	//目前的使用者
	private LoginUser mloginUser = null;

	public PublishInfoDao(Context pContext) {
		mClsObject =  AppPublishInfo.class;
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
			// param serves as the where clause and its arguments. The result becomes true only if
			// LitePal throws no DataSupportException.
			DataSupport.deleteAll(AppPublishInfo.class, param);
			result = true;
		}catch(DataSupportException ex){
			mLogger.reportError(mloginUser.getUserName(),
					Constants.PORTAL_ID,
					"1",
					"PublishInfoDao",
					"deleteAll", ex.getMessage());
		}
		return result;
	}

	/*
	 * 新增APP Info
	 */
	@Override
	public boolean insert(AppPublishInfo appPublishInfo) {
		try{
			// saveThrows turns a failed save into a DataSupportException, so the catch can report
			// it and return false.
			appPublishInfo.saveThrows();
			return true;
		}catch(DataSupportException ex){
			mLogger.reportError(mloginUser.getUserName(),
					Constants.PORTAL_ID,
					"1",
					"PublishInfoDao",
					"insert", ex.getMessage());
			return false;
		}
	}
	/*
	 * UpdateAppInfo
	 */
	@Override
	public boolean update(AppPublishInfo appInfo, String... param) {
		try{
			// true only means updateAll did not throw; it says nothing about how many rows
			// changed.
			appInfo.updateAll(param);
			return true;
		}catch(DataSupportException ex){
			mLogger.reportError(mloginUser.getUserName(),
					Constants.PORTAL_ID,
					"1",
					"PublishInfoDao",
					"update", ex.getMessage());
			return false;
		}
	}

	@Override
	public String getClassName() {
		return "PublishInfoDao";
	}
}
