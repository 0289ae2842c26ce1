package com.bririlix.ap5.asusitmobileportal.model.services.interfaces;

import com.bririlix.ap5.asusitmobileportal.model.services.AppLatestVersionService;

/**
 * Contains methods to get the latest application version
 */
public interface IAppLatestVersionService {
    /**
     * Results reach the caller only through the ServiceEvent given to SetServiceEvent.
     */
    void GetAppLatestVersion(String id, String url);
    void SetServiceEvent(AppLatestVersionService.ServiceEvent serviceEvent);
}
