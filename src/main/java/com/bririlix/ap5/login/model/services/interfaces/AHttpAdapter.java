package com.bririlix.ap5.login.model.services.interfaces;

import android.content.Context;

import java.lang.reflect.Type;

import org.apache.http.entity.StringEntity;

import app.login.service.HttpHelper;

/**
 * Asynchronous HTTP calls whose answers are parsed as the given type and handed to a
 * HttpHelper.ResponseHandler.
 */
public abstract class AHttpAdapter<T> {
    public abstract void DeleteAsync(Context context, String url, HttpHelper.ResponseHandler responseHandler, Type type);

    /** GET whose answer is encoded with the device key. */
    public abstract void GetAsync(Context context, String url, HttpHelper.ResponseHandler<T> responseHandler, Type type);

    /** GET whose answer is plain JSON. */
    public abstract void GetAsync(String url, HttpHelper.ResponseHandler<T> responseHandler, Type type);

    public abstract void PostAsync(Context context, String url, StringEntity entity, HttpHelper.ResponseHandler responseHandler, Type type);
}
