/*
 * Stand-in for the video entitlement service (the StreamAMG session that the club TV's player
 * gets; part of the server stand-in, see StubServer). An entry's entitlements are its
 * sys_entry_entitlements in data/video/sections.json (none: free to all signed-in users); the roles
 * each entitlement needs are the metaconfiguration's role_based_entitlements; the user's roles are
 * the account's. GET video/session/{entryId} (Bearer token) answers the session key "ks", empty when
 * the user isn't entitled, 401 without a valid token; GET video/session?key&entryId (key: the access
 * token) answers status -1 with the session in "k_session", 2 when not entitled, 0 when not signed in.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class VideoRoutes {

    private static final Pattern STRINGS = Pattern.compile("\"([^\"]*)\"");

    private final File dataDir;
    private final AccountRoutes accounts;

    private VideoRoutes(File dataDir, AccountRoutes accounts) {
        this.dataDir = dataDir;
        this.accounts = accounts;
    }

    static void register(StubServer server, File dataDir, AccountRoutes accounts) {
        VideoRoutes routes = new VideoRoutes(dataDir, accounts);
        server.route("GET", "/video/session", (method, uri, body) -> routes.session(uri));
    }

    private String session(URI uri) throws IOException {
        String path = uri.getPath().replaceAll("/+$", "");
        if (path.startsWith("/video/session/")) {
            String entryId = path.substring("/video/session/".length());
            Map<String, String> user = accounts.userFor(StubServer.requestHeader("Authorization"));
            if (user == null) throw new StubServer.Status(401, "{\"error\":\"unauthorized\"}");
            return "{\"ks\":\"" + (entitled(user, entryId) ? key(user, entryId) : "") + "\"}";
        }
        String key = query(uri, "key");
        String entryId = query(uri, "entryId");
        Map<String, String> user = key.isEmpty() ? null : accounts.userFor("Bearer " + key);
        if (user == null) return "{\"status\":0}";
        if (!entitled(user, entryId)) return "{\"status\":2}";
        return "{\"status\":-1,\"k_session\":\"" + key(user, entryId) + "\"}";
    }

    private static String key(Map<String, String> user, String entryId) {
        return "ks-" + entryId + "-" + user.get("id");
    }

    /** True when the entry needs no entitlement, or the user has a role that one of them lists. */
    private boolean entitled(Map<String, String> user, String entryId) throws IOException {
        List<String> needed = entitlements(entryId);
        if (needed.isEmpty()) return true;
        List<String> roles = Arrays.asList(user.getOrDefault("roles", "").split(","));
        String config = read("metaconfiguration.json");
        for (String entitlement : needed) {
            Matcher m = Pattern.compile("\"entitlement\"\\s*:\\s*\"" + Pattern.quote(entitlement) + "\"\\s*,\\s*\"roles\"\\s*:\\s*\\[([^\\]]*)\\]")
                    .matcher(config);
            while (m.find()) {
                for (String role : strings(m.group(1))) {
                    if (roles.contains(role)) return true;
                }
            }
        }
        return false;
    }

    /** The entry's sys_entry_entitlements, read from its item up to the next entry. */
    private List<String> entitlements(String entryId) throws IOException {
        String sections = read("video/sections.json");
        int at = sections.indexOf("\"entry_id\": \"" + entryId + "\"");
        if (at < 0) return new ArrayList<>();
        int next = sections.indexOf("\"entry_id\"", at + 1);
        String item = sections.substring(at, next < 0 ? sections.length() : next);
        Matcher m = Pattern.compile("\"sys_entry_entitlements\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(item);
        return m.find() ? strings(m.group(1)) : new ArrayList<>();
    }

    private static List<String> strings(String list) {
        List<String> values = new ArrayList<>();
        Matcher m = STRINGS.matcher(list);
        while (m.find()) values.add(m.group(1));
        return values;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static String query(URI uri, String name) {
        String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
