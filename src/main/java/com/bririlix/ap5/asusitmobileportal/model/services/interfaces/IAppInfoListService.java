package com.bririlix.ap5.asusitmobileportal.model.services.interfaces;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppInfo;
import com.bririlix.ap5.asusitmobileportal.model.entities.AppOrderInfo;
import com.bririlix.ap5.asusitmobileportal.model.services.AppInfoListService;
import com.bririlix.ap5.login.model.services.interfaces.AHttpAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Contains all methods to handling application list information,
 * such as save in cache mechanism, adjust sequence of application, get sequence info...etc
 */
public interface IAppInfoListService {
    /**
     * Has no return value. The ServiceEvent passed to SetServiceEvent is the only way back to the
     * caller.
     */
    void GetAppInfos(String lang, String appSeq);
    void SetServiceEvent(AppInfoListService.ServiceEvent serviceEvent);
    void setHttpAdapter(AHttpAdapter<ArrayList<AppInfo>> adapter);
    /**
     * Decides whether cached list data is stale, based on its last update time.
     */
    boolean isExpired(Date lastUpdateTime);
    List<AppOrderInfo> GetAppOrderInfos();
    void SetAppOrderInfos(List<AppOrderInfo> appInfoOrderList);
    void delAppOrderInfo();
}
