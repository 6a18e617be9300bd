/*
 * Runs a real AppServerRequest through VolleyRequestManager against a JDK HttpServer on a free
 * local port. The server records each query string and always answers 200 with an error envelope.
 * The test then checks which ITaskCallBack method fired and what the signed query contained. The
 * server is stopped in a finally block whatever the outcome.
 */
package cn.weltedex.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.weltedex.httpclient.appserver.AppServerRequest;
import cn.weltedex.httpclient.appserver.AppServerResJO;
import cn.weltedex.httpclient.interfaces.ITaskCallBack;
import cn.weltedex.httpclient.util.annotation.QueryParam;
import cn.weltedex.httpclient.volley.VolleyRequestManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppServerRequestTest {
    /**
     * Request parameters read through their QueryParam keys; the test expects uid to be sent and
     * sid to be left out of a signed query.
     */
    public static class Query {
        @QueryParam(key = "uid") public String uid = "u1";
        @QueryParam(key = "sid") public String sid = "s1";
    }

    /** A signed GET goes out without sid and with ts and cs; the envelope's error code picks the callback. */
    @Test
    public void signedRequestDeliversEnvelopeToCallback() throws Exception {
        List<String> queries = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the OS choose a free port, which is read back from getAddress to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The handler runs on the server's own thread, which is why the list is synchronized.
            queries.add(exchange.getRequestURI().getQuery());
            // Error 1003 is expected to route to onChecksumInvalid rather than to onFailure, even
            // though the HTTP status is 200.
            byte[] body = "{\"error\":1003,\"msg\":\"bad cs\"}".getBytes(StandardCharsets.UTF_8);
            // The fixed length equals the byte count, not the character count, of the UTF-8 body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/car/my_car/info";
            List<String> calls = new ArrayList<>();
            AppServerRequest<Query, Void, AppServerResJO> request = new AppServerRequest<>(Request.Method.GET, url,
                    new Query(), true, AppServerResJO.class, new ITaskCallBack<Query, Void, AppServerResJO>() {
                public boolean acceptResp() { return true; }
                public void onError(Throwable error) { calls.add("error " + error); }
                public void onSuccess(Query q, Void b, AppServerResJO r) { calls.add("success"); }
                public void onFailure(Query q, Void b, AppServerResJO r) { calls.add("failure " + r.getMsg()); }
                public void onTimestampInvalid(String msg) { calls.add("ts"); }
                public void onChecksumInvalid() { calls.add("checksum"); }
            });
            // The check on the next line does not wait, so this test relies on execute delivering
            // its callback before it returns here.
            VolleyRequestManager.getInstance(Collections.singletonMap("os", "2")).execute(false, request, null);
            assertEquals(Collections.singletonList("checksum"), calls);
            // The first and only request the server saw.
            String query = queries.get(0);
            assertTrue(query, query.contains("uid=u1") && query.contains("ts=") && query.contains("cs="));
            assertTrue(query, !query.contains("sid="));
        } finally {
            // Delay 0 closes the socket at once, freeing the port even when an assertion failed.
            server.stop(0);
        }
    }
}
