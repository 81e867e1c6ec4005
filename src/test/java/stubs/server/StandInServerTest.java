package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The stand-in server checks credentials, sessions and codes. */
public class StandInServerTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginChecksPasswordAndSessionGuardsBalance() throws Exception {
        assertEquals(1, call("POST", "api/driver/login", "{\"loginName\":\"13900000001\",\"loginPwd\":\"nope\"}", null).getIntValue("code"));
        JSONObject login = call("POST", "api/driver/login", "{\"loginName\":\"13900000001\",\"loginPwd\":\"drive123\"}", null);
        String token = login.getJSONObject("data").getString("token");
        assertNotNull(token);
        assertEquals(501, call("GET", "api/driver/getAccountAmount", null, null).getIntValue("code"));
        assertEquals(120000, call("GET", "api/driver/getAccountAmount", null, token).getJSONObject("data").getIntValue("effectBalance"));
    }

    @Test
    public void registerNeedsPictureAndSmsCodes() throws Exception {
        String phone = "13900000002";
        raw("GET", "api/driver/getGraphicAuthCode?phoneNo=" + phone, null, null);
        assertEquals(505, call("POST", "api/driver/sendSmsCode", "{\"phoneNo\":\"" + phone + "\",\"authCode\":\"x\",\"smsType\":2}", null).getIntValue("code"));
        String captcha = server.state.captchaCode(phone);
        assertEquals(0, call("POST", "api/driver/sendSmsCode", "{\"phoneNo\":\"" + phone + "\",\"authCode\":\"" + captcha + "\",\"smsType\":2}", null).getIntValue("code"));
        String register = "{\"loginName\":\"" + phone + "\",\"loginPwd\":\"secret9\",\"loginAuthCode\":\"" + server.state.lastSmsCode(phone) + "\",\"type\":1}";
        assertEquals(0, call("POST", "/api/driver/register", register, null).getIntValue("code"));
        assertEquals(0, call("POST", "api/driver/login", "{\"loginName\":\"" + phone + "\",\"loginPwd\":\"secret9\"}", null).getIntValue("code"));
    }

    private JSONObject call(String method, String path, String json, String token) throws Exception {
        return JSON.parseObject(new String(raw(method, path, json, token), StandardCharsets.UTF_8));
    }

    private byte[] raw(String method, String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path.replaceFirst("^/", "")).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            return buffer.toByteArray();
        }
    }
}
