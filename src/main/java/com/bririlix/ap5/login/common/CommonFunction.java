/*
 * Static helpers for a login module: they store and read the signed-in user's data in private
 * SharedPreferences or through login content providers. They also wrap common Android tasks such
 * as notifications, dialogs, package checks, connectivity and HTTP connections. Values kept in
 * coded form go in through EncodeCompress and come out through StrDC. Those two pair a
 * gzip-plus-Base64 step with the character shuffle in MyEncodeStr and MyDecodeStr, keyed by a
 * digit string such as the device IMEI. Most getters catch failures and fall back to an empty
 * string, null, zero or a default status instead of throwing.
 */
package com.bririlix.ap5.login.common;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.Spinner;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;

import com.bririlix.ap5.login.model.entities.Device;
import com.bririlix.ap5.login.model.entities.LoginUser;
import com.bririlix.ap5.login.model.entities.LoginUserNoCoded;
import com.bririlix.ap5.login.model.entities.TokenInfo;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.util.AppLogger;
import app.util.DeviceInfoProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

@Keep
public class CommonFunction {

    /**
     * 編碼資料到字串並壓縮
     * @param plainText 原始字串
     * @param context 配置內容
     * @return 編碼後字串，可以透過StrDC復原
     */
    public static String EncodeCompress(String key, String plainText, Context context) throws IOException {
        // The header holds plainText.length(), which counts UTF-16 chars rather than UTF-8 bytes,
        // as 4 little-endian bytes: a length of 300 (0x012C) becomes 2C 01 00 00. StrDC skips
        // these 4 bytes without reading them, so only their count matters for decoding.
        byte[] vDatalen = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(plainText.length()).array();
        // The capacity is only an initial size hint; the buffer grows as needed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(plainText.length());
        GZIPOutputStream zos = new GZIPOutputStream(baos);
        zos.write(plainText.getBytes("UTF-8"));
        // Closing the gzip stream before reading baos is required, because close writes the
        // remaining deflate data and the gzip trailer. Without it StrDC would meet a truncated
        // stream and return an empty string.
        zos.close();

        baos.close();
        // whole is the 4-byte header followed by the gzip bytes; a 20-byte gzip result gives a
        // 24-byte array.
        byte[] whole = new byte[4 + baos.toByteArray().length];

        System.arraycopy(vDatalen, 0, whole, 0, 4);
        System.arraycopy(baos.toByteArray(), 0, whole, 4, baos.toByteArray().length);
        String finalText = "";
        // Version 2 and above drop Base64 padding and line breaks, while older versions use
        // DEFAULT, which pads and wraps lines. getCodedVersion returns 3 when its provider can't
        // be read, so the no-padding form is what happens by default.
        if (getCodedVersion(context) >= 2)
            finalText = new String(Base64.encode(whole, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP), "UTF-8");
        else
            finalText = new String(Base64.encode(whole, android.util.Base64.DEFAULT), "UTF-8");
        // The Base64 text is then shuffled by MyEncodeStr, and StrDC must later be given this same
        // key to undo it.
        return MyEncodeStr(key, finalText);
    }

    /**
     * 把奇怪字串還原成原始内容
     * @param pText 原始字串
     * @return 復原後字串，空字串表示解碼失敗
     */
    public static String MyDecodeStr(String key, String pText) {
        // Inverts MyEncodeStr: the last keylen characters of pText are the ones the encoder pulled
        // out, and they are inserted back at the positions rebuilt in keycount. Any exception,
        // such as a null key or text, turns into an empty string.
        try {
            char[] keyDC = key.toCharArray();
            int textlen = pText.length();
            int[] keycount =  new int[key.length()];
            int keylen = 0;
            int factor = 1;
            // Rebuild the encoder's position list by reading the key from its last character to
            // its first and keeping a running product of their numeric values, where '0' leaves
            // the product unchanged. Each product smaller than the text length becomes a position,
            // and the first that reaches it ends the list. With key "23" and an 8-char text the
            // positions are 3 and 6.
            for (int i = 0; i < key.length(); i++) {
                if (keyDC[key.length() - 1 - i] == '0')
                    factor *= 1;
                else
                    factor *= Character.getNumericValue(keyDC[key.length() - 1 - i]);
                if (factor < textlen) {
                    keycount[keylen] = factor;
                    keylen++;
                } else
                    break;
            }
            // ff is the tail of moved-out characters and ss is the remaining body.
            String ff = pText.substring(pText.length() - keylen, pText.length());
            String ss = pText.substring(0, pText.length() - keylen);
            StringBuilder transtext = new StringBuilder(ss);
            // Positions are reinserted from smallest to largest, taking ff from its end, because
            // the encoder removed the largest position first. For key "23" on "abcefhgd", ff is
            // "gd": 'd' goes back at 3 giving "abcdefh", then 'g' at 6 giving "abcdefgh".
            for (int i = 0; i < keylen; i++) {
                // A position not below the string's length after this insertion is set to that
                // length's last index, matching the encoder's clamp.
                if (keycount[i] >= textlen - (keylen - (i + 1)))
                    keycount[i] = textlen - (keylen - (i + 1)) - 1;
                transtext.insert(keycount[i], ff.substring(keylen - 1 - i, keylen - i));
            }
            return transtext.toString();
        }
        catch(Exception e){
            return "";
        }
    }

    /**
     * 把原始內容編碼成奇怪字串，可以透過MyDecodeStr復原
     * @param key mixed key
     * @param pText 原始字串
     * @return 編碼後字串
     */
    public static String MyEncodeStr(String key, String pText) {

        // Builds positions from the key the same way as MyDecodeStr. It removes the character at
        // each position from pText, largest position first, and appends the removed characters in
        // removal order. The result has the same length and characters as pText.
        char[] keyA = key.toCharArray();
        int int_IncodePText_Ln = pText.length();
        int[] keycount = new int[key.length()];
        int keylen = 0;
        int factor = 1;
        for (int i = 0; i < key.length(); i++) {
            if (keyA[key.length() - 1 - i] == '0')
                factor *= 1;
            else
                factor *= Character.getNumericValue(keyA[key.length() - 1 - i]);
            // The limit drops by one for each key character already read. With key "23" and an
            // 8-char text, 3 < 8 and 6 < 7 both pass, giving positions 3 and 6.
            if (factor < int_IncodePText_Ln - i ) {
                keycount[keylen] = factor;
                keylen++;
            }
            else
                break;
        }
        // ff collects the removed characters and is appended after the shortened text.
        String ff = "";
        // Work from the largest position down, shortening the text by one each time; a position at
        // or past the current length is moved to the last index. For "abcdefgh" with positions 3
        // and 6, 'g' is removed to give "abcdefh", then 'd' to give "abcefh", so the result is
        // "abcefhgd".
        for (int i = 0; i < keylen; i++) {
            if (keycount[keylen - i - 1] >= int_IncodePText_Ln)
                keycount[keylen - i - 1] = int_IncodePText_Ln - 1;
            int_IncodePText_Ln--;
            ff += pText.charAt(keycount[keylen - i - 1]);
            pText = pText.substring(0, keycount[keylen - i - 1]) + pText.substring(keycount[keylen - i - 1] + 1);
        }
        return pText+ff;
    }

    /**
     * 解碼資料
     * @param plainText  字串
     * @return 解碼後字串,空字串表示解碼失敗
     */
    public static String StrDC(String key, String plainText) throws IOException {
        // Reverses EncodeCompress with the same key: unshuffle, Base64-decode, skip the 4-byte
        // length header, then gunzip the rest as UTF-8. Although the method declares IOException,
        // every exception is caught and reported as an empty string, so callers can't tell missing
        // data from undecodable data.
        try {
            // Decoding with DEFAULT accepts both padded and unpadded input, so text from either
            // coded-version branch decodes here. An empty string from MyDecodeStr decodes to zero
            // bytes.
            byte[] decodedValue = Base64.decode(MyDecodeStr(key, plainText), android.util.Base64.DEFAULT);
            // At least five bytes are needed: the 4-byte header plus gzip data. Anything shorter,
            // including a stored empty value, returns an empty string.
            if (decodedValue.length > 4) {
                GZIPInputStream zis = new GZIPInputStream(new ByteArrayInputStream(decodedValue, 4, decodedValue.length - 4));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int b = 0;
                // Reads one byte at a time until the stream returns -1 at end of data.
                while (b != -1) {
                    b = zis.read();
                    if (b != -1) {
                        baos.write(b);
                    }
                }
                zis.close();
                baos.close();
                return new String(baos.toByteArray(), "UTF-8");
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Generate notification
     *
     * @param context The context
     * @param message The push message
     * @param iconId The icon resource id
     */
    public static void genNotification(Context context, String message, int iconId, int mMessageNumber) {

        // The notification title is the application's label from the package manager.
        ApplicationInfo applicationInfo = context.getApplicationInfo();

        String notificationTitle = (String)context.getPackageManager().getApplicationLabel(applicationInfo);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context);
        // BigTextStyle lets the whole message show when the notification is expanded, while
        // setContentText gives the collapsed single line.
        NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
        notiStyle.bigText(message);

        notificationCompatBuilder.setContentTitle(notificationTitle).setContentText(message)
                .setSmallIcon(iconId).setStyle(notiStyle).setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // mMessageNumber is the notification id: posting again with the same number replaces the
        // earlier notification instead of adding a new one.
        notificationManager.notify(mMessageNumber, notificationCompatBuilder.build());

    }

    /**
     * Get alert dialog
     *
     * @param context The context
     * @param title The dialog title
     * @param message The dialog message
     * @param positiveBtnText The positive button text
     * @param negativeBtnText The negative button text
     * @param positiveLis The positive button's click listener
     * @param negativeLis The negative button's click listener
     * @return The alert dialog
     */
    public static AlertDialog getAlertDialog(Context context,String title,String message,
                 String positiveBtnText,String negativeBtnText,DialogInterface.OnClickListener positiveLis,
                 DialogInterface.OnClickListener negativeLis){
        AlertDialog dialog = null;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // A null title leaves the dialog without a title, while the message and button texts are
        // passed on as given.
        if(title!=null)
            dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(positiveBtnText, positiveLis);
        dialogBuilder.setNegativeButton(negativeBtnText, negativeLis);
        // The dialog is only created, not shown; callers must call show() themselves.
        dialog  = dialogBuilder.create();
        return dialog;
    }

    /**
     * Get apId.
     *
     * @param context The context
     * @return The apId.
     */
    public static String getApId(Context context){

        // Reads the id from the private USER_LOGIN preferences written by setApId; both an unset
        // and an empty value come back as null.
        SharedPreferences userInfo =context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        String apId = userInfo.getString("ApId", "");

        if(!"".equals(apId))
            return apId;
        else
            return null;
    }

    /**
     * 取得 Azure Access Token
     * @param context 配置內容
     * @return  系統目前Azure_Access_Token，空白表示沒有資料
     */
    public static String getAzureAccessToken(Context context) {
        // Reads the token as plain text from USER_LOGIN_NO_CODED, the file setAzureAccessToken
        // writes. An absent key or any error gives an empty string.
        String sAzureAccessToken = "";
        try {
            SharedPreferences userInfo =context.getSharedPreferences("USER_LOGIN_NO_CODED", Context.MODE_PRIVATE);
            sAzureAccessToken = userInfo.getString("AZURE_ACCESS_TOKEN","");

        }catch (Exception except){
            except.printStackTrace();
        }
        return sAzureAccessToken;
    }

    /**
     * Get current coded version
     *
     * @param context The context
     * @return The coded version
     */
    public static int getCodedVersion(Context context){
        // Asks a separate content provider for coded_version. The value comes only from there, not
        // from the preferences file that setCodedVersion writes.
        Uri uri = Uri
                .parse("content://com.bririlix.ap5.common.LoginContentProviderNoCoded");
        // 獲取資料表，並且獲取返回的遊標
        Cursor cursor = null;
        // 3 is kept when the provider is missing, or returns no cursor or no row, or lacks the
        // column, or holds non-numeric text.
        int codedVersion = 3;
        try {
            cursor = context.getContentResolver().query(uri,
                    new String[] { "coded_version" }, null, null, null);
            // 移動遊標，遊標是從-1開始
            if (cursor != null) {
                // Only the first row is read.
                if (cursor.moveToFirst()) {
                    try{
                        // getColumnIndex gives -1 for an absent column, which makes getString
                        // throw; the inner catch then keeps the default.
                        codedVersion = Integer.parseInt(cursor.getString(cursor.getColumnIndex("coded_version")));
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return codedVersion;
    }

    /**
     * Get current version code
     *
     * @param context The context
     * @return The version code
     */
    public static int getCurrentVersionCode(Context context) {

        try {
            // Looks up this app's own package, and -1 marks a failed lookup.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Get current version name
     *
     * @param context The context
     * @return The version name
     */
    public static String getCurrentVersionName(Context context) {

        // 通过包管理器获得指定包名的包信息
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        // Stays empty if the package lookup fails; versionName itself can also be null when the
        // manifest sets none.
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getLanguage(){
        // Returns the default locale's country code in lower case, not its language: a zh_TW
        // locale gives "tw", and a locale without a country gives an empty string.
        Locale locale = Locale.getDefault();
        return locale.getCountry().toLowerCase();
    }

    /**
     * Get login user
     *
     * @param context The context
     * @return The login user
     */
    public static LoginUser getLoginUser(Context context){
        // Fills the object from LoginUser.getInstance with values from USER_LOGIN. The coded
        // fields are decoded by StrDC with the device IMEI as key, so they must have been stored
        // by EncodeCompress under that same IMEI.
        SharedPreferences userInfo =context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        LoginUser loginUser = LoginUser.getInstance(context);
        Device dDevice = new DeviceInfoProvider(context).buildDevice();
        try {
        // A missing key defaults to an empty string, and StrDC turns that into an empty string, as
        // it does for any failed decode. Name, work id and id also lose all whitespace, including
        // inner spaces: "A B" becomes "AB".
        loginUser.setUserName(StrDC(dDevice.getIMEI(), userInfo.getString("USER_NAME", "")).replaceAll("\\s+", ""));//移除所有空白
        loginUser.setWorkId(StrDC(dDevice.getIMEI(), userInfo.getString("WORK_ID", "")).replaceAll("\\s+", ""));//移除所有空白
        // These two flags are stored in plain text and are not decoded.
        loginUser.setPlayServiceAvailable(userInfo.getString("PLAY_SERVICE_AVAILABLE",""));
        loginUser.setIsRegisterJPush(userInfo.getString("IS_REGISTER_JPUSH", ""));
        loginUser.setId(StrDC(dDevice.getIMEI(), userInfo.getString("ID", "")).replaceAll("\\s+", ""));//移除所有空白
        // Token, phone and SSO status keep their whitespace as decoded.
        loginUser.setTokenId(StrDC(dDevice.getIMEI(), userInfo.getString("TOKEN_ID", "")));
        loginUser.setPhoneNumber(StrDC(dDevice.getIMEI(), userInfo.getString("PHONE", "")));
        loginUser.setSsoStatus(StrDC(dDevice.getIMEI(), userInfo.getString("SSO_STATUS", "")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return loginUser;
    }

    /**
     * 取得登入者資料
     * @param context 配置內容
     * @return  系統紀錄資料Entity，Id或SsoStatus空代表沒有資料或Id空白
     */
    @Deprecated
    public static LoginUser getLoginUserInfo(Context context) {
        // Reads the same user fields from the login content provider instead of preferences,
        // decoding each one with the IMEI key.
        Uri uri = Uri
                .parse(Constants.LOGIN_CONTENT_PROVIDER_PATH);
        LoginUser loginUser = LoginUser.getInstance(context);
        try {
            // 獲取資料表，並且獲取返回的遊標
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] { "user_name", "work_id", "id", "phone_num","token_id","sso_status" },
                    null, null, null);
            Device dDevice = new DeviceInfoProvider(context).buildDevice();

            // 移動遊標，遊標是從-1開始
            if (cursor != null) {
                // Only the first row counts; with no cursor or no row, the object keeps whatever
                // values it already had.
                if (cursor.moveToFirst()) {
                    loginUser.setUserName(StrDC(dDevice.getIMEI(), cursor.getString(cursor
                            .getColumnIndex("user_name"))).replaceAll("\\s+", ""));//移除所有空白
                    loginUser.setWorkId(StrDC(dDevice.getIMEI(), cursor.getString(cursor
                            .getColumnIndex("work_id"))).replaceAll("\\s+", ""));
                    loginUser.setId(StrDC(dDevice.getIMEI(), cursor.getString(cursor
                            .getColumnIndex("id"))).replaceAll("\\s+", ""));
                    loginUser.setPhoneNumber(StrDC(dDevice.getIMEI(), cursor.getString(cursor
                            .getColumnIndex("phone_num"))));
                    loginUser.setTokenId(StrDC(dDevice.getIMEI(), cursor.getString(cursor
                            .getColumnIndex("token_id"))));

                    // The SSO status is reduced to exactly SUCCESS or FAIL, so a failed decode
                    // counts as FAIL.
                    if ("SUCCESS".equals(StrDC(dDevice.getIMEI(),cursor.getString(cursor
                            .getColumnIndex("sso_status"))))) {
                        loginUser.setSsoStatus("SUCCESS");
                    } else {
                        loginUser.setSsoStatus("FAIL");
                    }
                }
                cursor.close();
            }
        }catch (Exception except){
            // Any failure, such as a query error or a missing column, sets the status to FAIL,
            // while fields already set before the failure stay.
            loginUser.setSsoStatus("FAIL");
        }
        return loginUser;
    }

    /**
     * 取得登入者資料
     * @param context 配置內容
     * @return  系統紀錄資料Entity，Id或SsoStatus空代表沒有資料或Id空白
     */
    public static LoginUserNoCoded getLoginUserInfoNoCoded(Context context) {
        // Reads the same columns plus azure_access_token from the provider whose path ends in
        // NoCoded, taking them as plain text without StrDC.
        Uri uri = Uri
                .parse(Constants.LOGIN_CONTENT_PROVIDER_PATH+"NoCoded");
        LoginUserNoCoded loginUser = LoginUserNoCoded.getInstance(context);
        try {
        // 獲取資料表，並且獲取返回的遊標
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] { "user_name", "work_id", "id", "phone_num","token_id", "azure_access_token", "sso_status" },
                    null, null, null);

            // 移動遊標，遊標是從-1開始
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // A failure inside this block only prints the error. Fields set before it
                    // remain, and later fields and the SSO status are left unchanged rather than
                    // set to FAIL.
                    try {
                        loginUser.setUserName(cursor.getString(cursor
                                .getColumnIndex("user_name")));
                        loginUser.setWorkId(cursor.getString(cursor
                                .getColumnIndex("work_id")));
                        loginUser.setId(cursor.getString(cursor
                                .getColumnIndex("id")));
                        loginUser.setPhoneNumber(cursor.getString(cursor
                                .getColumnIndex("phone_num")));
                        loginUser.setTokenId(cursor.getString(cursor
                                .getColumnIndex("token_id")));
                        loginUser.setAzureAccessToken(cursor.getString(cursor
                                .getColumnIndex("azure_access_token")));

                        if ("SUCCESS".equals(cursor.getString(cursor
                                .getColumnIndex("sso_status")))) {
                            loginUser.setSsoStatus("SUCCESS");
                        } else {
                            loginUser.setSsoStatus("FAIL");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
        }catch (Exception except){
            // FAIL is set here only when the query itself throws.
            loginUser.setSsoStatus("FAIL");
        }
        return loginUser;
    }

    /**
     * Get login user without coded
     *
     * @param context The context
     * @return The login user without coded
     */
    public static LoginUserNoCoded getLoginUserNoCoded(Context context){

        // Plain-text counterpart of getLoginUser that reads USER_LOGIN_NO_CODED, with absent keys
        // becoming empty strings. The access token in the same file is not loaded here;
        // getAzureAccessToken reads it.
        LoginUserNoCoded loginUser = LoginUserNoCoded.getInstance(context);

        SharedPreferences sharedPreferences =context.getSharedPreferences("USER_LOGIN_NO_CODED", Context.MODE_PRIVATE);
        try {
            loginUser.setUserName(sharedPreferences.getString("USER_NAME", ""));
            loginUser.setWorkId(sharedPreferences.getString("WORK_ID", ""));
            loginUser.setPlayServiceAvailable(sharedPreferences.getString("PLAY_SERVICE_AVAILABLE",""));
            loginUser.setIsRegisterJPush(sharedPreferences.getString("IS_REGISTER_JPUSH", ""));
            loginUser.setId(sharedPreferences.getString("ID", ""));
            loginUser.setTokenId(sharedPreferences.getString("TOKEN_ID", ""));
            loginUser.setPhoneNumber(sharedPreferences.getString("PHONE", ""));
            loginUser.setSsoStatus(sharedPreferences.getString("SSO_STATUS", ""));
        }catch (Exception except){
            except.printStackTrace();
        }
        return loginUser;
    }

    /**
     * Get MainActivity Class Name
     *
     * @param context The context
     * @return The MainActivity Class Name
     */
    public static String getMainActivityClassName(Context context) {
        // Returns null when the name was never set or is empty, the same convention as getApId.
        SharedPreferences userInfo =context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        String activityClassName = userInfo.getString("MainActivityClassName", "");
        if(!"".equals(activityClassName))
            return activityClassName;
        else
            return null;
    }

    /**
     * Get px form dp
     *
     * @param context The context
     * @param dp The dp
     * @return The px
     */
    public static int getPx(Context context, int dp){
        float scale=context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5
        // + 0.5 = 8 px.
        return (int)(dp*scale+0.5f);
    }

    /**
     * 取得Ssaid
     * @param context 配置内容
     * @return 系統紀錄ssaid，空代表沒有資料
     */
    public static String getSSAID(Context context) {
        // Reads the ssaid column of the first row from the login provider; an empty result means
        // no provider, no row or no column. setSSAID writes to the DEVICE_INFO preferences
        // instead, which this method does not read.
        Uri uri = Uri.parse(Constants.LOGIN_CONTENT_PROVIDER_PATH);
        String ssaid = "";
        // 獲取資料表，並且獲取返回的遊標
        try {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{"ssaid"}, null, null, null);
            // 移動遊標，遊標是從-1開始
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    try {
                        ssaid = cursor.getString(cursor
                                .getColumnIndex("ssaid"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cursor.close();
            }
        } catch (Exception except) {
            except.printStackTrace();
        }
        return ssaid;
    }

    public static int getSpinnerItemIndex(Spinner spn,String value) {
        // Returns the first position whose item equals value, or 0 when none matches, so a miss
        // can't be told apart from a match at position 0. value must not be null, and an item only
        // matches if it is a String.
        int index = 0;

        for (int i = 0; i < spn.getCount(); i++) {
            if (value.equals(spn.getItemAtPosition(i))) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 取得TokenInfo
     * @param context 配置內容
     * @return 系統紀錄tokenInfo
     */
    public static TokenInfo getTokenInfo(Context context) {
        // Builds a new TokenInfo from TOKEN_INFO on each call, holding the current token and its
        // expiry plus a TEMP set. Absent keys give empty strings and 0.
        TokenInfo tokenInfo = new TokenInfo();

        SharedPreferences tokenData=context.getSharedPreferences("TOKEN_INFO", Context.MODE_PRIVATE);
        tokenInfo.setTokenId(tokenData.getString("TOKEN_ID", ""));
        tokenInfo.setExpiredTime(tokenData.getString("EXPIRED_TIME", ""));
        tokenInfo.setExpiredTimeValue(tokenData.getLong("EXPIRED_TIME_VALUE", 0));
        tokenInfo.setTokenIdTemp(tokenData.getString("TOKEN_ID_TEMP", ""));
        tokenInfo.setExpiredTimeTemp(tokenData.getString("EXPIRED_TIME_TEMP", ""));
        tokenInfo.setExpiredTimeValueTemp(tokenData.getLong("EXPIRED_TIME_VALUE_TEMP", 0));

        return tokenInfo;
    }

    /**
     * 檢查網路連線
     * @param connectManager The connect manager
     * @return True if the network is available, otherwise, return false
     */
    @SuppressWarnings("deprecation")
    public static boolean hasNetwork(ConnectivityManager connectManager)
    {
        // True only when there is an active network and it reports itself connected; this uses the
        // deprecated NetworkInfo API, hence the suppression.
        if(connectManager.getActiveNetworkInfo() != null && connectManager.getActiveNetworkInfo().isConnected()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Create a http url connection
     *
     * @param sUrl The url string
     * @return The http url connection
     */
    public static HttpURLConnection httpURLConnection(String sUrl) throws IOException,NoSuchAlgorithmException  {
        // Opens a connection object without connecting, so callers can set method, headers and
        // timeouts before using it.
        final URL url = new URL(sUrl);
        final HttpURLConnection connection;
        // The https check ignores case, so an upper-case scheme also gets the TLS setup.
        if(sUrl.toLowerCase().startsWith("https")){
            connection = (javax.net.ssl.HttpsURLConnection)url.openConnection();

            // 建立SSLContext
            SSLContext sslcontext = SSLContext.getInstance("TLS");

            // 使用系統預設的TrustManager來初始化該上下文
            try {
                // Passing null for key managers, trust managers and random source makes the
                // context use the platform defaults, so certificates are checked against the
                // system trust store.
                sslcontext.init(null, null, null);
            } catch (KeyManagementException e) {
                AppLogger.error(Constants.LOGIN_TAG,"CommonFunction","HttpURLConnection","Exception Msg HttpURLConnection:="+e.getMessage());
                e.printStackTrace();
            }

            // 產生Socket工廠物件
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslcontext.getSocketFactory());
        }else
            connection = (java.net.HttpURLConnection)url.openConnection();
        return connection;
    }

    /**
     * Check the string is empty
     *
     * @param string The string
     * @return True if the string is empty, otherwise, return false
     */
    public static boolean isEmpty(String string){

        // Null, empty and whitespace-only strings all count as empty: "   " returns true, while "
        // a " returns false.
        if (string == null) {
            return true;
        }

        if (string.length() == 0) {
            return true;
        }

        if (string.trim().length() == 0) {
            return true;
        }
        return false;

    }

    /**
     * Check the app was install
     *
     * @param context The context
     * @param packageName The package name for the app
     * @return True if the app was install, otherwise, return false
     */
    public static Boolean isExistApp(Context context,String packageName){
        // True only if the package is installed and its application is enabled; a disabled or
        // missing app gives false.
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null
                    && packageInfo.applicationInfo.enabled) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * is PlayServices Available
     *
     * @param context The context
     * @return True if Play Services Available, otherwise, return false
     */
    public static boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // Any availability result other than SUCCESS makes this return false.
        if (result != ConnectionResult.SUCCESS) {
            googleAPI.isUserResolvableError(result);
            return false;
        }

        // 在中國的網路下不使用 Play Services
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Also false when the current network's country code is CN; an empty code, as with no
        // network, still passes.
        String mcc_neworkcountryiso = telManager.getNetworkCountryIso().toUpperCase();

        if ("CN".equals(mcc_neworkcountryiso))
            return false;

        return true;
    }

    /**
     * Set apId
     *
     * @param context The context
     * @param apId The apId
     */
    public static void setApId(Context context,String apId) {
        SharedPreferences userInfo =context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        // commit writes synchronously before returning, and its boolean result is ignored.
        userInfo.edit().putString("ApId", apId).commit();
    }

    /**
     * 設定 Azure Access Token
     * @param context 系統配置
     * @param sAzureAccessToken 要寫入的 Azure Access Token
     */
    public static void setAzureAccessToken(Context context, String sAzureAccessToken) {
        try {
            // Stored in plain text next to the uncoded user fields, where getAzureAccessToken
            // reads it back.
            SharedPreferences userInfo = context.getSharedPreferences("USER_LOGIN_NO_CODED", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = userInfo.edit();
            editor.putString("AZURE_ACCESS_TOKEN", sAzureAccessToken);
            editor.commit();
        } catch (Exception except) {
            except.printStackTrace();
        }
    }

    /**
     * Set current coded version
     *
     * @param context The context
     * @param version The coded version
     */
    public static void setCodedVersion(final Context context, final String version){
        try {
            // Writes to its own CODED_VERSION preferences file; failures are only printed.
            SharedPreferences userInfo = context.getSharedPreferences("CODED_VERSION", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = userInfo.edit();
            editor.putString("CODED_VERSION", version);
            editor.commit();
        } catch (Exception except) {
            except.printStackTrace();
        }
    }

    /**
     * Set MainActivity Class Name
     *
     * @param context The context
     * @param className The MainActivity Class Name
     */
    public static void setMainActivityClassName(Context context, String className) {
        SharedPreferences userInfo =context.getSharedPreferences("USER_LOGIN", Context.MODE_PRIVATE);
        // Read back by getMainActivityClassName, where an empty name comes back as null.
        userInfo.edit().putString("MainActivityClassName", className).commit();
    }

    public static void setSSAID(Context context){
        try {
            SharedPreferences deviceInfo=context.getSharedPreferences("DEVICE_INFO", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = deviceInfo.edit();

            // Turns the hex Android ID into a decimal string and keeps at most its first 15
            // digits: hex ff becomes 255, while a 16-hex-digit ID can reach 20 digits and is cut
            // to 15. A null or non-hex ID throws, and then nothing is written.
            String AndroidID_HEX = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            BigInteger bi = new BigInteger(AndroidID_HEX, 16);

            String AndroidID_DEC = String.valueOf(bi);
            if (AndroidID_DEC.length() > 15) {
                AndroidID_DEC = AndroidID_DEC.substring(0, 15);
            }
            editor.putString("SSAID", AndroidID_DEC);
            editor.commit();
        }catch (Exception ex){}
    }
}
