package stubs.server.push;

import com.skt.gms.ProtocolUtil;
import com.skt.gms.bean.HeaderBean;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's GMS push host: a TCP server on loopback speaking the app's frames
 * ({@link ProtocolUtil}). It answers login 0x0103 (checked with the {@link Credentials} it is
 * given), heartbeat 0x0105, location 0x0205 and state 0x0206 with general responses 0x8001 (the
 * request's serial in the header; body msgId, result 1 = ok / 0 = refused, text), keeps the
 * location and state reports, and hands pushes 0x8500 (controlId 0x0301, PushInfo JSON) to a
 * logged-in driver, whose 0x0001 answer it records as the ack.
 */
public final class PushServer {

    /** How the server checks a login; the HTTP side passes its own account lookup. */
    public interface Credentials {
        boolean check(String userName, String password);
    }

    /** One report as the app sent it: the driver's login name and the text of the body. */
    public record Report(String driver, String text) {}

    private final Credentials credentials;
    private final Map<String, Session> drivers = new ConcurrentHashMap<>();
    private final Set<Session> sessions = ConcurrentHashMap.newKeySet();
    private final List<Report> locations = Collections.synchronizedList(new ArrayList<>());
    private final List<Report> states = Collections.synchronizedList(new ArrayList<>());
    private final Set<Integer> acks = ConcurrentHashMap.newKeySet();
    private final AtomicInteger serial = new AtomicInteger();
    private ServerSocket server;

    public PushServer(Credentials credentials) {
        this.credentials = credentials;
    }

    /** Listens on loopback; port 0 takes any free port. */
    public PushServer start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Session session = new Session(server.accept());
                    sessions.add(session);
                    daemon(session::run);
                } catch (IOException e) {
                    return;
                }
            }
        });
        return this;
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /**
     * A push server on {@code port} (0: a free one) that checks logins against the HTTP side's
     * accounts and sets itself on {@code state.push}, so the HTTP side can name its address and
     * hand it pushes.
     */
    public static PushServer start(stubs.server.State state, int port) throws IOException {
        PushServer push = new PushServer((user, password) -> state.findLogin(user, password) != null).start(port);
        state.push = new stubs.server.PushChannel() {
            public String address() {
                return "127.0.0.1:" + push.getPort();
            }

            public boolean send(stubs.server.Account driver, String pushInfoJson) {
                return push.pushTo(driver.phone, pushInfoJson) >= 0;
            }
        };
        return push;
    }

    /** Sends a push to the driver logged in under this name: its serial, or -1 if not logged in. */
    public int pushTo(String driver, String pushInfoJson) {
        Session session = drivers.get(driver);
        if (session == null) return -1;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(0x03);
        body.write(0x01);
        ProtocolUtil.writeText(body, pushInfoJson);
        int serialNum = serial.incrementAndGet() & 0xFFFF;
        session.send(0x8500, serialNum, body.toByteArray());
        return serialNum;
    }

    /** Whether the app has answered the push of this serial. */
    public boolean acked(int serialNum) {
        return acks.contains(serialNum);
    }

    public boolean isLoggedIn(String driver) {
        return drivers.containsKey(driver);
    }

    /**
     * Drops the driver's login while his socket stays open, as the host does when it loses its
     * sessions: his next message is refused with "客户端未登录".
     */
    public void forget(String driver) {
        Session session = drivers.remove(driver);
        if (session != null) session.driver = null;
    }

    public List<Report> locations() {
        synchronized (locations) {
            return new ArrayList<>(locations);
        }
    }

    public List<Report> states() {
        synchronized (states) {
            return new ArrayList<>(states);
        }
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Session session : sessions) session.close();
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in-push");
        t.setDaemon(true);
        t.start();
    }

    private final class Session {
        private final Socket socket;
        private volatile String driver;

        Session(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try (InputStream in = new BufferedInputStream(socket.getInputStream())) {
                ByteArrayOutputStream frame = null;
                int b;
                while ((b = in.read()) != -1) {
                    if (b == 0x3E && frame != null && frame.size() > 1) {
                        frame.write(b);
                        handle(frame.toByteArray());
                        frame = null;
                    } else if (b == 0x3E) {
                        frame = new ByteArrayOutputStream();
                        frame.write(b);
                    } else if (frame != null) {
                        frame.write(b);
                    }
                }
            } catch (IOException ignored) {
            } finally {
                close();
            }
        }

        private void handle(byte[] raw) {
            byte[] f = ProtocolUtil.unescape(raw);
            if (f.length < 15 || ProtocolUtil.checksum(f) != f[f.length - 2]) return;
            HeaderBean header = ProtocolUtil.parseHeader(Arrays.copyOfRange(f, 1, 13));
            // The body with its checksum byte after it, as the app's own parser hands bodies on.
            byte[] body = Arrays.copyOfRange(f, 13, f.length - 1);
            switch (header.msgId) {
                case 0x0103:
                    String user = ProtocolUtil.readText(body, 0);
                    String password = ProtocolUtil.readText(body, user.getBytes(StandardCharsets.UTF_8).length + 1);
                    boolean ok = credentials.check(user, password);
                    if (ok) {
                        driver = user;
                        drivers.put(user, this);
                    }
                    answer(header, ok ? 1 : 0, ok ? "登录成功" : "登录失败");
                    break;
                case 0x0105:
                case 0x0205:
                case 0x0206:
                    if (driver == null) {
                        answer(header, 0, "客户端未登录");
                        break;
                    }
                    if (header.msgId == 0x0205) locations.add(new Report(driver, ProtocolUtil.readText(body, 0)));
                    if (header.msgId == 0x0206) states.add(new Report(driver, ProtocolUtil.readText(body, 0)));
                    answer(header, 1, "成功");
                    break;
                case 0x0001:
                    acks.add(header.serialNum);
                    break;
            }
        }

        private void answer(HeaderBean request, int result, String text) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(request.msgId >> 8);
            body.write(request.msgId);
            body.write(result);
            ProtocolUtil.writeText(body, text);
            send(0x8001, request.serialNum, body.toByteArray());
        }

        synchronized void send(int msgId, int serialNum, byte[] body) {
            HeaderBean header = new HeaderBean();
            header.msgId = msgId;
            header.serialNum = serialNum;
            try {
                OutputStream out = socket.getOutputStream();
                out.write(ProtocolUtil.encode(header, body));
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            if (driver != null) drivers.remove(driver, this);
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
