/*
 * Reads and writes string values encrypted with SecureCodec's default key, in two stores: a
 * per-context PreferenceStore entry addressed by name and tag, and a JSON object that ConfigReader
 * returns for a name. Readers return null when an argument is empty, the stored value is empty, or
 * any step throws; writers swallow every Throwable, so callers never see a failure. The two
 * methods that take no Context lock on the class, so a JSON read and the JSON update sequence
 * never overlap each other.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ConfigReader;
import unnamed.ExternalStorage;
import unnamed.PreferenceStore;
import unnamed.SecureCodec;
import unnamed.StringUtil;

public class a {
    /**
     * Passing "" as the default makes a missing entry fall into the empty check below, so the
     * result stays null instead of decrypting nothing.
     */
    public static String a(Context context, String name, String tag) {
        String ret = null;

        if (context != null && !StringUtil.isEmpty(name) && !StringUtil.isEmpty(tag)) {
            try {
                String raw = PreferenceStore.get(context, name, tag, "");
                if (!StringUtil.isEmpty(raw)) {
                    String key = SecureCodec.defaultKey();
                    ret = SecureCodec.decrypt(key, raw);
                }
            } catch (Throwable e) {
            }
        }

        return ret;
    }

    public static String a(String name, String tag) {
        String ret = null;
        synchronized (a.class) {
            if (!StringUtil.isEmpty(name) && !StringUtil.isEmpty(tag)) {
                try {
                    String jsonString = ConfigReader.read(name);
                    if (!StringUtil.isEmpty(jsonString)) {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // getString throws when the tag is absent; the outer catch then leaves the
                        // result null.
                        String rawValue = jsonObject.getString(tag);
                        if (!StringUtil.isEmpty(rawValue)) {
                            String key = SecureCodec.defaultKey();
                            ret = SecureCodec.decrypt(key, rawValue);
                        }
                    }
                } catch (Throwable t) {
                }
            }
        }

        return ret;
    }

    public static void a(Context context, String name, String tag, String value) {
        if (!StringUtil.isEmpty(name) && !StringUtil.isEmpty(tag) && context != null) {
            try {
                String key = SecureCodec.defaultKey();
                String encryptedValue = SecureCodec.encrypt(key, value);
                // A single-entry map is handed over, so only this tag is passed to
                // PreferenceStore.
                Map<String, String> tmpMap = new HashMap<>();
                tmpMap.put(tag, encryptedValue);
                PreferenceStore.put(context, name, tmpMap);
            } catch (Throwable e) {
            }
        }

    }

    // The updated JSON is built but not written anywhere; the matching file on external storage is deleted.
    public static void a(String name, String tag, String value) {
        synchronized (a.class) {
            if (!StringUtil.isEmpty(name) && !StringUtil.isEmpty(tag)) {
                try {
                    String jsonString = ConfigReader.read(name);
                    JSONObject jsonObject = new JSONObject();
                    // Malformed stored JSON is replaced with an empty object, so the new tag is
                    // still set instead of the whole update aborting.
                    if (StringUtil.isNotEmpty(jsonString)) {
                        try {
                            jsonObject = new JSONObject(jsonString);
                        } catch (Exception e) {
                            jsonObject = new JSONObject();
                        }
                    }

                    String key = SecureCodec.defaultKey();
                    String encryptedValue = SecureCodec.encrypt(key, value);
                    jsonObject.put(tag, encryptedValue);
                    jsonObject.toString();

                    try {
                        // This has its own catch, so a SecurityException here does not skip the
                        // file deletion that follows.
                        System.clearProperty(name);
                    } catch (Throwable e) {
                    }

                    if (ExternalStorage.isAvailable()) {
                        String filePath = ".SystemConfig" + File.separator + name;

                        try {
                            if (ExternalStorage.isAvailable()) {
                                File configFile = new File(Environment.getExternalStorageDirectory(), filePath);
                                // Only a regular file is deleted; a directory with the same name
                                // is left alone.
                                if (configFile.exists() && configFile.isFile()) {
                                    configFile.delete();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Throwable t) {
                }
            }
        }
    }
}
