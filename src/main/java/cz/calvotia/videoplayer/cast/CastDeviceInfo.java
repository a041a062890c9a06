/*
 * Holds seven independent strings describing a cast device, each with a plain getter and setter.
 * Nothing is checked or derived, so any field may be null until something sets it, and setting one
 * never touches the others. The object can be filled step by step and read back whole, for
 * instance through toString when logging.
 */
package cz.calvotia.videoplayer.cast;

/**
 * Description of the cast device playback went to, as reported to the trackers.
 */
public class CastDeviceInfo {

    /**
     * All fields start null, and nothing here requires any of them to be set before the object is
     * read.
     */
    private String type;
    private String device;
    private String deviceName;
    private String deviceId;
    private String deviceManufacturer;
    private String deviceModel;
    private String deviceVersion;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public void setDeviceManufacturer(String deviceManufacturer) {
        this.deviceManufacturer = deviceManufacturer;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    @Override
    public String toString() {
        // Every value is printed inside quotes, so an unset field shows as deviceName='null' while
        // an empty one shows as deviceName=''.
        return "CastDeviceInfo{" +
                "type='" + type + '\'' +
                ", device='" + device + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceManufacturer='" + deviceManufacturer + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                '}';
    }
}
