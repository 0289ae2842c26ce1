/*
 * Contract for fetching one app's details by language, app id and user id, with results going to
 * an AppInfoService.ServiceEvent listener, plus reading, saving and deleting the stored app
 * ordering.
 */
package com.bririlix.ap5.asusitmobileportal.model.services.interfaces;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppOrderInfo;
import com.bririlix.ap5.asusitmobileportal.model.services.AppInfoService;
import com.bririlix.ap5.login.model.services.interfaces.AHttpAdapter;

import java.util.Date;
import java.util.List;

/**
 * Contains all methods to handling application detail information
 */
public interface IAppInfoService {
    void GetAppInfo(String lang, String appId, String userId);
    void SetServiceEvent(AppInfoService.ServiceEvent serviceEvent);
    /**
     * The HTTP adapter can be replaced; it is typed to a single AppInfo result.
     */
    void setHttpAdapter(AHttpAdapter<AppInfo> adapter);
    boolean isExpired(Date date);
    List<AppOrderInfo> GetAppOrderInfos();
    void SetAppOrderInfos(List<AppOrderInfo> appInfoOrderList);
    void delAppOrderInfo();
}
