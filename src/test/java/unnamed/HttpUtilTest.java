/*
 * Tests HttpUtil's request and upload, and CaseFormPresenter, against a JDK HttpServer on a free
 * loopback port. Every request to the server has its raw query, Content-Type and body stored in
 * fields, and it is answered with status 200 and the JSON held in reply. The listener and the
 * presenter's view write into result[0], and await idles the Robolectric main looper until that
 * slot is set, so callbacks posted to the main thread get to run. A test must set reply before
 * sending and clear result[0] before sending a second request.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * HttpUtil's parameter rules and a presenter's two outcomes, seen by a local HTTP server.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
    private HttpServer server;
    private String baseUrl;
    private String reply;
    private String requestQuery;
    private String requestBody;
    private String contentType;
    /**
     * A null slot means no callback has arrived yet; await polls it.
     */
    private final String[] result = new String[1];

    @Before
    public void setUp() throws Exception {
        // xUtils is set up with the application before any request is sent.
        x.Ext.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the OS pick a free port, which is read back from the server address; a
        // backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requestQuery = exchange.getRequestURI().getRawQuery();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                // Reads until read stops returning bytes, so multipart and urlencoded bodies are
                // stored whole.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // Decoded as UTF-8 so that Chinese form values and multipart part headers can be
            // searched as text.
            requestBody = body.toString("UTF-8");
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            // The length comes from the UTF-8 bytes, not the character count, so replies with
            // Chinese text are not cut short.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The "/" context catches every path, including /api/test.
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/test";
    }

    @After
    public void tearDown() {
        // Stops at once so the port is freed between tests.
        server.stop(0);
    }

    private void await() throws InterruptedException {
        // Waits 10 seconds at most; on timeout it returns quietly, and the next assert fails
        // because result[0] is still null.
        long deadline = System.currentTimeMillis() + 10_000;
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            // The test thread is the main thread, so callbacks delivered on the main looper run
            // only when it is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private final HttpUtil.ResponseListener listener = new HttpUtil.ResponseListener() {
        @Override
        public void onSuccess(String response) {
            result[0] = response;
        }

        @Override
        public void onError(String errorMsg) {
            // The prefix keeps an error reply from ever equalling the expected success text.
            result[0] = "error:" + errorMsg;
        }
    };

    /** Form values from the query string and the urlencoded body together. */
    private Map<String, String> sentValues() throws Exception {
        Map<String, String> values = new LinkedHashMap<>();
        // If there is no query, the string "null" is joined in; it has no "=" and is skipped. A
        // later duplicate key overwrites an earlier one.
        for (String part : (requestQuery + "&" + requestBody).split("&")) {
            int eq = part.indexOf('=');
            // Requiring eq > 0 also skips parts that start with "=", which have no name.
            if (eq > 0) {
                values.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }

    @Test
    public void requestRewritesIseditAndVersionAndDropsUserId() throws Exception {
        reply = "{\"code\":\"1\"}";
        Map<String, String> params = new HashMap<>();
        params.put("isedit", "0");
        params.put("version", "07");
        params.put("userId", "u1");
        params.put("key", "感冒");
        HttpUtil.getInstance().request(baseUrl, params, listener);
        await();

        assertEquals("{\"code\":\"1\"}", result[0]);
        Map<String, String> sent = sentValues();
        // Both the query and the body are searched, so these checks hold whether HttpUtil puts
        // values in the URL or in a form body.
        assertEquals("true", sent.get("isedit"));
        assertEquals("7", sent.get("version"));
        assertEquals("感冒", sent.get("key"));
        assertTrue(!sent.containsKey("userId"));
    }

    @Test
    public void uploadSendsEveryFileUnderTheFirstFiveLettersOfItsKey() throws Exception {
        reply = "{\"code\":\"1\"}";
        File file = File.createTempFile("voice", ".amr");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("amr-data".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, File> files = new HashMap<>();
        // Two keys that share their first five letters, "files"; each file is expected under the
        // part name "files" rather than under its own key.
        files.put("files0", file);
        files.put("files2", file);
        Map<String, String> params = new HashMap<>();
        params.put("recordid", "r1");
        HttpUtil.getInstance().upload(baseUrl, params, files, listener);
        await();

        assertTrue(contentType, contentType.startsWith("multipart/form-data"));
        // Splitting on the part name gives one more piece than there are parts: two files give 3
        // pieces, hence the minus one.
        assertEquals(2, requestBody.split("name=\"files\"").length - 1);
        assertTrue(requestBody.contains("name=\"recordid\""));
        assertTrue(!requestBody.contains("name=\"files0\""));
    }

    /** MedicalCaseSynchronizeActivity fills its account box from showFormError and shows failures from showFormSuccess. */
    @Test
    public void caseFormPresenterSendsTheAccountToTheFillingViewMethodAndFailuresToTheOther() throws Exception {
        final String[] shown = new String[2];
        CaseFormPresenter presenter = new CaseFormPresenter();
        // Each method stores its text in shown, index 0 for showFormError and 1 for
        // showFormSuccess, and sets result[0] so that await returns.
        presenter.attachView(new CaseFormContract.CaseFormView() {
            public void showFormSuccess(String msg) { shown[1] = msg; result[0] = msg; }
            public void showFormError(String error) { shown[0] = error; result[0] = error; }
            public void showAttachSuccess(String msg) { }
            public void showAttachError(String error) { }
        });

        // A success reply whose data is the account name; that name is expected at showFormError,
        // in shown[0].
        reply = "{\"code\":\"1\",\"success\":true,\"message\":\"ok\",\"data\":\"doctor01\"}";
        presenter.submitForm(baseUrl, "u1");
        await();
        assertEquals("doctor01", shown[0]);

        // Cleared so that await waits for the second reply instead of returning at once.
        result[0] = null;
        // A failure reply; its message is expected at showFormSuccess, in shown[1].
        reply = "{\"code\":\"0\",\"success\":false,\"message\":\"账号不存在\",\"data\":null}";
        presenter.submitForm(baseUrl, "u1");
        await();
        assertEquals("账号不存在", shown[1]);
    }
}
