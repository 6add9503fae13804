/*
 * Device record that is fixed once built: the constructor sets all six fields and only getters
 * follow, so a changed device needs a new object.
 */
package com.obvelia.medical.obvelia.model;

/** One device the user is signed in on, as infoCheck lists it. */
public class Get_Device_Info {
    private String id;
    /**
     * The update time is kept as a string, so any ordering or date arithmetic needs the caller to
     * parse it first.
     */
    private String tokenUpdatedAt;
    private String deviceName;
    private String deviceVersion;
    private String deviceManufacture;
    private String deviceImage;

    public Get_Device_Info(String id, String tokenUpdatedAt, String deviceName, String deviceVersion,
                           String deviceManufacture, String deviceImage) {
        // Arguments are stored in the order given with no checks, so null values pass straight
        // through to the getters.
        this.id = id;
        this.tokenUpdatedAt = tokenUpdatedAt;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        this.deviceManufacture = deviceManufacture;
        this.deviceImage = deviceImage;
    }

    public String getId() {
        return id;
    }

    public String getTokenUpdatedAt() {
        return tokenUpdatedAt;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getDeviceManufacture() {
        return deviceManufacture;
    }
}
