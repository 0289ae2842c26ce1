/*
 * Contract for sending a user's delivered app version and reporting an uninstalled app, each from
 * an AppDeliveryControl, with results going to a DeliverVersionService.ServiceEvent listener.
 */
package com.bririlix.ap5.asusitmobileportal.model.services.interfaces;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppDeliveryControl;
import com.bririlix.ap5.asusitmobileportal.model.services.DeliverVersionService;

public interface IDeliverVersionService {
    void SaveUserDeliverVersion(AppDeliveryControl adc) throws java.io.UnsupportedEncodingException;
    void SetServiceEvent(DeliverVersionService.ServiceEvent serviceEvent);
    void DeleteUninstalledApp(AppDeliveryControl adc) throws java.io.UnsupportedEncodingException;
}
