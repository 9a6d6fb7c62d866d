/*
 * Stand-in for the ad network's HTTP API (v2), used by the tests and for trying the app by hand.
 * Written from the requests the SDK (com.cyrevik.exadssdk.tools.Action*) sends and the JSON its
 * models read; it is not the real service. It serves 127.0.0.1 only and computes every answer
 * from data.json, the classpath resource beside this class: accounts, campaigns, payments,
 * collections, sites, zones and the raw statistic rows, whose "daysAgo" counts back from today.
 *
 * Try it by hand: java -cp <test classes>:<gson.jar> stub.adnetwork.AdNetworkServer 8080
 *   curl -X POST -d '{"username":"advertiser","password":"adv-pass-1"}' http://127.0.0.1:8080/v2/login
 *   curl -H 'Authorization: Bearer <token>' 'http://127.0.0.1:8080/v2/statistics/advertiser/country'
 */
package stub.adnetwork;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdNetworkServer {

    private static final String PREFIX = "/v2/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** Statistic routes and the fact-row column each one groups by. */
    private static final Map<String, String> ADVERTISER_ROUTES = routes(
            "date", "daysAgo", "country", "country", "site", "site", "device", "device", "os", "os",
            "browser", "browser", "language", "language", "category", "category", "carrier", "carrier",
            "variation", "variation", "hour", "hour");
    private static final Map<String, String> PUBLISHER_ROUTES = routes(
            "date", "daysAgo", "country", "country", "site", "site", "zone", "zone", "device", "device",
            "os", "os", "browser", "browser", "language", "language", "category", "category",
            "carrier", "carrier", "hour", "hour", "sub", "sub");
    /** The JSON name of the key field for the routes whose id is sent as a string. */
    private static final Map<String, String> ID_FIELDS = routes(
            "os", "idos", "browser", "idbrowser", "language", "idlanguage", "category", "idcategory",
            "carrier", "idcarrier", "hour", "hour", "sub", "sub");

    private final HttpServer http;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> tokens = new HashMap<>();
    /** The installation ids each account's logins sent, in order (push devices, as registered). */
    private final Map<String, List<String>> installations = new HashMap<>();
    private JsonObject data;

    private static class Session {
        final String username;
        final long expiresAt;

        Session(String username, long expiresAt) {
            this.username = username;
            this.expiresAt = expiresAt;
        }
    }

    /** An answer other than 200: its status and JSON body. */
    private static class ApiError extends RuntimeException {
        final int status;
        final JsonObject body;

        ApiError(int status, String message) {
            this(status, message(message));
        }

        ApiError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    private AdNetworkServer(int port) throws IOException {
        data = load();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "ad-network-stub");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Binds 127.0.0.1 on a free port, with a fresh copy of the data file. */
    public static AdNetworkServer start() {
        return start(0);
    }

    private static AdNetworkServer start(int port) {
        try {
            return new AdNetworkServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** http://127.0.0.1:&lt;port&gt;/v2/ : the value for the SDK's base URL. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    /** Reloads the data file: drops every change, every issued token and every recorded installation. */
    public synchronized void reset() {
        data = load();
        tokens.clear();
        installations.clear();
    }

    /** The installation id sent by each login of this account so far, oldest first. */
    public synchronized List<String> installationIds(String username) {
        return new ArrayList<>(installations.getOrDefault(username, new ArrayList<>()));
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        AdNetworkServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    private static JsonObject load() {
        try (InputStream in = AdNetworkServer.class.getResourceAsStream("data.json")) {
            if (in == null) {
                throw new IllegalStateException("stub/adnetwork/data.json is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (!path.startsWith(PREFIX)) {
                throw new ApiError(404, "Not found: " + path);
            }
            path = URLDecoder.decode(path.substring(PREFIX.length()), StandardCharsets.UTF_8);
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                body = route(exchange.getRequestMethod(), path, query,
                        exchange.getRequestHeaders().getFirst("Authorization"), text);
            }
        } catch (ApiError e) {
            status = e.status;
            body = e.body;
        } catch (RuntimeException e) {
            status = 500;
            body = message("Server error: " + e);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Decodes both "a:ddate" and "a%3Addate"; a key without "=" gets the empty value. */
    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private JsonElement route(String method, String path, Map<String, String> q, String authorization, String body) {
        // the calls made without a token
        switch (path) {
            case "login":
                need(method, "POST");
                return login(json(body));
            case "users":
                need(method, "POST");
                return createUser(json(body));
            case "user/resetpassword":
                need(method, "POST");
                return resetPassword(json(body));
            case "collections/countries":
                need(method, "GET");
                return list(q, objects(data.getAsJsonObject("collections").getAsJsonArray("countries")));
            default:
                break;
        }
        JsonObject account = authenticate(authorization);
        String[] part = path.split("/");
        switch (path) {
            case "user":
                if (method.equals("PUT")) {
                    return updateUser(account, json(body));
                }
                need(method, "GET");
                return result(user(account));
            case "user/paymentlimitreached":
                need(method, "GET");
                return paymentLimitReached(account, q.get("type"));
            case "payments/advertiser":
                need(method, "GET");
                return list(q, advertiserPayments(account));
            case "payments/publisher":
                need(method, "GET");
                return list(q, publisherPayments(account));
            case "payments/publisher/account":
                need(method, "GET");
                return paymentAccount(account);
            case "campaigns":
                need(method, "GET");
                return campaigns(account, q);
            case "campaigns/groups":
                need(method, "GET");
                return list(q, objects(array(account, "groups")));
            case "goals":
                need(method, "GET");
                return list(q, objects(array(account, "goals")));
            case "sites":
                need(method, "GET");
                return list(q, sites(account));
            case "zones":
                need(method, "GET");
                return list(q, zones(account));
            default:
                break;
        }
        if (part.length == 2 && part[0].equals("collections") && data.getAsJsonObject("collections").has(part[1])) {
            need(method, "GET");
            return list(q, objects(data.getAsJsonObject("collections").getAsJsonArray(part[1])));
        }
        if (part.length == 3 && part[0].equals("statistics") && (part[1].equals("advertiser") || part[1].equals("publisher"))) {
            need(method, "GET");
            return list(q, statistics(account, part[1].equals("advertiser"), part[2], q));
        }
        if (part.length == 3 && part[0].equals("campaigns")) {
            need(method, "PUT");
            return changeCampaignState(account, part[1], part[2]);
        }
        throw new ApiError(404, "Not found: " + path);
    }

    private static void need(String method, String expected) {
        if (!method.equals(expected)) {
            throw new ApiError(405, "Method " + method + " is not allowed here; use " + expected);
        }
    }

    // ---------------------------------------------------------------- accounts

    private JsonObject login(JsonObject body) {
        JsonObject account = accountNamed(string(body, "username"));
        if (account == null || !string(account, "password").equals(string(body, "password"))) {
            throw new ApiError(401, "Wrong username or password");
        }
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        int expiresIn = data.get("token_expires_in").getAsInt();
        tokens.put(token.toString(), new Session(string(account, "username"), System.currentTimeMillis() + expiresIn * 1000L));
        installations.computeIfAbsent(string(account, "username"), k -> new ArrayList<>()).add(string(body, "installationid"));
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token.toString());
        answer.addProperty("type", "Bearer");
        answer.addProperty("expires_in", expiresIn);
        return answer;
    }

    /** The account of a valid "Bearer &lt;token&gt;" header, or a 401. */
    private JsonObject authenticate(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            throw new ApiError(401, "Missing bearer token");
        }
        Session session = tokens.get(authorization.substring("Bearer ".length()).trim());
        if (session == null) {
            throw new ApiError(401, "Invalid token");
        }
        if (session.expiresAt < System.currentTimeMillis()) {
            throw new ApiError(401, "Token expired");
        }
        return accountNamed(session.username);
    }

    private JsonObject accountNamed(String username) {
        for (JsonObject account : objects(data.getAsJsonArray("accounts"))) {
            if (string(account, "username").equals(username)) {
                return account;
            }
        }
        return null;
    }

    private JsonObject user(JsonObject account) {
        JsonObject user = account.getAsJsonObject("user").deepCopy();
        user.addProperty("email", string(account, "email"));
        return user;
    }

    private static int userId(JsonObject account) {
        return account.getAsJsonObject("user").get("id").getAsInt();
    }

    /** PUT user: the body is {"language": "&lt;iso&gt;"}; the language is kept on the user. */
    private JsonObject updateUser(JsonObject account, JsonObject body) {
        String language = string(body, "language");
        if (language.isEmpty()) {
            JsonObject error = message("The user could not be updated");
            error.add("errors", errors("language", "The language is required"));
            throw new ApiError(400, error);
        }
        account.getAsJsonObject("user").addProperty("language", language);
        return message("User updated");
    }

    /**
     * Sign-up. Every field is checked and all faults are reported together as
     * 400 {"message", "errors": {field: [messages]}}; on success the account exists at once.
     */
    private JsonObject createUser(JsonObject body) {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String username = string(body, "username");
        String password = string(body, "password");
        String email = string(body, "email");
        String phone = string(body, "phone");
        String country = string(body, "country");
        String service = string(body, "service");
        if (username.isEmpty()) {
            fault(errors, "username", "The username is required");
        } else if (!username.matches("[A-Za-z0-9_.-]{3,30}")) {
            fault(errors, "username", "The username must be 3 to 30 letters, digits, '.', '_' or '-'");
        } else if (findAccount(username, null) != null) {
            fault(errors, "username", "This username is already taken");
        }
        if (password.isEmpty()) {
            fault(errors, "password", "The password is required");
        } else if (password.length() < 8 || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) {
            fault(errors, "password", "The password must have at least 8 characters, with a letter and a digit");
        }
        if (email.isEmpty()) {
            fault(errors, "email", "The email is required");
        } else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            fault(errors, "email", "The email is not valid");
        } else if (findAccount(null, email) != null) {
            fault(errors, "email", "An account already uses this email");
        }
        if (phone.isEmpty()) {
            fault(errors, "phone", "The phone number is required");
        } else if (!phone.matches("[0-9 +().-]+") || phone.replaceAll("[^0-9]", "").length() < 6) {
            fault(errors, "phone", "The phone number must have at least 6 digits");
        }
        for (String field : new String[]{"firstname", "lastname", "company_name"}) {
            if (string(body, field).isEmpty()) {
                fault(errors, field, "This field is required");
            }
        }
        boolean knownCountry = false;
        for (JsonObject c : objects(data.getAsJsonObject("collections").getAsJsonArray("countries"))) {
            knownCountry |= string(c, "iso3").equals(country);
        }
        if (!knownCountry) {
            fault(errors, "country", "Choose a country from the list");
        }
        if (!service.equals("1") && !service.equals("2")) {
            fault(errors, "service", "The service must be 1 (advertiser) or 2 (publisher)");
        }
        if (!errors.isEmpty()) {
            JsonObject error = message("The account could not be created");
            JsonObject fields = new JsonObject();
            errors.forEach((field, list) -> {
                JsonArray messages = new JsonArray();
                list.forEach(messages::add);
                fields.add(field, messages);
            });
            error.add("errors", fields);
            throw new ApiError(400, error);
        }

        int id = 0;
        for (JsonObject account : objects(data.getAsJsonArray("accounts"))) {
            id = Math.max(id, userId(account));
        }
        boolean advertiser = service.equals("1");
        JsonObject user = new JsonObject();
        user.addProperty("id", id + 1);
        user.addProperty("username", username);
        user.addProperty("currency", "USD");
        user.addProperty("balance", "0.00");
        user.addProperty("language", "en");
        JsonObject company = new JsonObject();
        company.addProperty("name", string(body, "company_name"));
        company.addProperty("apply_vat", 0);
        user.add("company", company);
        JsonObject status = new JsonObject();
        status.add("advertiser", status(0, advertiser ? "Waiting for approval" : "No advertiser account"));
        status.add("publisher", status(0, advertiser ? "No publisher account" : "Waiting for approval"));
        user.add("status", status);
        JsonObject account = new JsonObject();
        account.addProperty("username", username);
        account.addProperty("password", password);
        account.addProperty("email", email);
        for (String field : new String[]{"firstname", "lastname", "phone", "country", "icq", "comments"}) {
            account.addProperty(field, string(body, field));
        }
        account.add("user", user);
        for (String list : new String[]{"goals", "groups", "campaigns", "payments"}) {
            account.add(list, new JsonArray());
        }
        data.getAsJsonArray("accounts").add(account);
        return message("Your account " + username + " has been created. We will review it shortly.");
    }

    private static JsonObject status(int status, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("description", description);
        return o;
    }

    private static void fault(Map<String, List<String>> errors, String field, String message) {
        errors.computeIfAbsent(field, f -> new ArrayList<>()).add(message);
    }

    /** Finds an account by username or by email, ignoring case; null when none matches. */
    private JsonObject findAccount(String username, String email) {
        for (JsonObject account : objects(data.getAsJsonArray("accounts"))) {
            if (username != null && string(account, "username").equalsIgnoreCase(username)
                    || email != null && string(account, "email").equalsIgnoreCase(email)) {
                return account;
            }
        }
        return null;
    }

    private JsonObject resetPassword(JsonObject body) {
        String username = string(body, "username");
        String email = string(body, "email");
        JsonObject account = accountNamed(username);
        if (username.isEmpty() || email.isEmpty() || account == null || !string(account, "email").equalsIgnoreCase(email)) {
            throw new ApiError(400, "No account has this username and email");
        }
        return message("An email with a link to reset your password has been sent to " + string(account, "email"));
    }

    // ---------------------------------------------------------------- campaigns

    /** {"result": {"&lt;id&gt;": campaign, ...}, "request_metadata": {"count": N}}, N = the entries sent. */
    private JsonObject campaigns(JsonObject account, Map<String, String> q) {
        boolean withDeleted = "true".equals(q.get("campaign_deleted"));
        String group = q.getOrDefault("idgroup", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject campaign : objects(array(account, "campaigns"))) {
            if (!withDeleted && campaign.get("status").getAsInt() == -1) {
                continue;
            }
            if (!group.isEmpty() && !group.equals(string(campaign, "idgroup"))) {
                continue;
            }
            rows.add(campaign);
        }
        if ("true".equals(q.get("count"))) {
            return count(rows.size());
        }
        rows = limit(sort(rows, q.get("orderBy")), q.get("limit"));
        JsonObject result = new JsonObject();
        for (JsonObject campaign : rows) {
            result.add(string(campaign, "id"), campaign);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        answer.add("request_metadata", count(rows.size()));
        return answer;
    }

    /** PUT campaigns/&lt;id&gt;/{pause,play,delete,restore}: status 0 paused, 1 running, -1 deleted. */
    private JsonObject changeCampaignState(JsonObject account, String id, String action) {
        JsonObject campaign = null;
        for (JsonObject c : objects(array(account, "campaigns"))) {
            if (string(c, "id").equals(id)) {
                campaign = c;
            }
        }
        if (campaign == null) {
            throw new ApiError(404, "No campaign " + id + " in this account");
        }
        int status = campaign.get("status").getAsInt();
        int next;
        String done;
        switch (action) {
            case "pause":
                next = 0;
                done = "paused";
                break;
            case "play":
                next = 1;
                done = "started";
                break;
            case "delete":
                next = -1;
                done = "deleted";
                break;
            case "restore":
                next = 0;
                done = "restored (paused)";
                break;
            default:
                throw new ApiError(404, "Unknown campaign action " + action);
        }
        if (status == -1 && (action.equals("pause") || action.equals("play"))) {
            throw new ApiError(400, "Campaign " + id + " is deleted: restore it first");
        }
        campaign.addProperty("status", next);
        campaign.addProperty("active", next == 1 ? 1 : 0);
        campaign.addProperty("last_update", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        JsonObject answer = message("Campaign " + id + " " + done);
        answer.addProperty("id", campaign.get("id").getAsInt());
        answer.addProperty("status", next);
        return answer;
    }

    // ---------------------------------------------------------------- payments

    private List<JsonObject> advertiserPayments(JsonObject account) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : objects(array(account, "payments"))) {
            JsonObject row = p.deepCopy();
            LocalDate day = LocalDate.now().minusDays(p.get("daysAgo").getAsInt());
            row.remove("daysAgo");
            row.remove("time");
            row.addProperty("userid", userId(account));
            row.add("date_payment", datePayment(day.format(DAY) + " " + string(p, "time")));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> string(r.getAsJsonObject("date_payment"), "date")).reversed());
        return rows;
    }

    /**
     * Monthly payouts as the app's table reads them: net and total in cents (shown through its
     * currency formatting, which divides by 100), referral in currency units (shown as is), vat the
     * rate as a fraction (the VAT cell shows net * vat / 100, i.e. the VAT in currency units);
     * total = net + referral + VAT.
     */
    private List<JsonObject> publisherPayments(JsonObject account) {
        List<JsonObject> rows = new ArrayList<>();
        int vatRate = vatRate(account);
        for (JsonObject p : objects(array(account, "publisher_payments"))) {
            YearMonth month = YearMonth.now().minusMonths(p.get("monthsAgo").getAsInt());
            long net = p.get("net").getAsLong();
            long referral = p.get("referral").getAsLong();
            JsonObject amount = new JsonObject();
            amount.addProperty("net", net);
            amount.addProperty("referral", referral / 100.0);
            amount.addProperty("vat", vatRate / 100.0);
            amount.addProperty("total", net + referral + Math.round(net * vatRate / 100.0));
            JsonObject row = new JsonObject();
            row.add("date", period(month));
            row.add("amount", amount);
            row.addProperty("status", string(p, "status"));
            rows.add(row);
        }
        return rows;
    }

    private static int vatRate(JsonObject account) {
        boolean applies = account.getAsJsonObject("user").getAsJsonObject("company").get("apply_vat").getAsInt() == 1;
        return applies && account.has("vat_rate") ? account.get("vat_rate").getAsInt() : 0;
    }

    /**
     * The next payout covers last month and is made on this month's payment day; the amounts are
     * the publisher's earnings (statistics rows) of last month, and of last month to today.
     */
    private JsonObject paymentAccount(JsonObject account) {
        if (!account.has("payment_account")) {
            throw new ApiError(404, "This account has no publisher payment account");
        }
        JsonObject stored = account.getAsJsonObject("payment_account");
        YearMonth last = YearMonth.now().minusMonths(1);
        long lastMonth = 0;
        long sinceLastMonth = 0;
        for (Map<String, JsonElement> row : factRows("publisher_stats")) {
            if (!ownsSite(account, row.get("site").getAsInt())) {
                continue;
            }
            LocalDate day = LocalDate.now().minusDays(row.get("daysAgo").getAsInt());
            long value = row.get("value").getAsLong();
            if (YearMonth.from(day).equals(last)) {
                lastMonth += value;
            }
            if (!day.isBefore(last.atDay(1))) {
                sinceLastMonth += value;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("account_status", string(stored, "account_status"));
        answer.addProperty("payment_terms", string(stored, "payment_terms"));
        answer.addProperty("next_amount_due", String.format(Locale.US, "%.2f", lastMonth / 100.0));
        answer.addProperty("total_amount_due", String.format(Locale.US, "%.2f", sinceLastMonth / 100.0));
        answer.add("minimum_payout", stored.get("minimum_payout"));
        answer.add("next_payment_date", datePayment(YearMonth.now().atDay(stored.get("payment_day").getAsInt()).format(DAY) + " 00:00:00"));
        answer.add("next_payment_period", period(last));
        return answer;
    }

    /**
     * GET user/paymentlimitreached?type=advertiser|publisher. advertiser: this month's PayPal
     * deposits; publisher: the payout for last month. Reached when the sum is at least the
     * account's "paypal_limits" entry for the type (no entry: no limit).
     */
    private JsonObject paymentLimitReached(JsonObject account, String type) {
        long sum = 0;
        if ("advertiser".equals(type)) {
            String paypal = null;
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("payment_providers").entrySet()) {
                if (e.getValue().getAsString().equals("paypal")) {
                    paypal = e.getKey();
                }
            }
            for (JsonObject p : objects(array(account, "payments"))) {
                LocalDate day = LocalDate.now().minusDays(p.get("daysAgo").getAsInt());
                if (YearMonth.from(day).equals(YearMonth.now()) && string(p, "provider").equals(paypal)) {
                    sum += p.get("amount").getAsLong();
                }
            }
        } else if ("publisher".equals(type)) {
            for (JsonObject p : publisherPayments(account)) {
                String from = string(p.getAsJsonObject("date").getAsJsonObject("from"), "date");
                if (from.startsWith(YearMonth.now().minusMonths(1).toString())) {
                    sum += p.getAsJsonObject("amount").get("total").getAsLong();
                }
            }
        } else {
            throw new ApiError(400, "The type must be advertiser or publisher");
        }
        JsonObject limits = account.has("paypal_limits") ? account.getAsJsonObject("paypal_limits") : new JsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("limit_reached", limits.has(type) && sum >= limits.get(type).getAsLong());
        return answer;
    }

    private static JsonObject datePayment(String date) {
        JsonObject o = new JsonObject();
        o.addProperty("date", date);
        o.addProperty("timezone_type", 3);
        o.addProperty("timezone", TimeZone.getDefault().getID());
        return o;
    }

    private static JsonObject period(YearMonth month) {
        JsonObject o = new JsonObject();
        o.add("from", datePayment(month.atDay(1).format(DAY) + " 00:00:00"));
        o.add("to", datePayment(month.atEndOfMonth().format(DAY) + " 23:59:59"));
        return o;
    }

    // ---------------------------------------------------------------- sites and zones

    private boolean ownsSite(JsonObject account, int site) {
        for (JsonObject s : objects(data.getAsJsonArray("sites"))) {
            if (s.get("id").getAsInt() == site) {
                return s.get("owner").getAsInt() == userId(account);
            }
        }
        return false;
    }

    private List<JsonObject> sites(JsonObject account) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : objects(data.getAsJsonArray("sites"))) {
            if (s.get("owner").getAsInt() == userId(account)) {
                rows.add(s);
            }
        }
        return rows;
    }

    private List<JsonObject> zones(JsonObject account) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject z : objects(data.getAsJsonArray("zones"))) {
            if (ownsSite(account, z.get("idsite").getAsInt())) {
                JsonObject row = z.deepCopy();
                row.addProperty("owner", userId(account));
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject byId(String list, JsonElement id) {
        for (JsonObject o : objects(data.getAsJsonArray(list))) {
            if (o.get("id").getAsString().equals(id.getAsString())) {
                return o;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- statistics

    /** One aggregated group of fact rows. */
    private static class Group {
        final Map<String, JsonElement> first;
        final Set<String> campaigns = new HashSet<>();
        final Set<Integer> days = new HashSet<>();
        long impressions;
        long clicks;
        long value;
        final Map<String, Long> conversions = new HashMap<>();

        Group(Map<String, JsonElement> first) {
            this.first = first;
        }
    }

    /** The fact rows of data.json as column name -&gt; value. */
    private List<Map<String, JsonElement>> factRows(String table) {
        JsonObject t = data.getAsJsonObject(table);
        JsonArray columns = t.getAsJsonArray("columns");
        List<Map<String, JsonElement>> rows = new ArrayList<>();
        for (JsonElement r : t.getAsJsonArray("rows")) {
            JsonArray values = r.getAsJsonArray();
            Map<String, JsonElement> row = new HashMap<>();
            for (int i = 0; i < columns.size(); i++) {
                row.put(columns.get(i).getAsString(), values.get(i));
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * statistics/{advertiser,publisher}/&lt;route&gt;: the account's fact rows (its campaigns', or its
     * sites') inside date-from..date-to (this month when absent), narrowed by campaignid, country,
     * siteid and zoneid, summed per value of the route's column, with the derived figures.
     */
    private List<JsonObject> statistics(JsonObject account, boolean advertiser, String route, Map<String, String> q) {
        String column = (advertiser ? ADVERTISER_ROUTES : PUBLISHER_ROUTES).get(route);
        if (column == null) {
            throw new ApiError(404, "Unknown statistics route: " + route);
        }
        LocalDate from = q.containsKey("date-from") ? day(q.get("date-from"), "date-from") : YearMonth.now().atDay(1);
        LocalDate to = q.containsKey("date-to") ? day(q.get("date-to"), "date-to") : YearMonth.now().atEndOfMonth();
        LocalDate today = LocalDate.now();
        Set<String> own = new HashSet<>();
        if (advertiser) {
            for (JsonObject c : objects(array(account, "campaigns"))) {
                own.add(string(c, "id"));
            }
        } else {
            for (JsonObject s : sites(account)) {
                own.add(string(s, "id"));
            }
        }
        Map<String, String> filters = new LinkedHashMap<>();
        filters.put("campaignid", "campaign");
        filters.put("country", "country");
        filters.put("siteid", "site");
        filters.put("zoneid", "zone");

        Map<String, Group> groups = new HashMap<>();
        rows:
        for (Map<String, JsonElement> row : factRows(advertiser ? "advertiser_stats" : "publisher_stats")) {
            if (!own.contains(row.get(advertiser ? "campaign" : "site").getAsString())) {
                continue;
            }
            LocalDate day = today.minusDays(row.get("daysAgo").getAsInt());
            if (day.isBefore(from) || day.isAfter(to)) {
                continue;
            }
            for (Map.Entry<String, String> f : filters.entrySet()) {
                String wanted = q.get(f.getKey());
                JsonElement have = row.get(f.getValue());
                if (wanted != null && have != null && !have.getAsString().equalsIgnoreCase(wanted)) {
                    continue rows;
                }
            }
            Group g = groups.computeIfAbsent(row.get(column).getAsString(), k -> new Group(row));
            g.impressions += row.get("impressions").getAsLong();
            g.clicks += row.get("clicks").getAsLong();
            g.value += row.get("value").getAsLong();
            g.days.add(row.get("daysAgo").getAsInt());
            if (advertiser) {
                g.campaigns.add(row.get("campaign").getAsString());
                for (Map.Entry<String, JsonElement> c : row.get("conversions").getAsJsonObject().entrySet()) {
                    g.conversions.merge(c.getKey(), c.getValue().getAsLong(), Long::sum);
                }
            }
        }

        List<JsonObject> result = new ArrayList<>();
        for (Group g : groups.values()) {
            JsonObject out = new JsonObject();
            keyFields(out, route, g, today);
            if (g.campaigns.size() == 1) {
                out.addProperty("idcampaign", Integer.parseInt(g.campaigns.iterator().next()));
            }
            metrics(out, g.impressions, g.clicks, g.value);
            if (advertiser) {
                long total = 0;
                for (long v : g.conversions.values()) {
                    total += v;
                }
                if ("goals".equals(q.get("include"))) {
                    out.add("goals", goals(account, g, total));
                } else {
                    out.addProperty("goals", total);
                    out.add("ecpa", number(total == 0 ? 0 : g.value / 100.0 / total));
                }
                if (route.equals("date")) {
                    out.add("budget", number(budget(account, g)));
                }
            }
            result.add(out);
        }
        // a stable base order (by key); orderBy then sorts on top of it
        result.sort(compareOn(keyName(route)));
        return result;
    }

    private static String keyName(String route) {
        switch (route) {
            case "date": return "ddate";
            case "site": return "idsite";
            case "zone": return "idzone";
            case "device": return "iddevice";
            case "variation": return "idvariation";
            case "country": return "country";
            default: return ID_FIELDS.get(route);
        }
    }

    private void keyFields(JsonObject out, String route, Group g, LocalDate today) {
        Map<String, JsonElement> row = g.first;
        switch (route) {
            case "date":
                out.addProperty("ddate", today.minusDays(row.get("daysAgo").getAsInt()).format(DAY));
                break;
            case "country":
                out.add("country", row.get("country"));
                break;
            case "site": {
                out.addProperty("idsite", row.get("site").getAsString());
                JsonObject site = byId("sites", row.get("site"));
                out.addProperty("site_hostname", site == null ? "" : string(site, "hostname"));
                break;
            }
            case "zone": {
                out.addProperty("idzone", row.get("zone").getAsInt());
                JsonObject zone = byId("zones", row.get("zone"));
                out.addProperty("nameZone", zone == null ? "" : string(zone, "name"));
                out.addProperty("idsite", row.get("site").getAsString());
                break;
            }
            case "device": {
                out.addProperty("iddevice", row.get("device").getAsInt());
                for (JsonObject d : objects(data.getAsJsonObject("collections").getAsJsonArray("devices"))) {
                    if (d.get("id").getAsInt() == row.get("device").getAsInt()) {
                        out.addProperty("name", string(d, "name"));
                    }
                }
                break;
            }
            case "variation":
                out.addProperty("idvariation", row.get("variation").getAsLong());
                break;
            default:
                out.addProperty(ID_FIELDS.get(route), row.get(route).getAsString());
                break;
        }
    }

    /** value is in cents; avg_cpc, cost per mille and earning are in currency units. */
    private static void metrics(JsonObject out, long impressions, long clicks, long value) {
        out.addProperty("impressions", impressions);
        out.addProperty("clicks", clicks);
        out.addProperty("value", value);
        out.addProperty("cost", value);
        out.add("earning", number(value / 100.0));
        out.add("avg_cpc", number(clicks == 0 ? 0 : value / 100.0 / clicks));
        out.add("cpm", number(impressions == 0 ? 0 : value * 10.0 / impressions));
        out.add("epcm", number(impressions == 0 ? 0 : value * 10.0 / impressions));
        out.add("ctr", number(impressions == 0 ? 0 : clicks * 100.0 / impressions));
        out.add("click_ratio", number(impressions == 0 ? 0 : clicks * 10000.0 / impressions));
    }

    /**
     * {"total", "ecpa", "data": {"&lt;goal id&gt;": {"volume", "ecpa", "coa"}}} with every goal of the
     * account; ecpa in currency units per conversion, coa the conversions per 100 clicks.
     */
    private static JsonObject goals(JsonObject account, Group g, long total) {
        JsonObject goals = new JsonObject();
        goals.addProperty("total", total);
        goals.add("ecpa", number(total == 0 ? 0 : g.value / 100.0 / total));
        JsonObject perGoal = new JsonObject();
        for (JsonObject goal : objects(array(account, "goals"))) {
            long volume = g.conversions.getOrDefault(string(goal, "id"), 0L);
            JsonObject one = new JsonObject();
            one.addProperty("volume", volume);
            one.add("ecpa", number(volume == 0 ? 0 : g.value / 100.0 / volume));
            one.add("coa", number(g.clicks == 0 ? 0 : volume * 100.0 / g.clicks));
            perGoal.add(string(goal, "id"), one);
        }
        goals.add("data", perGoal);
        return goals;
    }

    /** The daily budgets (cents) of the campaigns in the group, over its days. */
    private static double budget(JsonObject account, Group g) {
        double budget = 0;
        for (JsonObject c : objects(array(account, "campaigns"))) {
            if (g.campaigns.contains(string(c, "id"))) {
                budget += Double.parseDouble(string(c, "max_daily_budget_reset")) * 100 * g.days.size();
            }
        }
        return budget;
    }

    /** yyyy-M-d, padded or not. */
    private static LocalDate day(String text, String name) {
        String[] p = text.trim().split("-");
        try {
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            throw new ApiError(400, name + " must be a date yyyy-MM-dd, not '" + text + "'");
        }
    }

    // ---------------------------------------------------------------- lists and JSON

    /** {"count": N} for ?count=true, else {"result": [...]} sorted by orderBy and cut to limit. */
    private static JsonObject list(Map<String, String> q, List<JsonObject> rows) {
        if ("true".equals(q.get("count"))) {
            return count(rows.size());
        }
        JsonArray result = new JsonArray();
        limit(sort(rows, q.get("orderBy")), q.get("limit")).forEach(result::add);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    /** orderBy "a:field" ascending, "d:field" descending, a bare "field" ascending. */
    private static List<JsonObject> sort(List<JsonObject> rows, String orderBy) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        if (orderBy != null && !orderBy.isEmpty()) {
            boolean descending = orderBy.startsWith("d:");
            String field = orderBy.replaceFirst("^[ad]:", "");
            Comparator<JsonObject> order = compareOn(field);
            sorted.sort(descending ? order.reversed() : order);
        }
        return sorted;
    }

    /** Numbers (and numeric strings, such as hours) by value, other text alphabetically. */
    private static Comparator<JsonObject> compareOn(String field) {
        return (a, b) -> {
            String x = a.has(field) && !a.get(field).isJsonNull() ? a.get(field).getAsString() : "";
            String y = b.has(field) && !b.get(field).isJsonNull() ? b.get(field).getAsString() : "";
            try {
                return Double.compare(Double.parseDouble(x), Double.parseDouble(y));
            } catch (NumberFormatException e) {
                return x.compareToIgnoreCase(y);
            }
        };
    }

    /** A missing, unreadable or non-positive limit means no limit. */
    private static List<JsonObject> limit(List<JsonObject> rows, String limit) {
        int n;
        try {
            n = Integer.parseInt(limit);
        } catch (NumberFormatException e) {
            n = 0;
        }
        return n > 0 && n < rows.size() ? rows.subList(0, n) : rows;
    }

    private static JsonObject count(int n) {
        JsonObject o = new JsonObject();
        o.addProperty("count", n);
        return o;
    }

    private static JsonObject result(JsonElement result) {
        JsonObject o = new JsonObject();
        o.add("result", result);
        return o;
    }

    private static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject errors(String field, String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject o = new JsonObject();
        o.add(field, messages);
        return o;
    }

    /** Whole numbers as integers, others rounded to 4 decimals. */
    private static JsonPrimitive number(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) {
            return new JsonPrimitive((long) d);
        }
        return new JsonPrimitive(Math.round(d * 10000) / 10000.0);
    }

    /** The request body as a JSON object; an empty or unreadable body gives {}. */
    private static JsonObject json(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** A member as text; "" when missing or null. */
    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static Map<String, String> routes(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
