package com.baidu.location;

/** Stand-in for the Baidu location SDK's options (the SDK is not served): keeps what the app sets. */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode locationMode;
    boolean needAddress, openGps, needDeviceDirect;
    String prodName, coorType;
    int scanSpan;

    public void setLocationMode(LocationMode mode) { locationMode = mode; }

    public void setIsNeedAddress(boolean need) { needAddress = need; }

    public void setOpenGps(boolean open) { openGps = open; }

    public void setNeedDeviceDirect(boolean need) { needDeviceDirect = need; }

    public void setProdName(String name) { prodName = name; }

    public void setCoorType(String type) { coorType = type; }

    public void setScanSpan(int span) { scanSpan = span; }
}
