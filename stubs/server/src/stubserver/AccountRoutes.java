/*
 * Stand-in for the club's account server (sign-in and the account API, on the api URL) and the
 * content server's profile: registration stores a user; POST oauth/token checks the e-mail and
 * password (grant "password") or a refresh token (grant "refresh_token") and issues a token;
 * oauth/inspect answers for a valid token; GET/PUT users/{userId} read and replace the user's
 * details under that token; GET profile gives the user's roles. The users that the stand-in holds
 * at start are in data/accounts/users.json; all state stays in memory.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AccountRoutes {

    /** The user's details, under the names the clients send and read. */
    static final String[] DETAILS = {"forename", "middle_names", "surname", "date_of_birth", "gender", "mobile",
            "land_line", "address_line_one", "address_line_two", "address_town", "address_city", "address_country",
            "address_postcode"};

    /** A signed-in session: the user, the expiry of its access token. */
    private static final class Session {
        final Map<String, String> user;
        final ZonedDateTime accessExpiry;

        Session(Map<String, String> user, ZonedDateTime accessExpiry) {
            this.user = user;
            this.accessExpiry = accessExpiry;
        }
    }

    private final Map<String, Map<String, String>> usersByEmail = new LinkedHashMap<>();
    private final Map<String, Session> accessTokens = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> refreshTokens = new LinkedHashMap<>();
    private int nextId = 1;
    /** How long an access token issued from now on lasts, in seconds. */
    public volatile long accessSeconds = 3600;

    /** Loads the held users and adds the routes to the stand-in. */
    public static AccountRoutes register(StubServer stub, File dataDir) {
        AccountRoutes accounts = new AccountRoutes();
        File users = new File(dataDir, "accounts/users.json");
        if (users.isFile()) {
            try {
                for (Map<String, String> user : objects(new String(Files.readAllBytes(users.toPath()), StandardCharsets.UTF_8))) {
                    accounts.add(user);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // the held users' passwords are not served as a data file
        stub.route("GET", "/accounts", (method, uri, body) -> null);
        stub.route("POST", "/users", (method, uri, body) -> accounts.registerUser(form(body)));
        stub.route("POST", "/oauth/token", (method, uri, body) -> accounts.token(form(body)));
        stub.route("GET", "/oauth/inspect", (method, uri, body) -> accounts.inspect());
        stub.route("GET", "/users/", (method, uri, body) -> accounts.details(uri, null));
        stub.route("PUT", "/users/", (method, uri, body) -> accounts.details(uri, form(body)));
        stub.route("GET", "/profile", (method, uri, body) -> accounts.profile());
        return accounts;
    }

    private synchronized Map<String, String> add(Map<String, String> user) {
        user.putIfAbsent("id", "u-" + nextId++);
        user.putIfAbsent("confirmed", "true");
        usersByEmail.put(user.get("email").toLowerCase(), user);
        return user;
    }

    /** The held user of an e-mail, or null. */
    public synchronized Map<String, String> user(String email) {
        return usersByEmail.get(email.toLowerCase());
    }

    /** The user that an "Authorization: Bearer ..." value signs in, or null if the token isn't valid now. */
    public synchronized Map<String, String> userFor(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        Session session = accessTokens.get(authorization.substring(7));
        if (session == null || !ZonedDateTime.now(ZoneOffset.UTC).isBefore(session.accessExpiry)) return null;
        return session.user;
    }

    /** POST users: a new e-mail with matching confirmations is stored, unconfirmed, and answered 201. */
    private synchronized String registerUser(Map<String, String> form) {
        String email = form.getOrDefault("email", "");
        String password = form.getOrDefault("password", "");
        if (email.isEmpty() || password.isEmpty() || !email.equals(form.get("email_confirmation"))
                || !password.equals(form.get("password_confirmation"))) {
            throw new StubServer.Status(400, "{\"error\":\"invalid registration\"}");
        }
        if (usersByEmail.containsKey(email.toLowerCase())) {
            throw new StubServer.Status(409, "{\"error\":\"email already registered\"}");
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("email", email);
        user.put("password", password);
        user.put("forename", form.get("forename"));
        user.put("surname", form.get("surname"));
        user.put("confirmed", "false");
        throw new StubServer.Status(201, userJson(add(user)));
    }

    /** POST oauth/token: the password grant or the refresh-token grant; anything else is refused with 400. */
    private synchronized String token(Map<String, String> form) {
        String grant = form.getOrDefault("grant_type", "");
        Map<String, String> user;
        if (grant.equals("password")) {
            user = usersByEmail.get(form.getOrDefault("username", "").toLowerCase());
            if (user == null || !user.get("password").equals(form.get("password"))) {
                throw new StubServer.Status(400, "{\"error\":\"invalid_grant\",\"error_description\":\"The user name or password is incorrect.\"}");
            }
            if (!"true".equals(user.get("confirmed"))) {
                throw new StubServer.Status(400, "{\"error\":\"invalid_grant\",\"error_description\":\"User email has not been confirmed.\"}");
            }
        } else if (grant.equals("refresh_token")) {
            user = refreshTokens.remove(form.getOrDefault("refresh_token", ""));
            if (user == null) throw new StubServer.Status(400, "{\"error\":\"invalid_grant\"}");
        } else {
            throw new StubServer.Status(400, "{\"error\":\"unsupported_grant_type\"}");
        }
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC).withNano(0);
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        ZonedDateTime accessExpiry = now.plusSeconds(accessSeconds);
        accessTokens.put(access, new Session(user, accessExpiry));
        refreshTokens.put(refresh, user);
        return "{\"username\":" + quote(user.get("email")) + ",\"access_token\":" + quote(access)
                + ",\"refresh_token\":" + quote(refresh) + ",\"token_type\":\"bearer\",\"access_token_expires_utc\":"
                + quote(accessExpiry.toString()) + ",\"refresh_token_expires_utc\":" + quote(now.plusDays(30).toString()) + "}";
    }

    private Map<String, String> signedIn() {
        Map<String, String> user = userFor(StubServer.requestHeader("Authorization"));
        if (user == null) throw new StubServer.Status(401, "{\"error\":\"invalid_token\"}");
        return user;
    }

    /** GET oauth/inspect: what a valid token stands for. */
    private synchronized String inspect() {
        Map<String, String> user = signedIn();
        return "{\"id\":" + quote(user.get("id")) + ",\"username\":" + quote(user.get("email"))
                + ",\"active\":true,\"client_id\":\"app\",\"scope\":\"profile\"}";
    }

    /** GET users/{userId} reads, PUT replaces, the signed-in user's own details. */
    private synchronized String details(URI uri, Map<String, String> update) {
        Map<String, String> user = signedIn();
        if (!uri.getPath().equals("/users/" + user.get("id"))) throw new StubServer.Status(403, "{\"error\":\"forbidden\"}");
        if (update != null) {
            // the client sends the postcode as address_post_code
            update.putIfAbsent("address_postcode", update.get("address_post_code"));
            for (String name : DETAILS) user.put(name, update.get(name));
        }
        return userJson(user);
    }

    /** GET profile: the signed-in user's roles. */
    private synchronized String profile() {
        Map<String, String> user = signedIn();
        StringBuilder roles = new StringBuilder();
        for (String role : user.getOrDefault("roles", "").split(",")) {
            if (!role.isEmpty()) roles.append(roles.length() == 0 ? "" : ",").append(quote(role));
        }
        return "{\"uid\":" + user.get("id").replaceAll("\\D", "") + ",\"name\":" + quote(user.get("forename"))
                + ",\"email\":" + quote(user.get("email")) + ",\"roles\":[" + roles + "]}";
    }

    private static String userJson(Map<String, String> user) {
        StringBuilder json = new StringBuilder("{\"id\":" + quote(user.get("id")) + ",\"username\":"
                + quote(user.get("email")) + ",\"email\":" + quote(user.get("email")));
        for (String name : DETAILS) json.append(",\"").append(name).append("\":").append(quote(user.get(name)));
        return json.append("}").toString();
    }

    private static String quote(String s) {
        if (s == null) return "null";
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** A form-encoded body as a map. */
    private static Map<String, String> form(String body) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static final Pattern OBJECT = Pattern.compile("\\{[^{}]*\\}");
    private static final Pattern FIELD = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"([^\"]*)\"");

    /** The flat objects of string values in a JSON list. */
    private static List<Map<String, String>> objects(String json) {
        List<Map<String, String>> list = new ArrayList<>();
        Matcher object = OBJECT.matcher(json);
        while (object.find()) {
            Map<String, String> map = new LinkedHashMap<>();
            Matcher field = FIELD.matcher(object.group());
            while (field.find()) map.put(field.group(1), field.group(2));
            list.add(map);
        }
        return list;
    }
}
