/*
 * Contract for saving a user's app feedback, with the outcome going to a
 * FeedbackService.ServiceEvent listener.
 */
package com.bririlix.ap5.asusitmobileportal.model.services.interfaces;

import com.bririlix.ap5.asusitmobileportal.model.entities.AppFeedbackInfo;
import com.bririlix.ap5.asusitmobileportal.model.services.FeedbackService;

public interface IFeedbackService {
    void SetServiceEvent(FeedbackService.ServiceEvent serviceEvent);
    void SaveUserFeedbackInfo(AppFeedbackInfo appFeedbackInfo) throws java.io.UnsupportedEncodingException;
}
