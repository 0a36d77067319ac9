/*
 * Static helpers that check a numeric string, reformat an order time string for display, and build
 * a device id from the first source that yields one.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Pattern;

public final class CommonUtils {

  public static boolean isNumeric(String str) {
    if (str == null || "".equals(str)) {
      return false;
    }
    // An optional sign followed by any number of digits, so "-12" and even "+" match, while "1.5"
    // and " 1" do not.
    Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
    return pattern.matcher(str).matches();
  }

  public static String formatOrderTime(String time) {
    // Input must start in the "yyyy-MM-dd HH:mm" form or the method returns null; the output
    // weekday uses the default locale.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Date d;
    try {
      d = sdf.parse(time);
    } catch (Exception e) {
      return null;
    }
    SimpleDateFormat dFormat = new SimpleDateFormat("MM月dd日 EEE,HH点,mm分");
    return dFormat.format(d);
  }

  /**
   * Tries the sources in order: IMEI, then Android id cut to 15 characters, Wi-Fi MAC without
   * colons cut to 15, SIM serial, and finally a stored random 15-character id. The first non-null
   * source wins, and any exception outside the inner tries returns null.
   */
  public static String getDeviceId(Context context)
  {
    StringBuilder deviceId = new StringBuilder();
    // IMEI（imei）
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      String imei = null;
      try {
        // The inner try lets a refused read, for example a SecurityException without phone
        // permission, fall through to the next source instead of ending the whole lookup.
        imei = tm.getDeviceId();
      } catch (Exception ignored) {
      }
      if (imei != null) {
        deviceId.append(imei);
        return deviceId.toString();
      }

      String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      if (androidId != null) {
        int maxAndroidId = 15;
        String tmpAndroid = androidId.length() > maxAndroidId ? androidId.substring(0, maxAndroidId) : androidId;
        deviceId.append(tmpAndroid);
        return deviceId.toString();
      }

      String wifi = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
      if (wifi != null) {
        // "aa:bb:cc:dd:ee:ff" becomes 12 hex digits, already under the 15 limit.
        String tmpWifi = wifi.replaceAll(":", "");
        int maxWifi = 15;
        tmpWifi = tmpWifi.length() > maxWifi ? tmpWifi.substring(0, maxWifi) : tmpWifi;
        deviceId.append(tmpWifi);
        return deviceId.toString();
      }
      String serialnumber = null;
      try {
        serialnumber = tm.getSimSerialNumber();
      } catch (Exception ignored) {
      }
      if (serialnumber != null) {
        deviceId.append(serialnumber);
        return deviceId.toString();
      }

      // 以上均不可用时，生成并保存一个随机ID
      final String KEY_UUID = "us_uuid";
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
      String us_uuid = sp.getString(KEY_UUID, null);
      if (TextUtils.isEmpty(us_uuid)) {
        // A UUID without dashes has 32 hex characters; it is cut to 15 and stored, so later calls
        // return the same value.
        us_uuid = UUID.randomUUID().toString().replaceAll("-", "");
        us_uuid = us_uuid.length() > 15 ? us_uuid.substring(0, 15) : us_uuid;
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_UUID, us_uuid);
        // commit writes synchronously, so the id is saved before it is returned.
        editor.commit();
        deviceId.append(us_uuid);
        return deviceId.toString();
      } else {
        deviceId.append(us_uuid);
        return deviceId.toString();
      }
    } catch (Exception e) {
      return null;
    }

  }
}
