/*
 * Reads device and app details from Android system services: device id, line number, manufacturer
 * and model, OS release, app version name, and a phone/pad label. A single instance, built when
 * the class loads, is shared through getInstance. The methods keep no state between calls.
 */
package cn.renrito.fingerplay.statistical;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

public class FPUtils {
    public final static String	CLIENTTYPE_ANDROID = "Android"; // 客户端类型
    public final static Integer HTTP_VEDIO_MTYPE			= 1; // 获取影视屏音
    public final static Integer HTTP_DEVICES_MTYPE			= 2; // 获取设备清晰度
    public final static Integer HTTP_VIDEO_QUALITY			= 4; // 获取影音的在线清晰度
    public static FPUtils fpUtils	=  new FPUtils();
    private FPUtils(){

    }
    public static FPUtils getInstance(){
        return fpUtils;
    }
    public String getIMEI(Context context) {
        // Starts as "" so that any exception during the lookup, such as a SecurityException,
        // returns an empty string instead of propagating.
        String IMEI = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            IMEI = telephonyManager.getDeviceId();
        } catch (Exception e) {

        }
        return IMEI;
    }
    public String getTEL(Context context) {
        // There is no try here, unlike getIMEI. Any exception from the service lookup or from
        // getLine1Number reaches the caller.
        TelephonyManager phoneMgr=(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

        return phoneMgr.getLine1Number();
    }
    public String getInfo() {
        Build bd = new Build();
        String mf = bd.MANUFACTURER;
        String model = bd.MODEL;
        // Joins the two Build fields with one space, giving "<manufacturer> <model>".
        return mf+" "+model;
    }
    public String getVersionRelease() {
        String vr = Build.VERSION.RELEASE;
        return vr;
    }
    public String getVersion(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String version = packInfo.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this returns a fixed error-message string rather than null, so callers
            // get a non-null string either way.
            return "获得版本错误";
        }
    }
    public String getClientType(Context context) {
        String ct = "";
        if (isTablet(context)) {
            ct = "PAD";
        }else{
            ct = "Phone";
        }
        return ct;
    }
    private boolean isTablet(Context ctx) {
        // Masks the screen-size bits and compares them with LARGE. Large and xlarge layouts count
        // as a pad; small, normal and undefined (0) count as a phone.
        return (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
