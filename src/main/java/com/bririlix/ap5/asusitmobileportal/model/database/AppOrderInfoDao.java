package com.bririlix.ap5.asusitmobileportal.model.database;

import app.util.AppLogger;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppOrderInfo;
import com.bririlix.ap5.login.model.database.abstracts.ABasicDao;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;

public class AppOrderInfoDao extends ABasicDao<AppOrderInfo> {
	public AppOrderInfoDao() {
		mClsObject =  AppOrderInfo.class;
	}

	/**
	 * Adds an equality condition for each String field that is non-null and non-empty, and for
	 * each Integer field that is non-null and non-zero. Other field types are ignored. For
	 * example, an Integer field holding 0 adds no condition. The conditions are joined with "and"
	 * into one where call, since each where call replaces the conditions of the one before.
	 */
	private ClusterQuery GenQuery(AppOrderInfo pAppOrderInfo) {
		Field[] props = pAppOrderInfo.getClass().getDeclaredFields();
		List<String> conditions = new ArrayList<String>(Arrays.asList("id > ?", "0"));
		for (Field param : props) {
			String propName;
			Object propValue;
			try {
				// Needed to read private fields by reflection.
				param.setAccessible(true);
				propName = param.getName();
				propValue = param.get(pAppOrderInfo);
				if (param.get(pAppOrderInfo) != null) {
					if (param.getType() == String.class) {
						if (! "".equals(propValue.toString())) {
							conditions.set(0, conditions.get(0) + " and " + propName + " = ?");
							conditions.add(propValue.toString());
						}
					} else if (param.getType() == Integer.class) {
						if (((Integer)propValue).intValue() != 0) {
							conditions.set(0, conditions.get(0) + " and " + propName + " = ?");
							conditions.add(propValue.toString());
						}
					}
				}
			} catch (Exception ex) {
				AppLogger.error("","","", ex.getMessage());
			}
		}
		ClusterQuery query = DataSupport.where(conditions.toArray(new String[0]));
		// Results are ordered by orderno.
		query.order("orderno");
		return query;
	}

	@Override
	public List<AppOrderInfo> get(AppOrderInfo appOrdInfo) {
		List<AppOrderInfo> result = null;
		// A null filter returns all rows, with no ordering applied.
		if (appOrdInfo == null) {
			result = DataSupport.findAll(AppOrderInfo.class);
		} else {
			ClusterQuery query = GenQuery(appOrdInfo);
			result = query.find(AppOrderInfo.class);
		}
		return result;
	}

	@Override
	public boolean insert(AppOrderInfo appOrdInfo) {
		// save reports failure as false and does not throw.
		return appOrdInfo.save();
	}

	@Override
	public boolean update(AppOrderInfo appOrderInfo, String... conditions) {
		try {
			appOrderInfo.updateAll(conditions);
			return true;
		} catch (Exception ex) {
			AppLogger.error("MOBILE_PORTAL","AppOrderInfoDao","update","Exception Msg:" + ex.getMessage());
			return false;
		}
	}

	@Override
	public String getClassName() {
		return "AppOrderInfoDao";
	}

}
