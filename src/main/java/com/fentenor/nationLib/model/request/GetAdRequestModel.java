/*
 * Serializable bean that collects what an ad request carries: device identifiers and hardware, app
 * id, requested ad type, location, carrier, IP, network type, screen size, OS and SDK versions,
 * and a test flag. Strings start as '', Width and Height as 0 and TestMode as false, so a freshly
 * built request has no null fields. Setters store values as given with no checks, so passing null
 * replaces the empty default and later prints as null in toString.
 */
package com.fentenor.nationLib.model.request;

import java.io.Serializable;

public class GetAdRequestModel implements Serializable {
    private String DeviceId = "";
    private String AppId = "";
    private String AdType = "";
    private String Location = "";
    private String UserOperator = "";
    private String Ip = "";
    private String NetworkType = "";
    private String DeviceType = "";
    private String DeviceBrand = "";
    /**
     * Screen dimensions are plain ints with 0 as the unset value; no range is enforced, so
     * negatives are stored as given.
     */
    private int Width = 0;
    private int Height = 0;
    private String OsVersion = "";
    private String IMEI = "";
    /**
     * This is the only field that starts in lowercase, while its accessors still follow the
     * DeviceModel property name.
     */
    private String deviceModel = "";
    private boolean TestMode = false;
    private String SDKVersion = "";

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getAdType() {
        return AdType;
    }

    public void setAdType(String adType) {
        AdType = adType;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getUserOperator() {
        return UserOperator;
    }

    public void setUserOperator(String userOperator) {
        UserOperator = userOperator;
    }

    public String getIp() {
        return Ip;
    }

    public void setIp(String ip) {
        Ip = ip;
    }

    public String getNetworkType() {
        return NetworkType;
    }

    public void setNetworkType(String networkType) {
        NetworkType = networkType;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getDeviceBrand() {
        return DeviceBrand;
    }

    public void setDeviceBrand(String deviceBrand) {
        DeviceBrand = deviceBrand;
    }

    public int getWidth() {
        return Width;
    }

    public void setWidth(int width) {
        Width = width;
    }

    public int getHeight() {
        return Height;
    }

    public void setHeight(int height) {
        Height = height;
    }

    public String getOsVersion() {
        return OsVersion;
    }

    public void setOsVersion(String osVersion) {
        OsVersion = osVersion;
    }

    /**
     * The accessor pair is named Imei while the field is IMEI, so JavaBeans introspection reports
     * the property as imei, which is also the label toString uses.
     */
    public String getImei() {
        return IMEI;
    }

    public void setImei(String imei) {
        IMEI = imei;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * The parameter has the field's exact name, so this. is what makes the assignment reach the
     * field.
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    /**
     * This boolean getter uses the get prefix instead of is, which JavaBeans introspection still
     * accepts, exposing a testMode property.
     */
    public boolean getTestMode() {
        return TestMode;
    }

    public void setTestMode(boolean testMode) {
        TestMode = testMode;
    }

    public String getSDKVersion() {
        return SDKVersion;
    }

    /**
     * The parameter shadows the field, so dropping this. would assign the parameter to itself and
     * leave SDKVersion unchanged.
     */
    public void setSDKVersion(String SDKVersion) {
        this.SDKVersion = SDKVersion;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, quoting Strings and printing Width, Height and
        // TestMode bare; for example, Width 320 and Height 50 give ", Width=320, Height=50", and a
        // null String appears as 'null'.
        return "GetAdRequestModel{" +
                "DeviceId='" + DeviceId + '\'' +
                ", AppId='" + AppId + '\'' +
                ", AdType='" + AdType + '\'' +
                ", Location='" + Location + '\'' +
                ", UserOperator='" + UserOperator + '\'' +
                ", Ip='" + Ip + '\'' +
                ", NetworkType='" + NetworkType + '\'' +
                ", DeviceType='" + DeviceType + '\'' +
                ", DeviceBrand='" + DeviceBrand + '\'' +
                ", Width=" + Width +
                ", Height=" + Height +
                ", OsVersion='" + OsVersion + '\'' +
                ", imei='" + IMEI + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", TestMode=" + TestMode +
                ", SDKVersion='" + SDKVersion + '\'' +

                '}';
    }
}
