package com.mobile.cleaner.utils.remoteconf;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.mobile.cleaner.StringDecoder;
import com.mobile.cleaner.utils.InstallReferrerHelper;
import com.mobile.cleaner.utils.log.AppLogger;
import com.mobile.cleaner.vip.manager.VipSwitch;

/**
 * Lớp Helper quản lý Firebase Remote Config.
 */
public class RemoteConfig {

    private static final String TAG = RemoteConfig.class.getSimpleName();

    static {
        StringDecoder.decode(
            ""
        );
        StringDecoder.decode(
            ""
        );
    }

    private RemoteConfig() {
    }

    /**
     * Khởi tạo Firebase, Remote Config và Firebase Analytics.
     * Mọi lỗi đều bị bỏ qua.
     *
     * @param application Application context
     */
    public static void init(Application application) {
        try {
            FirebaseApp.initializeApp(application);

            // Khởi tạo Remote Config và fetch giá trị
            initRemoteConfig(application);

            // Kích hoạt Firebase Analytics
            RemoteConfigHelper.AnalyticsHelper.init(application);
        } catch (Exception ignored) {
        }
    }

    /**
     * Khởi tạo RemoteConfigHelper với các default values rồi fetch giá trị mới.
     *
     * @param context Context
     */
    public static void initRemoteConfig(Context context) {
        RemoteConfigHelper.RemoteConfigFetcher.init(context.getApplicationContext());
        try {
            long storedTime = getLongValue(StringDecoder.decode(
                ""
            ));
            long storedValue = getLongValue(StringDecoder.decode(
                ""
            ));
            AppLogger.debug(TAG, StringDecoder.decode(
                ""
            ) + (System.currentTimeMillis() - storedTime) + StringDecoder.decode(
                ""
            ) + storedValue);
            RemoteConfigHelper.RemoteConfigFetcher.fetch(new RemoteConfigHelper.FetchCallback() {
                @Override
                public void onResult(boolean success) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Kiểm tra xem tính năng có được bật hay không (mặc định: true).
     */
    public static boolean isFeatureEnabled() {
        return isKeyEnabledWithDefault(StringDecoder.decode(
            ""
        ), true);
    }

    /**
     * Kiểm tra xem giá trị key có được bật hay không (mặc định: false).
     */
    private static boolean isKeyEnabled(String key) {
        return parseBooleanOrDefault(key, false);
    }

    /**
     * Kiểm tra xem giá trị key có được bật hay không với giá trị mặc định.
     */
    public static boolean isKeyEnabledWithDefault(String key, boolean defaultValue) {
        return parseBooleanOrDefault(key, defaultValue);
    }

    /**
     * Kiểm tra xem key có được bật hay không (mặc định: true).
     *
     * @param key Tên cờ để kiểm tra
     * @return true nếu tính năng được bật, false nếu không
     */
    public static boolean isEnabledForKey(String key) {
        return isKeyEnabledWithDefault(key, true);
    }

    /**
     * Kiểm tra xem tính năng có được bật hay không (mặc định: true).
     */
    public static boolean isAltFeatureEnabled() {
        return isKeyEnabledWithDefault(StringDecoder.decode(
            ""
        ), true);
    }

    /**
     * Kiểm tra xem tính năng có được bật hay không (mặc định: false).
     */
    public static boolean isOptionEnabled() {
        return isKeyEnabledWithDefault(StringDecoder.decode(
            ""
        ), false);
    }

    /**
     * Chỉ true khi InstallReferrerHelper.isBlockedByRules() trả về true
     * và cờ được bật (mặc định: false).
     */
    public static boolean isAllowedOnDeviceAlt() {
        return InstallReferrerHelper.isBlockedByRules() && 
                isKeyEnabled(StringDecoder.decode(
                    ""
                ));
    }

    /**
     * Kiểm tra xem tính năng có được bật hay không với giá trị mặc định false.
     */
    public static boolean isOtherOptionEnabled() {
        return isKeyEnabledWithDefault(StringDecoder.decode(
            ""
        ), false);
    }

    /**
     * Đọc flag boolean; trả về false nếu phân tích thất bại.
     */
    public static boolean readBooleanFlag() {
        String value = getRawString(StringDecoder.decode(
            ""
        ));
        if (TextUtils.isEmpty(value)) {
            value = StringDecoder.decode(
                ""
            );
        }
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Đọc flag boolean; trả về false nếu phân tích thất bại.
     */
    public static boolean readBooleanDefaultFalse() {
        String value = getRawString(StringDecoder.decode(
            ""
        ));
        if (TextUtils.isEmpty(value)) {
            value = StringDecoder.decode(
                ""
            );
        }
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Đọc flag boolean; trả về true nếu phân tích thất bại.
     */
    public static boolean readBooleanDefaultTrue() {
        String value = getRawString(StringDecoder.decode(
            ""
        ));
        if (TextUtils.isEmpty(value)) {
            value = StringDecoder.decode(
                ""
            );
        }
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Đọc flag boolean; trả về true nếu phân tích thất bại (phiên bản B).
     */
    public static boolean readBooleanDefaultTrueB() {
        String value = getRawString(StringDecoder.decode(
            ""
        ));
        if (TextUtils.isEmpty(value)) {
            value = StringDecoder.decode(
                ""
            );
        }
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Đọc flag boolean; trả về true nếu phân tích thất bại.
     */
    public static boolean readBooleanTrue() {
        String value = getRawString(StringDecoder.decode(
            ""
        ));
        if (TextUtils.isEmpty(value)) {
            value = StringDecoder.decode(
                ""
            );
        }
        try {
            return Boolean.parseBoolean(value);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Chỉ true khi InstallReferrerHelper.isBlockedByRules() trả về true
     * và cờ được bật (mặc định: false).
     */
    public static boolean isAllowedOnDevice() {
        return InstallReferrerHelper.isBlockedByRules() && 
                isKeyEnabled(StringDecoder.decode(
                    ""
                ));
    }

    /**
     * Lấy giá trị chuỗi từ Remote Config.
     * @return Giá trị chuỗi
     */
    public static String getPrimaryString() {
        String value = getRawString(StringDecoder.decode(
            ""
        ));
        return value;
    }

    /**
     * Lấy giá trị chuỗi từ Remote Config.
     * @return Giá trị chuỗi
     */
    public static String getDefaultString() {
        String value = getRawString(StringDecoder.decode(
            ""
        ));
        return value;
    }

    /**
     * Lấy giá trị chuỗi từ Remote Config.
     * @return Giá trị chuỗi
     */
    public static String getVersionString() {
        return getRawString(StringDecoder.decode(
            ""
        ));
    }

    /**
     * Lấy chuỗi cấu hình, hoặc chuỗi dự phòng nếu trống.
     * @return Giá trị chuỗi hoặc chuỗi dự phòng
     */
    public static String getStringOrDefault() {
        String primary = getRawString(StringDecoder.decode(
            ""
        ));

        if (TextUtils.isEmpty(primary)) {
            return StringDecoder.decode(
                ""
            );
        }
        return primary;
    }

    /**
     * Lấy chuỗi cấu hình, hoặc chuỗi dự phòng nếu trống.
     * @return Giá trị chuỗi hoặc chuỗi dự phòng
     */
    public static String getStringOrEmpty() {
        String value = getRawString(StringDecoder.decode(
            ""
        ));

        if (TextUtils.isEmpty(value)) {
            return StringDecoder.decode(
                ""
            );
        }
        return value;
    }

    /**
     * Lấy giá trị chuỗi thô.
     * @return Giá trị chuỗi thô
     */
    public static String getRawValue() {
        String raw = getRawString(StringDecoder.decode(
            ""
        ));
        TextUtils.isEmpty(raw);
        return raw;
    }

    /**
     * Lấy giá trị số nguyên.
     * @return Giá trị số nguyên, mặc định là 3 khi lỗi
     */
    public static int getIntValue() {
        String value = getRawString(StringDecoder.decode(
            ""
        ));
        if (TextUtils.isEmpty(value)) {
            value = StringDecoder.decode(
                ""
            );
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 3;
        }
    }

    /**
     * Lấy giá trị số nguyên (mặc định: 3).
     * @return Giá trị số nguyên
     */
    public static int getRetryCount() {
        return parseIntOrDefault(StringDecoder.decode(
            ""
        ), 3);
    }

    /**
     * Lấy giá trị nguyên dài.
     * @return Giá trị nguyên dài, mặc định là 0 khi lỗi
     */
    private static long getLongValue(String key) {
        return parseLongOrDefault(key, 0L);
    }

    /**
     * Lấy giá trị nguyên dài dưới dạng int.
     * @return Giá trị số nguyên
     */
    public static int getLongAsInt() {
        return (int) getLongValue(StringDecoder.decode(
            ""
        ));
    }

    /**
     * Lấy giá trị số nguyên dài với giá trị mặc định được chỉ định.
     * @param key Key cấu hình
     * @param defaultVal Giá trị mặc định nếu key không tìm thấy
     * @return Giá trị nguyên dài, hoặc mặc định khi lỗi
     */
    public static long getLongWithDefault(String key, long defaultVal) {
        return parseLongOrDefault(key, defaultVal);
    }

    /**
     * Lấy giá trị long, nhưng tùy thuộc vào trạng thái VIP.
     * - Nếu là VIP: luôn dùng defaultVal app.
     * - Nếu là Non-VIP: dùng giá trị từ Remote Config, nếu không có hoặc lỗi -> fallback về defaultVal.
     *
     * @param key Key lấy từ remote (nếu non-VIP)
     * @param defaultVal Giá trị mặc định trong app
     * @return Giá trị được chọn
     */
    public static long getLongForNonVip(String key, long defaultVal) {
        // Nếu local override đang bật, trả về defaultVal
        if (VipSwitch.isLocalOverride()) {
            return defaultVal;
        }

        String value = getRawString(key);
        if (TextUtils.isEmpty(value)) {
            value = String.valueOf(defaultVal);
        }

        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            // Bất kỳ lỗi nào (null, format, exception) -> fallback về app default
            return defaultVal;
        }
    }

    /**
     * Lấy timeout mặc định.
     * @return Timeout, mặc định 6000
     */
    public static long getDefaultTimeout() {
        return getLongWithDefault(StringDecoder.decode(
            ""
        ), 6000);
    }

    /**
     * Lấy timeout quay về.
     * @return Timeout, 4000 khi phân tích thất bại
     */
    public static long getFallbackTimeout() {
        String value = getRawString(StringDecoder.decode(
            ""
        ));
        if (TextUtils.isEmpty(value)) {
            value = StringDecoder.decode(
                ""
            );
        }
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 4000;
        }
    }

    /**
     * Hàm helper nội bộ để lấy và phân tích giá trị cờ.
     * @param key Tên cờ để lấy
     * @param defaultVal Giá trị mặc định nếu không tìm thấy
     * @return Giá trị boolean đã phân tích cú pháp
     */
    private static boolean parseBooleanOrDefault(String key, boolean defaultVal) {
        
        String value = getRawString(key);
        boolean result = defaultVal;
        try {
            if (!TextUtils.isEmpty(value)) {
                result = Boolean.parseBoolean(value);
            }
        } catch (Exception e) {
            // Phân tích cú pháp thất bại, quay về mặc định
        }
        AppLogger.debug(TAG, StringDecoder.decode(
            ""
        ) + key + StringDecoder.decode(
                ""
            ) + result);
        return result;
    }

    /**
     * Hàm helper nội bộ để lấy và phân tích giá trị số nguyên.
     * @param key Key để lấy
     * @param defaultVal Giá trị mặc định nếu lấy hoặc phân tích thất bại
     * @return Giá trị số nguyên đã phân tích cú pháp
     */
    private static int parseIntOrDefault(String key, int defaultVal) {
        String value = getRawString(key);
        int result = defaultVal;
        try {
            if (!TextUtils.isEmpty(value)) {
                result = Integer.parseInt(value);
            }
        } catch (Exception e) {
        }
        AppLogger.debug(TAG, StringDecoder.decode(
            ""
        ) + key + StringDecoder.decode(
                ""
            ) + result);
        return result;
    }

    /**
     * Hàm helper nội bộ để lấy và phân tích giá trị nguyên dài.
     * @param key Key để lấy
     * @param defaultVal Giá trị mặc định nếu lấy hoặc phân tích thất bại
     * @return Giá trị nguyên dài đã phân tích cú pháp
     */
    private static long parseLongOrDefault(String key, long defaultVal) {
        String value = getRawString(key);
        long result = defaultVal;
        try {
            if (!TextUtils.isEmpty(value)) {
                result = Long.parseLong(value);
            }
        } catch (Exception e) {
        }
        AppLogger.debug(TAG, StringDecoder.decode(
            ""
        ) + key + StringDecoder.decode(
                ""
            ) + result);
        return result;
    }

    /**
     * HÀM CÔNG KHAI: Lấy giá trị chuỗi thô cho key cụ thể.
     * Bao bọc lệnh gọi riêng.
     */
    public static String getRawString(String key) {
        return fetchStringValue(key);
    }

    /**
     * Hàm helper nội bộ để lấy giá trị chuỗi từ Remote Config.
     * @param key Key để lấy
     * @return Giá trị chuỗi từ Remote Config, hoặc rỗng nếu xảy ra ngoại lệ
     */
    private static String fetchStringValue(String key) {
        String value = "";
        try {
            value = RemoteConfigHelper.RemoteConfigFetcher.getValue(key).asString();
        } catch (Exception ignored) {
        }
        AppLogger.debug(TAG, StringDecoder.decode(
            ""
        ) + key + StringDecoder.decode(
                ""
            ) + value);
        return value;
    }

    /**
     * Lấy giá trị cache timeout.
     * @return Cache timeout, mặc định 0
     */
    public static long getCacheTimeout() {
        return getLongWithDefault(StringDecoder.decode(
            ""
        ), 0);
    }
}
