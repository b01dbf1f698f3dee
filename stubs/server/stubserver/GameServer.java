/*
 * Stand-in for the game's server (the real one is not rebuilt here). It serves the REST calls of
 * GameApi under http://127.0.0.1/web/V1/ and, through Relay, the socket.io events of
 * GamePlayService on 127.0.0.1:3000. Everything is kept in memory and computed from the requests;
 * offers come from the data file stubs/server/offers.json.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class GameServer {

    /** id, name, slug of the three games: 1 local, 2 online, 3 friends. */
    static final String[][] GAMES = {{"1", "Local Multiplayer", "Local-Multiplayer"},
            {"2", "Online Multiplayer", "online-multiplayer"}, {"3", "Play With Friends", "play-with-friends"}};
    static final String PREFIX = "/web/V1/";
    /** The calls that act on the user named by user_id. */
    private static final List<String> USER_CALLS = Arrays.asList("Users/setCity", "Users/updatePoints",
            "Users/getUserProfile", "Users/getWinCount", "Users/enrollOffer", "Users/getUserOfferEnroll",
            "Users/updateOfferWinCount", "Users/claimPrize");

    /** A player as the server keeps it. */
    public static final class User {
        public final String id, fbId;
        public String name = "", email = "", image = "", city = "";
        /** Indexed by game id (1..3): all-time wins, losses and points. */
        public final int[] win = new int[4], loose = new int[4], points = new int[4];

        User(String id, String fbId) {
            this.id = id;
            this.fbId = fbId;
        }
    }

    /** One reported result, kept with its day for the monthly top list. */
    private static final class Result {
        final String userId, day;
        final int game, points;

        Result(String userId, int game, int points, String day) {
            this.userId = userId;
            this.game = game;
            this.points = points;
            this.day = day;
        }
    }

    /** A user's enrolment in an offer: winStatus "2" running, "1" won, "0" lost. */
    private static final class Enrolment {
        final int seq;
        final String userId, offerId, since;
        int wins;
        String winStatus = "2", claimed = "", email = "", mobile = "";

        Enrolment(int seq, String userId, String offerId, String since) {
            this.seq = seq;
            this.userId = userId;
            this.offerId = offerId;
            this.since = since;
        }
    }

    private static GameServer instance;

    final Gson gson = new Gson();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final List<Result> results = new ArrayList<>();
    private final List<Map<String, String>> offers = new ArrayList<>();
    private final List<Enrolment> enrolments = new ArrayList<>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    private final Map<String, Integer> calls = new HashMap<>();
    /** REST paths whose next call fails at the HTTP level, with the body to send instead. */
    private final Map<String, String> failing = new HashMap<>();
    private int versionCode, updateType, seq;
    private Relay relay;

    private GameServer() {
    }

    /** Starts the REST and socket.io servers once per JVM and returns the one instance. */
    public static synchronized GameServer get() {
        if (instance == null) {
            GameServer server = new GameServer();
            server.reset();
            try {
                HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
                http.createContext(PREFIX, server::serve);
                http.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "stub-rest");
                    t.setDaemon(true);
                    return t;
                }));
                http.start();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server cannot bind 127.0.0.1:80", e);
            }
            server.relay = new Relay(server);
            instance = server;
        }
        return instance;
    }

    /** Forgets users, tokens, results, enrolments, rooms and the call log; reloads the offers. */
    public void reset() {
        synchronized (this) {
            clear();
        }
        if (relay != null) relay.reset();
    }

    private void clear() {
        users.clear();
        tokens.clear();
        results.clear();
        enrolments.clear();
        lastParams.clear();
        calls.clear();
        failing.clear();
        versionCode = 2;
        updateType = 0;
        seq = 0;
        offers.clear();
        offers.addAll(loadOffers());
    }

    /** The next call to this REST path gets this HTTP status and body (say an error page) instead of its answer. */
    public synchronized void failNext(String path, int status, String body) {
        failing.put(path, status + " " + body);
    }

    /** The version the "version" call reports; codes above 2 make the app ask for an update. */
    public synchronized void setVersion(int code, int updateType) {
        this.versionCode = code;
        this.updateType = updateType;
    }

    /** Params of the last accepted call to a REST path ("Users/updatePoints") or socket event ("playTurn"). */
    public synchronized Map<String, String> lastParams(String path) {
        Map<String, String> p = lastParams.get(path);
        return p == null ? Collections.<String, String>emptyMap() : new HashMap<>(p);
    }

    /** How many calls to a REST path passed the token check, or how many times a socket event came in. */
    public synchronized int calls(String path) {
        Integer n = calls.get(path);
        return n == null ? 0 : n;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User user(String id) {
        return users.get(id);
    }

    /** The current token of a device, or null. */
    public synchronized String token(String deviceId) {
        return tokens.get(deviceId);
    }

    /** Cuts a user's socket without a goodbye, as a lost network would; the client then reconnects. */
    public void dropSocket(String userId) {
        relay.drop(userId);
    }

    /** Settles a claim that is being processed ("claimed" "2" becomes "1"), as the prize desk would. */
    public synchronized void settleClaim(String userId, String offerId) {
        Enrolment e = enrolment(userId, offerId, false);
        if (e != null && e.claimed.equals("2")) e.claimed = "1";
    }

    synchronized void log(String path, Map<String, String> params) {
        lastParams.put(path, params);
        calls.put(path, calls(path) + 1);
    }

    synchronized String imageOf(String userId) {
        User u = users.get(userId);
        return u == null ? "" : u.image;
    }

    private List<Map<String, String>> loadOffers() {
        try (InputStream in = openOffers()) {
            List<Map<String, String>> list = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            return list;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read offers.json", e);
        }
    }

    private static InputStream openOffers() throws IOException {
        File file = new File("stubs/server/offers.json");
        if (file.isFile()) return new FileInputStream(file);
        InputStream in = GameServer.class.getResourceAsStream("offers.json");
        if (in == null) in = GameServer.class.getResourceAsStream("/offers.json");
        if (in == null) throw new IOException("offers.json not found");
        return in;
    }

    // ---- REST ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            Map<String, String> params = form(body.toString("UTF-8"));
            String path = ex.getRequestURI().getPath().substring(PREFIX.length());
            String failure;
            synchronized (this) {
                failure = failing.remove(path);
            }
            if (failure != null) {
                int space = failure.indexOf(' ');
                byte[] out = failure.substring(space + 1).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(Integer.parseInt(failure.substring(0, space)), out.length == 0 ? -1 : out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
                return;
            }
            Object reply;
            try {
                reply = answer(path, params, ex.getRequestHeaders().getFirst("Cipher"));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = fail("Server error: " + e);
            }
            byte[] out = gson.toJson(reply == null ? fail("Unknown call " + path) : reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(reply == null ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    static Map<String, Object> reply(String status, String message, List<?> response) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        m.put("response", response);
        return m;
    }

    private static Map<String, Object> ok(String message, List<?> response) {
        return reply("1", message, response);
    }

    private static Map<String, Object> fail(String message) {
        return reply("0", message, new ArrayList<>());
    }

    /** Lists for Gson are ArrayLists: Gson 2.8 cannot reach the JDK's own list classes on Java 9+. */
    private static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private synchronized Object answer(String path, Map<String, String> p, String cipher) {
        String device = p.get("deviceID");
        if (path.equals("version")) {
            log(path, p);
            return ok("Version", list(map("id", "1", "code", String.valueOf(versionCode),
                    "name", "1." + versionCode, "update", String.valueOf(updateType))));
        }
        if (path.equals("Token/getToken")) {
            if (device == null) return fail("deviceID is required");
            log(path, p);
            String token = Integer.toHexString(device.hashCode()) + "." + (++seq) + "." + Long.toHexString(System.nanoTime());
            tokens.put(device, token);
            return ok("Token generated", list(token));
        }
        if (device == null || cipher == null || !cipher.equals(tokens.get(device))) return fail("Invalid token");
        log(path, p);
        User u = users.get(p.get("user_id"));
        switch (path) {
            case "Login/fbLogin": {
                String fbId = p.get("fbId");
                if (fbId == null || fbId.isEmpty()) return fail("fbId is required");
                for (User each : users.values()) if (each.fbId.equals(fbId)) u = each;
                if (u == null) {
                    u = new User(String.valueOf(users.size() + 1), fbId);
                    users.put(u.id, u);
                }
                if (p.get("name") != null) u.name = p.get("name");
                if (p.get("email") != null) u.email = p.get("email");
                if (p.get("userfile") != null) u.image = p.get("userfile");
                return ok("Login successful", list(map("id", u.id, "name", u.name, "fbid", u.fbId,
                        "email", u.email, "password", "", "city", u.city, "mobile", "", "image", u.image,
                        "status", "1", "image_url", u.image)));
            }
            case "Users/getGames": {
                List<Object> games = new ArrayList<>();
                for (String[] g : GAMES) games.add(map("id", g[0], "name", g[1], "slug", g[2], "status", "1"));
                return ok("Games", games);
            }
            case "Users/getOffers":
            case "Users/getRewards": {
                List<Object> list = new ArrayList<>();
                String game = p.get("game_id");
                for (Map<String, String> o : offers) {
                    if (game != null && !game.isEmpty() && !game.equals(o.get("game_id"))) continue;
                    Map<String, Object> row = new LinkedHashMap<>(o);
                    Enrolment e = u == null ? null : enrolment(u.id, o.get("id"), false);
                    row.put("enrolled", e == null ? "0" : e.winStatus.equals("2") ? "1" : e.winStatus.equals("1") ? "2" : "0");
                    list.add(row);
                }
                return list.isEmpty() ? fail("No offers found") : ok("Offers", list);
            }
            case "Users/getTopList":
                return topList(game(p.get("game_id")), p.get("city_id"), p.get("from_date"), p.get("to_date"));
        }
        if (!USER_CALLS.contains(path)) return null;
        if (u == null) return fail("User not found");
        switch (path) {
            case "Users/setCity":
                u.city = p.containsKey("city_id") ? p.get("city_id") : "";
                return ok("City updated", new ArrayList<>());
            case "Users/updatePoints": {
                int game = game(p.get("game_id"));
                int n = number(p.get("points"));
                if (game == 0 || n < 0) return fail("Invalid game or points");
                boolean won = "1".equals(p.get("win_status"));
                if (won) {
                    u.win[game] += n;
                    u.points[game] += n;
                    results.add(new Result(u.id, game, n, today()));
                } else {
                    u.loose[game] += n;
                }
                return ok("Points updated", new ArrayList<>());
            }
            case "Users/getUserProfile": {
                List<Object> states = new ArrayList<>();
                int total = 0, better = 0;
                for (String[] g : GAMES) {
                    int game = Integer.parseInt(g[0]), played = u.win[game] + u.loose[game];
                    total += u.points[game];
                    states.add(map("points", String.valueOf(u.points[game]), "rank", String.valueOf(rank(u, game)),
                            "slug", g[2], "name", g[1], "win", String.valueOf(u.win[game]),
                            "loose", String.valueOf(u.loose[game]),
                            "percentage", String.valueOf(played == 0 ? 0 : u.win[game] * 100 / played)));
                }
                for (User other : users.values()) {
                    if (other.city.equals(u.city) && sum(other.points) > total) better++;
                }
                return ok("Profile", list(map("status", "1", "id", u.id, "fbid", u.fbId,
                        "name", u.name, "email", u.email, "mobile", "", "city", u.city, "password", "",
                        "image", u.image, "rank", String.valueOf(better + 1), "game_states", states)));
            }
            case "Users/getWinCount": {
                List<Object> list = new ArrayList<>();
                for (String[] g : GAMES) {
                    int game = Integer.parseInt(g[0]);
                    list.add(map("game_id", g[0], "slug", g[2], "win", String.valueOf(u.win[game]),
                            "loose", String.valueOf(u.loose[game])));
                }
                return ok("Win count", list);
            }
            case "Users/enrollOffer": {
                Map<String, String> o = offer(p.get("offer_id"));
                if (o == null) return fail("Offer not found");
                Enrolment old = enrolment(u.id, o.get("id"), false);
                if (old != null && !old.winStatus.equals("0")) return fail("You are already enrolled in this offer");
                int taken = number(o.get("enrolled_users"));
                if (taken >= number(o.get("quantity"))) return fail("The offer is not currently available. Please try after sometime.");
                for (Enrolment e : enrolments) {
                    if (e.userId.equals(u.id) && e.winStatus.equals("2")) e.winStatus = "0";
                }
                o.put("enrolled_users", String.valueOf(taken + 1));
                enrolments.add(new Enrolment(++seq, u.id, o.get("id"),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
                return ok("Enrolled successfully", new ArrayList<>());
            }
            case "Users/getUserOfferEnroll": {
                List<Enrolment> mine = new ArrayList<>();
                for (Enrolment e : enrolments) if (e.userId.equals(u.id)) mine.add(e);
                if (mine.isEmpty()) return fail("No offers enrolled");
                Collections.sort(mine, (a, b) -> a.winStatus.equals("2") != b.winStatus.equals("2")
                        ? (a.winStatus.equals("2") ? -1 : 1) : b.seq - a.seq);
                List<Object> list = new ArrayList<>();
                for (Enrolment e : mine) {
                    Map<String, Object> row = new LinkedHashMap<>(offer(e.offerId));
                    row.putAll(map("enrol_datetime", e.since, "win_quantity", String.valueOf(e.wins),
                            "win_status", e.winStatus, "offer_status", e.winStatus, "claimed", e.claimed,
                            "enrolled", e.winStatus.equals("2") ? "1" : "0"));
                    list.add(row);
                }
                return ok("Enrolled offers", list);
            }
            case "Users/updateOfferWinCount": {
                Enrolment e = enrolment(u.id, p.get("offer_id"), true);
                if (e == null) return fail("No running enrolment in this offer");
                if (!"1".equals(p.get("win_status"))) return ok("Result noted", new ArrayList<>());
                e.wins++;
                if (e.wins < number(offer(e.offerId).get("game_win_count"))) {
                    return ok("Win counted", new ArrayList<>());
                }
                e.winStatus = "1";
                e.claimed = "0";
                return ok("Congratulations, you have won the offer", new ArrayList<>());
            }
            case "Users/claimPrize": {
                Enrolment e = enrolment(u.id, p.get("offer_id"), false);
                if (e == null || !e.winStatus.equals("1")) return fail("This offer has not been won");
                if (!e.claimed.equals("0")) return fail("This prize is already claimed");
                String email = p.get("email"), mobile = p.get("mobile");
                if (email == null || !email.contains("@") || mobile == null || mobile.isEmpty()) {
                    return fail("Email and mobile are required");
                }
                e.email = email;
                e.mobile = mobile;
                e.claimed = "2";
                return ok("Your claim is being processed", list(e.offerId));
            }
            default:
                return null;
        }
    }

    private Object topList(int game, String city, String from, String to) {
        if (game == 0) return fail("Unknown game");
        final Map<User, Integer> scores = new HashMap<>();
        for (Result r : results) {
            User u = users.get(r.userId);
            if (r.game != game || !u.city.equals(city)) continue;
            if (from != null && !from.isEmpty() && r.day.compareTo(from) < 0) continue;
            if (to != null && !to.isEmpty() && r.day.compareTo(to) > 0) continue;
            scores.put(u, (scores.containsKey(u) ? scores.get(u) : 0) + r.points);
        }
        List<User> ranked = new ArrayList<>(scores.keySet());
        Collections.sort(ranked, (a, b) -> scores.get(a).equals(scores.get(b))
                ? Integer.parseInt(a.id) - Integer.parseInt(b.id) : scores.get(b) - scores.get(a));
        List<Object> list = new ArrayList<>();
        for (User u : ranked) {
            list.add(map("user_id", u.id, "points", String.valueOf(scores.get(u)), "name", u.name, "email", u.email,
                    "mobile", "", "city", u.city, "image_url", u.image, "image", u.image, "default_image_url", ""));
        }
        return ok("Top list", list);
    }

    /** 1 + the number of users of the same city with more points in the game. */
    private int rank(User u, int game) {
        int better = 0;
        for (User other : users.values()) {
            if (other.city.equals(u.city) && other.points[game] > u.points[game]) better++;
        }
        return better + 1;
    }

    private static int sum(int[] values) {
        return Arrays.stream(values).sum();
    }

    private Map<String, String> offer(String id) {
        for (Map<String, String> o : offers) if (o.get("id").equals(id)) return o;
        return null;
    }

    /** The user's latest enrolment in the offer (only a running one when running is set). */
    private Enrolment enrolment(String userId, String offerId, boolean running) {
        Enrolment found = null;
        for (Enrolment e : enrolments) {
            if (e.userId.equals(userId) && e.offerId.equals(offerId) && (!running || e.winStatus.equals("2"))) found = e;
        }
        return found;
    }

    private static int game(String id) {
        int g = number(id);
        return g >= 1 && g <= 3 ? g : 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
