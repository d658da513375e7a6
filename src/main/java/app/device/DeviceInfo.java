/*
 * Gathers device, app and environment facts for the rest of the SDK: model and OS, version name
 * and code, locale, time zone, SIM country, MAC address, Android ID, installed apps and a root
 * check. buildHeader packs several of these, with ApiClient's channel and user id, into one JSON
 * header. Time strings come from one shared SimpleDateFormat guarded by a lock. Version name and
 * code are cached in static fields after the first successful lookup. Many lookups catch their
 * errors and fall back to null, an empty string or zero.
 */
package app.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    public static final String DATE_FORMAT_DAY = "yyyyMMdd";
    public static final String DATE_FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";

    /**
     * Time in ms of the last click accepted by isRapidClick, shared by every caller.
     */
    public static long lastClickTime;

    /**
     * Shared and mutable: formatCurrentTime changes its pattern on each call, so all use goes
     * through its lock.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT_MILLIS, Locale.US);

    /**
     * getRandomMobilePrefix draws from these 31 entries, each with equal chance.
     */
    public static final int[] MOBILE_PREFIXES = {185, 186, 187, 188, 189,
            180, 139, 138, 137, 136, 135, 134, 159, 158, 157, 152, 151, 150,
            188, 187, 130, 131, 132, 155, 156, 186, 185, 133, 153, 189, 180};

    /**
     * 获取手机型号版本
     */
    public static String getDeviceModelName() {
        // Brand and model separated by a space, then the OS release in parentheses after the word
        // Android.
        return Build.BRAND + " " +Build.MODEL + " (Android " + Build.VERSION.RELEASE +")";
    }

    /** The device header ("phead") that ApiClient sends with each request. */
    public static JSONObject buildHeader() throws JSONException {
        JSONObject head = new JSONObject();
        head.put("model", getDeviceModelName());
        head.put("os_version", getOsVersion());
        // Read from static fields of ApiClient at call time, so the header carries whatever those
        // hold when it is built.
        head.put("channel", app.data.model.ApiClient.channel);
        head.put("app_user_id", app.data.model.ApiClient.appUserId);
        return head;
    }

    /*获取当前时间*/
    public static String getCurrentTime() {
        return formatCurrentTime(DATE_FORMAT_SECOND);
    }

    public static String formatCurrentTime(String format) {
        Date date = new Date();
        // applyPattern and format must run under one lock, or another thread could switch the
        // pattern between the two steps and this call would return the wrong layout.
        synchronized (dateFormat) {
            dateFormat.applyPattern(format);
            return dateFormat.format(date);
        }
    }

    public static int getRandomMobilePrefix() {
        // randomInt is inclusive on both ends, so max is length - 1: with 31 entries it draws an
        // index from 0 to 30.
        return MOBILE_PREFIXES[randomInt(0, MOBILE_PREFIXES.length - 1)];
    }

    public static String getSimCountry(Context context) {
        String simCountry = null;// 获得国家码
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Any failure here, including a null ISO string, is swallowed and leads to the
                // locale fallback below.
                simCountry = tm.getSimCountryIso().toLowerCase();// 获取sim卡的国家码
            }
        } catch (Throwable ignored) {
        }

        // An empty ISO code, as with no SIM, also falls back to the default locale's country,
        // which may itself be empty.
        if (simCountry == null || simCountry.equals("")) {
            Locale locale = Locale.getDefault();
            simCountry = locale.getCountry().toLowerCase();// 获取App Locale 国家码
        }
        return simCountry;
    }


    /**
     * 防止频繁点击
     */
    public static  boolean isRapidClick(){
        // Only a click more than 500 ms after the last accepted one passes and resets the clock;
        // rejected clicks leave lastClickTime alone. E.g. last accepted at 1000, taps at 1400 and
        // 1600 give true then false: 400 is not over 500, 600 is.
        if (System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    public static String getVersionName(Context context){
        // Cached after the first successful lookup; an empty result from a failed lookup does not
        // count as cached, so the next call tries again.
        if (!TextUtils.isEmpty(versionName)){
            return versionName;
        }
        if (context == null){
            return "";
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }
    public static String versionName;

    /**
     * 获取 os 版本号 例如获取 4.0.4
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取wifi mac地址
     */
    public static String getWifiMacAddress(Context context) {
        if (context == null){
            return "";
        }
        String macAddress = null;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = null;
        try {
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            // 其他异常屏蔽
            e.printStackTrace();
        }

        // Returns null here, unlike the empty string given for a null context.
        if (wifiInfo == null) {
            return null;
        }

        macAddress = wifiInfo.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            // Upper-cased with a fixed locale so the letters do not follow locale-specific case
            // rules.
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }

    /**
     * 获取手机MAC地址
     */
    public static String getMacAddress(Context context) {
        String macAddress = null;
        int sdkVer = Build.VERSION.SDK_INT;
        // Chooses the source by platform level: below M reads WifiManager, M up to but not
        // including N reads the wlan0 sysfs file, N and above reads the hardware address of the
        // interface holding the local IPv4 address.
        if (sdkVer < Build.VERSION_CODES.M) {
            // android < 6.0 (Marshmallow)
            macAddress = getWifiMacAddress(context);
        } else if (sdkVer < Build.VERSION_CODES.N) {
            // android >= 6.0 (Marshmallow) and android <7.0
            macAddress = getWlan0MacAddress();
        } else {
            macAddress = getMacAddressByInet();
        }
        return macAddress;
    }

    /**
     * [android>=6.0 <7.0) 根据网络适配器来获取mac地址
     * @return 返回 mac 地址
     */
    public static String getWlan0MacAddress() {
        String macAddress = null;
        try {
            // Runs cat as a child process and keeps only the first line it prints, trimmed; no
            // output or an IOException leaves null.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macAddress;
    }

    /**
     * [android>=7.0)获取手机的 mac地址
     */
    public static String getMacAddressByInet() {
        String mac = null;
        try {
            // Any exception in this block, such as no matching interface or no hardware address,
            // is swallowed and gives null.
            NetworkInterface network = NetworkInterface.getByInetAddress(getLocalIpAddress());

            byte[] macBytes = network.getHardwareAddress();

            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < macBytes.length; i++) {
                if (i != 0) {
                    stringBuffer.append(':');
                }
                // Masking with 0xFF turns a negative byte into 0..255 before hex conversion; a
                // single digit gets a leading 0 by string concatenation, so byte 0x0A becomes "0a"
                // and, after upper-casing, "0A".
                String str = Integer.toHexString(macBytes[i] & 0xFF);
                stringBuffer.append(str.length() == 1 ? 0 + str :str);
            }

            mac = stringBuffer.toString().toUpperCase();
        } catch (Exception ex) {
        }
        return mac;
    }

    public static InetAddress getLocalIpAddress() {
        Enumeration<NetworkInterface> en = null;
        InetAddress ip = null;
        try {
            en = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        while (en.hasMoreElements()) {
            NetworkInterface nif = en.nextElement();

            Enumeration<InetAddress> inet = nif.getInetAddresses();
            while (inet.hasMoreElements()) {
                ip = inet.nextElement();

                // Accepts the first non-loopback address whose text has no colon, which rules out
                // IPv6; break keeps ip set, while a rejected address resets ip so an interface
                // without a match leaves null.
                if (!ip.isLoopbackAddress() && (ip.getHostAddress().indexOf(":") == -1)) {
                    break;
                } else {
                    ip = null;
                }
            }

            // Stops at the first interface that yielded a match; if none does, the method returns
            // null.
            if (ip != null) {
                break;
            }
        }
        return ip;
    }

    public static String getLanguageTag() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        // Only Chinese adds the region, e.g. "zh-CN" versus "zh-TW"; other languages return the
        // bare code such as "en".
        if ("zh".equalsIgnoreCase(language)) {
            language = language + "-" + locale.getCountry();
        }
        return language;
    }

    public static String getAndroidId(Context appContext) {
        if (appContext != null) {
            return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return null;
    }


    public static String md5(String input) {
        MessageDigest digest;
        byte[] digestBytes = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII input the hash depends
            // on it.
            digest.update(input.getBytes());
            digestBytes = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            Logger.error("ToSdk", "getMD5 (NoSuchAlgorithmException)", e);
        }

        // BigInteger with signum 1 reads the digest as unsigned, and toString(16) drops leading
        // zeros, so the loop pads back to 32 hex digits; a digest starting with byte 0x0F prints
        // 31 digits and gets one zero in front.
        String str = new BigInteger(1, digestBytes).toString(16);
        StringBuilder builder = new StringBuilder(str);
        while (builder.length() < 32) {
            builder.insert(0, "0");
        }
        return builder.toString();
    }

    public static String getDeviceId2(Context context) {
        if (context == null) {
            return "";
        } else {
            try {
                // The device id is read only when READ_PHONE_STATE is granted; otherwise, or on
                // any exception, the result is an empty string.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 是否 root
     */
    public static boolean isRooted() {
        try {
            String ret;
            // Splits PATH on colons and looks in each existing directory for an entry named
            // exactly su; directories where listFiles gives null are skipped, and any exception
            // counts as not rooted.
            ret = System.getenv("PATH");
            if (!TextUtils.isEmpty(ret)) {
                String[] paths = ret.split(":");
                for (String path : paths) {
                    File dir = new File(path);
                    if (dir.exists() && dir.isDirectory()) {
                        File[] files = dir.listFiles();
                        if (files == null) {
                            continue;
                        }
                        for (File file : files) {
                            if (TextUtils.equals(file.getName(), "su")) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Malformed text gives 0, so a result of 0 may mean either a real zero or unparsable input.
     */
    public static double parseDoubleSafe(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same rule for ints: "12" gives 12, while "12.5" or "abc" gives 0.
     */
    public static int parseIntSafe(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static float parseFloatSafe(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int randomInt(int min, int max) {
        Random random = new Random();
        // Both bounds are inclusive: nextInt(max - min + 1) yields 0..max-min, then min is added,
        // so randomInt(3, 5) returns 3, 4 or 5. max must be at least min, or the bound is not
        // positive and nextInt throws.
        return random.nextInt(max - min + 1) + min;
    }

    public static int getToday() {
        // The yyyyMMdd string becomes an eight-digit int in year, month, day order, so a later day
        // is always a larger number.
        return Integer.parseInt(formatCurrentTime(DATE_FORMAT_DAY));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int versionCode;

    public static int getVersionCode(Context context) {
        // Zero means not yet cached; a failed lookup leaves it at 0, so later calls try again.
        if (versionCode != 0){
            return versionCode;
        }
        if (context == null){
            return 0;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getTimeZoneName() {
        TimeZone tz = TimeZone.getDefault();
        // Short display name for standard time; daylight saving is ignored even when in effect.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    public static Drawable getAppIcon(Context context) {

        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();

            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives a null icon instead of an exception.
            applicationInfo = null;
        }

        Drawable d = null;
        if (applicationInfo != null) {
            d = packageManager.getApplicationIcon(applicationInfo);
        }
        return d;
    }

    /**
     * 获取当前wifi名称
     */
    public static String getWifiSsid(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo currentWifi = wifi.getConnectionInfo();
        String curWifiSsid = null;

        if (currentWifi != null) {

            curWifiSsid = currentWifi.getSSID();
            return curWifiSsid;
        }

        return null;
    }

    public static String getAppName(Context context) {

        try {

            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            // labelRes is the resource id of the app label; a label given as plain text has id 0,
            // getString then throws, and the catch returns null.
            int labelRes = packInfo.applicationInfo.labelRes;

            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static  String getInstalledAppsJson(Context context){
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        try{
            JSONArray mArray = new JSONArray();
            for (PackageInfo installedPackage : installedPackages) {
                JSONObject mInfo = new JSONObject();
                // Each entry is {"mName": shown label, "mPackage": package name}; the whole array
                // comes back as one JSON string, or null if a put fails.
                String mName = installedPackage.applicationInfo.loadLabel(packageManager).toString();
                String mPackage = installedPackage.packageName;
                mInfo.put("mName", mName);
                mInfo.put("mPackage", mPackage);
                mArray.put(mInfo);
            }
            return mArray.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }
        return null;
    }

}
