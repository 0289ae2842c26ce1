/*
 * Gson deserializer that parses a JSON string in yyyy-MM-dd HH:mm:ss form into a Date in the
 * default time zone, returning null when the text doesn't match.
 */
package com.bririlix.ap5.login.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A fresh formatter is created per call because SimpleDateFormat keeps mutable parsing
        // state.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 這裡是字串的格式
        try {
            return dateFormat.parse(json.getAsJsonPrimitive().getAsString());// 將字串轉換為Date格式
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
