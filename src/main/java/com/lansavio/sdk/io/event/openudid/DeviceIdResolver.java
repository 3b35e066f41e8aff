/*
 * Finds one device identifier string by trying several hardware and system sources in turn and
 * returning the first non-empty one. getUniqueDeviceId is the only non-private entry point. It
 * picks a fallback order from the running API level and calls the private readers. The MAC and
 * serial readers catch their own failures and give null, which simply moves the search on. Each
 * step is logged through the shared OpenUdidLogger, and the class holds no state, so calls can be
 * repeated in any order.
 */
package com.lansavio.sdk.io.event.openudid;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.mobile.cleaner.utils.PermissionUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

class DeviceIdResolver {
    /**
     * On API 23 and up the runtime grant is checked through PermissionUtils. Below that,
     * permissions are granted at install time, so the method returns true.
     */
    private static boolean isPermissionGranted(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= 23) {
            return PermissionUtils.hasSelfPermissions(context, permission);
        }
        return true;
    }

    private static String getAndroidId(Context context) {
        // Reads the Settings.Secure value under android_id. One fixed value is turned into null so
        // the caller falls through to its next source.
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        if (!"9774d56d682e549c".equals(androidId)) {
            return androidId;
        }
        return null;
    }

    private static String getImei(Context context) {
        TelephonyHelper.prepare();
        return TelephonyHelper.readImei(context);
    }

    private static String getMacFromFile() {
        // The three sysfs paths are tried in order and the first non-empty first line wins. An
        // error on one path is swallowed so the next path is still tried. The loop bound of 3 must
        // match the array length.
        String[] walls = {"/sys/class/net/wlan0/address", "/sys/class/net/eth0/address", "/sys/devices/virtual/net/wlan0/address"};
        for (byte i = 0; i < 3; i = (byte) (i + 1)) {
            try {
                String mac = readFirstLine(walls[i]);
                if (!TextUtils.isEmpty(mac)) {
                    return mac;
                }
            } catch (Throwable e) {
            }
        }
        return null;
    }

    private static String getMacFromNetworkInterface() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface interFace = networkInterfaces.nextElement();
                if ("wlan0".equals(interFace.getName()) || "eth0".equals(interFace.getName())) {
                    byte[] addr = interFace.getHardwareAddress();
                    // Only the first interface named wlan0 or eth0 is examined. If it has no
                    // hardware address, the method returns null at once without checking the other
                    // name.
                    if (addr == null || addr.length == 0) {
                        return null;
                    }
                    // Each byte becomes two uppercase hex digits plus a colon; negative bytes
                    // print unsigned. For example, bytes 0x0A and 0xFF give "0A:FF:", the trailing
                    // colon is cut, and the result is lowered to "0a:ff".
                    StringBuilder buf = new StringBuilder();
                    for (byte b : addr) {
                        buf.append(String.format("%02X:", Byte.valueOf(b)));
                    }
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString().toLowerCase(Locale.getDefault());
                }
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getMacFromWifiManager(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
            // Without ACCESS_WIFI_STATE it returns null without touching the manager. Any
            // exception, such as a null manager or null connection info, is caught and also yields
            // null.
            if (isPermissionGranted(context, "android.permission.ACCESS_WIFI_STATE")) {
                return wifiManager.getConnectionInfo().getMacAddress();
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getSerial() {
        String serial = null;
        // From API 9 to 25 the static Build.SERIAL is read. From 26 on, getSerial is looked up and
        // invoked reflectively, with failures printed and serial left null. Below 9, serial stays
        // null.
        if (Build.VERSION.SDK_INT < 9 || Build.VERSION.SDK_INT >= 26) {
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    Class<?> clazz = Class.forName("android.os.Build");
                    serial = (String) clazz.getMethod("getSerial", new Class[0]).invoke(clazz, new Object[0]);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else {
            serial = Build.SERIAL;
        }
        // "unknown" in any letter case counts as absent, so the caller moves on.
        if ("unknown".equalsIgnoreCase(serial)) {
            return null;
        }
        return serial;
    }

    // Tries the identifier sources in an order that depends on the API level and returns the first non-empty one.
    static String getUniqueDeviceId(Context context) {
        String uniqueId = null;
        // Below API 23 the order is IMEI, then the WifiManager MAC, then Android ID, then serial.
        if (Build.VERSION.SDK_INT < 23) {
            OpenUdidLogger.getInstance().info("Android <= Android 5");
            uniqueId = getImei(context);
            OpenUdidLogger.getInstance().info("getUniqueDeviceId, imei: " + uniqueId);
            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = getMacFromWifiManager(context);
                OpenUdidLogger.getInstance().info("getUniqueDeviceId, mac from wifi manager: " + uniqueId);
                if (TextUtils.isEmpty(uniqueId)) {
                    uniqueId = getAndroidId(context);
                    OpenUdidLogger.getInstance().info("getUniqueDeviceId, AndroidID: " + uniqueId);
                    if (TextUtils.isEmpty(uniqueId)) {
                        uniqueId = getSerial();
                        OpenUdidLogger.getInstance().info("getUniqueDeviceId, Serial: " + uniqueId);
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT == 23) {
            // On API 23 it tries IMEI first, then the NetworkInterface MAC. If that MAC is empty,
            // the ACCESS_WIFI_STATE grant decides between the sysfs file reader and WifiManager.
            OpenUdidLogger.getInstance().info("Android = Android 6");
            uniqueId = getImei(context);
            OpenUdidLogger.getInstance().info("getUniqueDeviceId, imei: " + uniqueId);
            if (TextUtils.isEmpty(uniqueId)) {
                uniqueId = getMacFromNetworkInterface();
                OpenUdidLogger.getInstance().info("getUniqueDeviceId, mac from network interface: " + uniqueId);
                if (TextUtils.isEmpty(uniqueId)) {
                    if (isPermissionGranted(context, "android.permission.ACCESS_WIFI_STATE")) {
                        uniqueId = getMacFromFile();
                        OpenUdidLogger.getInstance().info("getUniqueDeviceId, mac from file: " + uniqueId);
                    } else {
                        uniqueId = getMacFromWifiManager(context);
                        OpenUdidLogger.getInstance().info("getUniqueDeviceId, mac from wifi manager: " + uniqueId);
                    }
                }
                // This check sits outside the MAC block, so Android ID and serial are still
                // reached after every MAC attempt came back empty.
                if (TextUtils.isEmpty(uniqueId)) {
                    uniqueId = getAndroidId(context);
                    OpenUdidLogger.getInstance().info("getUniqueDeviceId, AndroidID: " + uniqueId);
                    if (TextUtils.isEmpty(uniqueId)) {
                        uniqueId = getSerial();
                        OpenUdidLogger.getInstance().info("getUniqueDeviceId, Serial: " + uniqueId);
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT <= 28) {
            // On API 24 to 28 the order is IMEI, serial, Android ID, then both MAC sources. The
            // serial is kept in its own variable and copied into uniqueId only when non-empty.
            OpenUdidLogger.getInstance().info("Android 7 <= Android <= Android 9");
            uniqueId = getImei(context);
            OpenUdidLogger.getInstance().info("getUniqueDeviceId, imei: " + uniqueId);
            if (TextUtils.isEmpty(uniqueId)) {
                String serial = getSerial();
                OpenUdidLogger.getInstance().info("getUniqueDeviceId, Serial: " + serial);
                if (TextUtils.isEmpty(serial)) {
                    uniqueId = getAndroidId(context);
                    OpenUdidLogger.getInstance().info("getUniqueDeviceId, AndroidID: " + uniqueId);
                    if (TextUtils.isEmpty(uniqueId)) {
                        uniqueId = getMacFromNetworkInterface();
                        OpenUdidLogger.getInstance().info("getUniqueDeviceId, mac from network interface: " + uniqueId);
                        if (TextUtils.isEmpty(uniqueId)) {
                            uniqueId = getMacFromWifiManager(context);
                            OpenUdidLogger.getInstance().info("getUniqueDeviceId, mac from wifi manager: " + uniqueId);
                        }
                    }
                } else {
                    uniqueId = serial;
                }
            }
        } else {
            // From API 29 only Android ID is used, so the result is null when that value is
            // missing or is the excluded one.
            OpenUdidLogger.getInstance().info("Android >= Android 10");
            uniqueId = getAndroidId(context);
            OpenUdidLogger.getInstance().info("getUniqueDeviceId, AndroidID: " + uniqueId);
        }
        OpenUdidLogger.getInstance().debug("The unique device id is: " + uniqueId);
        return uniqueId;
    }

    /**
     * Returns just the first line, or null for an empty file, and closes both readers on success
     * and on failure. Any failure while opening or reading is printed and becomes null, which
     * getMacFromFile treats as a miss.
     */
    private static String readFirstLine(String aFileName) {
        try {
            FileReader fileReader = new FileReader(aFileName);
            BufferedReader reader = null;
            String result;
            try {
                reader = new BufferedReader(fileReader, 1024);
                result = reader.readLine();
            } catch (Throwable e) {
                try {
                    fileReader.close();
                } catch (IOException ignored) {
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
                // Rethrown after closing so the outer catch prints it and returns null.
                throw e;
            }
            try {
                fileReader.close();
            } catch (IOException ignored) {
            }
            try {
                reader.close();
            } catch (IOException ignored) {
            }
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
