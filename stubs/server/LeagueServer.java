/*
 * A replacement for the league's web server, for running and testing the app on this machine.
 * It answers the app's form POSTs under /apps/league/ with JSON whose values are all strings,
 * reads the league's data from stubs/league.json, keeps the fantasy teams in memory, and serves
 * the ad page, the link page and the photos from stubs/www/. Every URL it returns is built from
 * the host it was called on.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LeagueServer {
    static final Path ROOT = Paths.get("stubs");
    static final int TEAM_SIZE = 11;

    /** The league's data: players, board members and matches, as in league.json. */
    final Map<String, List<Map<String, Object>>> league;
    /** Fantasy teams by device id. */
    final Map<String, Team> teams = new LinkedHashMap<>();
    final Gson gson = new Gson();
    int lastTeamId = 0;

    static class Team {
        String teamid, deviceid, tname, captain, vc;
        final List<String> players = new ArrayList<>();
    }

    LeagueServer() throws IOException {
        league = gson.fromJson(new String(Files.readAllBytes(ROOT.resolve("league.json")), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
    }

    public static HttpServer start(int port) throws IOException {
        final LeagueServer league = new LeagueServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                league.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("League server replacement on http://127.0.0.1:" + port + "/apps/league");
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + path.substring(0, path.lastIndexOf('/'));
        if (!name.endsWith(".php")) {
            Path file = ROOT.resolve("www").resolve(name);
            if (name.isEmpty() || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, name.endsWith(".png") ? "image/png" : "text/html", Files.readAllBytes(file));
            }
            return;
        }
        Map<String, String> form = form(exchange.getRequestBody());
        Object reply = answer(name.substring(0, name.length() - 4), form, base);
        if (reply == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    Object answer(String call, Map<String, String> form, String base) {
        String deviceid = form.getOrDefault("deviceid", "");
        Team team = teams.get(deviceid);
        switch (call) {
            case "get_ad":
                return reply("1", "ad_url", base + "/ad.html", "website", base + "/site.html");
            case "matches": {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, Object> match : league.get("matches")) {
                    rows.add(fields(match, base, "id", "team1", "team2", "cur_inning"));
                }
                return list("matchlist", rows);
            }
            case "scorecard": {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, Object> match : league.get("matches")) {
                    Object card = ((Map<?, ?>) match.get("scorecard")).get(form.get("inning"));
                    if (match.get("id").equals(form.get("id")) && card != null) {
                        for (Object batter : (List<?>) card) {
                            rows.add(fields((Map<?, ?>) batter, base, "pname", "runs", "balls"));
                        }
                    }
                }
                return list("scorecard", rows);
            }
            case "get_board": {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, Object> member : league.get("board")) {
                    if (member.get("teamid").equals(form.get("teamid"))) {
                        rows.add(fields(member, base, "bid", "bname", "post", "imgurl"));
                    }
                }
                return list("boardlist", rows);
            }
            case "get_players":
            case "get_player":
            case "get_myteam": {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, Object> player : league.get("players")) {
                    String plid = (String) player.get("plid");
                    boolean shown = call.equals("get_player") || (call.equals("get_players")
                            ? player.get("teamid").equals(form.get("teamid"))
                            : team != null && team.players.contains(plid));
                    if (shown) {
                        Map<String, String> row = fields(player, base, "plid", "pname", "points", "imgurl");
                        row.put("captain", team != null && call.equals("get_myteam") && plid.equals(team.captain) ? "1" : "0");
                        row.put("vc", team != null && call.equals("get_myteam") && plid.equals(team.vc) ? "1" : "0");
                        rows.add(row);
                    }
                }
                return list("teamlist", rows);
            }
            case "get_teamname":
                return team == null ? reply("0", "message", "No team for this device")
                        : reply("1", "tname", team.tname);
            case "create_team": {
                String tname = form.getOrDefault("tname", "");
                if (team != null) {
                    return reply("0", "message", "This device already has a team");
                }
                for (Team other : teams.values()) {
                    if (other.tname.equalsIgnoreCase(tname)) {
                        return reply("0", "message", "Team name is taken");
                    }
                }
                team = new Team();
                team.teamid = String.valueOf(++lastTeamId);
                team.deviceid = deviceid;
                team.tname = tname;
                teams.put(deviceid, team);
                return reply("1", "message", "Team created");
            }
            case "insert_player": {
                String plid = plid(form.get("pname"));
                if (team == null) {
                    return reply("0", "message", "Please create a team first");
                } else if (plid == null) {
                    return reply("0", "message", "No such player");
                } else if (team.players.contains(plid)) {
                    return reply("0", "message", "Player already in your team");
                } else if (team.players.size() >= TEAM_SIZE) {
                    return reply("0", "message", "Your team already has " + TEAM_SIZE + " players");
                }
                team.players.add(plid);
                return reply("1", "message", "Player added");
            }
            case "delete_player": {
                String plid = plid(form.get("pname"));
                if (team == null || !team.players.remove(plid)) {
                    return reply("0", "message", "Player is not in your team");
                }
                if (plid.equals(team.captain)) {
                    team.captain = null;
                }
                if (plid.equals(team.vc)) {
                    team.vc = null;
                }
                return reply("1", "message", "Player removed");
            }
            case "save_captain": {
                String plid = plid(form.get("pname"));
                if (team == null || !team.players.contains(plid)) {
                    return reply("0", "message", "Player is not in your team");
                }
                boolean captain = "1".equals(form.get("permission"));
                String before = captain ? team.captain : team.vc;
                if (captain) {
                    team.captain = plid;
                    if (plid.equals(team.vc)) {
                        team.vc = null;
                    }
                } else {
                    team.vc = plid;
                    if (plid.equals(team.captain)) {
                        team.captain = null;
                    }
                }
                String role = captain ? "Captain" : "Vice-captain";
                return before == null || before.equals(plid) ? reply("1", "message", role + " saved")
                        : reply("2", "message", role + " changed");
            }
            case "get_allteams": {
                List<Team> order = new ArrayList<>(teams.values());
                final Map<Team, BigDecimal> totals = new HashMap<>();
                for (Team each : order) {
                    totals.put(each, total(each));
                }
                order.sort((a, b) -> totals.get(b).compareTo(totals.get(a)));
                List<Map<String, String>> rows = new ArrayList<>();
                for (Team each : order) {
                    rows.add(reply(null, "teamid", each.teamid, "deviceid", each.deviceid, "tname", each.tname,
                            "total", totals.get(each).stripTrailingZeros().toPlainString()));
                }
                return list("allteamlist", rows);
            }
            default:
                return null;
        }
    }

    /** Sum of the team's points: the captain's doubled, the vice-captain's times 1.5. */
    BigDecimal total(Team team) {
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> player : league.get("players")) {
            String plid = (String) player.get("plid");
            if (team.players.contains(plid)) {
                BigDecimal points = new BigDecimal((String) player.get("points"));
                total = total.add(plid.equals(team.captain) ? points.multiply(BigDecimal.valueOf(2))
                        : plid.equals(team.vc) ? points.multiply(new BigDecimal("1.5")) : points);
            }
        }
        return total;
    }

    String plid(String pname) {
        for (Map<String, Object> player : league.get("players")) {
            if (player.get("pname").equals(pname)) {
                return (String) player.get("plid");
            }
        }
        return null;
    }

    /** The named fields of a data row; "imgurl" is its photo's URL on this server. */
    static Map<String, String> fields(Map<?, ?> row, String base, String... names) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String name : names) {
            out.put(name, name.equals("imgurl") ? base + "/" + row.get("photo") : String.valueOf(row.get(name)));
        }
        return out;
    }

    /** A reply with its success code (when given) and key, value pairs. */
    static Map<String, String> reply(String success, String... pairs) {
        Map<String, String> out = new LinkedHashMap<>();
        if (success != null) {
            out.put("success", success);
        }
        for (int i = 0; i < pairs.length; i += 2) {
            out.put(pairs[i], pairs[i + 1]);
        }
        return out;
    }

    static Map<String, Object> list(String key, List<Map<String, String>> rows) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("success", "1");
        out.put(key, rows);
        return out;
    }

    static Map<String, String> form(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
