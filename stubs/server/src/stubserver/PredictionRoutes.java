/*
 * Stand-in for the club API's prediction and poll endpoints (part of the server stand-in, see
 * StubServer). Score and line-up predictions are stored per user and match and read back, one or
 * all of a user's; a line-up is refused unless it names eleven players. A poll vote is counted once
 * per user (a second vote moves it) and the poll comes back with its tallies. A user is the account
 * that a Bearer token signs in (AccountRoutes; a token that isn't valid is refused with 401), else
 * the uuid (or client) the app sends; with neither, a call that stores is a new guest's and gets a
 * "guest-N" uid, which the app then keeps and sends. Everything stays in memory.
 */
package stubserver;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PredictionRoutes {

    private final StubServer server;
    private final File dataDir;
    /** kind ("score" or "lineup") + user -> match id -> the stored prediction's JSON. */
    private final Map<String, Map<String, String>> predictions = new LinkedHashMap<>();
    /** poll id -> user -> the choice the user voted for. */
    private final Map<Long, Map<String, Long>> votes = new LinkedHashMap<>();
    private int guests;

    private PredictionRoutes(StubServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    static void register(StubServer server, File dataDir) {
        PredictionRoutes routes = new PredictionRoutes(server, dataDir);
        server.route("POST", "/predictions/", (method, uri, body) -> routes.submit(uri, body));
        server.route("GET", "/predictions/", (method, uri, body) -> routes.read(uri));
        server.route("POST", "/polls/", (method, uri, body) -> routes.vote(uri));
        server.route("GET", "/polls/", (method, uri, body) -> routes.polls(uri));
    }

    /** POST predictions/{score|lineup}/{matchId}?client: stores the body's prediction. */
    private synchronized String submit(URI uri, String body) {
        String[] path = segments(uri);
        if (path.length != 3) return null;
        String kind = path[1];
        String prediction;
        if ("score".equals(kind)) {
            Integer home = number(body, "home");
            Integer away = number(body, "away");
            if (home == null || away == null) throw new StubServer.Status(400, "{\"error\":\"a score needs both sides\"}");
            prediction = "{\"home\":" + home + ",\"away\":" + away + ",\"winner\":" + string(body, "winner") + "}";
        } else if ("lineup".equals(kind)) {
            List<String> lineup = numbers(body, "lineup");
            if (lineup.size() != 11) throw new StubServer.Status(400, "{\"error\":\"a line-up needs eleven players\"}");
            prediction = "{\"lineup\":[" + String.join(",", lineup) + "],\"formation\":" + string(body, "formation") + "}";
        } else {
            return null;
        }
        String user = user(uri, "client", true);
        String data = "{\"id\":\"" + path[2] + "\",\"uid\":\"" + user + "\",\"prediction\":" + prediction + ",\"outcome\":null}";
        predictions.computeIfAbsent(kind + "/" + user, k -> new LinkedHashMap<>()).put(path[2], data);
        return data;
    }

    /** GET predictions/{kind}/{matchId}?uuid (one, 404 if none) or predictions/{kind}?uuid (all). */
    private synchronized String read(URI uri) {
        String[] path = segments(uri);
        String user = user(uri, "uuid", false);
        if (path.length < 2 || user == null) return null;
        Map<String, String> stored = predictions.getOrDefault(path[1] + "/" + user, new LinkedHashMap<>());
        if (path.length == 3) return stored.get(path[2]);
        String list = "score".equals(path[1]) ? "score_prediction_data_list" : "lineup_prediction_data_list";
        return "{\"" + list + "\":[" + String.join(",", stored.values()) + "]}";
    }

    /** POST polls/{pollId}/votes?choice&uuid: counts the user's vote, answers the poll's tallies. */
    private synchronized String vote(URI uri) {
        String[] path = segments(uri);
        String choice = query(uri, "choice");
        if (path.length != 3 || !"votes".equals(path[2]) || choice == null) return null;
        long pollId = Long.parseLong(path[1]);
        String user = user(uri, "uuid", true);
        votes.computeIfAbsent(pollId, k -> new LinkedHashMap<>()).put(user, Long.parseLong(choice));
        return poll(pollId, user);
    }

    /** GET polls/{id,id,...}: the polls with their tallies. */
    private synchronized String polls(URI uri) {
        String[] path = segments(uri);
        if (path.length != 2) return null;
        List<String> polls = new ArrayList<>();
        for (String id : path[1].split(",")) polls.add(poll(Long.parseLong(id.trim()), null));
        return "[" + String.join(",", polls) + "]";
    }

    /** A poll (PollEntity): a result per choice of its data file (polls/{id}.json) and per voted choice. */
    private String poll(long pollId, String user) {
        Map<Long, Integer> tallies = new LinkedHashMap<>();
        String pollData = "null";
        File file = new File(dataDir, "polls/" + pollId + ".json");
        if (file.isFile()) {
            try {
                pollData = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            Matcher m = CHOICE_ID.matcher(pollData);
            while (m.find()) tallies.put(Long.parseLong(m.group(1)), 0);
        }
        for (Long choice : votes.getOrDefault(pollId, new LinkedHashMap<>()).values()) tallies.merge(choice, 1, Integer::sum);
        StringBuilder results = new StringBuilder();
        for (Map.Entry<Long, Integer> tally : tallies.entrySet()) {
            results.append(results.length() == 0 ? "" : ",")
                    .append("{\"id\":").append(tally.getKey()).append(",\"votes\":").append(tally.getValue()).append("}");
        }
        return "{\"pollid\":" + pollId + ",\"uid\":" + (user == null ? "null" : "\"" + user + "\"")
                + ",\"poll_results\":[" + results + "],\"poll_data\":" + pollData + "}";
    }

    /** The user a call is for: the token's account, else its uuid or client, else a new guest (or none). */
    private String user(URI uri, String name, boolean newGuest) {
        String authorization = StubServer.requestHeader("Authorization");
        if (authorization != null && !authorization.isEmpty()) {
            Map<String, String> account = server.accounts.userFor(authorization);
            if (account == null) throw new StubServer.Status(401, "{\"error\":\"invalid token\"}");
            return account.get("id");
        }
        String user = query(uri, name);
        if (user != null && !user.isEmpty()) return user;
        return newGuest ? "guest-" + (++guests) : null;
    }

    private static String[] segments(URI uri) {
        return uri.getPath().replaceAll("^/+", "").replaceAll("/+$", "").split("/");
    }

    private static String query(URI uri, String name) {
        String query = uri.getQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) return pair.substring(eq + 1);
        }
        return null;
    }

    private static Integer number(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(-?\\d+)").matcher(body);
        return m.find() ? Integer.valueOf(m.group(1)) : null;
    }

    private static String string(String body, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\")").matcher(body);
        return m.find() ? m.group(1) : "null";
    }

    private static List<String> numbers(String body, String name) {
        List<String> numbers = new ArrayList<>();
        Matcher list = Pattern.compile("\"" + name + "\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(body);
        if (list.find()) {
            Matcher m = Pattern.compile("-?\\d+").matcher(list.group(1));
            while (m.find()) numbers.add(m.group());
        }
        return numbers;
    }

    private static final Pattern CHOICE_ID = Pattern.compile("\\{\\s*\"id\"\\s*:\\s*(\\d+)");
}
