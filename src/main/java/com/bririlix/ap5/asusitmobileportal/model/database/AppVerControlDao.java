/*
 * Stores AppVerControls rows through LitePal's DataSupport API. A DataSupportException from a
 * delete, insert or update becomes a false result plus an error report tagged with the current
 * user's name. The constructor sets the entity class for the base DAO and loads the login user and
 * the reporter used in all three write methods.
 */
package com.bririlix.ap5.asusitmobileportal.model.database;

import android.content.Context;

import app.util.ErrorReporter;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppVerControls;
import com.bririlix.ap5.login.common.Constants;
import com.bririlix.ap5.login.model.database.abstracts.ABasicDao;
import com.bririlix.ap5.login.model.entities.LoginUser;

import org.litepal.crud.DataSupport;
import org.litepal.exceptions.DataSupportException;

public class AppVerControlDao extends ABasicDao<AppVerControls> {
	protected ErrorReporter mLogger = null;
	private Context mContext = null;
	private LoginUser mloginUser = null;
	public AppVerControlDao(Context pContext) {
		mClsObject =  AppVerControls.class;
		mContext = pContext;
		// Fetched once here and reused in every error report.
		mloginUser = LoginUser.getInstance(mContext);
		mLogger = new ErrorReporter(mContext);
	}

	@Override
	public boolean deleteAll(String... param) {
		boolean result = false;
		try{
			// param serves as the where clause and its arguments. The result stays false only when
			// LitePal throws DataSupportException.
			DataSupport.deleteAll(AppVerControls.class, param);
			result = true;
		}catch(DataSupportException ex){
			mLogger.reportError(mloginUser.getUserName(),
					Constants.PORTAL_ID,
					"1",
					"AppVerControlDao",
					"deleteAll", ex.getMessage());
		}
		return result;
	}

	@Override
	public boolean insert(AppVerControls appInfo) {
		try{
			// saveThrows turns a failed save into a DataSupportException, which the catch reports
			// before returning false.
			appInfo.saveThrows();
			return true;
		}catch(DataSupportException ex){
			mLogger.reportError(mloginUser.getUserName(),
					Constants.PORTAL_ID,
					"1",
					"AppVerControlDao",
					"insert", ex.getMessage());
			return false;
		}
	}

	@Override
	public boolean update(AppVerControls appInfo, String... param) {
		try{
			// Returns true whenever updateAll does not throw, even if no row matched.
			appInfo.updateAll(param);
			return true;
		}catch(DataSupportException ex){
			mLogger.reportError(mloginUser.getUserName(),
					Constants.PORTAL_ID,
					"1",
					"AppVerControlDao",
					"update", ex.getMessage());
			return false;
		}
	}

	@Override
	public String getClassName() {
		return "AppVerControlDao";
	}

}
