/*
 * Groups the common request parameters as string fields with getters; subclasses get
 * defaultFormat, which has no getter, directly.
 */
package unnamed;

/**
 * 请求的公共参数
 */
class BaseRequest {
    protected String defaultFormat;
    /**
     * Nothing in this class assigns these private fields, so each getter returns null unless the
     * value is set from outside this class's code.
     */
    private String city;
    private String gps;
    private String time;
    private String scenario;
    private String screen;
    private String dpi;
    private String history;
    private String udid;
    private String version;
    private String appVersion;
    private String oneshotKeyProperty;

    public String getCity() {
        return city;
    }

    public String getGps() {
        return gps;
    }

    public String getTime() {
        return time;
    }

    public String getScenario() {
        return scenario;
    }

    public String getScreen() {
        return screen;
    }

    public String getDpi() {
        return dpi;
    }

    public String getHistory() {
        return history;
    }

    public String getUdid() {
        return udid;
    }

    public String getVersion() {
        return version;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getOneshotKeyProperty() {
        return oneshotKeyProperty;
    }
}
