// Stand-in for the app's backend server (not the real service): JDK HttpServer with in-memory state, used by the tests and the launcher.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * The JSON API of the app's backend on 127.0.0.1:{@value #PORT}. All state lives in the static fields below and is
 * only touched while holding the class lock; each class loader that loads this class has its own copy, and only the
 * copy that binds the port answers requests.
 */
public final class ApiServer {
    public static final int PORT = 18080;

    /** What an account's last accepted /ping reported. */
    public static final class Ping {
        public final String proxyMode;
        public final double price;
        public final String connectionType;
        final long time = System.currentTimeMillis();

        Ping(String proxyMode, double price, String connectionType) {
            this.proxyMode = proxyMode;
            this.price = price;
            this.connectionType = connectionType;
        }
    }

    private static final class Account {
        final String id = UUID.randomUUID().toString();
        String email;
        final List<JsonObject> transactions = new ArrayList<>(); // newest first
        String code;
        String password;
        String name = "";
        boolean confirmed;
        double balance;
        int successConnections;
        boolean hasReferrer;
        Account referrer;
        long referredAt;
        JsonObject ownProxy;
        Ping lastPing;
    }

    /** An answer other than 200: its status and message. */
    private static final class Failure extends Exception {
        final int status;

        Failure(int status, String message) {
            super(message, null, false, false);
            this.status = status;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Map<String, Account> ACCOUNTS = new HashMap<>(); // by normalized e-mail
    private static final Map<String, Account> CODES = new HashMap<>();    // by referral code
    private static final Map<String, Account> SESSIONS = new HashMap<>(); // by token
    private static final JsonArray COINS = new JsonArray();
    private static final JsonArray NEWS = new JsonArray();
    private static final JsonArray FAQS = new JsonArray();
    private static final byte[] WHITE_PAPER = whitePaper();
    private static final double OWN_PROXY_PRICE = 0.5; // CPC per hour
    private static final long RUNNING_MILLIS = 120_000; // a proxy that reported within two ping intervals runs
    private static HttpServer server;

    static {
        Account demo = createAccount("demo@example.com", "demo1234");
        demo.name = "Demo";
        demo.balance = 100.0;
        demo.transactions.add(transaction(5.0, "", "0xabc", true, false, System.currentTimeMillis() - 86_400_000L));

        COINS.add(json("name", "Bitcoin", "icon", "BTC", "url", "https://bitcoin.org", "price", 64250.0));
        COINS.add(json("name", "Ethereum", "icon", "ETH", "url", "https://ethereum.org", "price", 3120.5));
        COINS.add(json("name", "Litecoin", "icon", "LTC", "url", "https://litecoin.org", "price", 82.4));
        NEWS.add(json("id", 1, "date", "2024-05-01", "image", "", "title", "Welcome",
                "text", "The app is live: share your unused traffic and earn coins."));
        NEWS.add(json("id", 2, "date", "2024-05-15", "image", "", "title", "Faster withdrawals",
                "text", "Withdrawal requests are now processed within a day."));
        NEWS.add(json("id", 3, "date", "2024-06-01", "image", "", "title", "Invite friends",
                "text", "Enter a friend's referral code in your profile."));
        FAQS.add(json("question", "How do I earn?",
                "answer", "Keep the app running: it shares a part of your unused traffic and you are paid for it."));
        FAQS.add(json("question", "How do I withdraw?",
                "answer", "Open the wallet, enter the amount and your address, and send the request."));
        FAQS.add(json("question", "Can I use my own proxy?",
                "answer", "Yes: switch your own proxy on and use its host, port, user name and password."));
    }

    private ApiServer() {}

    /** Binds 127.0.0.1:PORT once; does nothing if this copy runs already or the port is taken (another copy). */
    public static synchronized void ensureRunning() {
        if (server != null) return;
        HttpServer created;
        try {
            created = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (BindException e) {
            return;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        created.createContext("/", ApiServer::handle);
        created.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "api-server");
            thread.setDaemon(true);
            return thread;
        }));
        // started from a daemon thread, so that the dispatcher thread it creates is a daemon too
        Thread starter = new Thread(created::start, "api-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = created;
    }

    /** The last ping this copy accepted for the account with this e-mail, or null. */
    public static synchronized Ping lastPing(String email) {
        Account account = ACCOUNTS.get(normalize(email));
        return account == null ? null : account.lastPing;
    }

    /** The referral code of the account with this e-mail, or null. */
    public static synchronized String referralCode(String email) {
        Account account = ACCOUNTS.get(normalize(email));
        return account == null ? null : account.code;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (method.equals("GET") && path.equals("/whitepaper.pdf")) {
                send(exchange, 200, "application/pdf", WHITE_PAPER);
                return;
            }
            if (method.equals("GET") && path.equals("/privacy")) { // the page the log-in screen's policy text opens
                send(exchange, 200, "text/html; charset=utf-8", "<h1>Privacy policy</h1>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            int status = 200;
            JsonElement reply;
            try {
                reply = route(method, path, token, body);
            } catch (Failure failure) {
                status = failure.status;
                reply = message(false, failure.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                reply = message(false, "Server error: " + e);
            }
            byte[] json = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            send(exchange, status, "application/json; charset=utf-8", json);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }

    private static synchronized JsonElement route(String method, String path, String token, String body)
            throws Failure {
        switch (method + " " + path) {
            case "POST /signup": return signUp(object(body));
            case "POST /login": return logIn(object(body));
            case "POST /reset-password":
                return ACCOUNTS.containsKey(normalize(text(object(body), "email")))
                        ? message(true, "Password reset e-mail sent") : message(false, "User not found");
            case "GET /user": return userInfo(session(token));
            case "POST /referrer": return setReferrer(session(token), object(body));
            case "POST /confirm-email": return confirmEmail(session(token), object(body));
            case "POST /name": return changeName(session(token), object(body));
            case "POST /password": return changePassword(session(token), object(body));
            case "POST /withdraw": return withdraw(session(token), object(body));
            case "POST /query": return query(session(token), object(body));
            case "POST /ping": return ping(session(token), object(body));
            case "GET /earning": return earning(session(token));
            case "GET /transactions": return GSON.toJsonTree(session(token).transactions);
            case "GET /referrals": return referrals(session(token));
            case "GET /coins":
                session(token);
                return COINS;
            case "GET /news": return json("success", true, "message", "", "news", NEWS);
            case "GET /faqs": return json("message", "", "success", true, "faqs", FAQS);
            default: throw new Failure(404, "Not found");
        }
    }

    private static JsonObject signUp(JsonObject request) throws Failure {
        String email = text(request, "email");
        if (ACCOUNTS.containsKey(normalize(email))) return logInReply(false, "Email already registered", "");
        return logInReply(true, "", newSession(createAccount(email, text(request, "password"))));
    }

    private static JsonObject logIn(JsonObject request) throws Failure {
        Account account = ACCOUNTS.get(normalize(text(request, "email")));
        if (account == null) return logInReply(false, "User not found", "");
        if (!account.password.equals(text(request, "password"))) return logInReply(false, "Wrong password", "");
        return logInReply(true, "", newSession(account));
    }

    private static JsonObject userInfo(Account account) {
        return json("id", account.id, "confirmed", account.confirmed, "balance", account.balance,
                "successConnections", account.successConnections, "failedConnections", 0,
                "hasReferrer", account.hasReferrer, "name", account.name, "referralCode", account.code, "busy", false);
    }

    private static JsonObject setReferrer(Account account, JsonObject request) throws Failure {
        Account referrer = CODES.get(text(request, "referrer").trim().toUpperCase(Locale.ROOT));
        if (referrer == null || referrer == account) return message(false, "Invalid referral code");
        if (account.hasReferrer) return message(false, "Referrer already set");
        account.hasReferrer = true;
        account.referrer = referrer;
        account.referredAt = System.currentTimeMillis();
        return message(true, "Referrer saved");
    }

    /** The accounts that entered this account's code, oldest first. */
    private static JsonArray referrals(Account account) {
        JsonArray list = new JsonArray();
        ACCOUNTS.values().stream().filter(a -> a.referrer == account)
                .sorted((a, b) -> Long.compare(a.referredAt, b.referredAt))
                .forEach(a -> list.add(json("email", a.email, "time", a.referredAt)));
        return list;
    }

    private static JsonObject confirmEmail(Account account, JsonObject request) throws Failure {
        if (!normalize(text(request, "email")).equals(account.email)) return message(false, "Wrong e-mail");
        if (account.confirmed) return message(false, "Email already confirmed");
        account.confirmed = true; // stands in for the user following the link in the mail
        return message(true, "Confirmation e-mail sent");
    }

    private static JsonObject changeName(Account account, JsonObject request) throws Failure {
        String name = text(request, "name").trim();
        if (name.isEmpty()) return message(false, "Name is empty");
        account.name = name;
        return message(true, "Name changed");
    }

    private static JsonObject changePassword(Account account, JsonObject request) throws Failure {
        String password = text(request, "password");
        if (password.length() < 6) return message(false, "Password is too short");
        account.password = password;
        return message(true, "Password changed");
    }

    private static JsonObject withdraw(Account account, JsonObject request) throws Failure {
        double amount = number(request, "amount");
        String address = text(request, "address").trim();
        if (!(amount > 0)) return message(false, "Invalid amount");
        if (address.isEmpty()) return message(false, "Invalid address");
        if (amount > account.balance) return message(false, "Insufficient balance");
        account.balance -= amount;
        account.transactions.add(0, transaction(amount, address, "", false, true, System.currentTimeMillis()));
        return message(true, "Withdrawal request sent");
    }

    private static JsonObject query(Account account, JsonObject request) throws Failure {
        String id = text(request, "id");
        for (JsonObject transaction : account.transactions) {
            if (transaction.get("id").getAsString().equals(id)) return message(true, "Query sent");
        }
        return message(false, "Transaction not found");
    }

    private static JsonObject ping(Account account, JsonObject request) throws Failure {
        account.lastPing = new Ping(text(request, "proxyMode"), number(request, "price"),
                text(request, "connectionType"));
        account.successConnections++;
        return message(true, "");
    }

    private static Account createAccount(String email, String password) {
        String normalized = normalize(email);
        String code;
        int salt = 0;
        do { // derived from the e-mail, so every copy of this class gives an account the same code
            code = String.format("%08X", (normalized + "#" + salt++).hashCode());
        } while (CODES.containsKey(code));
        Account account = new Account();
        account.email = normalized;
        account.password = password;
        account.code = code;
        account.ownProxy = json("id", UUID.randomUUID().toString(), "host", "127.0.0.1",
                "port", String.valueOf(30000 + ACCOUNTS.size()), "username", "u" + code.toLowerCase(Locale.ROOT),
                "password", UUID.randomUUID().toString().substring(0, 12));
        ACCOUNTS.put(normalized, account);
        CODES.put(code, account);
        return account;
    }

    /** Earning figures: own rate, own proxy, and referrals (pioneers used the code, ambassadors a pioneer's). */
    private static JsonObject earning(Account account) {
        int active = 0, inactive = 0;
        double pioneers = 0, ambassadors = 0;
        for (Account other : ACCOUNTS.values()) {
            if (other.referrer == account) {
                if (running(other, null)) active++; else inactive++;
                pioneers += 0.10 * rate(other);
            } else if (other.referrer != null && other.referrer.referrer == account) {
                ambassadors += 0.05 * rate(other);
            }
        }
        return json("earnings", rate(account), "ownProxyPrice", OWN_PROXY_PRICE,
                "ownProxyState", running(account, "OWN"), "ownProxy", account.ownProxy,
                "ownProxies", List.of(account.ownProxy),
                "referralStats", json("activePioneers", active, "inactivePioneers", inactive),
                "passiveEarnings", json("pioneers", pioneers, "ambassadors", ambassadors),
                "passiveEarningRate", pioneers + ambassadors);
    }

    /** Whether the account's proxy reported lately in this mode (null: any mode but WAIT). */
    private static boolean running(Account account, String mode) {
        Ping ping = account.lastPing;
        return ping != null && System.currentTimeMillis() - ping.time < RUNNING_MILLIS
                && (mode == null ? !ping.proxyMode.equals("WAIT") : ping.proxyMode.equals(mode));
    }

    /** CPC per hour credited to the account (not withdrawn) over the last day. */
    private static double rate(Account account) {
        double sum = 0;
        for (JsonObject transaction : account.transactions) {
            if (!transaction.get("withdraw").getAsBoolean()
                    && transaction.get("time").getAsLong() > System.currentTimeMillis() - 86_400_000L) {
                sum += transaction.get("amount").getAsDouble();
            }
        }
        return sum / 24;
    }

    private static JsonObject transaction(double amount, String address, String hash, boolean completed,
            boolean withdraw, long time) {
        return json("id", UUID.randomUUID().toString(), "amount", amount, "address", address, "hash", hash,
                "completed", completed, "withdraw", withdraw, "time", time);
    }

    private static String newSession(Account account) {
        String token = UUID.randomUUID().toString();
        SESSIONS.put(token, account);
        return token;
    }

    private static Account session(String token) throws Failure {
        Account account = SESSIONS.get(token);
        if (account == null) throw new Failure(401, "Unauthorized");
        return account;
    }

    private static String normalize(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static JsonObject object(String body) throws Failure {
        try {
            JsonElement element = GSON.fromJson(body, JsonElement.class);
            if (element != null && element.isJsonObject()) return element.getAsJsonObject();
        } catch (JsonParseException e) {
            // answered below
        }
        throw new Failure(400, "Bad request");
    }

    /** The string under the key, "" if there is none. */
    private static String text(JsonObject object, String key) throws Failure {
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull()) return "";
        if (!element.isJsonPrimitive()) throw new Failure(400, "Bad request");
        return element.getAsString();
    }

    /** The number under the key, 0 if there is none. */
    private static double number(JsonObject object, String key) throws Failure {
        String text = text(object, key);
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new Failure(400, "Bad request");
        }
    }

    private static JsonObject message(boolean success, String message) {
        return json("success", success, "message", message);
    }

    private static JsonObject logInReply(boolean success, String message, String token) {
        return json("success", success, "message", message, "token", token);
    }

    /** An object of the given keys and values (strings, numbers, booleans or JSON). */
    private static JsonObject json(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return object;
    }

    /** A one-page PDF saying "White paper", with the cross-reference offsets computed. */
    private static byte[] whitePaper() {
        String content = "BT /F1 24 Tf 72 720 Td (White paper) Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 5 0 R >> >>"
                + " /Contents 4 0 R >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length(); // ASCII only, so characters are bytes
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\n");
        pdf.append("startxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
