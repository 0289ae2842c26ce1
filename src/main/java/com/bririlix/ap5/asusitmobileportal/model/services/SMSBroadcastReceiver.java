package com.bririlix.ap5.asusitmobileportal.model.services;

import android.content.BroadcastReceiver;

/**
 * Receives the SMS that Play services' SMS retriever picked up; the activation screen handles it.
 */
public abstract class SMSBroadcastReceiver extends BroadcastReceiver {
}
