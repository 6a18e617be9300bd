package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AppServerStubTest {
    private AppServerStub mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AppServerStub.start(0);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    /** Signs like the app: sorted "key[value];" of the params plus sid and Data, md5. */
    private JsonObject call(String path, String query, String body, String sid) throws Exception {
        java.util.TreeMap<String, String> p = new java.util.TreeMap<>();
        for (String kv : query.split("&")) {
            p.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        if (sid != null) {
            p.put("sid", sid);
        }
        if (body != null) {
            p.put("Data", body);
        }
        StringBuilder sb = new StringBuilder();
        p.forEach((k, v) -> sb.append(k).append('[').append(v).append("];"));
        URL url = new URL(mServer.baseUrl() + path + "?" + query + "&cs=" + AppServerStub.md5(sb.toString()));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void codeLoginThenSignedCalls() throws Exception {
        String ts = "ts=" + System.currentTimeMillis() / 1000;
        assertEquals(0, call("/user/authorize/authcode/get", "mobile=13900000009&reqtype=1&" + ts, null, null).get("error").getAsInt());
        String code = AppServerStub.lastSmsCode("13900000009");
        assertNotNull(code);

        String wrong = "{\"mobile\":\"13900000009\",\"verify\":\"x\",\"type\":2}";
        assertEquals(1001, call("/user/authorize/authcode/login", ts, wrong, null).get("error").getAsInt());
        String first = "{\"mobile\":\"13900000009\",\"verify\":\"" + code + "\",\"type\":2}";
        assertEquals(2012, call("/user/authorize/authcode/login", ts, first, null).get("error").getAsInt());
        String perfect = "{\"mobile\":\"13900000009\",\"verify\":\"" + code + "\",\"inviteCode\":\"\",\"type\":1}";
        JsonObject login = call("/user/authorize/authcode/login", ts, perfect, null).getAsJsonObject("result");
        String uid = login.get("uid").getAsString();
        String sid = login.get("sid").getAsString();

        JsonObject info = call("/user/info/get", "uid=" + uid + "&" + ts, null, sid);
        assertEquals("13900000009", info.getAsJsonObject("result").get("mobile").getAsString());
        assertEquals(1003, call("/user/info/get", "uid=" + uid + "&" + ts, null, "other").get("error").getAsInt());
    }
}
