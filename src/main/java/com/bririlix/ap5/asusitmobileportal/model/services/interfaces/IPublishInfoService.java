package com.bririlix.ap5.asusitmobileportal.model.services.interfaces;

import com.bririlix.ap5.asusitmobileportal.model.services.PublishInfoService;

import java.util.Date;

/**
 * Contains all methods to handling application publish information,
 * such as get the publish information, it expire time, store into db or get from db
 */
public interface IPublishInfoService {
    /**
     * PublishInfoService calls the ServiceEvent directly, so SetServiceEvent must come first.
     */
    void GetPublishInfo(String lang);
    void SetServiceEvent(PublishInfoService.ServiceEvent serviceEvent);
    /**
     * PublishInfoService treats a null lastUpdateTime as expired.
     */
    boolean isExpired(Date lastUpdateTime);
}
