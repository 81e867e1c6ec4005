package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the app's backend: everything the server knows, in memory, seeded from
 * {@code seed.json} in the data folder. Request handlers run one at a time while holding this
 * object's lock; other threads (tests, the push side) synchronize on it too.
 *
 * <p>The seed's top-level arrays other than {@code accounts} (orders, messages, adverts, …) are
 * kept as they are and reached with {@link #table}; an area keeps its rows there.
 */
public final class State {
    public final Path dataDir;
    public final Random random = new SecureRandom();
    /** The push socket side, once it has started; null before. */
    public volatile PushChannel push;

    private final JSONObject seed;
    private final Passwords passwords;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private long lastId;

    private State(Path dataDir, JSONObject seed) {
        this.dataDir = dataDir;
        this.seed = seed;
        this.passwords = new Passwords();
        this.lastId = seed.getLongValue("firstId");
        JSONArray list = seed.getJSONArray("accounts");
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject a = list.getJSONObject(i);
            Account account = new Account(a.getString("id"), a.getString("phone"), a.getString("password"),
                    a.containsKey("profile") ? a.getJSONObject("profile") : new JSONObject(true),
                    a.containsKey("bankCards") ? a.getJSONArray("bankCards") : new JSONArray());
            account.payPassword = a.getString("payPassword");
            account.balance = a.getLongValue("balance");
            account.freeze = a.getLongValue("freeze");
            accounts.put(account.id, account);
        }
        seed.remove("accounts");
    }

    /** How the server writes and reads times. */
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** This moment, written as {@link #TIME}. */
    public static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** A fresh state from {@code seed.json} in {@code dataDir}. */
    public static State load(Path dataDir) {
        try {
            String text = new String(Files.readAllBytes(dataDir.resolve("seed.json")), StandardCharsets.UTF_8);
            return new State(dataDir, JSON.parseObject(text, Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed in " + dataDir, e);
        }
    }

    // ---- accounts and sessions

    public synchronized Collection<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized Account accountById(String id) {
        return id == null ? null : accounts.get(id);
    }

    public synchronized Account accountByPhone(String phone) {
        for (Account account : accounts.values()) {
            if (account.phone.equals(phone)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account accountByToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The account of this login name and password, or null (no session is opened). */
    public synchronized Account findLogin(String loginName, String password) {
        Account account = accountByPhone(loginName);
        return account != null && checkPassword(account, password) ? account : null;
    }

    public synchronized boolean checkPassword(Account account, String sent) {
        return passwords.matches(sent, account.password);
    }

    public synchronized void setPassword(Account account, String sent) {
        account.password = sent;
    }

    /** Compares a payment password as the app sends it with the one kept. */
    public synchronized boolean checkPayPassword(Account account, String sent) {
        return passwords.matches(sent, account.payPassword);
    }

    /** Opens a session: a new token that ends the account's earlier ones. */
    public synchronized String openSession(Account account) {
        sessions.values().removeIf(a -> a == account);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account);
        return token;
    }

    public synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    /** The open token of an account, or null. */
    public synchronized String tokenOf(Account account) {
        for (Map.Entry<String, Account> e : sessions.entrySet()) {
            if (e.getValue() == account) {
                return e.getKey();
            }
        }
        return null;
    }

    public synchronized Account createAccount(String phone, String password, JSONObject profile) {
        Account account = new Account(String.valueOf(nextId()), phone, password, profile, new JSONArray());
        accounts.put(account.id, account);
        return account;
    }

    /** The login answer's data: the driver's profile with the token and the push address. */
    public synchronized JSONObject userInfo(Account account, String token) {
        PushChannel channel = push;
        return account.userInfo(token, channel == null ? null : channel.address());
    }

    // ---- codes

    /** Makes a new picture code for a phone (replacing the earlier one) and returns it. */
    public synchronized String newCaptcha(String phone) {
        String code = Captcha.newCode(random);
        captchas.put(phone, code);
        return code;
    }

    /** The picture code last drawn for a phone, or null. */
    public synchronized String captchaCode(String phone) {
        return captchas.get(phone);
    }

    /** True if the code is the phone's picture code; a right code is used up. */
    public synchronized boolean takeCaptcha(String phone, String code) {
        String kept = captchas.get(phone);
        if (kept == null || code == null || !kept.equalsIgnoreCase(code.trim())) {
            return false;
        }
        captchas.remove(phone);
        return true;
    }

    /** "Sends" a new SMS code to a phone: the server keeps it, a test reads it. */
    public synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The SMS code last sent to a phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** True if the code is the one last sent to the phone; a right code is used up. */
    public synchronized boolean takeSmsCode(String phone, String code) {
        String kept = smsCodes.get(phone);
        if (kept == null || code == null || !kept.equals(code.trim())) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    // ---- tables and ids

    /** Adds the rows of each table of the data file {@code file} (an area's own seed) to that table. */
    public void seedTables(String file) {
        try {
            String text = new String(Files.readAllBytes(dataDir.resolve(file)), StandardCharsets.UTF_8);
            JSONObject tables = JSON.parseObject(text, Feature.OrderedField);
            for (String name : tables.keySet()) {
                table(name).addAll(tables.getJSONArray(name));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file + " in " + dataDir, e);
        }
    }

    /** A top-level array of the seed (orders, messages, adverts, …), made empty if absent. */
    public synchronized JSONArray table(String name) {
        JSONArray table = seed.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            seed.put(name, table);
        }
        return table;
    }

    /** The rows of a table whose field {@code key} equals {@code value} (compared as text). */
    public synchronized List<JSONObject> rows(String table, String key, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object row : table(table)) {
            JSONObject r = (JSONObject) row;
            if (String.valueOf(value).equals(r.getString(key))) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** A new id, above every id of the seed. */
    public synchronized long nextId() {
        return ++lastId;
    }
}
