/*
 * Stand-in for the content server's live-score match lists (part of the server stand-in, see
 * StubServer): GET matches?key&date answers the day's matches, the match list among the data files
 * (matches.json and matchdays/*.json) whose id is that date, or an empty list for a day without
 * matches. GET matches/{matchId} still reads its data file.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MatchDayRoutes {

    private static final Pattern LIST_ID = Pattern.compile("^\\s*\\{\\s*\"id\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern DATE = Pattern.compile("(?:^|&)date=([0-9-]+)");

    private final File dataDir;

    private MatchDayRoutes(File dataDir) {
        this.dataDir = dataDir;
    }

    static void register(StubServer server, File dataDir) {
        MatchDayRoutes routes = new MatchDayRoutes(dataDir);
        server.route("GET", "/matches", (method, uri, body) -> routes.read(uri));
    }

    private String read(URI uri) throws IOException {
        String path = uri.getPath().replaceAll("/+$", "");
        if (!path.equals("/matches")) {
            File file = new File(dataDir, path.substring(1) + ".json");
            boolean inside = file.getCanonicalPath().startsWith(dataDir.getCanonicalPath() + File.separator);
            return inside && file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        }
        Matcher date = DATE.matcher(uri.getRawQuery() == null ? "" : uri.getRawQuery());
        if (!date.find()) return null;
        for (File list : lists()) {
            String json = new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8);
            Matcher id = LIST_ID.matcher(json);
            if (id.find() && id.group(1).equals(date.group(1))) return json;
        }
        return "{\"id\":\"" + date.group(1) + "\",\"matches\":[]}";
    }

    private List<File> lists() {
        List<File> lists = new ArrayList<>();
        lists.add(new File(dataDir, "matches.json"));
        File[] days = new File(dataDir, "matchdays").listFiles((dir, name) -> name.endsWith(".json"));
        if (days != null) for (File day : days) lists.add(day);
        return lists;
    }
}
