/*
 * Turns the map from a payment auth call into three strings: resultStatus is copied as is, and
 * result_code and auth_code are read from the ampersand-separated key=value pairs in its result
 * entry. A null map or a missing result entry leaves the fields not yet set as null.
 */
package com.beldelia.medical_case.ali_pay;

import java.util.Map;

/**
 * 支付宝授权结果，result 形如 key="value"&key="value"
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    /**
     * With removeBrackets, a value wrapped in double quotes loses them, so auth_code="abc" yields
     * abc. A lone quote is kept because the length must exceed 1.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Pairs without '=' are skipped. Splitting at the first '=' keeps any later '=' in the
            // value, so a=b=c gives key a and value b=c.
            int index = pair.indexOf('=');
            if (index < 0) {
                continue;
            }
            String value = pair.substring(index + 1);
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, index);
            // Other keys are ignored, and when a key repeats, the last value wins.
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
