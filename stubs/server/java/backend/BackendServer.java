/*
 * Serves the app's HTTP API from one in-process server. exchange turns each request into a Req,
 * and dispatch runs the first route, in the order routes() registered them, whose method and path
 * pattern match. A handler returns either a Raw, which is sent as it is, or an object that
 * Json.tree turns into JSON; a thrown Fail becomes an error object with its own status. Accounts,
 * sessions, TV codes and viewer heartbeats live in the maps below and are touched inside
 * synchronized methods, so request handling and the test-facing calls take turns on the server's
 * lock. Catalog answers are built afresh from the parsed catalog on every request.
 */
package backend;

/*
 * Stand-in replacement for the app's backend (stubs/server). The real backend cannot be had here, so
 * this small HTTP server (JDK com.sun.net.httpserver + Gson) answers the endpoints the app calls
 * (com.talrovex.tv.rest.ApiService, ApiServiceForWatchHistory, and the URLs handed out in the app
 * config: live URL and polling APIs, payment page, help/FAQ/terms/privacy pages, live EPG page) on
 * 127.0.0.1 only. Content comes from the catalog file it ships (catalog.json, invented titles);
 * accounts, sessions, OTPs, profiles, lists and searches are state kept in memory. OTPs cannot be
 * sent by SMS or mail here: they are written to the log (System.out and log()), and a test reads
 * them with lastOtpFor(id). Plans, purchases and subscriptions always answer unpaid; only a test's
 * own call to grantSubscription(id) changes that.
 */

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static backend.Json.arr;
import static backend.Json.o;
import static backend.Json.obj;
import static backend.Json.s;

public class BackendServer {

    /**
     * Programme start and stop times are written with this pattern and compared as strings against
     * "now" in the same pattern. Lexicographic order matches time order only while both sides
     * carry the same offset, and they do here because every value comes from the system default
     * zone.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
    /**
     * Holds 32 symbols and leaves out I, O, 0 and 1. code(n) draws from it, and sessions use it
     * lowercased.
     */
    private static final String ALNUM = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final HttpServer http;
    /**
     * Ends with a slash, so that URLs can be built as base + "hls/...", base + "pages/..." and so
     * on.
     */
    private final String base;
    /**
     * The parsed /catalog.json. Handlers read items, rows, pages, plans and limits from it, and
     * build new view objects rather than answering its own objects.
     */
    private final JsonObject cat;
    /**
     * Synchronized because exchange adds request lines from pool threads outside the server lock.
     */
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    /**
     * First match wins. For example, "/v2/users/{s}/playlists/watchlater/listitems" must come
     * before "/v2/users/{s}/playlists/{p}/listitems", which would also match, and
     * "/catalog_lists/catalog-tabs" must come before "/catalog_lists/{l}".
     */
    private final List<Route> routes = new ArrayList<>();
    /**
     * Source of OTPs, TV codes and session ids.
     */
    private final SecureRandom rnd = new SecureRandom();
    /**
     * PNG bytes per image name, made on first request and then reused.
     */
    private final Map<String, byte[]> images = new HashMap<>();

    // Kept state
    private final Map<String, Acct> users = new LinkedHashMap<>();          // user_id -> account
    /**
     * Insertion order matters: sessionsOf lists an account's sessions oldest first, and
     * deleteFirstSession removes the first of them.
     */
    private final Map<String, String> sessions = new LinkedHashMap<>();     // session -> user_id, oldest first
    private final Map<String, String> sessionProfile = new HashMap<>();     // session -> profile_id
    /**
     * An empty value means the code was issued and not yet used. After activation the value holds
     * the TV session, so the same code cannot be used twice.
     */
    private final Map<String, String> tvCodes = new HashMap<>();            // activate-TV code -> "" or TV session
    /**
     * watch_count counts only the viewers whose last heartbeat is at most 120 seconds old.
     */
    private final Map<String, Map<String, Long>> viewers = new HashMap<>(); // content_id -> viewer -> last heartbeat
    /**
     * One counter shared by user ("u"), profile ("p"), list item ("li"), playlist ("pl") and
     * purchase ("pur") ids and by _seq_no. It is pre-incremented, so the first id issued ends in
     * 1001.
     */
    private int seq = 1000;

    /**
     * One account. id is "u" plus seq, signinId is a unique six-symbol code, and mobile holds
     * digits only. otp is null when no OTP is pending. verified is set by OTP verification,
     * external sign-in or deleteFirstSession. profiles.get(0) is the main profile, which cannot be
     * deleted.
     */
    static class Acct {
        String id, signinId, email, mobile, password, otp, firstname = "", age = "", parental = "false", pin,
                region, provider, extId, purchaseId;
        boolean verified, subscribed, autoRenew, gdpr;
        JsonObject campaign;
        final List<JsonObject> profiles = new ArrayList<>();
        final Map<String, List<JsonObject>> lists = new HashMap<>(); // watchlater, watchhistory, ...
        final List<JsonObject> playlists = new ArrayList<>();
        final List<String> searches = new ArrayList<>();
    }

    /**
     * One parsed request. g holds the decoded groups of the matched path pattern, in order. q
     * holds the decoded query. body is an empty object when the request has no body or the body is
     * not a JSON object.
     */
    static class Req {
        String method, path;
        boolean gzip;
        String[] g;
        Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();

        /**
         * An empty value counts as absent, so "?q=" behaves like no q at all.
         */
        String q(String k) {
            String v = q.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        /**
         * def is returned for a missing key, because parseInt(null) throws, and for any value that
         * is not an integer.
         */
        int qi(String k, int def) {
            try {
                return Integer.parseInt(q.get(k));
            } catch (Exception e) {
                return def;
            }
        }
    }

    /** A non-JSON answer (HTML page, playlist, image, text). */
    static class Raw {
        /**
         * HTTP status, Content-Type header and body bytes, sent unchanged by exchange.
         */
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        /**
         * Shortcut for a 200 answer with a UTF-8 text body.
         */
        Raw(String type, String text) {
            this(200, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An error answer in the shape Constants.getErrorMessage parses (model DataError). */
    static class Fail extends RuntimeException {
        /**
         * status is the HTTP status; code goes into error.code of the JSON body. Fail is unchecked
         * so that route lambdas can throw it, and dispatch catches it.
         */
        final int status, code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /**
     * Most validation errors use HTTP 422. Not-found routes and lists use 404, and changePassword
     * uses 500.
     */
    private static Fail fail(int code, String message) {
        return new Fail(422, code, message);
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Function<Req, Object> handler;

        Route(String method, String path, Function<Req, Object> handler) {
            this.method = method;
            // Each {name} placeholder becomes a group matching one segment; the rest of the path
            // is a regular expression as written. For example, "/users/{s}/sign_out" becomes
            // "/users/([^/]+)/sign_out". This is why the routes use "\\." for a literal dot and
            // ".*" for any tail.
            this.pattern = Pattern.compile(path.replaceAll("\\{[a-z_]+\\}", "([^/]+)"));
            this.handler = handler;
        }
    }

    // ---------------------------------------------------------------------------------------- life

    public static BackendServer start() {
        // Port 0 lets the system pick a free port; baseUrl() reports the port actually bound.
        return start(0);
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            // A missing /catalog.json resource, a catalog that is not a JSON object or a port
            // already in use ends up here as IllegalStateException.
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /**
     * The order matters. The catalog is read first because routes read from it. base is taken from
     * the bound address, so port 0 resolves to the real port. Routes are registered before start,
     * so no request ever meets an empty route table.
     */
    private BackendServer(int port) throws Exception {
        try (InputStream in = BackendServer.class.getResourceAsStream("/catalog.json")) {
            cat = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        // Bound to loopback only. A backlog of 0 means the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", this::exchange);
        // Daemon threads, so a test JVM can exit even when stop() is never called. A cached pool
        // lets requests overlap, but dispatch still runs them one at a time.
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        routes();
        http.start();
        log("backend stand-in listening on " + base);
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        // Stops at once, without waiting for exchanges in progress.
        http.stop(0);
    }

    public static void main(String[] args) {
        // Defaults to port 8080; a first argument that is not a number throws
        // NumberFormatException.
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Serving " + server.baseUrl() + " (Ctrl-C stops it)");
    }

    // ---------------------------------------------------------------------------------- test-facing

    /** Everything the server logged: requests, sessions, OTPs, activate-TV codes (all but requests also go to System.out). */
    public List<String> log() {
        // A synchronizedList has to be locked by hand while it is copied; otherwise a concurrent
        // add during the iteration would throw.
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The OTP last issued to the account with this user id, sign-in id, e-mail or mobile number; null if none. */
    public synchronized String lastOtpFor(String id) {
        // find accepts the user id, sign-in id, e-mail, external id or a phone number matched on
        // its last seven or more digits.
        Acct a = find(id);
        return a == null ? null : a.otp;
    }

    /** The parental PIN the account last set; null if none. */
    public synchronized String parentalPin(String id) {
        // An unknown id throws Fail with code 1012, through the need(Acct) overload, not
        // IllegalArgumentException.
        return need(find(id)).pin;
    }

    /** Marks the account (user id, sign-in id, e-mail or mobile) as subscribed. The only way to change the unpaid answers. */
    public synchronized void grantSubscription(String id) {
        // Also turns auto-renewal on and issues a fresh purchaseId. cancel_auto_renew needs that
        // purchaseId, so a test that wants to cancel has to read it first, for example from
        // tvod_library_details.
        Acct a = find(id);
        if (a == null) throw new IllegalArgumentException("no account " + id);
        a.subscribed = true;
        a.autoRenew = true;
        a.purchaseId = "pur-" + (++seq);
        log("subscription granted to " + a.id);
    }

    /** Issues a code as a TV would show it, for the activate-TV screen. */
    public synchronized String newTvCode() {
        // Codes are uppercase; activateTv uppercases the submitted token, so a lowercase entry
        // still matches.
        String code = code(6);
        tvCodes.put(code, "");
        log("activate-TV code " + code);
        return code;
    }

    /** Number of open sessions of the account (device limit: catalog device_limit). */
    public synchronized int sessionCount(String id) {
        Acct a = find(id);
        // An unknown id gives 0 rather than an error.
        return a == null ? 0 : sessionsOf(a).size();
    }

    /**
     * Goes to both log() and System.out, unlike the request lines exchange adds straight to the
     * list.
     */
    private void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    // ------------------------------------------------------------------------------------- plumbing

    private void exchange(HttpExchange ex) {
        // Runs on a pool thread. Only dispatch takes the server lock, so parsing and reading the
        // body run in parallel.
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            // Repeated slashes collapse, so "//users///x" is routed as "/users/x". Clients joining
            // base, which ends in "/", with a path that starts with "/" still match.
            r.path = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            // The ".gzip" suffix is cut off and remembered. The answer itself is not compressed;
            // only the watch-later handler reads r.gzip, and it then answers a flat list.
            if (r.path.endsWith(".gzip")) {
                r.gzip = true;
                r.path = r.path.substring(0, r.path.length() - 5);
            }
            String query = ex.getRequestURI().getRawQuery();
            // A pair without "=" or with an empty name is dropped, and for a repeated name the
            // last value wins.
            if (query != null) for (String kv : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) r.q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
            }
            // A body that is not JSON, or is JSON but not an object, leaves r.body empty instead
            // of failing the request.
            byte[] in = ex.getRequestBody().readAllBytes();
            if (in.length > 0) {
                try {
                    JsonElement e = new JsonParser().parse(new String(in, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) r.body = e.getAsJsonObject();
                } catch (Exception ignored) {
                    // not JSON: handlers see an empty body
                }
            }
            Raw out = dispatch(r);
            // A status is logged only for answers that were built; requests that end in the catch
            // below appear only as an "error:" line.
            log.add(r.method + " " + ex.getRequestURI() + " -> " + out.status); // requests: log() only, not System.out
            ex.getResponseHeaders().set("Content-Type", out.type);
            // For HttpExchange a length of -1 means no body follows, while 0 would mean a chunked
            // body. An empty answer is therefore sent as -1.
            ex.sendResponseHeaders(out.status, out.bytes.length == 0 ? -1 : out.bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out.bytes);
            }
        } catch (Exception e) {
            // Reached by any exception other than Fail, such as a NullPointerException inside a
            // handler or an I/O error. The client gets the connection closed with no status.
            log("error: " + e);
            ex.close();
        }
    }

    /**
     * Synchronized, so every handler runs alone on the server's monitor, together with the
     * test-facing methods. The state maps need no other locking.
     */
    private synchronized Raw dispatch(Req r) {
        try {
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(r.path);
                // A path that matches a route but not its method falls through and ends as the 404
                // below.
                if (route.method.equals(r.method) && m.matches()) {
                    r.g = new String[m.groupCount()];
                    // Groups are decoded after matching, so an encoded "/" (%2F) stays inside one
                    // segment.
                    for (int i = 0; i < r.g.length; i++) r.g[i] = dec(m.group(i + 1));
                    Object res = route.handler.apply(r);
                    if (res instanceof Raw) return (Raw) res;
                    return new Raw(200, "application/json; charset=utf-8",
                            Json.tree(res).toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Thrown inside the try, so it is answered the same way as a handler's Fail.
            throw new Fail(404, 1011, "Not found: " + r.method + " " + r.path);
        } catch (Fail f) {
            // Produces {"error":{"code":...,"message":...}}.
            String body = o("error", o("code", f.code, "message", f.getMessage())).toString();
            return new Raw(f.status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String dec(String s) {
        // URLDecoder also turns "+" into a space, as in form encoding.
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void on(String method, String path, Function<Req, Object> h) {
        routes.add(new Route(method, path, h));
    }

    /**
     * Wraps alternating keys and values in {"data":{...}}, the envelope most routes answer in.
     */
    private static JsonObject data(Object... kv) {
        return o("data", o(kv));
    }

    private static JsonObject ok(String message) {
        // The code is sent as the string "200", not as a number.
        return data("code", "200", "message", message);
    }

    // --------------------------------------------------------------------------------------- routes

    private void routes() {
        // Region and app config
        on("GET", "/regions/autodetect/ip", r -> regionAnswer());
        // Answers the same way for every session; only the system property backend.region and the
        // current_version query change it.
        on("GET", "/catalogs/message/items/app-config-params", this::config);

        // Registration, sign-in, OTP, sessions
        on("POST", "/v2/users/registration", this::register);
        // Both registration paths run the same handler.
        on("POST", "/v2/signup", this::register);
        // Three paths issue an OTP. sendOtp skips its verified-account check on the two whose path
        // contains "resend".
        on("POST", "/users/send_otp", this::sendOtp);
        on("POST", "/v2/users/resend_otp", this::sendOtp);
        on("POST", "/users/resend_verification_link", this::sendOtp);
        // The OTP is the path segment, and the account is looked up by mobile_number or email_id.
        // With neither of them, verify searches every account for a pending OTP equal to it.
        on("GET", "/users/verification/{otp}", r -> verify(r.g[0], first(r.q("mobile_number"), r.q("email_id"))));
        // The OTP may be sent as "otp" or as "token".
        on("POST", "/users/otp_verification", r -> verify(s(r.body, "otp", "token"), ident(r.body)));
        on("POST", "/v2/users/login", this::passwordLogin);
        on("POST", "/users/sign_in", this::passwordLogin);
        // Lets a user at the device limit sign in by giving up the oldest session.
        on("POST", "/v2/users/delete_first_session", this::deleteFirstSession);
        on("POST", "/users/external_auth/sign_in", this::externalLogin);
        // Lets a signed-in phone session hand a new session to a TV that showed a code from
        // newTvCode.
        on("POST", "/generate_session_tv", this::activateTv);
        // bySession throws before the removal, so signing out with an unknown session answers 1016
        // rather than success.
        on("POST", "/users/{s}/sign_out", r -> {
            Acct a = bySession(r.g[0]);
            sessions.remove(r.g[0]);
            log("sign-out " + a.id);
            return ok("Signed out successfully");
        });

        // Passwords and user-id recovery
        on("POST", "/v2/users/forgot_password", r -> recoveryOtp(r, find(ident(r.body))));
        on("POST", "/v2/users/forgot_user_id", r -> recoveryOtp(r, find(ident(r.body))));
        // Only checks the OTP and leaves it pending, so a following reset_password can present the
        // same OTP again.
        on("POST", "/v2/users/verify", r -> {
            checkOtp(r.body);
            return ok("OTP verified");
        });
        // Same check as /v2/users/verify, for another client path.
        on("POST", "/v2/users/verify_pass_code", r -> {
            checkOtp(r.body);
            return ok("OTP verified");
        });
        on("POST", "/v2/users/get_user_id", r -> {
            Acct a = checkOtp(r.body);
            // Clears the OTP, so a user id is revealed only once per OTP.
            a.otp = null;
            return data("code", "200", "message", "Your user ID is " + a.signinId, "user_signin_id", a.signinId);
        });
        // Three paths share resetPassword, which needs the pending OTP.
        on("POST", "/v2/users/reset_password", this::resetPassword);
        on("POST", "/users/reset_password", this::resetPassword);
        on("POST", "/v2/users/set_new_pass", this::resetPassword);
        // A known session in session_id or session picks the account; otherwise the identifier
        // fields do. No OTP or old password is checked here.
        on("POST", "/register_password", r -> {
            Acct a = sessions.containsKey(s(r.body, "session_id", "session")) ? bySession(s(r.body, "session_id", "session"))
                    : need(find(ident(r.body)));
            a.password = need(s(r.body, "password", "new_password"), "Enter a password");
            return ok("Password set successfully");
        });
        // Both change-password paths need a session and the current password.
        on("POST", "/users/{s}/change_password", this::changePassword);
        on("POST", "/v2/users/{s}/change_password", this::changePassword);
        // Checks the password of the session's account without changing anything.
        on("POST", "/users/{s}/verify_password", r -> {
            Acct a = bySession(r.g[0]);
            if (a.password == null || !a.password.equals(s(r.body, "password"))) throw fail(1203, "Incorrect password");
            return data("message", "Password verified");
        });

        // Account
        on("GET", "/users/admin_delete", r -> {
            // user_id may be any identifier find accepts, or a session. The account's sessions are
            // removed with it, so any session of the account then gets 1016.
            Acct a = first(find(r.q("user_id")), users.get(sessions.get(r.q("user_id"))));
            if (a == null) throw fail(1012, "User not registered");
            users.remove(a.id);
            sessions.values().removeIf(a.id::equals);
            log("account deleted " + a.id);
            return data("message", "Account deleted successfully");
        });
        // The session may arrive as session_id or user_id; the answer's session field is null.
        on("GET", "/get_user_details", r -> o("data", userData(bySession(first(r.q("session_id"), r.q("user_id"))), null)));
        // The segment may be a user id or a session, and it is echoed back as "session".
        on("GET", "/users/{s}/account", r -> o("data", userData(byUserOrSession(r.g[0]), r.g[0])));
        // Fields are read from a nested "user" object when there is one, otherwise from the top
        // level of the body.
        on("POST", "/users/{s}/account", r -> {
            Acct a = byUserOrSession(r.g[0]);
            updateAccount(a, first(obj(r.body, "user"), r.body));
            JsonObject d = userData(a, r.g[0]);
            d.addProperty("message", "Account updated successfully");
            return o("data", d);
        });
        // Like the POST above, but it needs a session and answers only a message.
        on("PUT", "/v2/users/{s}/update", r -> {
            Acct a = bySession(r.g[0]);
            updateAccount(a, first(obj(r.body, "user"), r.body));
            return ok("Account updated successfully");
        });
        on("POST", "/users/gdpr_status", r -> {
            // The account is found by e-mail; a missing status sets the flag to false.
            Acct a = need(find(s(r.body, "email", "email_id")));
            a.gdpr = r.body.has("status") && r.body.get("status").getAsBoolean();
            return data("message", "GDPR status updated");
        });
        on("POST", "/users/{s}/campaign_data", r -> {
            // Stores the campaign_data object, or null when it is missing.
            bySession(r.g[0]).campaign = obj(r.body, "campaign_data");
            return data("message", "Campaign data saved");
        });
        // Answers an empty popup list.
        on("GET", "/users/get_popup_details", r -> data("popup_details", new JsonArray()));

        // Profiles
        on("GET", "/users/{s}/profiles", r -> data("profiles", arr(bySession(r.g[0]).profiles)));
        // The limit comes from the catalog's profile_limit and counts the main profile made at
        // registration. For example, with a limit of 5 a user can add four more.
        on("POST", "/users/{s}/profiles", r -> {
            Acct a = bySession(r.g[0]);
            if (a.profiles.size() >= cat.get("profile_limit").getAsInt()) throw fail(1011, "Profile limit reached");
            // Created with an empty name and then filled from the body, so a body without a name
            // leaves it "".
            JsonObject p = profile(a, "p" + (++seq), "");
            updateProfile(p, first(obj(r.body, "user_profile"), r.body));
            return data("message", "Profile created", "profile", p);
        });
        on("PUT", "/users/{s}/profiles/{p}", r -> {
            JsonObject p = profileOf(bySession(r.g[0]), r.g[1]);
            updateProfile(p, first(obj(r.body, "user_profile"), r.body));
            return data("message", "Profile updated", "profile", p);
        });
        // A POST to a profile path deletes it, while a PUT updates it.
        on("POST", "/users/{s}/profiles/{p}", r -> {
            Acct a = bySession(r.g[0]);
            JsonObject p = profileOf(a, r.g[1]);
            // Index 0 is the main profile created with the account.
            if (a.profiles.indexOf(p) == 0) throw fail(1011, "The main profile cannot be deleted");
            a.profiles.remove(p);
            return data("message", "Profile deleted");
        });
        on("POST", "/users/{s}/assign_profile", r -> {
            // The profile id comes from user_profile.profile_id; an unknown id fails with 1011.
            JsonObject p = profileOf(bySession(r.g[0]), s(obj(r.body, "user_profile"), "profile_id"));
            sessionProfile.put(r.g[0], p.get("profile_id").getAsString());
            return data("message", "Profile assigned", "profile_id", p.get("profile_id"));
        });

        // Plans, purchases, subscriptions: unpaid unless a test granted one
        on("GET", "/users/{s}/user_plans", r -> plans(byUserOrSession(r.g[0])));
        // ext_user_id may be any identifier find accepts, or a session. When neither resolves,
        // purchases(null) answers an empty listing.
        on("GET", "/users/tvod_library_details", r -> purchases(first(find(r.q("ext_user_id")), users.get(sessions.get(r.q("ext_user_id"))))));
        on("POST", "/users/cancel_auto_renew", r -> {
            Acct a = find(s(r.body, "ext_user_id"));
            // Needs a subscription granted with grantSubscription, auto-renewal still on and the
            // matching purchase_id, so a second cancel fails.
            if (a == null || !a.subscribed || !a.autoRenew || !a.purchaseId.equals(s(r.body, "purchase_id")))
                throw fail(1011, "No active subscription to cancel");
            a.autoRenew = false;
            // Answers the purchase listing with auto_renew now false, and puts a message in its
            // data.
            JsonObject p = purchases(a);
            p.add("data", o("message", "Auto renewal cancelled"));
            return p;
        });
        on("POST", "/v2/users/get_all_details", r -> {
            // id is a session. An unknown one answers empty playlists and false flags instead of
            // an error.
            Acct a = users.get(sessions.get(s(r.body, "id")));
            String cid = s(r.body, "content_id");
            JsonArray lists = new JsonArray();
            if (a != null) for (JsonObject pl : a.playlists) {
                JsonObject v = playlistView(pl);
                // Tells the client whether the content is already in each playlist.
                v.addProperty("previously_selected", indexOf(pl.getAsJsonArray("items"), cid) >= 0);
                lists.add(v);
            }
            return data("playlist_items", lists, "subscribed", a != null && a.subscribed,
                    "watch_later", a != null && indexOf(list(a, "watchlater"), cid) >= 0);
        });

        // Watch later, watch history (continue watching), heartbeat, playback time
        on("GET", "/v2/users/{s}/playlists/watchlater/listitems", r -> {
            // A ".gzip" request gets the list flat; otherwise it is split into three tabs.
            List<JsonObject> items = list(bySession(r.g[0]), "watchlater");
            if (r.gzip) return data("items", arr(items));
            JsonObject tabs = new JsonObject();
            // Each item lands in exactly one tab. Movies go to "movie", shows and episodes go to
            // "show", and any other theme (live, video, event, games, linear) goes to "video".
            for (String[] t : new String[][]{{"movie", "Movies"}, {"show", "Shows"}, {"video", "Videos"}}) {
                List<JsonObject> part = new ArrayList<>();
                for (JsonObject i : items) {
                    String th = i.get("theme").getAsString();
                    if (th.equals(t[0]) || (t[0].equals("show") && th.equals("episode"))
                            || (t[0].equals("video") && !th.matches("movie|show|episode"))) part.add(i);
                }
                tabs.add(t[0], o("display_title", t[1], "items", arr(part)));
            }
            return data("items", tabs);
        });
        on("GET", "/users/{s}/playlists/watchhistory/listitems", r -> {
            // The segment may be a user id or a session.
            List<JsonObject> items = list(byUserOrSession(r.g[0]), "watchhistory");
            int size = r.qi("page_size", 20), page = r.qi("page", 0);
            // The page is zero-based and clamped. With page_size 20, page 1 is items 20 to 39, and
            // a page past the end is empty.
            return data("items", arr(items.subList(Math.min(items.size(), page * size), Math.min(items.size(), (page + 1) * size))));
        });
        on("DELETE", "/users/{s}/playlists/watchhistory/clear_all", r -> {
            // Clears only the history list; the viewer heartbeats for watch_count stay.
            list(bySession(r.g[0]), "watchhistory").clear();
            return data("message", "Watch history cleared");
        });
        on("DELETE", "/users/{s}/playlists/{l}/listitems/{i}", r -> {
            List<JsonObject> l = list(byUserOrSession(r.g[0]), r.g[1]);
            // The {i} segment may name either the list item id or the content id. {l} is any list
            // name; list() creates an empty list for a new name, so removing from it fails with
            // 1011.
            if (!l.removeIf(i -> r.g[2].equals(i.get("list_item_id").getAsString()) || r.g[2].equals(i.get("content_id").getAsString())))
                throw fail(1011, "Item not in the list");
            return data("message", "Item removed");
        });
        on("POST", "/users/{s}/playlists/{l}", r -> {
            Acct a = byUserOrSession(r.g[0]);
            JsonObject li = first(obj(r.body, "listitem"), r.body);
            // Posting to watchhistory records progress through heartbeat, with the path segment as
            // the viewer. Any other list name goes to addToList, which moves an existing entry to
            // the front under a new list_item_id.
            JsonObject e = r.g[1].equals("watchhistory") ? heartbeat(a, r.g[0], li) : addToList(list(a, r.g[1]), li);
            return data("message", "Added to " + r.g[1], "list_item_id", e.get("list_item_id"));
        });
        // Records a playback position and answers in the shape of an Elasticsearch index response.
        on("POST", "/nine_mobile/_doc", r -> {
            Acct a = byUserOrSession(s(r.body, "user_id"));
            JsonObject li = o("content_id", s(r.body, "content_id"), "catalog_id", s(r.body, "catalog_id"),
                    "play_back_time", s(r.body, "playback_time"));
            // Checked before heartbeat adds the item, so "result" is "created" the first time and
            // "updated" after that.
            boolean seen = indexOf(list(a, "watchhistory"), s(r.body, "content_id")) >= 0;
            JsonObject e = heartbeat(a, s(r.body, "user_id"), li);
            return o("_index", "nine_mobile", "_id", e.get("list_item_id"), "_version", 1, "result", seen ? "updated" : "created",
                    "_shards", o("total", 1, "successful", 1, "failed", 0), "_seq_no", ++seq, "_primary_term", 1);
        });
        on("GET", "/live/watch_count", r -> {
            long now = System.currentTimeMillis();
            // An unknown item gets a throwaway empty map, so asking does not create an entry.
            Map<String, Long> v = viewers.getOrDefault(r.q("item_id"), new HashMap<>());
            // Stale viewers are pruned on read. If viewer A last beat at 0 s and viewer B at 90 s,
            // a read at 150 s drops A and counts 1.
            v.values().removeIf(t -> now - t > 120_000);
            return data("count", v.size(), "watch_count", v.size());
        });

        // User playlists
        on("GET", "/v2/users/{s}/playlists", r -> playlists(bySession(r.g[0])));
        // Answers the whole playlist list after the new playlist is added.
        on("POST", "/users/{s}/playlists", r -> {
            Acct a = bySession(r.g[0]);
            String name = need(s(obj(r.body, "playlist"), "name"), "Enter a playlist name");
            for (JsonObject pl : a.playlists)
                if (pl.get("name").getAsString().equalsIgnoreCase(name)) throw fail(1011, "A playlist with this name exists");
            a.playlists.add(o("playlist_id", "pl" + (++seq), "name", name, "items", new JsonArray()));
            return playlists(a);
        });
        on("GET", "/v2/users/{s}/playlists/{p}/listitems", r -> {
            JsonArray items = playlistOf(bySession(r.g[0]), r.g[1]).getAsJsonArray("items");
            List<JsonObject> all = new ArrayList<>();
            items.forEach(e -> all.add(e.getAsJsonObject()));
            // The default page_size of 0 makes page() return every item.
            return data("items", arr(page(all, r.qi("page", 0), r.qi("page_size", 0))));
        });
        // Items are copied out of the JSON array so that addToList can remove duplicates and put
        // the new entry first, and the result is written back as a new array.
        on("POST", "/users/{s}/playlists/{p}/listitems", r -> {
            JsonObject pl = playlistOf(bySession(r.g[0]), r.g[1]);
            JsonObject li = first(obj(r.body, "listitem"), r.body);
            List<JsonObject> items = new ArrayList<>();
            pl.getAsJsonArray("items").forEach(e -> items.add(e.getAsJsonObject()));
            JsonObject e = addToList(items, li);
            pl.add("items", arr(items));
            return data("message", "Added to " + pl.get("name").getAsString(), "list_item_id", e.get("list_item_id"));
        });
        on("DELETE", "/users/{s}/playlists/{p}", r -> {
            Acct a = bySession(r.g[0]);
            // playlistOf throws 1011 for an unknown id or name before anything is removed.
            a.playlists.remove(playlistOf(a, r.g[1]));
            return data("message", "Playlist deleted");
        });

        // Search
        on("GET", "/catalog_lists/trending-search", r -> searchAnswer(rowItems("trending-search", r.q("item_language"))));
        // The trimmed query is searched; a blank one fails with 1011.
        on("GET", "/search", r -> {
            String q = need(r.q("q"), "Enter a search term").trim();
            Acct a = users.get(sessions.get(r.q("session_id")));
            if (a != null) {
                // Recent searches keep the newest first without duplicates. A repeated term moves
                // to the front, and an eleventh entry is dropped so at most 10 remain.
                a.searches.remove(q);
                a.searches.add(0, q);
                if (a.searches.size() > 10) a.searches.remove(10);
            }
            List<JsonObject> hits = new ArrayList<>();
            String needle = q.toLowerCase(Locale.ROOT);
            // Only top-level catalog items are searched, not episodes.
            for (String id : cat.getAsJsonObject("items").keySet()) {
                JsonObject c = raw(id);
                // Genres, cast and language are added as their JSON text, and a missing field
                // becomes "null". For example, "drama" matches an item whose genres array holds
                // "Drama".
                String hay = (c.get("title").getAsString() + " " + c.get("genres") + " " + c.get("cast") + " " + c.get("language")).toLowerCase(Locale.ROOT);
                if (hay.contains(needle)) hits.add(item(id));
            }
            return searchAnswer(hits);
        });
        on("GET", "/users/{s}/search_list", r -> {
            Acct a = bySession(r.g[0]);
            // Any type parameter clears the history first, so that answer is an empty list.
            if (r.q("type") != null) a.searches.clear();
            JsonArray list = new JsonArray();
            for (String t : a.searches) list.add(o("keyword", t, "title", t));
            return data("items", list, "search_list", list);
        });
        // The segment is a person's slug, for example "Ann Lee" becomes "ann-lee". Items with
        // theme video go to "videos"; all others go to "movies".
        on("GET", "/starcast_search/{p}", r -> {
            List<JsonObject> movies = new ArrayList<>(), videos = new ArrayList<>();
            String name = null;
            for (String id : cat.getAsJsonObject("items").keySet()) {
                JsonObject c = raw(id);
                for (String k : new String[]{"cast", "crew"}) if (c.has(k)) for (JsonElement n : c.getAsJsonArray(k)) {
                    if (!slug(n.getAsString()).equals(r.g[0])) continue;
                    name = n.getAsString();
                    (c.get("theme").getAsString().equals("video") ? videos : movies).add(item(id));
                }
            }
            // 1011 when no cast or crew name has that slug.
            if (name == null) throw fail(1011, "Unknown person");
            return data("id", r.g[0], "name", name, "image_url", o("url", img(r.g[0])), "movies", arr(movies), "videos", arr(videos));
        });

        // Share links
        on("POST", "/users/get_share_parameters", r -> {
            // Only the last path segment of the link counts, after trailing slashes are stripped.
            // For example, "a/b/the-title/" gives "the-title".
            String url = need(s(obj(r.body, "data"), "content_type_url"), "No link");
            String last = url.replaceAll("/+$", "").replaceAll(".*/", "");
            // Accepts a content id, an episode id or the slug of a top-level title.
            String id = idFor(last);
            if (id == null) throw fail(1011, "Unknown link");
            JsonObject i = item(id);
            // Links name a channel "livetv" and its programme slots "linear" (HomePageFragment.openSharedContent/openNotificationTarget).
            String theme = i.get("theme").getAsString().equals("live") ? "livetv" : i.get("theme").getAsString();
            return data("content_id", id, "catalog_id", i.get("catalog_id"), "theme", theme, "show_id", i.get("show_theme_id"),
                    "title", i.get("title"), "url", base + url.replaceAll("^/+", ""), "layout_type", obj(i, "catalog_object").get("layout_type"),
                    "layout_scheme", i.get("layout_scheme"), "plan_category_type", obj(i, "catalog_object").get("plan_category_type"));
        });

        // Catalog
        on("GET", "/catalog_lists/catalog-tabs", r -> {
            // Each tab is deep-copied before title and layout_type are added, so the catalog's own
            // tabs stay unchanged.
            List<JsonObject> tabs = new ArrayList<>();
            for (JsonElement t : cat.getAsJsonArray("tabs")) {
                JsonObject tab = t.getAsJsonObject().deepCopy();
                tab.addProperty("title", tab.get("display_title").getAsString());
                tab.addProperty("layout_type", "t_tab");
                tabs.add(tab);
            }
            return data("catalog_list_items", arr(tabs));
        });
        on("GET", "/catalog_lists/{l}", r -> catalogList(r, r.g[0]));
        // The show and season segments are ignored; the episode id alone decides.
        on("GET", "/catalogs/shows/subcategories/{s}/episodes/{e}", r -> o("data", need(episode(r.g[1]))));
        on("GET", "/catalogs/shows/subcategories/{s}/episodes", r -> {
            // The segment is a season id such as "s1-2"; an unknown season gives an empty list.
            List<JsonObject> eps = seasonEpisodes(r.g[0]);
            if ("desc".equalsIgnoreCase(r.q("order_by"))) Collections.reverse(eps);
            return data("items", arr(eps), "content_id", r.g[0]);
        });
        // The same as the subcategory route above, for another client path.
        on("GET", "/catalogs/shows/{s}/episodes/{e}", r -> o("data", need(episode(r.g[1]))));
        // Answers one day of programme slots for a channel.
        on("GET", "/catalogs/{c}/items/{i}/programs", r -> {
            // The day comes from the first eight characters of start_time in yyyyMMdd form,
            // otherwise today. Fewer than eight characters throws and the connection is closed.
            LocalDate day = r.q("start_time") == null ? LocalDate.now()
                    : LocalDate.parse(r.q("start_time").substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE);
            List<JsonObject> progs = programmes(r.g[1], day);
            // Without start_time, slots that have already ended are dropped unless status=any asks
            // for the whole day.
            if (r.q("start_time") == null && !"any".equals(r.q("status"))) {
                String now = ZonedDateTime.now().format(TIME);
                progs.removeIf(p -> p.get("stop_time").getAsString().compareTo(now) <= 0);
            }
            return data("items", arr(progs), "content_id", r.g[1], "catalog_id", catalogOf("live"));
        });
        // Answers every item with theme video except the one asked about.
        on("GET", "/catalogs/{c}/items/{i}/videolists", r -> {
            List<JsonObject> vids = new ArrayList<>();
            for (String id : cat.getAsJsonObject("items").keySet())
                if (raw(id).get("theme").getAsString().equals("video") && !id.equals(r.g[1])) vids.add(item(id));
            return data("items", arr(vids));
        });
        // Episodes of every season are joined in season order and paged, 100 per page unless
        // page_size is given.
        on("GET", "/catalogs/{c}/items/{i}/episode_list", r -> {
            List<JsonObject> eps = new ArrayList<>();
            JsonArray seasons = need(raw(r.g[1])).getAsJsonArray("seasons");
            for (int s = 1; seasons != null && s <= seasons.size(); s++) eps.addAll(seasonEpisodes(r.g[1] + "-" + s));
            if ("desc".equalsIgnoreCase(r.q("order_by"))) Collections.reverse(eps);
            return data("items", arr(page(eps, r.qi("page", 0), r.qi("page_size", 100))));
        });
        // An unknown id fails with 1011 through need in details.
        on("GET", "/catalogs/{c}/items/{i}", r -> o("data", details(r.g[1])));
        on("GET", "/catalogs/{c}/items", r -> {
            List<JsonObject> hits = new ArrayList<>();
            // Both "genre" and "genres" are accepted, with "genre" winning.
            String genre = first(r.q("genre"), r.q("genres")), lang = r.q("languages");
            for (String id : cat.getAsJsonObject("items").keySet()) {
                JsonObject i = item(id);
                // The segment may be either a catalog id or a theme, so "/catalogs/movie/items"
                // also lists movies.
                if (!i.get("catalog_id").getAsString().equals(r.g[0]) && !r.g[0].equals(i.get("theme").getAsString())) continue;
                // Genre is a case-insensitive substring test against the JSON text of the item's
                // genres.
                if (genre != null && !i.get("genres").toString().toLowerCase(Locale.ROOT).contains(genre.toLowerCase(Locale.ROOT))) continue;
                // The item's language must be a substring of the parameter, so "hi,en" accepts
                // items in both.
                if (lang != null && !lang.toLowerCase(Locale.ROOT).contains(i.get("language").getAsString())) continue;
                hits.add(i);
            }
            return data("items", arr(page(hits, r.qi("page", 0), r.qi("page_size", 20))), "catalog_id", r.g[0]);
        });
        // All episodes of a show in season order, unpaged.
        on("GET", "/catalogs/{s}/episodes", r -> {
            List<JsonObject> eps = new ArrayList<>();
            JsonArray seasons = need(raw(r.g[0])).getAsJsonArray("seasons");
            for (int s = 1; seasons != null && s <= seasons.size(); s++) eps.addAll(seasonEpisodes(r.g[0] + "-" + s));
            return data("items", arr(eps));
        });
        on("GET", "/catalog/{c}/show/{s}/episode/{e}/next_item", r -> {
            List<JsonObject> all = new ArrayList<>();
            JsonArray seasons = need(raw(r.g[1])).getAsJsonArray("seasons");
            // Seasons are flattened, so next and previous cross season borders. With seasons of 3
            // and 2 episodes, episode "s-1-3" sits at index 2 and its next is "s-2-1".
            for (int s = 1; s <= seasons.size(); s++) all.addAll(seasonEpisodes(r.g[1] + "-" + s));
            int at = indexOf(all, r.g[2]);
            if (at < 0) throw fail(1011, "Unknown episode");
            // current_ep_order is one-based.
            return data("current_ep_order", at + 1, "next_episode_available", at + 1 < all.size(), "previous_episode_available", at > 0,
                    "next_episode", at + 1 < all.size() ? all.get(at + 1) : null, "previous_episode", at > 0 ? all.get(at - 1) : null);
        });

        // Pages and media the config URLs point at
        on("GET", "/epg", r -> page("Live TV guide", epgBody()));
        // The path is a regex, so any path starting with /plans gets the plans page.
        on("GET", "/plans.*", r -> plansPage(r));
        // Hyphens in the segment become spaces in the title and text, and the text is
        // HTML-escaped.
        on("GET", "/pages/{p}", r -> page(r.g[0].replace('-', ' '), "<p>This is the " + esc(r.g[0].replace('-', ' '))
                + " page of the stand-in backend.</p>"));
        on("GET", "/devices", r -> {
            // user_id is a session here. An unknown one gives an empty list.
            Acct a = users.get(sessions.get(r.q("user_id")));
            StringBuilder b = new StringBuilder("<ul>");
            // Shows only the first six characters of each session.
            if (a != null) for (String s : sessionsOf(a)) b.append("<li>Device session ").append(esc(s.substring(0, 6))).append("</li>");
            return page("Registered devices", b.append("</ul>").toString());
        });
        on("GET", "/games(/.*)?", r -> page("Games", "<p>Games are not playable on the stand-in backend.</p>"));
        on("GET", "/channels/{c}/config", r -> channelConfig(r.g[0]));
        // The playlist name is built from the item's theme and id, and a fresh random 12-symbol
        // token is made on each call.
        on("GET", "/live/url/{c}", r -> o("hls", base + "hls/" + need(raw(r.g[0])).get("theme").getAsString() + "-" + r.g[0] + ".m3u8",
                "video_token", "?token=" + code(12)));
        // Answers the plain text "none".
        on("GET", "/live/poll/{c}", r -> new Raw("text/plain", "none"));
        // A stream is a multivariant playlist of three qualities (players and downloads offer the choice); each quality a media playlist.
        on("GET", "/hls/{f}\\.m3u8", r -> new Raw("application/vnd.apple.mpegurl", r.g[0].matches(".*-(360|480|720)p") ? "#EXTM3U\n#EXT-X-VERSION:3\n"
                + "#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:4.0,\n" + r.g[0] + "-0.ts\n#EXTINF:4.0,\n" + r.g[0] + "-1.ts\n#EXT-X-ENDLIST\n"
                : "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.4d401e,mp4a.40.2\"\n" + r.g[0] + "-360p.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=1400000,RESOLUTION=854x480,CODECS=\"avc1.4d401e,mp4a.40.2\"\n" + r.g[0] + "-480p.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2500000,RESOLUTION=1280x720,CODECS=\"avc1.4d401f,mp4a.40.2\"\n" + r.g[0] + "-720p.m3u8\n"));
        // Segments for the playlists above. A master such as "movie-m1.m3u8" lists
        // "movie-m1-360p.m3u8" and its siblings, and each of those lists "movie-m1-360p-0.ts" and
        // "-1.ts". Only names ending in -360p, -480p or -720p get a media playlist with two
        // four-second segments and an end tag.
        on("GET", "/hls/{f}\\.ts", r -> {
            byte[] ts = new byte[188 * 8];
            // Each segment has eight packets of 188 bytes, 1504 bytes in all, whatever name is
            // asked for.
            for (int i = 0; i < ts.length; i += 188) { // MPEG-TS null packets
                ts[i] = 0x47;
                // 0x1F with 0xFF sets the 13-bit PID to 0x1FFF, the null PID; 0x10 marks a
                // payload-only packet.
                ts[i + 1] = 0x1F;
                ts[i + 2] = (byte) 0xFF;
                ts[i + 3] = 0x10;
                java.util.Arrays.fill(ts, i + 4, i + 188, (byte) 0xFF);
            }
            return new Raw(200, "video/mp2t", ts);
        });
        // The same name always gets the same cached picture.
        on("GET", "/images/{f}\\.png", r -> new Raw(200, "image/png", image(r.g[0])));
    }

    // ------------------------------------------------------------------------------------- accounts

    private Acct find(String ident) {
        // A null or empty identifier matches no account.
        if (ident == null || ident.isEmpty()) return null;
        String digits = ident.replaceAll("[^0-9]", "");
        // Only input of at least seven characters made of digits, "+", spaces, parentheses and
        // hyphens is tried as a phone number.
        boolean phone = ident.matches("[+0-9 ()-]{7,}");
        for (Acct a : users.values()) {
            // Accounts are scanned in registration order, so the first account that matches wins.
            if (ident.equals(a.id) || ident.equalsIgnoreCase(a.signinId) || ident.equalsIgnoreCase(a.email)) return a;
            if (ident.equals(a.extId)) return a;
            // Phone numbers match on their tail in either direction when the shorter one has at
            // least seven digits. A stored "1234567" matches the input "+00 1234567", whose digits
            // are "001234567".
            if (phone && a.mobile != null && digits.length() >= 7
                    && (a.mobile.endsWith(digits) || digits.endsWith(a.mobile)) && Math.min(a.mobile.length(), digits.length()) >= 7)
                return a;
        }
        return null;
    }

    /**
     * The first field present, in this order of priority.
     */
    private static String ident(JsonObject body) {
        return s(body, "user_signin_id", "email_id", "mobile_number", "mobile", "email", "user_id");
    }

    private Acct bySession(String session) {
        // Also fails when the session still exists but its account was deleted.
        Acct a = session == null ? null : users.get(sessions.get(session));
        if (a == null) throw fail(1016, "Your session has expired. Please sign in again.");
        return a;
    }

    private Acct byUserOrSession(String id) {
        // A user id is tried first, then the value as a session.
        return users.containsKey(id) ? users.get(id) : bySession(id);
    }

    /**
     * The generic form answers 1011; a null catalog item or body field passed here ends the
     * request with "Not found".
     */
    private static <T> T need(T v) {
        if (v == null) throw fail(1011, "Not found");
        return v;
    }

    /**
     * Blank strings count as missing, but the value is returned untrimmed.
     */
    private static String need(String v, String message) {
        if (v == null || v.trim().isEmpty()) throw fail(1011, message);
        return v;
    }

    /**
     * Java picks this more specific overload whenever the argument's static type is Acct, so a
     * missing account answers 1012 rather than the generic 1011.
     */
    private Acct need(Acct a) {
        if (a == null) throw fail(1012, "User not registered");
        return a;
    }

    /**
     * Returns the first non-null argument, or null when all are null.
     */
    @SafeVarargs
    private static <T> T first(T... vs) {
        for (T v : vs) if (v != null) return v;
        return null;
    }

    /**
     * Each of the n symbols is drawn independently and uniformly from the 32 in ALNUM.
     */
    private String code(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(ALNUM.charAt(rnd.nextInt(ALNUM.length())));
        return b.toString();
    }

    /**
     * Four digits, zero-padded, so 42 becomes "0042". A new OTP replaces any pending one, and it
     * is only logged, which is where tests read it.
     */
    private void issueOtp(Acct a, String to) {
        a.otp = String.format("%04d", rnd.nextInt(10000));
        log("OTP " + a.otp + " for " + to + " (user " + a.id + ")");
    }

    /**
     * Oldest first, because sessions keeps insertion order.
     */
    private List<String> sessionsOf(Acct a) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, String> e : sessions.entrySet()) if (e.getValue().equals(a.id)) out.add(e.getKey());
        return out;
    }

    /**
     * Counts only the account's existing sessions against the catalog's device_limit.
     */
    private String newSession(Acct a) {
        if (sessionsOf(a).size() >= cat.get("device_limit").getAsInt())
            throw fail(1017, "Device limit reached. Sign out from another device to continue.");
        // Eight lowercase symbols followed by a random long in hex, which has up to 16 digits
        // because there is no zero padding.
        String s = code(8).toLowerCase(Locale.ROOT) + Long.toHexString(rnd.nextLong());
        sessions.put(s, a.id);
        log("session for " + a.id);
        return s;
    }

    /**
     * session is echoed as given and may be null. A subscribed account shows the title of the
     * catalog's first plan as its active plan; e-mail is written under two keys.
     */
    private JsonObject userData(Acct a, String session) {
        List<String> active = new ArrayList<>();
        if (a.subscribed) active.add(cat.getAsJsonArray("plans").get(0).getAsJsonObject().get("plan_title").getAsString());
        JsonObject g = cat.getAsJsonObject("gdpr");
        return o("session", session, "user_id", a.id, "user_signin_id", a.signinId, "email_id", a.email, "user_emial_id", a.email,
                "mobile_number", a.mobile, "firstname", a.firstname, "age", a.age, "parental_control", a.parental,
                "subscribed", a.subscribed, "active_plans", active, "in_active_plans", new ArrayList<String>(),
                "ext_user_id", a.extId, "profiles", arr(a.profiles), "gdpr_flag", a.gdpr,
                "gdpr_title", g.get("title"), "gdpr_message", g.get("message"));
    }

    /**
     * is_password_present sits beside data, not inside it; it is false for accounts made by
     * external sign-in.
     */
    private JsonObject loginAnswer(Acct a, String session) {
        JsonObject d = userData(a, session);
        d.addProperty("message", "Signed in successfully");
        return o("data", d, "is_password_present", a.password != null);
    }

    /**
     * Creates an account, or refreshes an unverified one, and issues its OTP.
     */
    private Object register(Req r) {
        String id = need(s(r.body, "email_id", "mobile_number", "user_signin_id"), "Enter a mobile number or e-mail");
        String password = need(s(r.body, "password"), "Enter a password");
        Acct a = find(id);
        // A verified account cannot register again. With the right password and a full device
        // limit it answers 1017, otherwise 1015.
        if (a != null && a.verified) {
            if (password.equals(a.password) && sessionsOf(a).size() >= cat.get("device_limit").getAsInt())
                throw fail(1017, "Device limit reached. Sign out from another device to continue.");
            throw fail(1015, "This account is already registered. Please sign in.");
        }
        // An existing unverified account keeps its id and sign-in id; only its password, region
        // and OTP change.
        if (a == null) {
            a = new Acct();
            a.id = "u" + (++seq);
            // Redraws until no existing account matches the new code.
            do a.signinId = code(6); while (find(a.signinId) != null);
            // An identifier containing "@" is stored lowercased as e-mail; anything else is stored
            // as mobile digits.
            if (id.contains("@")) a.email = id.toLowerCase(Locale.ROOT);
            else a.mobile = id.replaceAll("[^0-9]", "");
            // The main profile, at index 0.
            profile(a, "p" + (++seq), "Me");
            users.put(a.id, a);
        }
        a.password = password;
        a.region = s(r.body, "region");
        issueOtp(a, id);
        return data("message", "OTP sent", "user_signin_id", a.signinId);
    }

    private Object sendOtp(Req r) {
        String id = need(ident(r.body), "Enter a mobile number or e-mail");
        Acct a = need(find(id));
        // Unverified accounts get an OTP only when request_type is registration or the path is a
        // resend path.
        if (!a.verified && !"registration".equals(r.q("request_type")) && !r.path.contains("resend")) throw fail(1012, "User not registered");
        issueOtp(a, id);
        return data("code", "200", "message", "OTP sent");
    }

    /**
     * Checks an OTP and, when it matches, opens a session and marks the account verified.
     */
    private Object verify(String otp, String id) {
        Acct a = id != null ? find(id) : null;
        // With no identifier, the last account in registration order whose pending OTP equals the
        // code is chosen.
        if (id == null && otp != null) for (Acct u : users.values()) if (otp.equals(u.otp)) a = u;
        need(a);
        if (a.otp == null || !a.otp.equals(otp)) throw fail(1017, "Invalid OTP. Please try again.");
        // Opened before the OTP is cleared. When the device limit throws 1017, the OTP stays
        // pending and the account unverified, so the same OTP can be tried again.
        String session = newSession(a);
        a.otp = null;
        a.verified = true;
        return loginAnswer(a, session);
    }

    private Object passwordLogin(Req r) {
        Acct a = find(ident(r.body));
        // An unverified account is answered as not registered.
        if (a == null || !a.verified) throw fail(1012, "User not registered");
        if (a.password == null || !a.password.equals(s(r.body, "password"))) throw fail(1015, "Invalid user ID or password");
        return loginAnswer(a, newSession(a));
    }

    /**
     * Needs the password. Drops the oldest session to free a slot under the device limit, then
     * opens a new one.
     */
    private Object deleteFirstSession(Req r) {
        Acct a = need(find(ident(r.body)));
        if (a.password == null || !a.password.equals(s(r.body, "password"))) throw fail(1015, "Invalid user ID or password");
        List<String> own = sessionsOf(a);
        // With no session open, nothing is dropped and a new session is still opened.
        if (!own.isEmpty()) sessions.remove(own.get(0));
        a.verified = true;
        return loginAnswer(a, newSession(a));
    }

    /**
     * No password or OTP is involved; the access token only has to be non-blank.
     */
    private Object externalLogin(Req r) {
        JsonObject u = need(obj(r.body, "user"));
        String ext = need(s(u, "user_id"), "Missing user");
        need(s(r.body, "access_token"), "Missing access token");
        // find also matches ext ids, so the same external user comes back to the same account.
        Acct a = find(ext);
        if (a == null) {
            a = new Acct();
            a.id = "u" + (++seq);
            a.extId = ext;
            a.verified = true;
            a.provider = s(u, "provider");
            a.firstname = first(s(u, "first_name"), "");
            a.email = s(u, "ext_account_email_id");
            profile(a, "p" + (++seq), a.firstname);
            users.put(a.id, a);
        }
        return data("session", newSession(a), "ext_user_id", a.extId);
    }

    private Object activateTv(Req r) {
        JsonObject u = first(obj(r.body, "user"), r.body);
        // The phone's session must be valid. The TV session is opened on that account and counts
        // against its device limit.
        Acct a = bySession(s(u, "session_id"));
        String code = s(u, "token");
        // The code must have been issued and not used: its value is "" only until activation.
        if (code == null || !"".equals(tvCodes.get(code.toUpperCase(Locale.ROOT)))) throw fail(5002, "Invalid or expired code");
        // Opened before the code is marked used, so a device-limit failure leaves the code usable.
        String tv = newSession(a);
        tvCodes.put(code.toUpperCase(Locale.ROOT), tv);
        return data("message", "TV activated", "session", tv);
    }

    private Object recoveryOtp(Req r, Acct a) {
        need(a);
        issueOtp(a, ident(r.body));
        // Any account with a mobile number is told "mobile", even when the e-mail was given.
        String to = a.mobile != null ? "registered mobile number" : "registered e-mail";
        return data("code", "200", "message", "OTP sent to your " + to, "description", "Enter the OTP sent to your " + to);
    }

    /**
     * Checks the submitted OTP against the pending one and leaves it pending; resetPassword and
     * get_user_id clear it.
     */
    private Acct checkOtp(JsonObject body) {
        Acct a = need(find(ident(body)));
        if (a.otp == null || !a.otp.equals(s(body, "otp"))) throw fail(1015, "Invalid OTP. Please try again.");
        return a;
    }

    private Object resetPassword(Req r) {
        Acct a = checkOtp(r.body);
        String p = need(s(r.body, "password", "new_password"), "Enter a password");
        String c = s(r.body, "confirm_password");
        // confirm_password is optional, but when it is sent it must match.
        if (c != null && !c.equals(p)) throw fail(1011, "Passwords do not match");
        a.password = p;
        a.otp = null;
        return ok("Password reset successfully");
    }

    private Object changePassword(Req r) {
        Acct a = bySession(r.g[0]);
        // Accounts from external sign-in have no password until /register_password sets one.
        if (a.password == null) throw new Fail(500, 1011, "No password is set for this account");
        // The current password may arrive as old_password, current_password or password.
        if (!a.password.equals(s(r.body, "old_password", "current_password", "password"))) throw fail(1203, "Current password is incorrect");
        a.password = need(s(r.body, "new_password"), "Enter a new password");
        return data("message", "Password changed successfully");
    }

    /**
     * Fields absent from u keep their values, and mobile is reduced to digits.
     */
    private void updateAccount(Acct a, JsonObject u) {
        a.firstname = first(s(u, "firstname", "first_name"), a.firstname);
        a.email = first(s(u, "user_email_id", "email_id"), a.email);
        String mobile = s(u, "mobile", "mobile_number");
        if (mobile != null) a.mobile = mobile.replaceAll("[^0-9]", "");
        if (u.has("age")) a.age = u.get("age").getAsString();
        a.parental = first(s(u, "parental_control"), a.parental);
        String pin = s(u, "parental_pin", "pin");
        // Checked after the other fields have been assigned, so a bad PIN answers 1011 with the
        // name, e-mail, mobile, age and parental flag already changed.
        if (pin != null && !pin.matches("[0-9]{4}")) throw fail(1011, "The PIN must be 4 digits");
        a.pin = first(pin, a.pin);
    }

    private JsonObject profile(Acct a, String id, String name) {
        // New profiles are not child profiles and have an empty last name.
        JsonObject p = o("profile_id", id, "firstname", name, "lastname", "", "child", false);
        a.profiles.add(p);
        return p;
    }

    private static void updateProfile(JsonObject p, JsonObject in) {
        for (String k : new String[]{"firstname", "lastname", "child"}) if (in.has(k)) p.add(k, in.get(k));
        // When both are sent, first_name is applied after firstname and wins.
        if (in.has("first_name")) p.add("firstname", in.get("first_name"));
    }

    private static JsonObject profileOf(Acct a, String id) {
        // Matched by exact profile_id.
        for (JsonObject p : a.profiles) if (p.get("profile_id").getAsString().equals(id)) return p;
        throw fail(1011, "Unknown profile");
    }

    private JsonObject plans(Acct a) {
        List<JsonObject> current = new ArrayList<>();
        // The same current-plan list appears at the top level and inside data.
        if (a.subscribed) current.add(o("plan_title", cat.getAsJsonArray("plans").get(0).getAsJsonObject().get("plan_title"), "plan_status", "active"));
        return o("current_active_plans", arr(current), "previous_plans", new JsonArray(), "data", o("subscribed", a.subscribed,
                "current_active_plans", arr(current), "previous_plans", new JsonArray()));
    }

    private JsonObject purchases(Acct a) {
        List<JsonObject> subs = new ArrayList<>();
        // A null account, from an unknown ext_user_id, gives an empty listing.
        if (a != null && a.subscribed) {
            JsonObject plan = cat.getAsJsonArray("plans").get(0).getAsJsonObject();
            // expiring_at is 30 days from now in milliseconds, 2,592,000,000 ms. The 30L keeps the
            // product in long arithmetic, since as an int it would pass 2,147,483,647 and
            // overflow.
            subs.add(o("title", plan.get("plan_title"), "purchase_id", a.purchaseId, "auto_renew", a.autoRenew,
                    "thumbnails", thumbs("plan"), "stream_info", o("is_active", true,
                    "expiring_at", System.currentTimeMillis() + 30L * 24 * 3600 * 1000, "valid_duration", "30 days")));
        }
        return o("data", o("message", subs.isEmpty() ? "No purchases" : "Purchases"), "all_access_subscriptions", arr(subs),
                "bundle_subscriptions", new JsonArray(), "single_subscriptions", new JsonArray());
    }

    // ---------------------------------------------------------------------------------------- lists

    private static List<JsonObject> list(Acct a, String name) {
        return a.lists.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /**
     * Compares by content_id; every element must be an object carrying that field.
     */
    private static int indexOf(Iterable<? extends JsonElement> items, String contentId) {
        int i = 0;
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("content_id").getAsString().equals(contentId)) return i;
            i++;
        }
        return -1;
    }

    /**
     * Adds a fresh catalog view of the content to the front of items and returns it.
     */
    private JsonObject addToList(List<JsonObject> items, JsonObject li) {
        // Accepts content_id, item_id or id, in that priority.
        String cid = need(s(li, "content_id", "item_id", "id"), "Missing content");
        JsonObject e = item(cid);
        if (e == null) throw fail(1011, "Unknown content");
        int at = indexOf(items, cid);
        // Any earlier entry for the same content is removed, so re-adding moves it to the front.
        // The new view has a new list_item_id and none of the old entry's progress fields.
        if (at >= 0) items.remove(at);
        e.addProperty("list_item_id", "li" + (++seq));
        items.add(0, e);
        return e;
    }

    /**
     * Records playback progress for content in the account's history and stamps the viewer's
     * heartbeat.
     */
    private JsonObject heartbeat(Acct a, String viewer, JsonObject li) {
        String cid = need(s(li, "content_id", "item_id", "id"), "Missing content");
        List<JsonObject> history = list(a, "watchhistory");
        int at = indexOf(history, cid);
        // An existing history entry is updated in place; a new one is added at the front by
        // addToList.
        JsonObject e = at >= 0 ? history.get(at) : addToList(history, li);
        // The total comes from the request first, otherwise from the item's duration.
        int pos = seconds(s(li, "play_back_time", "playback_time", "play_back_position"));
        int total = seconds(first(s(li, "total_duration", "duration"), e.has("duration_string") ? e.get("duration_string").getAsString() : null));
        e.addProperty("play_back_time", pos);
        // Integer percent, capped at 100. Position "00:30:00" (1800 s) out of "1h 30m" (5400 s)
        // gives 1800 * 100 / 5400 = 33; an unknown total gives 0.
        e.addProperty("total_percentage", total > 0 ? Math.min(100, pos * 100 / total) : 0);
        e.addProperty("progress", e.get("total_percentage").getAsInt());
        // An entry already at index 0 or just added stays in place; any other is moved to the
        // front.
        if (at > 0) {
            history.remove(at);
            history.add(0, e);
        }
        // The viewer key is the session or user id the request named, so one account can count
        // more than once.
        viewers.computeIfAbsent(cid, k -> new HashMap<>()).put(viewer, System.currentTimeMillis());
        return e;
    }

    /** "1h 42m", "12m", "01:02:03", "95" (seconds) -> seconds. */
    private static int seconds(String v) {
        if (v == null) return 0;
        try {
            // Colon parts are read left to right as hours, minutes and seconds: "01:02:03" gives
            // (1 * 60 + 2) * 60 + 3 = 3723.
            if (v.contains(":")) {
                int t = 0;
                for (String p : v.split(":")) t = t * 60 + (int) Double.parseDouble(p);
                return t;
            }
            Matcher m = Pattern.compile("(?:(\\d+)h)?\\s*(?:(\\d+)m)?").matcher(v.trim());
            // The pattern also matches an empty string, so an "h" or "m" is required. "1h 42m"
            // gives 3600 + 2520 = 6120, and "12m" gives 720.
            if ((v.contains("h") || v.contains("m")) && m.matches())
                return (m.group(1) == null ? 0 : Integer.parseInt(m.group(1)) * 3600) + (m.group(2) == null ? 0 : Integer.parseInt(m.group(2)) * 60);
            // Plain numbers are seconds with the fraction dropped, so "95.7" gives 95. Anything
            // unparsable gives 0 through the catch.
            return (int) Double.parseDouble(v);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * selected and previously_selected start false; get_all_details sets the latter per content.
     */
    private static JsonObject playlistView(JsonObject pl) {
        return o("playlist_id", pl.get("playlist_id"), "name", pl.get("name"), "items_count", pl.getAsJsonArray("items").size(),
                "selected", false, "previously_selected", false);
    }

    /**
     * The subscribed flag rides along with the playlists.
     */
    private JsonObject playlists(Acct a) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject pl : a.playlists) views.add(playlistView(pl));
        return data("playlist_items", arr(views), "subscribed", a.subscribed);
    }

    private static JsonObject playlistOf(Acct a, String id) {
        // Matches by playlist id or by exact, case-sensitive name.
        for (JsonObject pl : a.playlists) if (pl.get("playlist_id").getAsString().equals(id) || pl.get("name").getAsString().equals(id)) return pl;
        throw fail(1011, "Unknown playlist");
    }

    private JsonObject searchAnswer(List<JsonObject> hits) {
        // total_items_count is the number of hits; there is no paging.
        return data("items", arr(hits), "total_items_count", hits.size());
    }

    // -------------------------------------------------------------------------------------- catalog

    private JsonObject regionAnswer() {
        String code = System.getProperty("backend.region", "IN");
        JsonObject known = obj(cat.getAsJsonObject("regions"), code);
        JsonObject region = known == null ? o("country_name", code, "calling_code", "", "state", "", "city_name", "", "postal_code", "")
                : known.deepCopy();
        region.addProperty("country_code2", code);
        region.addProperty("ip", "127.0.0.1");
        return o("region", region);
    }

    /**
     * Builds the app's configuration: URLs on base, no ads, no forced upgrade.
     */
    private Object config(Req r) {
        String region = System.getProperty("backend.region", "IN");
        // A region counts as supported when its code appears, quoted, in the JSON text of
        // supported_regions.
        boolean supported = cat.getAsJsonArray("supported_regions").toString().contains("\"" + region + "\"");
        List<JsonObject> schemes = new ArrayList<>();
        for (JsonElement s : cat.getAsJsonArray("layout_schemes"))
            schemes.add(o("scheme", s.getAsString(), "image_url", img(s.getAsString())));
        // One shared object is used for every ad slot.
        JsonObject noAd = o("is_ad_available", false);
        JsonObject params = o(
                "layout_scheme", arr(schemes),
                "android_urls", o("faq", base + "pages/faq?browser=android", "help", base + "pages/help?browser=android",
                        "privacy_policy", base + "pages/privacy-policy?browser=android", "terms_conditions", base + "pages/terms?browser=android",
                        "contact_us", base + "pages/contact-us?browser=android", "content_redressal_url", base + "pages/content-redressal?browser=android",
                        "live_epg_url", base + "epg"),
                "android_ads", o("homepage_ad_url", noAd, "detailspage_ad_url", noAd, "showlisitngpage_ad_url", noAd, "livepage_ad_url", noAd),
                "analytics", o("media_active_x_min", 5, "clevertap_mediaevents", false),
                "android_version", o("force_upgrade", "false", "current_version", first(r.q("current_version"), "151"), "min_version", "1",
                        "get_current_version_code", first(r.q("current_version"), "151")),
                "banner_ad_positions", o("2x3", new JsonArray(), "16x9", new JsonArray()),
                "free_trial_config", o("free_trail", false, "free_trail_msg", ""),
                "live_epg_url", base + "epg", "payment_url", base + "plans", "profile_limit", cat.get("profile_limit"),
                "redirect_url", base + "plans", "registered_devices_url", base + "devices", "rumble_redirect_url", base + "games",
                "sur_sangram_web_url", "", "watch_history_api", base, "festiveofferflag", false,
                "channel_config_url", base + "channels/{channel}/config");
        // The parameters sit two levels down, under params_hash2.config_params.
        return data("is_region_supported", supported, "banner_ads_available", false, "sur_sangram_flag", false,
                "params_hash2", o("config_params", params));
    }

    private JsonObject channelConfig(String id) {
        // Accepts a content id, an episode id or a title slug; anything else is tried as it is.
        id = first(idFor(id), id);
        JsonObject c = need(raw(id) != null ? raw(id) : episode(id));
        // The stream URL uses the "live-" prefix whatever the item's theme is.
        String hls = base + "hls/live-" + id + ".m3u8";
        return o("channel_name", id, "chromecast_title", c.get("title"), "title", c.get("title"), "livetv_url", hls, "livetv_audio_url", hls,
                "live_url_api", base + "live/url/" + id, "live_url_api_type", "hls", "live_url_api_enabled", false,
                "polling_url", base + "live/poll/" + id, "enable_midroll_via", "none", "disable_midroll_adtags", true, "max_midroll_ads", 0,
                "preroll_adtag", "", "vod_preroll_adtag", "", "midroll_adtag", new JsonArray(), "is_vmap", false,
                "enable_cast_player", false, "enable_pip", false, "enable_settings", true, "audio_on_player", c.has("audio_on_player") && c.get("audio_on_player").getAsBoolean(),
                "enable_web_view", false, "web_view_url", base + "epg", "livetv_interstitial_back", false, "vod_interstitial_back", false,
                "livetv_top_banner_display", false, "livetv_bottom_banner_display", false, "livetv_bottom_landscape_banner_display", false,
                "vod_top_banner_display", false, "vod_bottom_banner_display", false, "vod_bottom_landscape_banner_display", false,
                "token_auth_enabled", false, "player_error_message", "This channel cannot be played right now.",
                "network_error_message", "Please check your internet connection.", "midroll_loading_message", "", "midroll_resuming_message", "");
    }

    /**
     * Null for an id that is not a top-level catalog item, episodes included.
     */
    private JsonObject raw(String id) {
        return obj(cat.getAsJsonObject("items"), id);
    }

    private String catalogOf(String theme) {
        // A theme missing from the catalog's "catalogs" map makes getAsString throw
        // NullPointerException, and the request ends without an answer.
        return cat.getAsJsonObject("catalogs").get(theme).getAsString();
    }

    private static String slug(String s) {
        // Runs of anything but lowercase letters and digits become one hyphen, and edge hyphens
        // are trimmed: "The Big Day!" becomes "the-big-day".
        return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    /** Content id for an id, friendly id or episode id; null if unknown. */
    private String idFor(String key) {
        if (raw(key) != null || episode(key) != null) return key;
        for (String id : cat.getAsJsonObject("items").keySet()) if (slug(raw(id).get("title").getAsString()).equals(key)) return id;
        return null;
    }

    private String img(String name) {
        // Names are slugged, so "Ann Lee" and "ann-lee" share one image.
        return base + "images/" + slug(name) + ".png";
    }

    /**
     * Every size key points at the same 160x90 image URL.
     */
    private JsonObject thumbs(String name) {
        String url = img(name);
        JsonObject t = o("android", url, "url", url);
        for (String k : new String[]{"small_16_9", "medium_16_9", "large_16_9", "small_2_3", "medium_2_3", "large_2_3", "small_1_1", "medium_1_1"})
            t.add(k, o("url", url));
        return t;
    }

    /** A list-item view of any content id (movie, show, episode, live, video, event, games); null if unknown. */
    private JsonObject item(String id) {
        JsonObject c = raw(id);
        if (c == null) return episode(id);
        String theme = c.get("theme").getAsString();
        return view(id, theme, c.get("title").getAsString(), c, null);
    }

    /**
     * Builds the list-item JSON for one piece of content from its catalog object c; showId is set
     * for episodes only.
     */
    private JsonObject view(String id, String theme, String title, JsonObject c, String showId) {
        // Free content is any video or games item, the ids m1 and c1, and every first episode of a
        // first season (ids ending in "-1-1").
        boolean free = theme.equals("video") || theme.equals("games") || id.equals("m1") || id.equals("c1") || id.endsWith("-1-1");
        String layout = theme.equals("live") ? "t_16_9_epg" : theme.matches("movie|show") ? "t_2_3_movie" : "t_16_9_small";
        String scheme = theme.equals("live") || theme.equals("event") ? "scheme_red" : "scheme_blue";
        // Needs at least one genre; an empty genres array throws and the request ends without an
        // answer.
        String caption = String.join(" | ", c.get("genres").getAsJsonArray().get(0).getAsString(), c.get("language").getAsString());
        JsonObject v = o("id", id, "content_id", id, "friendly_id", slug(title), "title", title, "display_title", title, "theme", theme,
                "catalog_id", catalogOf(theme), "catalog_name", catalogOf(theme), "description", c.get("description"),
                "short_description", c.get("description"), "genres", c.get("genres"), "display_genres", c.get("genres"),
                "language", c.get("language"), "duration_string", c.get("duration"), "item_caption", caption,
                "layout_scheme", scheme, "layout_type", layout, "show_theme_id", showId,
                "catalog_object", o("layout_type", layout, "layout_scheme", scheme, "plan_category_type", free ? "free" : "premium"),
                "access_control", o("is_free", free, "free_label_tag", free, "premium_label_tag", !free, "premium_tag", !free),
                "thumbnails", thumbs(id), "background_image", o("thumbnails", thumbs(id)),
                "play_url_type", "hls", "list_item_object", o("banner_flag", "false"));
        // Shows and games get no play URL; games get a redirect instead.
        if (!theme.equals("show") && !theme.equals("games")) {
            String hls = base + "hls/" + theme + "-" + id + ".m3u8";
            v.add("play_url", o("hls", o("url", hls), "url", hls));
        }
        if (theme.equals("games")) v.addProperty("game_redirection_url", base + "games/" + id);
        // Live items carry the URL of their channel configuration.
        if (theme.equals("live")) v.addProperty("channel_config_url", base + "channels/" + id + "/config");
        // People get a slug id and an image, which /starcast_search resolves back by slug.
        for (String k : new String[]{"cast", "crew"}) if (c.has(k)) {
            List<JsonObject> people = new ArrayList<>();
            for (JsonElement n : c.getAsJsonArray(k))
                people.add(o("id", slug(n.getAsString()), "name", n.getAsString(), "image_url", o("url", img(n.getAsString()))));
            v.add(k, arr(people));
        }
        return v;
    }

    /** Episode "s1-2-3" = show s1, season 2, episode 3; null if unknown. */
    private JsonObject episode(String id) {
        // (.+) is greedy, so only the last two numbers are season and episode, and show ids may
        // contain hyphens: "my-show-2-3" is show "my-show", season 2, episode 3.
        Matcher m = Pattern.compile("(.+)-(\\d+)-(\\d+)").matcher(id);
        if (!m.matches() || raw(m.group(1)) == null || !raw(m.group(1)).has("seasons")) return null;
        JsonArray seasons = raw(m.group(1)).getAsJsonArray("seasons");
        int s = Integer.parseInt(m.group(2)), e = Integer.parseInt(m.group(3));
        if (s < 1 || s > seasons.size()) return null;
        JsonArray eps = seasons.get(s - 1).getAsJsonObject().getAsJsonArray("episodes");
        if (e < 1 || e > eps.size()) return null;
        JsonObject show = raw(m.group(1)).deepCopy();
        // Each episode is given 24 minutes, which heartbeat reads as a total of 1440 seconds.
        show.addProperty("duration", "00:24:00");
        JsonObject v = view(id, "episode", eps.get(e - 1).getAsString(), show, m.group(1));
        v.addProperty("episode_number", e);
        v.addProperty("season_id", m.group(1) + "-" + s);
        v.addProperty("item_caption", show.get("title").getAsString() + " | S" + s + " E" + e);
        return v;
    }

    /**
     * Counts up from episode 1 until episode() returns null, so an unknown season gives an empty
     * list.
     */
    private List<JsonObject> seasonEpisodes(String seasonId) {
        List<JsonObject> out = new ArrayList<>();
        for (int e = 1; episode(seasonId + "-" + e) != null; e++) out.add(episode(seasonId + "-" + e));
        return out;
    }

    /** Details of one item: shows carry their seasons (subcategories), live channels their programmes today. */
    private JsonObject details(String id) {
        JsonObject v = need(item(id));
        JsonObject c = raw(id);
        if (c != null && c.has("seasons")) {
            List<JsonObject> seasons = new ArrayList<>();
            JsonArray list = c.getAsJsonArray("seasons");
            for (int s = 1; s <= list.size(); s++) {
                String title = list.get(s - 1).getAsJsonObject().get("title").getAsString();
                // Season ids are the show id, a hyphen and the season number, for example "s1-2".
                seasons.add(o("id", id + "-" + s, "content_id", id + "-" + s, "title", title, "display_title", title,
                        "episodes_count", seasonEpisodes(id + "-" + s).size()));
            }
            v.add("subcategories", arr(seasons));
            v.add("seasons", arr(seasons));
        }
        if (c != null && c.has("programmes")) v.add("programs", arr(programmes(id, LocalDate.now())));
        return v;
    }

    /** One day's programme slots of a channel, cycling its programme list from midnight (local time). */
    private List<JsonObject> programmes(String channel, LocalDate day) {
        JsonObject c = need(raw(channel));
        // Each entry is an array of title and length in minutes.
        JsonArray list = c.getAsJsonArray("programmes");
        if (list == null) throw fail(1011, "Not a live channel");
        List<JsonObject> out = new ArrayList<>();
        ZonedDateTime t = day.atStartOfDay(ZoneId.systemDefault()), end = t.plusDays(1);
        // Slots repeat the list from local midnight until one starts at or after the next
        // midnight, so the last slot may run past it. For [["News",30],["Film",120]] the slots are
        // News 00:00-00:30, Film 00:30-02:30, News 02:30 and so on.
        for (int i = 0; t.isBefore(end); i++) {
            JsonArray p = list.get(i % list.size()).getAsJsonArray();
            ZonedDateTime stop = t.plusMinutes(p.get(1).getAsInt());
            String title = p.get(0).getAsString();
            // Each slot's id is the channel id, "@" and its start as yyyyMMddHHmm. The theme is
            // then changed to "linear", after the view has built its play URL with "live".
            JsonObject v = view(channel + "@" + t.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")), "live", title, c, null);
            v.addProperty("theme", "linear");
            v.addProperty("channel_id", channel);
            v.addProperty("start_time", t.format(TIME));
            v.addProperty("stop_time", stop.format(TIME));
            v.add("thumbnails", thumbs(channel));
            out.add(v);
            t = stop;
        }
        return out;
    }

    /**
     * Zero-based. A size of zero or less returns the given list itself, not a copy; otherwise a
     * copied window is returned.
     */
    private static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) return all;
        return new ArrayList<>(all.subList(Math.min(all.size(), page * size), Math.min(all.size(), (page + 1) * size)));
    }

    /** A row's items listed in the item language asked for (catalog item_language, ["en"] when an item names none); all without one. */
    private List<JsonObject> rowItems(String rowId, String lang) {
        JsonObject row = obj(cat.getAsJsonObject("rows"), rowId);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement id : row.getAsJsonArray("items")) {
            JsonObject c = raw(id.getAsString());
            // The language check is a substring test on the JSON text, so ["en","hi"] matches
            // "hi". Items with no item_language count as English.
            String langs = c != null && c.has("item_language") ? c.get("item_language").toString() : "[\"en\"]";
            if (lang != null && !langs.contains("\"" + lang + "\"")) continue;
            JsonObject i = item(id.getAsString());
            i.addProperty("header", row.get("display_title").getAsString());
            // Channels also carry the programmes that have not yet ended.
            if (c != null && c.has("programmes")) { // a channel: its programmes from the one on now
                String now = ZonedDateTime.now().format(TIME);
                List<JsonObject> progs = programmes(id.getAsString(), LocalDate.now());
                progs.removeIf(p -> p.get("stop_time").getAsString().compareTo(now) <= 0);
                i.add("catalog_list_items", arr(progs));
            }
            items.add(i);
        }
        return items;
    }

    /**
     * Builds the JSON of one catalog row with its items.
     */
    private JsonObject row(String rowId, String lang) {
        JsonObject row = obj(cat.getAsJsonObject("rows"), rowId);
        List<JsonObject> items = rowItems(rowId, lang);
        // The row's theme is that of its first item, or "movie" when no item passes the language
        // filter.
        String theme = items.isEmpty() ? "movie" : items.get(0).get("theme").getAsString();
        return o("display_title", row.get("display_title"), "title", row.get("display_title"), "header", row.get("display_title"),
                "home_link", rowId, "list_id", rowId, "friendly_id", rowId, "layout_type", row.get("layout_type"),
                "layout_scheme", row.get("layout_scheme"), "theme", theme, "catalog_list_items", arr(items),
                "catalog_object", o("layout_type", row.get("layout_type"), "layout_scheme", row.get("layout_scheme")));
    }

    /** A page (tab) answers its rows, paged by page_size/page; a row answers itself with its items. */
    private Object catalogList(Req r, String link) {
        JsonArray pageRows = obj(cat, "pages").getAsJsonArray(link);
        if (pageRows != null) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement id : pageRows) rows.add(row(id.getAsString(), r.q("item_language")));
            // Unpaged (the movies and events tabs): one entry, the page, whose items are its rows
            if (r.q("pagination") == null)
                return data("catalog_list_items", arr(List.of(o("display_title", link, "home_link", link, "catalog_list_items", arr(rows)))));
            // Reached only when pagination is present, so the size is page_size or else every row.
            // With 7 rows, page_size 3 and page 2, only the seventh row comes back.
            int size = r.q("pagination") != null || r.q("page_size") != null ? r.qi("page_size", rows.size()) : rows.size();
            return data("title", link, "display_title", link, "home_link", link, "catalog_list_items", arr(page(rows, r.qi("page", 0), size)));
        }
        // Both live-channel links are aliases for the all-channels row.
        String rowId = link.equals("live-channel") || link.equals("livetv-tab") ? "all-channels" : link;
        if (obj(cat, "rows").has(rowId)) {
            JsonObject row = row(rowId, r.q("item_language"));
            List<JsonObject> items = new ArrayList<>();
            row.getAsJsonArray("catalog_list_items").forEach(e -> items.add(e.getAsJsonObject()));
            // Paging applies only for page > 0; page 0 or no page returns every item. For example,
            // page=1 with the default size 20 returns items 20 to 39.
            if (r.q("page") != null && r.qi("page", 0) > 0) row.add("catalog_list_items", arr(page(items, r.qi("page", 0), r.qi("page_size", 20))));
            // The same items also go under "items" for clients that read that key.
            row.add("items", row.get("catalog_list_items"));
            return o("data", row);
        }
        throw new Fail(404, 1011, "Unknown list " + link);
    }

    // ---------------------------------------------------------------------------------------- pages

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    /**
     * Wraps a body in a minimal HTML page whose title and heading are escaped; the body is
     * inserted as it is.
     */
    private static Raw page(String title, String body) {
        return new Raw("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(title)
                + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    /**
     * Lists each live channel with the title of the slot running now, where start <= now < stop.
     * The title is empty when no slot is running.
     */
    private String epgBody() {
        StringBuilder b = new StringBuilder("<ul>");
        String now = ZonedDateTime.now().format(TIME);
        for (String id : cat.getAsJsonObject("items").keySet()) {
            if (!raw(id).has("programmes")) continue;
            String on = "";
            for (JsonObject p : programmes(id, LocalDate.now()))
                if (p.get("start_time").getAsString().compareTo(now) <= 0 && p.get("stop_time").getAsString().compareTo(now) > 0)
                    on = p.get("title").getAsString();
            // Each link calls a JavaScript function Android.liveChannelRedirect with the live
            // catalog id and the channel id.
            b.append("<li><a href='#' onclick=\"Android.liveChannelRedirect('").append(catalogOf("live")).append("','").append(id)
                    .append("');return false;\">").append(esc(raw(id).get("title").getAsString())).append("</a> now: ").append(esc(on)).append("</li>");
        }
        return b.append("</ul>").toString();
    }

    /**
     * user_id is a session here. An unknown one is shown as not subscribed.
     */
    private Raw plansPage(Req r) {
        Acct a = users.get(sessions.get(r.q("user_id")));
        StringBuilder b = new StringBuilder("<p>Status: ").append(a != null && a.subscribed ? "subscribed" : "not subscribed").append("</p><ul>");
        for (JsonElement p : cat.getAsJsonArray("plans"))
            b.append("<li>").append(esc(p.getAsJsonObject().get("plan_title").getAsString())).append(" (").append(esc(p.getAsJsonObject().get("price").getAsString()))
                    .append(")</li>");
        return page("Plans", b.append("</ul><p>Payments cannot be taken on the stand-in backend.</p>").toString());
    }

    /** A small solid-colour 16:9 PNG per name, so image loaders get a real picture. */
    private byte[] image(String name) {
        return images.computeIfAbsent(name, n -> {
            try {
                BufferedImage im = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
                // The hue comes from the low eight bits of the name's hash, so the same name keeps
                // the same colour.
                Color c = Color.getHSBColor((n.hashCode() & 0xff) / 255f, 0.5f, 0.7f);
                // The bottom 10 rows are drawn darker.
                for (int x = 0; x < 160; x++) for (int y = 0; y < 90; y++) im.setRGB(x, y, (y < 80 ? c : c.darker()).getRGB());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(im, "png", out);
                return out.toByteArray();
            } catch (Exception e) {
                // A PNG failure ends as an unchecked exception, and exchange then closes the
                // connection without an answer.
                throw new IllegalStateException(e);
            }
        });
    }
}
