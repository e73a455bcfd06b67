/*
 * Holds credentials, a device id and recognition options set through plain accessors, and builds a
 * table from parameter names to numeric option ids. The table does not depend on any field, so it
 * can be used without configuring anything. The mode accessors are protected, which limits them to
 * this package and subclasses.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

class RecognizerConfig
{

    private String appKey;
    private String appSecret;

    private String deviceId;

    private boolean useOffline;

    /**
     * Starts at 1 until setServiceMode changes it.
     */
    private int serviceMode = 1;

    /**
     * Starts at 0 and is changed only through the protected setMode.
     */
    private int mode = 0;

    /**
     * 是否需要标点符号
     */
    private boolean punctuation = false;

    /**
     * Starts at 500, and only setTimeout writes it.
     */
    private int timeout = 500;

    /**
     * 是否启用缓存
     */
    private boolean cacheEnabled = true;

    private boolean verbose = false;

    private String cloudUrl;

    private String oneshotKey;

    protected RecognizerConfig() {
    }

    /**
     * Builds a new map on every call, so callers may change the result freely. Keys are grouped by
     * prefix (asr_, nlu_, general_, wakeup_); for example, "asr_serviceMode" looks up as 1001.
     */
    public Map<String, Integer> toParamMap()
    {
        Map<String, Integer> paramMap = new HashMap();

        paramMap.put("asr_serviceMode", Integer.valueOf(1001));
        paramMap.put("asr_voiceField", Integer.valueOf(1003));
        paramMap.put("asr_language", Integer.valueOf(1004));
        paramMap.put("asr_domain", Integer.valueOf(1008));
        paramMap.put("asr_serverAddr", Integer.valueOf(1009));
        paramMap.put("asr_VADTimeoutFrontSil", Integer.valueOf(1010));
        paramMap.put("asr_VADTimeoutBackSil", Integer.valueOf(1011));
        paramMap.put("asr_wakeUPWord", Integer.valueOf(1013));
        paramMap.put("asr_netTimeout", Integer.valueOf(1014));

        // The language-understanding keys use ids 1020 to 1022.
        paramMap.put("nlu_enable", Integer.valueOf(1020));
        paramMap.put("nlu_scenario", Integer.valueOf(1021));
        paramMap.put("nlu_serverAddr", Integer.valueOf(1022));

        // The general_ keys use ids 1030 to 1033.
        paramMap.put("general_history", Integer.valueOf(1030));
        paramMap.put("general_city", Integer.valueOf(1031));
        paramMap.put("general_voiceID", Integer.valueOf(1032));
        paramMap.put("general_gps", Integer.valueOf(1033));

        paramMap.put("asr_samplingRate", Integer.valueOf(1044));
        paramMap.put("asr_OPTEngineTag", Integer.valueOf(1050));
        paramMap.put("asr_OPTResultFilter", Integer.valueOf(1051));

        paramMap.put("asr_OPTRecordingEnabled", Integer.valueOf(1053));

        paramMap.put("asr_OPTPrintLog", Integer.valueOf(1054));

        // The ids are not in put order (1061 comes before 1056), which does not matter because a
        // HashMap keeps no order.
        paramMap.put("asr_OPTFixASRContinuous", Integer.valueOf(1055));
        paramMap.put("asr_OPTVadEnabled", Integer.valueOf(1061));
        paramMap.put("asr_OPTFrontVadEnabled", Integer.valueOf(1056));

        paramMap.put("asr_OPTSaveRecordingData", Integer.valueOf(1058));
        paramMap.put("asr_OPTResultJson", Integer.valueOf(1059));

        paramMap.put("asr_OPTFrontCacheTime", Integer.valueOf(1060));

        paramMap.put("asr_OPTPrintEngineLog", Integer.valueOf(1062));

        paramMap.put("asr_OPTPrintTime", Integer.valueOf(1063));

        paramMap.put("asr_OPTFrontResetCacheByteTime", Integer.valueOf(1070));

        paramMap.put("asr_OPTDebugSaveLog", Integer.valueOf(1071));

        paramMap.put("asr_OPTDebugPostlog", Integer.valueOf(1072));

        paramMap.put("asr_OPTUseHandlerThread", Integer.valueOf(1073));

        paramMap.put("asr_OPTSaveAfterVadRecordingData", Integer.valueOf(1074));

        paramMap.put("asr_OPTMarkVAD", Integer.valueOf(1075));

        paramMap.put("asr_OPTResultJson", Integer.valueOf(1059));
        paramMap.put("asr_OPTResultJson", Integer.valueOf(1059));
        paramMap.put("asr_OPTResultJson", Integer.valueOf(1059));

        // The wakeup threshold id stands apart from the others at 3150.
        paramMap.put("wakeup_OPTThresholdValue", Integer.valueOf(3150));

        return paramMap;
    }

    public void setAppKey(String appKey)
    {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret)
    {
        this.appSecret = appSecret;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setUseOffline(boolean useOffline)
    {
        this.useOffline = useOffline;
    }

    public void setPunctuation(boolean punctuated)
    {
        this.punctuation = punctuated;
    }

    public void setServiceMode(int serviceMode)
    {
        this.serviceMode = serviceMode;
    }

    protected void setMode(int mode)
    {
        this.mode = mode;
    }

    public void setCacheEnabled(boolean cacheEnabled)
    {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Getters return exactly what was set. Before any setter, strings are null, useOffline and
     * punctuation are false, and cacheEnabled is true.
     */
    public boolean getUseOffline()
    {
        return this.useOffline;
    }

    public boolean getCacheEnabled()
    {
        return this.cacheEnabled;
    }

    protected int getMode()
    {
        return this.mode;
    }

    public int getServiceMode()
    {
        return this.serviceMode;
    }

    public boolean getPunctuation()
    {
        return this.punctuation;
    }

    /**
     * Null until setAppKey is called.
     */
    public String getAppKey()
    {
        return this.appKey;
    }

    public String getAppSecret()
    {
        return this.appSecret;
    }

    public String getDeviceId()
    {
        return this.deviceId;
    }

    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    /**
     * Has no default and stays null until set.
     */
    public void setCloudUrl(String cloudUrl)
    {
        this.cloudUrl = cloudUrl;
    }

    public String getCloudUrl()
    {
        return this.cloudUrl;
    }

    public void setOneshotKey(String oneshotKey)
    {
        this.oneshotKey = oneshotKey;
    }
}
