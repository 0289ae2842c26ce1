/*
 * Publishes the stored login state to other apps as a read-only cursor with one row. onCreate
 * opens three SharedPreferences files, and query copies their current values into a MatrixCursor.
 * The uri, projection, selection and sort arguments are ignored. Insert, update, delete and
 * getType do nothing and return 0 or null.
 */
package com.bririlix.ap5.login.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.Keep;

@Keep
public class LoginContentProvider extends ContentProvider {

	/**
	 * The user fields come from USER_LOGIN, the ssaid from DEVICE_INFO, and the coded version from
	 * CODED_VERSION.
	 */
	private SharedPreferences mPrefs;
	private SharedPreferences mPrefsDeviceInfo;
	private SharedPreferences mPrefsCodedVersion;
	private final String PREFS_NAME = "USER_LOGIN";
	/**
	 * The column order must match the value order in query's addRow, because MatrixCursor matches
	 * them by position.
	 */
	private final String[] columns = {"user_name", "work_id", "id", "phone_num", "token_id", "sso_status", "ssaid",
			"coded_version"};
	private final String USER_NAME = "USER_NAME";
	private final String WORK_ID = "WORK_ID";
	private final String ID = "ID";
	private final String TOKEN_ID = "TOKEN_ID";
	private final String PHONE = "PHONE";
	private final String SSO_STATUS = "SSO_STATUS";
	private final String SSAID = "SSAID";
	private final String CODED_VERSION = "CODED_VERSION";
	
	public LoginContentProvider() {
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		mPrefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		mPrefsDeviceInfo = getContext().getSharedPreferences("DEVICE_INFO", Context.MODE_PRIVATE);
		mPrefsCodedVersion = getContext().getSharedPreferences("CODED_VERSION", Context.MODE_PRIVATE);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// The cursor is built before the try, so a failure returns a cursor that has the column
		// names but no rows.
		MatrixCursor cursor = new MatrixCursor(columns);
        try{
        	String userName = mPrefs.getString(USER_NAME, "");
        	String workId = mPrefs.getString(WORK_ID, "");
        	String id = mPrefs.getString(ID, "");
        	String phoneNum = mPrefs.getString(PHONE, "");
        	String tokenId = mPrefs.getString(TOKEN_ID, "");
        	String ssoStatus = mPrefs.getString(SSO_STATUS, "");
        	String ssaid = mPrefsDeviceInfo.getString(SSAID, "");
        	// Values that were never stored read as empty strings, except the coded version, which
        	// defaults to "2".
        	String codedVersion = mPrefsCodedVersion.getString(CODED_VERSION, String.valueOf(2));
            cursor.addRow(new String[]{ userName, workId, id, phoneNum, tokenId,ssoStatus, ssaid,
					codedVersion });
        }catch (Exception e){
        	e.printStackTrace();
        }
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
