/*
 * Gathers device, app and network facts into an RMSession, builds MD5-based session ids, and
 * decides whether a send may go ahead given the current connection. getSessionInfos reads
 * RMConfig.SESSION_ID, so generateSessionId must run first for the session to carry the new id.
 * isConnectingToInternet pairs the Android connection state with the RMConfig.actualReachability
 * string and the send-only-with-Wi-Fi flag. Most helpers catch their own exceptions, log them
 * through RMLogging and return a default such as "", false or null, so callers get partial data
 * rather than a failure.
 */
package com.jaltavik.rummobile.system;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.jaltavik.rummobile.config.RMConfig;
import com.jaltavik.rummobile.logging.RMLogging;
import com.jaltavik.rummobile.models.RMSession;
import com.jaltavik.rummobile.tracing.RMTraceAPI;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.conn.util.InetAddressUtils;

/**
 * Every member a caller uses is static, so callers use the class name and need no instance.
 */
public class RMInfosDevice {

    private static RMInfosDevice infosDevice;
    /**
     * Holds the last "width X height" text built by deviceForm and keeps it across calls.
     */
    static String str_ScreenSize;
    static RMLocationService appLocationService;

    static HttpResponse response;

    //Construct
    public RMInfosDevice(){


    }


    /**
     * Static and synchronized, so concurrent callers build sessions one at a time. Each field
     * comes from a helper below. If any step throws, the catch logs it and the session comes back
     * with only the fields set before that step. The closing verbose log is written only on that
     * exception path.
     */
    public synchronized static RMSession getSessionInfos(Context context) {

        RMSession sessionInfos = new RMSession();

        RMLogging.RMVerbose(">> RMInfosDevice getSessionInfos");

        try {


            // infosDevice is made on the first call; every call fills the session's fields.
            if (infosDevice == null) {

                infosDevice = new RMInfosDevice();
            }

            // Reads whatever generateSessionId last stored; before the first generateSessionId
            // call this is the config's initial value.
            String sessionID = RMConfig.SESSION_ID;
            sessionInfos.setSessionId(sessionID);

            String appName = context.getClass().getName();
            sessionInfos.setAppBundleIdentifier(appName);

            String deviceOsVersion = Build.VERSION.RELEASE;
            sessionInfos.setDeviceOsVersion(deviceOsVersion);

            String model = Build.MODEL;
            sessionInfos.setDeviceModel(model);

            String manufacturer = Build.MANUFACTURER;
            manufacturer = capitalize(manufacturer);
            sessionInfos.setDeviceManufacturer(manufacturer);

            // Resolution text such as "1080 X 1920", built by deviceForm.
            String screenResolution = deviceForm(context);
            sessionInfos.setDeviceScreenResolution(screenResolution);

            // Index 0 of the list is the app label, or the package name as fallback. Index 1, read
            // below, is the versionName; the list is built afresh on each call.
            String appName_local = getApplicationInformation(context).get(0);
            sessionInfos.setAppName(appName_local);

            String appVersion = getApplicationInformation(context).get(1);
            sessionInfos.setAppVersion(appVersion);

            // Private IP and IMEI are set empty here, even though getIPAddress and getDeviceImei
            // exist below.
            String privateIp = "";
            sessionInfos.setPrivateIp(privateIp);

            String deviceImei = "";
            sessionInfos.setDeviceImei(deviceImei);

            String packageName = context.getPackageName();
            // This replaces the class name stored above, so the session keeps the package
            // name as its bundle identifier.
            sessionInfos.setAppBundleIdentifier(packageName);

            String deviceLanguage = getDeviceLanguage();
            sessionInfos.setDeviceLanguage(deviceLanguage);

            String deviceDensity = getDeviceDensity(context);
            sessionInfos.setDeviceScreenDensity(deviceDensity);

            String deviceIdentifier = getDeviceIdentify(context);
            sessionInfos.setDeviceIdentifier(deviceIdentifier);

            String userOperator = getOperatorName(context);
            sessionInfos.setUserOperator(userOperator);

            // Uses nameNetworkConnection, which gives "wifi", "2G" to "5G", "mobile", another
            // lowercased type name or "no connection", not the coarser typeNetworkConnection.
            String deviceNetworkType = nameNetworkConnection(context);
            sessionInfos.setUserNetworkType(deviceNetworkType);

            String networkName = getNetworkName(context);
            sessionInfos.setUserNetworkName(networkName);

            // Stored as text, "true" or "false".
            String rooted = new StringBuilder().append(isRooted()).toString();
            sessionInfos.setDeviceRooted(rooted);

        }catch (Exception e){
            RMLogging.RMException(e);
            RMLogging.RMVerbose("<< RMInfosDevice getSessionInfos");
        }


        return sessionInfos;
    }

    /**
     * Uppercases only the first character and keeps the rest as is; for example "samsung" becomes
     * "Samsung". On an empty string, charAt(0) throws and the catch returns "".
     */
    private static String capitalize(String s) {

        String capitalized = "";

        try{
            if (s.equalsIgnoreCase("") || s == null)
                capitalized = "";

            char first = s.charAt(0);

            capitalized = new StringBuilder(String.valueOf(Character.toUpperCase(first))).append(s.substring(1)).toString();

        } catch(Exception e) {
            RMLogging.RMException(e);
        }

        return  capitalized;
    }

    @SuppressLint("DefaultLocale")
    public static String generateSessionId(Context context) {

        long timeInMilliseconds = System.currentTimeMillis();

        String rv = "" + timeInMilliseconds;

        rv = new StringBuilder(rv).append("-").append(getDeviceIdentify(context)).toString();

        String computedHashString = null;
        StringBuffer md5Data = new StringBuffer();

        try{

            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(rv.getBytes());
            byte[] computedHash = md.digest();
            for( byte b: computedHash ){
                // b & 0xff turns the signed byte into 0..255, so a byte of -1 prints as "ff"
                // rather than a sign-extended value; %02x pads to two digits, so 16 digest bytes
                // always give 32 characters.
                md5Data.append( String.format("%02x", b & 0xff) );
            }

            computedHashString = md5Data.toString();

            // Uppercase here, unlike getMd5FromString, which returns lowercase hex.
            computedHashString = computedHashString.toUpperCase();

            RMConfig.SESSION_ID = computedHashString;


        }catch (Exception e){
            RMLogging.RMException(e);
        }

        return RMConfig.SESSION_ID;
    }

    /**
     * Returns the lowercase 32-character MD5 hex of the input's bytes, or "" if the digest cannot
     * be computed. A null argument goes to String.valueOf(Object) and is hashed as the text
     * "null".
     */
    public static String getMd5FromString(String stringToMd5) {

        RMLogging.RMVerbose(">> RMInfosDevice getMd5FromString");

        String md5Value = "";

        try{

            String rv = String.valueOf(stringToMd5);

            String computedHashString = null;
            StringBuffer md5Data = new StringBuffer();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(rv.getBytes());
            byte[] computedHash = md.digest();
            for( byte b: computedHash ){
                md5Data.append( String.format("%02x", b & 0xff) );
            }

            computedHashString = md5Data.toString();

            md5Value = computedHashString;


        }catch (Exception e){
            RMLogging.RMException(e);
        }

        RMLogging.RMVerbose("<< RMInfosDevice getMd5FromString");

        return md5Value;
    }


    /**
     * Returns a two-item list: label first, versionName second. Each lookup sits in its own try,
     * so a failed version lookup still leaves the label lookup to run.
     */
    public static ArrayList<String> getApplicationInformation(Context context) {

        RMLogging.RMVerbose(">> RMInfosDevice getApplicationInformation");

        String packageName = context.getPackageName();
        String actualVersion = "";
        String actualVersionName = "";
        PackageManager pkgManager = context.getPackageManager();

        ArrayList<String> applicationInformation = new ArrayList<String>();

        try {
            PackageInfo info = pkgManager.getPackageInfo(packageName, 0);
            if (info != null) {
                // versionName comes from the manifest and may be null if none is declared.
                actualVersion = info.versionName;
            }
        } catch (Exception ex) {
            RMLogging.RMException(ex);
        }

        try {
            ApplicationInfo appInfo = pkgManager.getApplicationInfo(packageName, 0);
            if (appInfo != null) {
                CharSequence app_name = pkgManager.getApplicationLabel(appInfo);
                actualVersionName = app_name.toString();
            } else {
                // Without ApplicationInfo, the package name stands in for the label, as in the two
                // specific catches below. Any other exception leaves the label as "".
                actualVersionName = packageName;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            actualVersionName = packageName;
            RMLogging.RMException(ex);
        } catch (SecurityException ex) {
            actualVersionName = packageName;
            RMLogging.RMException(ex);
        } catch (Exception ex) {
            RMLogging.RMException(ex);
        }

        applicationInformation.add(actualVersionName);
        applicationInformation.add(actualVersion);

        RMLogging.RMVerbose("<< RMInfosDevice getApplicationInformation");

        return applicationInformation;
    }

    /**
     * Reads the default display's metrics as pixel width and height. If this throws, the shared
     * str_ScreenSize keeps the text from an earlier call, or null on the first, and that is
     * returned.
     */
    private static String deviceForm(Context context) {

        RMLogging.RMVerbose(">> RMInfosDevice deviceForm");

        try{
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            int width = outMetrics.widthPixels;
            int height = outMetrics.heightPixels;
            str_ScreenSize = new StringBuilder(String.valueOf(width)).append(" X ").append(height).toString();

        }catch (Exception e){
            RMLogging.RMException(e);
        }

        RMLogging.RMVerbose("<< RMInfosDevice deviceForm");

        return str_ScreenSize;
    }

    /**
     * Reports rooted if any of three checks hits: build tags containing "test-keys", a
     * Superuser.apk in /system/app, or a "which su" command that exits with 0. Each check runs
     * even if an earlier one already matched.
     */
    public static  boolean isRooted() {

        RMLogging.RMVerbose(">> RMInfosDevice isRooted");

        boolean rooted = false;

        String tags = Build.TAGS;

        if (tags != null && tags.contains("test-keys"))
            rooted = true;

        try{
            String filePathSuper = "/system/app/Superuser.apk";

            File superuserAPK = new File(filePathSuper);

            if (superuserAPK.exists() == true)
                rooted = true;
        }catch(Exception e){
            RMLogging.RMException(e);
        }

        try{
            // Tries two full paths to which and then the bare name; || stops at the first command
            // that exits with 0.
            if (canExecuteCommand("/system/xbin/which su") || canExecuteCommand("/system/bin/which su") || canExecuteCommand("which su"))
                rooted = true;
        }catch(Exception e){
            RMLogging.RMException(e);
        }

        RMLogging.RMVerbose("<< RMInfosDevice isRooted");

        return rooted;
    }

    /**
     * The initial true is always overwritten: by the exit-code test when the command runs, or by
     * false when exec or waitFor throws, for example when the binary does not exist.
     */
    private static boolean canExecuteCommand(String command) {

        RMLogging.RMVerbose(">> RMInfosDevice canExecuteCommand");

        boolean executedSuccesfully = true;
        try{
            // "which su" runs on any device that has which; only its exit code tells that su exists
            Process process = Runtime.getRuntime().exec(command);
            // waitFor blocks the calling thread until the process ends.
            executedSuccesfully = process.waitFor() == 0;
            process.destroy();
        }catch(Exception e) {
            executedSuccesfully = false;
            RMLogging.RMException(e);
        }

        RMLogging.RMVerbose("<< RMInfosDevice canExecuteCommand");

        return executedSuccesfully;
    }

    /**
     * Returns the first non-loopback IPv4 address found on an interface whose display name starts
     * with "wlan", or null when there is none or enumeration fails. Addresses on mobile-data
     * interfaces are skipped by the name test.
     */
    public static String  getIPAddress() {

        try {
            RMLogging.RMVerbose(">> RMInfosDevice getIPAddress");

            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());


            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        // Uppercasing only affects letters in IPv6 text; IPv4 dotted digits pass
                        // through unchanged before the IPv4 test.
                        String sAddr = addr.getHostAddress().toUpperCase(Locale.getDefault());
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr);
                        if(isIPv4){
                            if(intf.getDisplayName().startsWith("wlan")){
                                // Celular connected by WI-FI
                                return sAddr;
                            }
                        }
                    }
                }
            }

            // Reached only when the loops finish without a match, so a successful return skips
            // this closing log.
            RMLogging.RMVerbose("<< RMInfosDevice getIPAddress");
        } catch (Exception ex) {
            RMLogging.RMException(ex);
        }

        return null;
    }



    /**
     * Returns the telephony device id only when READ_PHONE_STATE is granted to this package.
     * Otherwise, or if the telephony call throws, it returns "".
     */
    public static String getDeviceImei(Context context) {

        RMLogging.RMVerbose(">> RMInfosDevice getDeviceImei");

        String imei = "";

        try{
            if(checkPermission("android.permission.READ_PHONE_STATE", context)){
                TelephonyManager TelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = TelephonyMgr.getDeviceId();
            }
        }catch (Exception e){
            RMLogging.RMException(e);
        }

        RMLogging.RMVerbose("<< RMInfosDevice getDeviceImei");

        return imei;
    }

    /**
     * Language code only, such as "en" or "pt", from the JVM default locale, with no country part.
     */
    public static String getDeviceLanguage() {
        Locale localeValue = Locale.getDefault();
        return localeValue.getLanguage();
    }

    /**
     * Maps the exact densityDpi to a bucket name. For example, 480 equals DENSITY_XXHIGH and gives
     * "XXHIGH". A value between buckets, such as 420, matches no case and returns "".
     */
    public static String getDeviceDensity(Context context) {

        RMLogging.RMVerbose(">> RMInfosDevice getDeviceDensity");

        String densityDpiDescription = "";

        Context contx = context.getApplicationContext();
        WindowManager wm = (WindowManager) contx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int densityDpi = dm.densityDpi;

        switch (densityDpi) {

            case DisplayMetrics.DENSITY_LOW:
                densityDpiDescription = "LOW";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityDpiDescription = "MEDIUM";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityDpiDescription = "HIGH";
                break;
            case DisplayMetrics.DENSITY_TV:
                densityDpiDescription = "TV";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityDpiDescription = "XHIGH";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                densityDpiDescription = "XXHIGH";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityDpiDescription = "XXXHIGH";
                break;

        }

        RMLogging.RMVerbose("<< RMInfosDevice getDeviceDensity");

        return densityDpiDescription;
    }

    /**
     * Returns Settings.Secure.ANDROID_ID; generateSessionId builds on it.
     */
    public static String getDeviceIdentify(Context context) {
        String android_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
        return android_id;
    }

    /**
     * SIM operator name as the TelephonyManager reports it; "" if the service call throws.
     */
    public static String getOperatorName(Context context) {

        RMLogging.RMVerbose(">> RMInfosDevice getOperatorName");

        String operatorName = "";

        try{
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            operatorName = telephonyManager.getSimOperatorName();
        }catch (Exception e){
            RMLogging.RMException(e);
        }

        RMLogging.RMVerbose("<< RMInfosDevice getOperatorName");

        return operatorName;
    }

    /**
     * Scans every network and overwrites the result on each connected Wi-Fi or mobile entry. When
     * both are connected, whichever comes later in the array wins. If neither is connected, it
     * returns "".
     */
    public static String typeNetworkConnection(Context context) {

        RMLogging.RMVerbose(">> RMInfosDevice typeNetworkConnection");

        String typeNetworkReturn = "";

        try{

            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] arrayOfNetworkInfo = connManager.getAllNetworkInfo();

            for (NetworkInfo networkInfo : arrayOfNetworkInfo) {

                // Verifica conexao WiFi
                if ((networkInfo.getTypeName().equalsIgnoreCase("WIFI")) && (networkInfo.isConnected())){
                    typeNetworkReturn = "wifi";
                }

                // Verifica conexao 3G/GPRS
                if ((networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) && (networkInfo.isConnected())){
                    typeNetworkReturn = "mobile";
                }
            }

            RMLogging.RMVerbose("<< RMInfosDevice typeNetworkConnection");

        }catch (Exception e){
            RMLogging.RMException(e);
        }

        return typeNetworkReturn;
    }


    /**
     * Returns the Wi-Fi SSID when Wi-Fi is connected, otherwise the mobile network's extra info
     * when mobile is connected or connecting. Double quotes are removed, so "\"HomeNet\"" becomes
     * HomeNet. Without ACCESS_WIFI_STATE it returns "".
     */
    public static String getNetworkName(Context context) {

        RMLogging.RMVerbose(">> RMInfosDevice getNetworkName");

        String ssid = "";

        try{
            if(checkPermission("android.permission.ACCESS_WIFI_STATE", context) == true){

                ConnectivityManager connManager = (ConnectivityManager) context .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobile = connManager .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // A device without a mobile radio, such as a Wi-Fi-only tablet, has no mobile info
                boolean is3g = mobile != null && mobile.isConnectedOrConnecting();

                // Wi-Fi is checked first, so with both connections up the SSID is reported.
                if(networkInfo.isConnected()){
                    final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                    final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    if( connectionInfo != null ){
                        ssid = connectionInfo.getSSID();
                    }
                }
                else if(is3g){
                    networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    ssid = networkInfo.getExtraInfo();
                }

                // Either source may give null, which becomes "" so callers always get a string.
                if(ssid != null){
                    ssid = ssid.replaceAll( "\"", "" );
                }
                else{
                    ssid = "";
                }
            }

            RMLogging.RMVerbose("<< RMInfosDevice getNetworkName");
        }catch (Exception e){
            RMLogging.RMException(e);
        }

        return ssid;
    }

    /**
     * True when any network reports CONNECTED. requesttype is used only in the error log, which is
     * written only when the ConnectivityManager itself is null.
     */
    public static boolean isConnecting(Context _context, String requesttype) {

        boolean isConnecting = false;

        try{
            ConnectivityManager connectivity = (ConnectivityManager) _context .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            isConnecting = true;
                        }
                    }
                }
            }
            else {
                RMLogging.RMError("Send " + requesttype + " Error (Internet : NO)");
            }
        }catch(Exception e){
            RMLogging.RMException(e);
        }

        return isConnecting;
    }

    /**
     * Starts with the same any-network-CONNECTED test as isConnecting, then can veto it using
     * RMConfig.actualReachability. For example, if a network is connected, reachability is
     * "MOBILE" and SEND_ONLY_WITH_WIFI is set, the result is false. With reachability "WIFI" it
     * stays true.
     */
    public static boolean isConnectingToInternet(Context context, String requesttype) {

        boolean isConnecting = false;

        try{
            ConnectivityManager connectivity = (ConnectivityManager) context .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            isConnecting = true;
                        }
                    }
                }
            }

            if (isConnecting == true) {
                // The reachability comparisons are case-insensitive, so "no connection" and "wifi"
                // match as well.
                if(RMConfig.actualReachability.equalsIgnoreCase("No Connection")){

                    isConnecting = false;

                    RMLogging.RMError("Send " + requesttype + " Error (Reachability :" + RMConfig.actualReachability + ")");

                }else{

                    if(RMConfig.checkPermissions(RMConfig.RM_CONFIG_PERMISSION_SEND_ONLY_WITH_WIFI).booleanValue()){

                        if(!RMConfig.actualReachability.equalsIgnoreCase("WIFI")){

                            isConnecting = false;

                            RMLogging.RMError("Send " + requesttype + " Error, FLAG SEND_ONLY_WITH_WIFI is active and it is not WIFI connection");

                        }else{
                            RMLogging.RMDebug("Send " + requesttype + " (Reachability : " +
                                    RMConfig.actualReachability + ")");
                        }
                    }else{
                        RMLogging.RMDebug("Send " + requesttype + " (Reachability : " +  RMConfig.actualReachability + ")");
                    }

                }

            }
            else {
                RMLogging.RMError("Send " + requesttype + " Error (Internet : NO)");
            }

        }catch(Exception e){
            RMLogging.RMException(e);
        }

        return isConnecting;
    }

    /**
     * Asks PackageManager whether this package holds the named permission. It uses the application
     * context so any Context works. Any exception gives false.
     */
    public static boolean checkPermission(String strPermission,Context _c){

        Boolean checkperm = false;

        try{
            Context context = _c.getApplicationContext();

            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            int result = pm.checkPermission(strPermission, packageName);

            if (result == PackageManager.PERMISSION_GRANTED)
                checkperm = true;
            else
                checkperm = false;

        }catch(Exception e){
            RMLogging.RMException(e);
        }

        return checkperm;
    }

    /**
     * Opens a TCP connection to the configured reachability host and port and closes it at once.
     * It returns true only if connect finished within 2000 ms. Timeouts, refused connections,
     * unresolved hosts, and NetworkOnMainThreadException when called on the main thread all end in
     * the catch and return false.
     */
    public static  Boolean reachability(){

        Boolean reachable = false;

        try {
            int timeoutMs = 2000;

            SocketAddress sockaddr = new InetSocketAddress(RMConfig.REACHABILITY_HOST, RMConfig.REACHABILITY_PORT);

            Socket sock = new Socket();
            try {
                // connect blocks for up to timeoutMs; the finally closes the socket whether
                // connect succeeds or throws.
                sock.connect(sockaddr, timeoutMs);
            } finally {
                sock.close();
            }

            reachable = true;

        }catch(Exception e){
            RMLogging.RMException(e);
        }

        return reachable;
    }

    /**
     * Names the active network: "wifi", a generation label for mobile, another type's lowercased
     * name such as "ethernet", or "no connection" when there is no connected active network or a
     * call throws.
     */
    public static String nameNetworkConnection(Context context) {

        String nameNetwork = "no connection";

        try{
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();

            if (info == null || !info.isConnected())
                return "no connection";

            if (info.getType() == ConnectivityManager.TYPE_WIFI)
                nameNetwork = "wifi";

            else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {

                // For example, a subtype of NETWORK_TYPE_LTE gives "4G" and HSPAP gives "3G".
                int networkSubtype = info.getSubtype();

                // Unlisted mobile subtypes are named "mobile"
                switch (networkSubtype) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        nameNetwork = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        nameNetwork = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        nameNetwork = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        nameNetwork = "5G";
                        break;
                    default:
                        nameNetwork = "mobile";
                        break;
                }
            }
            else {
                info = cm.getActiveNetworkInfo();
                // Covers active networks that are neither Wi-Fi nor mobile, for example Ethernet
                // or Bluetooth, using the type name the platform reports.
                nameNetwork = info.getTypeName().toLowerCase();
            }
        }catch(Exception e){
            nameNetwork = "no connection";
            RMLogging.RMException(e);
        }

        return nameNetwork;
    }

}
