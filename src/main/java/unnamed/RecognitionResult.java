/*
 * Keeps a raw JSON string and, on construction, copies its top-level history and text and the text
 * inside general into fields; getJson returns the string exactly as given. Missing keys leave
 * empty strings. Blank input, or input that does not parse as a JSON object, leaves the fields
 * empty, with the error printed rather than thrown.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class RecognitionResult {
    private String json = "";
    private String generalText = "";
    private String text = "";
    private String history = "";

    public RecognitionResult(String json) {
        this.json = json;
        parseJson(json);
    }

    /**
     * True for null, empty and whitespace-only strings.
     */
    private boolean isBlank(String s) {
        return (s == null) || (s.trim().length() == 0);
    }

    /**
     * Returns true only when a general object is present. For example, {"text":"hi"} sets text to
     * "hi" and returns false.
     */
    private boolean parseJson(String s) {
        boolean parsed = false;
        boolean blank = isBlank(s);
        try {
            if (!blank) {
                JSONObject json = new JSONObject(s);
                if (json != null) {
                    if (json.has("history")) {
                        this.history = json.getString("history");
                    } else {
                        this.history = "";
                    }
                    if (json.has("text")) {
                        this.text = json.getString("text");
                    } else {
                        this.text = "";
                    }
                    if (json.has("general")) {
                        JSONObject general = json.getJSONObject("general");
                        if (general.has("text")) {
                            this.generalText = general.getString("text");
                        } else {
                            this.generalText = "";
                        }
                        parsed = true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parsed;
    }

    public String getJson() {
        return this.json;
    }
}
