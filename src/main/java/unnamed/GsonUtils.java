/*
 * Holds one lenient Gson, built once and shared; fromJson parses into the given class with it, so
 * relaxed JSON syntax is accepted.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    private static final Gson gson = new GsonBuilder().setLenient().create();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
