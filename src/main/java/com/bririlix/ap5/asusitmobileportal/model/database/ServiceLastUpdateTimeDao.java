/*
 * Persists ServiceLastUpdateTime rows through LitePal. Any exception is logged with AppLogger and
 * reported to the caller as false. It needs no Context, and it keeps no user or error reporter.
 */
package com.bririlix.ap5.asusitmobileportal.model.database;

import app.util.AppLogger;

import com.bririlix.ap5.asusitmobileportal.model.entities.ServiceLastUpdateTime;
import com.bririlix.ap5.login.model.database.abstracts.ABasicDao;

public class ServiceLastUpdateTimeDao extends ABasicDao<ServiceLastUpdateTime> {

	public ServiceLastUpdateTimeDao() {
		super();
		mClsObject =  ServiceLastUpdateTime.class;
	}

	@Override
	public boolean insert(ServiceLastUpdateTime lastUpdateTime) {
		try {
			// Returns save's own result, so false can mean either a failed save or a caught
			// exception.
			return lastUpdateTime.save();
		} catch (Exception ex) {
			AppLogger.error("MOBILE_PORTAL","ServiceLastUpdateTimeDao","insert","Exception Msg:" + ex.getMessage());
			return false;
		}
	}

	@Override
	public boolean update(ServiceLastUpdateTime serviceLastUpdate, String... conditions) {
		try {
			// Returns true whenever updateAll completes, whatever number of rows it changed.
			serviceLastUpdate.updateAll(conditions);
			return true;
		} catch (Exception ex) {
			AppLogger.error("MOBILE_PORTAL","ServiceLastUpdateTimeDao","update","Exception Msg:" + ex.getMessage());
			return false;
		}
	}

	@Override
	public String getClassName() {
		return "ServiceLastUpdateTimeDao";
	}
}
