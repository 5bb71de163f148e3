/*
 * Gathers app and device details for device initialization and derives the client's secret key
 * from the device identifier. Each getter reads one value from the installation id, the package
 * manager or android.os.Build and returns it, and saveTokenToDevice writes the server token into
 * shared preferences under "token". The class keeps no state of its own, and the methods that need
 * a context take it from UIUtils.getContext().
 */
package com.solratia.seller.protocol.initDevice;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.solratia.buyer.utils.SPUtils;
import com.solratia.buyer.utils.RandomGenerator;
import com.solratia.seller.utils.UIUtils;

/**
 * 获取设备的各种相关信息
 */
public class DeviceInfoUtils {
    private DeviceInfoUtils(){}

    /**
    * 获取设备的唯一标识（安装标识）
    */
    public static String getDeviceMac(){
       return Installation.id(UIUtils.getContext());
    }


    /**
     * Returns the versionName of this app's own package; if the package manager cannot find the
     * package, the stack trace is printed and the empty string is returned instead.
     */
    public static String getAPKVersion(){
        String version = "";
        PackageManager pm = UIUtils.getContext().getPackageManager();
        // 通过包管理器获取本应用的包信息
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(UIUtils.getPackageName(),
                    0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
       return version;

    }


    public static String getAPKMD5(){
        return "acaqqxsaqqd44";
    }





    /**
     * 获取手机型号
     */
    public static String getDeviceInfo() {
        String phoneModel = Build.MODEL;  //手机型号
        System.out.println("手机型号:" + phoneModel);
        return phoneModel;
    }

    /**
     *  获取手机品牌
     */
    public static String getDeviceBrand(){
        String phoneBrand = Build.BRAND;   //手机品牌
        System.out.println("手机品牌:" + phoneBrand);
        return phoneBrand;
    }

    /*******
     * 获取手机的系统信息
     *******/
    public static String getSystemVersion() {
        String systemVersion = Build.VERSION.RELEASE;
        System.out.println("系统的版本号:" + systemVersion);
        return systemVersion;
    }

    /**
    * 将由服务器返回来的token处存到 sp文件中 （key ： "token"， value： token）
    */
    public static void saveTokenToDevice(String token) {
        System.out.println("token saved");
        SPUtils.setString(UIUtils.getContext(),"token",token);
    }



    /**
    *获取本客户端的密钥
    */
    public static String getSecretKey(String uniqueCode){
        // Brings the identifier to 16 characters: a 20-character id keeps its first 16, a
        // 10-character id gets 6 random characters appended, and an id of exactly 16 is returned
        // as it is. A null id throws NullPointerException here.
        if(uniqueCode.length() > 16){
            uniqueCode = uniqueCode.substring(0,16);
        }else {
            int length = 16 - uniqueCode.length();
            if(length > 0) {
                // Because the padding is random, the same device yields a different key on each
                // call unless its id already has 16 or more characters.
                String salt = RandomGenerator.getRandomStringByLength(length);
                uniqueCode += salt;
            }
        }
        return uniqueCode;
    }
}
