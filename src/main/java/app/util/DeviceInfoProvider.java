/*
 * Gathers hardware, OS and identity values for the current device and packs them into a Device
 * through buildDevice, which also stores the latest result in a static field shared by all
 * instances. The identifier getters use the telephony device ID when the OS version, target SDK
 * and READ_PHONE_STATE permission allow it. Otherwise they fall back to an ssaid value read from a
 * content provider. The TelephonyManager fetched in the constructor is reused by the identity and
 * country getters.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.bririlix.ap5.login.model.entities.Device;

import java.net.NetworkInterface;
import java.net.SocketException;

public class DeviceInfoProvider {
    private Context context;
    private TelephonyManager telephonyManager;
    private static Device lastDevice = null;

    public DeviceInfoProvider(Context context) {
        this.context = context;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Upper-cases only the first character and returns null or empty input as "", so "samsung"
     * becomes "Samsung" while "LG" is returned unchanged.
     */
    private String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    /**
     * Argument order must match Device's constructor. getSsaid can also be reached from the
     * identifier getters and getMacAddress, so one build may query the content provider several
     * times.
     */
    public Device buildDevice() {
        Device device = new Device(this.getDeviceName(),
                this.getMacAddress(),
                this.getDeviceIdentifier(),
                this.getSerialNumber(),
                this.getDeviceUniqueId(),
                this.getOsVersion(),
                this.getCountryIso(),
                this.getSsaid(this.context));

        // Overwrites the static field, so the value is shared across instances and replaced on
        // every build.
        lastDevice = device;
        return device;
    }

    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the manufacturer when the model already starts with it
        // (case-sensitive): "Google" with "Google Pixel" gives "Google Pixel", while "samsung"
        // with "SM-G991B" gives "Samsung SM-G991B".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Follows the same branch order as getDeviceIdentifier, but prefixes the result with "IMEI-"
     * when the telephony ID is used and "SSAID-" otherwise.
     */
    public String getDeviceUniqueId() {
        try {
            int androidApiLevel = context.getApplicationInfo().targetSdkVersion;

            // On Android 10 (Q) and later the telephony ID is never consulted.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return "SSAID-" + getSsaid(context);
            } else if (androidApiLevel < Build.VERSION_CODES.M) {

                if (!(telephonyManager.getDeviceId() == null || telephonyManager.getDeviceId().isEmpty())) {
                    return "IMEI-" + telephonyManager.getDeviceId();
                } else {
                    return  "SSAID-" + getSsaid(context);
                }

            } else if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                if (!(telephonyManager.getDeviceId() == null || telephonyManager.getDeviceId().isEmpty())) {
                    return "IMEI-" + telephonyManager.getDeviceId();
                } else {
                    return  "SSAID-" + getSsaid(context);
                }
            } else {
                return "SSAID-" + getSsaid(context);
            }
        } catch (Exception ex) {
            // Any failure while reading the telephony ID, such as a SecurityException, falls back
            // to the ssaid value.
            return "SSAID-" + getSsaid(context);
        }
    }

    /**
     * Returns the raw identifier without a prefix, choosing the telephony ID or the ssaid value
     * exactly as getDeviceUniqueId does.
     */
    public String getDeviceIdentifier() {
        try {
            int androidApiLevel = context.getApplicationInfo().targetSdkVersion;


            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return getSsaid(context);
            } else if (androidApiLevel < Build.VERSION_CODES.M) {
                return  telephonyManager.getDeviceId() != null && !telephonyManager.getDeviceId().isEmpty() ?
                        telephonyManager.getDeviceId() : getSsaid(context);
            } else if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                return  telephonyManager.getDeviceId() != null && !telephonyManager.getDeviceId().isEmpty() ?
                        telephonyManager.getDeviceId() : getSsaid(context);
            }
        } catch (Exception ex) {
            return getSsaid(context);
        }

        // Reached on pre-Q devices when the app targets M or later and READ_PHONE_STATE is not
        // granted.
        return getSsaid(context);
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Queries the content provider for a fixed set of columns and reads only "ssaid" from the
     * first row. A null cursor, an empty result or any query failure returns "". The passed
     * context is used rather than the field, although every call in this class passes the field.
     */
    public String getSsaid(Context context) {
        Uri uri = Uri.parse("content://com.bririlix.ap5.common.LoginContentProvider");
        String results = "";
        String columns[] = new String[] {
                "user_name", "work_id", "id", "phone_num", "token_id", "sso_status", "ssaid"
        };

        try {
            Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    try {
                        results = cursor.getString(cursor.getColumnIndex("ssaid"));
                    } catch (IllegalStateException ex) {
                        // no ssaid column in the result: keep the empty value
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return results;
    }

    /**
     * Falls back to fifteen zeros when the serial is empty or reading it throws.
     */
    public String getSerialNumber() {
        String serial = "000000000000000";
        try {
            serial = Build.SERIAL;
            if ("".equals(serial))
                serial = "000000000000000";
        } catch (Exception e) {
            // keep the default
        }
        return serial;
    }

    public String getCountryIso() {
        // The SIM country takes priority, and the network country is used only when the SIM value
        // is null; either is upper-cased, so "us" becomes "US".
        if (telephonyManager.getSimCountryIso() != null) {
            return telephonyManager.getSimCountryIso().toUpperCase();
        } else if (telephonyManager.getNetworkCountryIso() != null) {
            return telephonyManager.getNetworkCountryIso().toUpperCase();
        }

        return "";
    }

    /**
     * Tries interface eth1 and then wlan0, and formats its hardware address as colon-separated
     * upper-case hex pairs.
     */
    public String getMacAddress() {
        StringBuffer buf = new StringBuffer();
        try {
            NetworkInterface nif = NetworkInterface.getByName("eth1");
            if (nif == null) {
                nif = NetworkInterface.getByName("wlan0");
            }

            if (nif == null) {
                // Fixed placeholder returned when neither interface exists.
                return "02:00:00:00:00:02";
            } else {
                byte[] mac = nif.getHardwareAddress();

                // Each byte becomes two hex digits plus a colon, with negative bytes shown
                // unsigned: bytes 0x0A and 0xFF give "0A:FF:" before the trailing colon is
                // removed.
                for (byte data : mac)
                    buf.append(String.format("%02X:", data));

                // The guard keeps an empty address as an empty string instead of failing on the
                // trim.
                if (buf.length() > 0)
                    buf.deleteCharAt(buf.length() - 1);
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
            return "02:00:00:00:00:02";
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            return getSsaid(context);
        } catch (Exception ex) {
            ex.printStackTrace();
            return getSsaid(context);
        }

        return buf.toString();
    }
}
