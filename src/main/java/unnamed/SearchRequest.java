/*
 * Search request settings whose toQueryString joins BaseRequest values and the return type into
 * key=value pairs.
 */
package unnamed;

class SearchRequest extends BaseRequest {
    private String serviceType = "search";
    private boolean enabled = true;
    private String returnType = "json";
    private String format = defaultFormat;

    public SearchRequest() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getReturnType() {
        return this.returnType;
    }

    public SearchRequest self() {
        return this;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Each pair ends with a semicolon, for example "returnType=json;city=...;". A null value is
     * written as the text "null" by string concatenation.
     */
    public String toQueryString() {
        return "returnType=" + getReturnType() + ";city=" + getCity() + ";gps=" + getGps() + ";time=" + getTime() + ";scenario=" + getScenario() + ";screen=" + getScreen() + ";dpi=" + getDpi() + ";history=" + getHistory() + ";udid=" + getUdid() + ";ver=" + getVersion() + ";appver=" + getAppVersion() + ";oneshotKeyProperty=" + getOneshotKeyProperty() + ";";
    }
}
