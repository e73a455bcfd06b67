/*
 * Converts a Bitmap into PNG bytes, and parses a JSON array string into a typed list with Gson,
 * one element at a time.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ConvertUtils {
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output. Compression must
        // finish before recycle(), because recycle() frees the bitmap's pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if(isRecycle) {
            bitmap.recycle();
        }

        byte[] imgByte = out.toByteArray();
        try {
            out.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return imgByte;
    }

    /**
     * 将JSON数组字符串解析为指定类型的列表
     */
    public static <T> ArrayList<T> parseJsonArray(String gsonString, Class<T> cls) {
        ArrayList<T> mList = new ArrayList<>();
        // Throws if the text is not a JSON array. Each element is mapped to cls on its own, so cls
        // must describe one element, not the whole list.
        JsonArray array = new JsonParser().parse(gsonString).getAsJsonArray();
        for (final JsonElement elem : array) {
            mList.add(new Gson().fromJson(elem, cls));
        }
        return mList;
    }
}
