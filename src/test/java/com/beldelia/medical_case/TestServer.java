/*
 * Runs one local stub server per JVM and gives tests blocking helpers over the app's asynchronous
 * calls. url() starts the server on first use and keeps its address and data directory in system
 * properties, which remember it for the rest of the JVM. post() and value() hand a callback to
 * HttpUtil or an API call, then await() keeps idling Robolectric's main looper until the callback
 * fills a one-slot array. newUser() chains post() and sentCode() to register and log in, and
 * settle() drains pending main-thread work before a test ends.
 */
package com.beldelia.medical_case;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.beldelia.medical_case.entity.UserEntity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.Consumer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;

import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.ConvertUtils;
import unnamed.HttpUtil;
import unnamed.ValueCallback;

/**
 * 测试共用的本地服务：每个 JVM 启动一次 StubServer（空闲端口、临时数据目录），
 * 并在 AppConfig 加载之前把系统属性 medcase.server 指向它。
 * Surefire 把它作为 RunListener 在所有测试之前调用（MyApp 启动时就会加载 AppConfig）。
 */
public final class TestServer extends RunListener {

    /**
     * Running here, before any test class, sets the property before anything can load AppConfig.
     */
    @Override
    public void testRunStarted(Description description) {
        url();
    }

    /**
     * Synchronized so two callers cannot both see the property missing and start two servers.
     */
    private static synchronized String url() {
        String url = System.getProperty("medcase.server");
        if (url == null) {
            try {
                File data = Files.createTempDirectory("stub-data").toFile();
                url = StubServer.start(0, data).getBaseUrl();
                // The data path is set before the address, so once medcase.server exists dataDir()
                // can rely on it; if start throws, neither is set and the next call tries again.
                System.setProperty("medcase.server.data", data.getPath());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("medcase.server", url);
        }
        return url;
    }

    /**
     * 测试里调用：返回服务地址，并确认 AppConfig 用的就是它
     */
    public static String start() {
        String url = url();
        // If AppConfig was initialised before the property existed, its host differs from the
        // stub's and this throws, so a test never quietly talks to another server.
        if (!url.equals(AppConfig.BASE_HOST_IP)) {
            throw new IllegalStateException("AppConfig was loaded before TestServer.start(): " + AppConfig.BASE_HOST_IP);
        }
        return url;
    }

    /** 本地服务的数据目录（apk/ 里放更新包） */
    public static File dataDir() {
        return new File(System.getProperty("medcase.server.data"));
    }

    /**
     * 注册一个新用户（手机号随机），再用密码 pw123456 登录，返回登录得到的用户
     */
    public static UserEntity newUser() throws Exception {
        // %08d zero-pads the random number, so 4217 gives 13900004217, always eleven digits.
        String phone = String.format("139%08d", new Random().nextInt(100000000));
        // Asking for a code makes the stub record it in state.json, where sentCode reads it.
        post(AppConfig.URL_GETYANZHENGMA, map("username", phone, "type", "2"));
        String code = sentCode(phone);
        post(AppConfig.URL_UPDATEUSERINFO, map("vcode", code, "isedit", "1",
                "userjson", "{\"loginName\":\"" + phone + "\",\"password\":\"pw123456\"}"));
        // The reply's data field holds a JSON array string; its first element is the returned
        // user.
        JSONObject login = new JSONObject(post(AppConfig.URL_LOGIN_PAS, map("username", phone, "password", "pw123456")));
        return ConvertUtils.parseJsonArray(login.getString("data"), UserEntity.class).get(0);
    }

    /** 发往 phone 的短信验证码：本地服务把它记在数据目录的 state.json 里 */
    public static String sentCode(String phone) throws Exception {
        // Read fresh on each call, so it gives the latest code for that number; a number with no
        // recorded code makes getJSONObject throw JSONException.
        String state = new String(Files.readAllBytes(new File(dataDir(), "state.json").toPath()), "UTF-8");
        return new JSONObject(state).getJSONObject("codes").getJSONObject(phone).getString("code");
    }

    /**
     * Pairs consecutive arguments as key and value; an odd count throws
     * ArrayIndexOutOfBoundsException, and a repeated key keeps its later value.
     */
    public static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** HttpUtil 的回调在主线程上到达：边等边让主线程跑起来 */
    public static String post(String url, Map<String, String> params) {
        final String[] out = new String[1];
        HttpUtil.getInstance().request(url, params, new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(String response) {
                out[0] = response;
            }

            @Override
            public void onError(String errorMsg) {
                out[0] = "error:" + errorMsg;
            }
        });
        // If neither callback fires within 10 seconds, await gives up and null is returned.
        await(() -> out[0] != null);
        return out[0];
    }

    /** MedicalCaseApi 的结果：onValue 的值，或 "text:" 加 onText 的文字 */
    public static Object value(Consumer<ValueCallback> call) {
        final Object[] out = new Object[1];
        call.accept(new ValueCallback() {
            @Override
            public void onValue(Object value) {
                // A null value is stored as the string null, because a real null would look like
                // no answer and keep await polling to its deadline.
                out[0] = value == null ? "null" : value;
            }

            @Override
            public void onText(String text) {
                out[0] = "text:" + text;
            }
        });
        await(() -> out[0] != null);
        return out[0];
    }

    /** 应用接着打开的界面（等它出现，至多 10 秒） */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Each poll takes one intent off Robolectric's started-activity queue; null comes back if
        // none appears in time.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * 测试结束前调用：已发出的请求的回调在本测试里跑完（主线程连续 300 毫秒无事，至多 5 秒），
     * 不会落到下一个测试里
     */
    public static void settle() {
        long deadline = System.currentTimeMillis() + 5_000;
        long quietSince = System.currentTimeMillis();
        // Ends after the main looper stays idle for 300 ms in a row, or at 5 seconds; each pass
        // that finds work restarts the quiet window, so callbacks arriving every 100 ms keep it
        // running to the deadline.
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < deadline) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            sleep();
        }
    }

    /** 让主线程跑起来，直到条件成立（至多 10 秒） */
    public static void await(java.util.function.BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        // The condition is checked before each idle, so a condition already true returns at once;
        // at the deadline it returns silently and the caller's assertion fails.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
