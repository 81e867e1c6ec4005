package com.skt.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.skt.gms.bean.ResponseBean;

import org.junit.Test;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import app.socket.impl.DataFrame;
import app.socket.impl.FrameDecoder;
import stubs.server.push.PushServer;

/** The app's frames through the stand-in push server and back through the app's own parser. */
public class FrameRoundTripTest {

    @Test
    public void loginLocationAndPush() throws Exception {
        PushServer server = new PushServer((user, password) -> "13800000000".equals(user) && "pw".equals(password)).start(0);
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), server.getPort())) {
            socket.setSoTimeout(5000);
            DataFrame login = MessageFactory.buildLogin("13800000000", "pw");
            socket.getOutputStream().write((byte[]) login.payload);
            ResponseBean answer = next(socket).payload;
            assertEquals(0x8001, answer.header.msgId);
            assertEquals(login.code, answer.header.serialNum);
            assertEquals(0x0103, answer.body.msgId);
            assertEquals(1, answer.body.result);

            String csv = "116.4,39.9,0,0,0,0,5,1,99,0,8,1,1,4,0,0,010,1700000000000,110000,1,1";
            socket.getOutputStream().write((byte[]) MessageFactory.buildMessage(0x0205, (csv + "\0").getBytes("UTF-8")).payload);
            assertEquals(0x0205, next(socket).payload.body.msgId);
            assertEquals(csv, server.locations().get(0).text());

            String json = "{\"type\":1,\"id\":\"o>=1\",\"message\":\"新订单\"}";
            int serial = server.pushTo("13800000000", json);
            DataFrame<ResponseBean> push = next(socket);
            assertEquals(1, push.type);
            assertEquals(0x0301, push.payload.body.controlId);
            assertEquals(json, push.payload.body.resultDesc);
            socket.getOutputStream().write(ProtocolUtil.buildResponse(1, push.payload.header.serialNum, 0));
            for (int i = 0; i < 50 && !server.acked(serial); i++) Thread.sleep(20);
            assertTrue(server.acked(serial));
        } finally {
            server.stop();
        }
    }

    private final BytePacketParser parser = new BytePacketParser(new PacketSettings());
    private final List<DataFrame<ResponseBean>> frames = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private DataFrame<ResponseBean> next(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        byte[] buffer = new byte[64];
        while (frames.isEmpty()) {
            int n = in.read(buffer);
            parser.feed(buffer, n, (FrameDecoder.Packet packet) -> new ResponseDecoder().onPacket(packet, frames::add));
        }
        return frames.remove(0);
    }
}
