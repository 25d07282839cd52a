/*
 * Stand-in for the app's web service, for tests and runs on this machine (not part of the app).
 *
 * A small HTTP server (JDK com.sun.net.httpserver) that answers every endpoint of
 * notes/protocol.md from its own data file, stubs/server/data/stub-data.txt (path relative to the
 * project root, the working directory of Maven tests and of the start command; the system property
 * "stubserver.data" names another file). The request path is the AppConstants member name, e.g.
 * GET /todayReleaseMoviesUrl?&day=5&month=3&MovieType=..&Language=..&limit=10&Offset=0 .
 * Parameters are read case-insensitively from the query and a form body (GET or POST).
 * Every reply is computed from the request and the data: date ranges, case-insensitive substring
 * searches, filters, newest-first stable order and limit/offset paging. "LIT" endpoints answer
 * one JSON string literal holding compact JSON (empty: "\"No Record Found\""), "RAW" endpoints
 * plain JSON (empty: []). Registrations are kept in memory (getRegistrations()).
 */
package com.meldavan.sanamterikasam.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class StubServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String DATA_FILE = "stubs/server/data/stub-data.txt";
    static final String NO_RECORD = "\"No Record Found\"";
    static final String LANGUAGE = "Hindi";
    static final String COUNTRY = "India";
    static final String MOVIE_TYPE = "Bollywood";
    static final String[] PROFILE_KEYS = {"ActorType", "Gender", "Biography", "Wiki_Link", "BirthName", "NickName",
            "DateOfBirth", "PlaceOfBirth", "Height", "Weight", "ZodiacSign", "FatherName", "MotherName", "SisterName",
            "BrotherName", "Occupation", "Nationality", "DebutMovie", "Residance", "HairColor", "EyeColor",
            "MaritalStatus", "Religion", "Education", "SpouseName", "Children", "Other"};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final LocalDate today = LocalDate.now();
    private final Map<String, List<Map<String, String>>> data;
    private final Map<Integer, Map<String, String>> movieRows = new HashMap<>();
    private final List<Map<String, Object>> movies = new ArrayList<>();
    private final List<Map<String, Object>> songs = new ArrayList<>();
    private final List<Map<String, Object>> dialogues = new ArrayList<>();
    private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    private final Random random = new Random();

    /** Starts a server on 127.0.0.1:port (0 = any free port, see getPort()). */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, Paths.get(System.getProperty("stubserver.data", DATA_FILE)));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Web service stand-in listening on http://127.0.0.1:" + server.getPort() + "/");
    }

    private StubServer(int port, Path dataFile) throws IOException {
        data = readData(dataFile);
        buildRecords();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Every parameter set received at insertUserDetailUrl, in order. */
    public List<Map<String, String>> getRegistrations() {
        return new ArrayList<>(registrations);
    }

    // ---------------------------------------------------------------- data

    /** Reads "@kind | col | col" sections and "value | value" rows into maps keyed by column. */
    static Map<String, List<Map<String, String>>> readData(Path file) throws IOException {
        Map<String, List<Map<String, String>>> out = new HashMap<>();
        List<String> columns = null;
        List<Map<String, String>> rows = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            List<String> fields = new ArrayList<>();
            for (String f : line.split("\\|", -1)) fields.add(f.trim().replace("\\n", "\n"));
            if (line.startsWith("@")) {
                columns = fields.subList(1, fields.size());
                rows = new ArrayList<>();
                out.put(fields.get(0).substring(1), rows);
            } else {
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < columns.size(); i++) row.put(columns.get(i), i < fields.size() ? fields.get(i) : "");
                rows.add(row);
            }
        }
        return out;
    }

    private List<Map<String, String>> rows(String kind) {
        return data.getOrDefault(kind, Collections.<Map<String, String>>emptyList());
    }

    /** "yyyy-MM-dd", or "today", "today-6y", "today+18d" (relative to the start day). */
    private LocalDate date(String text) {
        if (!text.startsWith("today")) return LocalDate.parse(text);
        String rest = text.substring(5);
        if (rest.isEmpty()) return today;
        long n = Long.parseLong(rest.substring(0, rest.length() - 1));
        return rest.endsWith("y") ? today.plusYears(n) : today.plusDays(n);
    }

    private void buildRecords() {
        for (Map<String, String> r : rows("movie")) {
            LocalDate release = date(r.get("ReleaseDate"));
            String modified = (release.isAfter(today) ? today : release).toString();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("MovieId", Integer.parseInt(r.get("MovieId")));
            m.put("MovieName", r.get("MovieName"));
            m.put("ReleaseDate", release.toString());
            m.put("Actors_Actresses", r.get("Actors_Actresses"));
            m.put("UpdateSongDate", modified);
            m.put("ModifiedDate", modified);
            for (String k : new String[]{"Plot", "Director"}) m.put(k, r.get(k));
            m.put("Language", LANGUAGE);
            m.put("Country", COUNTRY);
            for (String k : new String[]{"Awards", "Writer", "Rated", "Runtime", "Genre"}) m.put(k, r.get(k));
            m.put("Metascore", "N/A");
            m.put("ImdbRating", r.get("ImdbRating"));
            m.put("ImdbVotes", r.get("ImdbVotes"));
            m.put("Wiki_Link", r.get("Wiki_Link"));
            m.put("UpdateDialoguesDate", modified);
            movies.add(m);
            movieRows.put((Integer) m.get("MovieId"), r);
        }
        movies.sort(Comparator.comparing((Map<String, Object> m) -> str(m, "ReleaseDate"))
                .thenComparing(m -> (Integer) m.get("MovieId")).reversed());
        for (Map<String, String> r : rows("song")) {
            Map<String, Object> movie = movie(Integer.parseInt(r.get("MovieId")));
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("SongId", Integer.parseInt(r.get("SongId")));
            s.put("MovieId", movie.get("MovieId"));
            s.put("SongName", r.get("SongName"));
            s.put("Lyrics", r.get("Lyrics"));
            s.put("Artist", r.get("Artist"));
            for (String k : new String[]{"ReleaseDate", "ModifiedDate", "UpdateSongDate", "Actors_Actresses", "MovieName", "Language"})
                s.put(k, movie.get(k));
            s.put("Music", movieRows.get(movie.get("MovieId")).get("Music"));
            if (!r.get("PopId").isEmpty()) s.put("PopId", Integer.parseInt(r.get("PopId")));
            songs.add(s);
        }
        songs.sort(Comparator.comparing((Map<String, Object> s) -> str(s, "ReleaseDate")).reversed()
                .thenComparing(s -> (Integer) s.get("SongId")));
        for (Map<String, String> r : rows("dialogue")) {
            Map<String, Object> movie = movie(Integer.parseInt(r.get("MovieId")));
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("Dia_Id", Integer.parseInt(r.get("Dia_Id")));
            d.put("MovieId", movie.get("MovieId"));
            d.put("MovieName", movie.get("MovieName"));
            d.put("MovieType", MOVIE_TYPE);
            d.put("Dialogues_Hindi", r.get("Dialogues_Hindi"));
            d.put("Dialogues_English", r.get("Dialogues_English"));
            d.put("Star", r.get("Star"));
            d.put("Category", r.get("Category"));
            d.put("ModifiedDate", movie.get("UpdateDialoguesDate"));
            d.put("Release_Date", movie.get("ReleaseDate"));
            dialogues.add(d);
        }
        dialogues.sort(Comparator.comparing((Map<String, Object> d) -> str(d, "Release_Date")).reversed()
                .thenComparing(d -> (Integer) d.get("Dia_Id")));
    }

    private Map<String, Object> movie(int id) {
        for (Map<String, Object> m : movies) if ((Integer) m.get("MovieId") == id) return m;
        throw new IllegalArgumentException("No movie " + id + " in the data file");
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> p = params(ex);
            if (path.startsWith("appIcon/")) {
                byte[] png = icon(path.substring("appIcon/".length()));
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            String body = answer(path, p);
            if (body == null) send(ex, 404, "text/plain", ("No endpoint " + path).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query and form body merged; names case-insensitive. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        parse(p, ex.getRequestURI().getRawQuery(), "UTF-8");
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String charset = type.contains("charset=") ? type.substring(type.indexOf("charset=") + 8).trim() : "UTF-8";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        }
        parse(p, new String(body.toByteArray(), StandardCharsets.ISO_8859_1), charset);
        return p;
    }

    private static void parse(Map<String, String> p, String form, String charset) throws IOException {
        if (form == null) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), charset);
            p.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), charset));
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** The reply body for an endpoint, or null for an unknown path. */
    String answer(String path, Map<String, String> p) {
        String term = p.getOrDefault("searchTerm", "");
        switch (path) {
            case "todayReleaseMoviesUrl": {
                int day = num(p, "day", 0), month = num(p, "month", 0);
                return lit(where(movies, m -> {
                    LocalDate d = LocalDate.parse(str(m, "ReleaseDate"));
                    return d.getDayOfMonth() == day && d.getMonthValue() == month;
                }), p);
            }
            case "allMoviesByTypeUrl":
                return lit(movies, p);
            case "moviesByDateUrl":
                return lit(inRange(movies, p), p);
            case "songsByDateUrl":
                return lit(inRange(songs, p), p);
            case "movieByIdUrl":
                return lit(where(movies, m -> str(m, "MovieId").equals(p.get("id"))), p);
            case "movieByNameUrl":
                return lit(where(movies, m -> contains(str(m, "MovieName"), term)), p);
            case "moviesByActorUrl":
                return lit(where(movies, m -> contains(str(m, "Actors_Actresses"), term)), p);
            case "dialoguesByMovieUrl":
                return lit(where(dialogues, d -> str(d, "MovieId").equals(p.get("id"))), p);
            case "dialoguesByActorUrl":
                return lit(where(dialogues, d -> contains(str(d, "Star"), term)), p);
            case "dialoguesByCategoryUrl":
                return lit(where(dialogues, d -> str(d, "Category").equalsIgnoreCase(p.getOrDefault("Category", "").trim())), p);
            case "allDialogueCategoriesUrl":
                return lit(categories(), p);
            case "popularSongsUrl":
                return lit(popularSongs(), p);
            case "shuffleSongsUrl":
                return shuffle(p);
            case "songsByMovieUrl":
                return lit(plainSongs(where(songs, s -> str(s, "MovieId").equals(p.get("id")))), p);
            case "songByNameUrl":
                return lit(plainSongs(where(songs, s -> contains(str(s, "SongName"), term))), p);
            case "songsByActorUrl":
                return lit(plainSongs(where(songs, s -> contains(str(s, "Actors_Actresses"), term))), p);
            case "songsBySingerUrl":
            case "SONG_SEARCH_METHOD":
                return lit(plainSongs(where(songs, s -> contains(str(s, "Artist"), term))), p);
            case "actorsCountUrl":
                return lit(actorSongCounts(), p);
            case "ACTOR_NAME_SERVICE":
                return lit(dialogueActorCounts(), p);
            case "SERVICE_URL":
                return lit(singerSongCounts(), p);
            case "allActorNamesUrl":
                return raw(people("actor", "ActorID", "ActorName"), p);
            case "allSingerNamesUrl":
                return raw(people("singer", "SingerID", "SingerName"), p);
            case "singerDetailUrl":
                return raw(profiles("singer", p.getOrDefault("singername", "")), p);
            case "actorDetailUrl":
                return raw(profiles("actor", p.getOrDefault("actorname", "")), p);
            case "assignAppRecordsUrl":
                return raw(apps(p.getOrDefault("App_Package", "")), p);
            case "versionCodeUrl":
                return raw(versions(p.getOrDefault("App_Package", "")), p);
            case "insertUserDetailUrl":
                registrations.add(new LinkedHashMap<>(p));
                return "Success";
            default:
                return null;
        }
    }

    private List<Map<String, Object>> inRange(List<Map<String, Object>> list, Map<String, String> p) {
        String from = p.getOrDefault("FromDate", "0000-01-01"), to = p.getOrDefault("ToDate", "9999-12-31");
        String lo = from.compareTo(to) <= 0 ? from : to, hi = from.compareTo(to) <= 0 ? to : from;
        return where(list, r -> str(r, "ReleaseDate").compareTo(lo) >= 0 && str(r, "ReleaseDate").compareTo(hi) <= 0);
    }

    /** Songs without the PopId key (shape S). */
    private static List<Map<String, Object>> plainSongs(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : list) {
            Map<String, Object> copy = new LinkedHashMap<>(s);
            copy.remove("PopId");
            out.add(copy);
        }
        return out;
    }

    /** Popular songs (shape PS: PopId instead of SongId), the latest added first. */
    private List<Map<String, Object>> popularSongs() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : where(songs, s -> s.containsKey("PopId"))) {
            Map<String, Object> copy = new LinkedHashMap<>();
            copy.put("PopId", s.get("PopId"));
            copy.putAll(s);
            copy.remove("SongId");
            out.add(copy);
        }
        out.sort(Comparator.comparing((Map<String, Object> s) -> (Integer) s.get("PopId")).reversed());
        return out;
    }

    /** Up to Limit songs in random order, from movies released up to the given Year (any year if not a number). */
    private String shuffle(Map<String, String> p) {
        int year = num(p, "Year", Integer.MAX_VALUE);
        List<Map<String, Object>> pick = plainSongs(where(songs, s -> LocalDate.parse(str(s, "ReleaseDate")).getYear() <= year));
        Collections.shuffle(pick, random);
        List<Map<String, Object>> out = pick.subList(0, Math.min(pick.size(), num(p, "Limit", pick.size())));
        return quote(json(out));
    }

    private List<Map<String, Object>> categories() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> r : rows("category")) out.add(new LinkedHashMap<String, Object>(r));
        out.sort(Comparator.comparing(c -> str(c, "CategoryName")));
        return out;
    }

    private static boolean hasName(Object names, String name) {
        return Arrays.asList(String.valueOf(names).split(",\\s*")).contains(name);
    }

    private List<Map<String, Object>> actorMovies(String name) {
        return where(movies, m -> hasName(m.get("Actors_Actresses"), name));
    }

    private List<Map<String, Object>> singerSongs(String name) {
        return where(songs, s -> hasName(s.get("Artist"), name));
    }

    /** The movies (newest first) of the given songs or dialogues. */
    private List<Map<String, Object>> moviesOf(List<Map<String, Object>> items) {
        Set<Object> ids = items.stream().map(i -> i.get("MovieId")).collect(Collectors.toCollection(LinkedHashSet::new));
        return where(movies, m -> ids.contains(m.get("MovieId")));
    }

    /** A name-count row (NA, NS, ND); films newest first. */
    private static Map<String, Object> countRow(String idKey, String id, String name, String countKey, int count,
                                                List<Map<String, Object>> films, boolean firstLast) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(idKey, Integer.parseInt(id));
        row.put("Name", name);
        row.put(countKey, count);
        row.put("MovieCount", films.size());
        Map<String, Object> first = films.get(films.size() - 1), last = films.get(0);
        if (firstLast) {
            row.put("First_Movie", first.get("MovieName"));
            row.put("Last_Movie", last.get("MovieName"));
        }
        row.put("Entry_Date", first.get("ReleaseDate"));
        row.put("Modified_Date", last.get("ModifiedDate"));
        return row;
    }

    private List<Map<String, Object>> actorSongCounts() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> a : sortedRows("actor", "ActorName")) {
            String name = a.get("ActorName");
            int count = where(songs, s -> hasName(s.get("Actors_Actresses"), name)).size();
            if (count > 0) out.add(countRow("Actors_SC_ID", a.get("ActorID"), name, "SongCount", count, actorMovies(name), true));
        }
        return out;
    }

    private List<Map<String, Object>> singerSongCounts() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> s : sortedRows("singer", "SingerName")) {
            List<Map<String, Object>> sung = singerSongs(s.get("SingerName"));
            if (!sung.isEmpty()) out.add(countRow("Artist_SC_ID", s.get("SingerID"), s.get("SingerName"), "SongCount", sung.size(), moviesOf(sung), true));
        }
        return out;
    }

    private List<Map<String, Object>> dialogueActorCounts() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> a : sortedRows("actor", "ActorName")) {
            List<Map<String, Object>> lines = where(dialogues, d -> str(d, "Star").equals(a.get("ActorName")));
            if (!lines.isEmpty()) out.add(countRow("Dialogues_ID", a.get("ActorID"), a.get("ActorName"), "DialougesCount", lines.size(), moviesOf(lines), false));
        }
        return out;
    }

    private List<Map<String, String>> sortedRows(String kind, String nameKey) {
        List<Map<String, String>> list = new ArrayList<>(rows(kind));
        list.sort(Comparator.comparing(r -> r.get(nameKey)));
        return list;
    }

    /** Profile names (PA / PN), by name. */
    private List<Map<String, Object>> people(String kind, String idKey, String nameKey) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> r : sortedRows(kind, nameKey)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(idKey, Integer.parseInt(r.get(idKey)));
            row.put(nameKey, r.get(nameKey));
            row.put("DateOfBirth", r.get("DateOfBirth"));
            out.add(row);
        }
        return out;
    }

    /** Full profiles (SP / AP) whose name contains the search text. */
    private List<Map<String, Object>> profiles(String kind, String search) {
        boolean singer = kind.equals("singer");
        String idKey = singer ? "SingerID" : "ActorID", nameKey = singer ? "SingerName" : "ActorName";
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> r : sortedRows(kind, nameKey)) {
            String name = r.get(nameKey);
            if (!contains(name, search)) continue;
            List<Map<String, Object>> films = singer ? moviesOf(singerSongs(name)) : actorMovies(name);
            Map<String, Object> first = films.isEmpty() ? null : films.get(films.size() - 1), last = films.isEmpty() ? null : films.get(0);
            LocalDate born = LocalDate.parse(r.get("DateOfBirth"), DateTimeFormatter.ofPattern("MM/dd/yyyy"));
            Map<String, String> known = new HashMap<>(r);
            known.put("ActorType", singer ? "Singer" : "Actor");
            known.put("BirthName", name);
            known.put("ZodiacSign", zodiac(born));
            known.put("Occupation", singer ? "Playback Singer" : r.get("Gender").equals("Female") ? "Actress" : "Actor");
            known.put("Nationality", "Indian");
            if (first != null) known.put("DebutMovie", str(first, "MovieName"));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(idKey, Integer.parseInt(r.get(idKey)));
            row.put(nameKey, name);
            if (!singer) row.put("ActorImage", "");
            for (String k : PROFILE_KEYS) row.put(k, known.getOrDefault(k, ""));
            row.put("SingerImage", "");
            row.put("Description", first == null ? "" : (singer ? "Sang " + singerSongs(name).size() + " songs in " : "Acted in ")
                    + films.size() + " movies, from " + first.get("MovieName") + " to " + last.get("MovieName") + ".");
            row.put("DeathDate", known.getOrDefault("DeathDate", ""));
            row.put("ModifyDate", first == null ? "" : last.get("ModifiedDate"));
            row.put("EntryDate", first == null ? "" : first.get("ReleaseDate"));
            out.add(row);
        }
        return out;
    }

    static String zodiac(LocalDate d) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius", "Capricorn"};
        int[] firstDay = {20, 19, 21, 20, 21, 21, 23, 23, 23, 23, 22, 22}; // day the next sign begins, per month
        int m = d.getMonthValue() - 1;
        return d.getDayOfMonth() < firstDay[m] ? signs[m] : signs[m + 1];
    }

    /** The other apps (shape A) offered to the asking app, by priority. */
    private List<Map<String, Object>> apps(String asking) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> r : rows("app")) {
            if (r.get("App_Package").equals(asking)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("Assignapp_ID", Integer.parseInt(r.get("Assignapp_ID")));
            row.put("Assignapp_Package", asking);
            for (String k : new String[]{"App_Name", "App_Package"}) row.put(k, r.get(k));
            row.put("App_Link", r.get("App_Package"));
            for (String k : new String[]{"App_Icon", "PriorityID", "Description", "EntryDate"}) row.put(k, r.get(k));
            out.add(row);
        }
        out.sort(Comparator.comparing(a -> Integer.parseInt(str(a, "PriorityID"))));
        return out;
    }

    private List<Map<String, Object>> versions(String pkg) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> r : rows("version")) {
            if (!r.get("App_Package").equals(pkg)) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[]{"VersionCode", "VersionDetails", "App_Link"}) row.put(k, r.get(k));
            out.add(row);
        }
        return out;
    }

    /** A square PNG in the app's colour, or null for a file name no app uses. */
    private byte[] icon(String file) throws IOException {
        for (Map<String, String> r : rows("app")) {
            if (!r.get("App_Icon").equals(file)) continue;
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.decode(r.get("Color")));
            g.fillRect(0, 0, 96, 96);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        }
        return null;
    }

    // ---------------------------------------------------------------- helpers

    private static <T> List<T> where(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).collect(Collectors.toList());
    }

    private static String str(Map<String, ?> row, String key) {
        return String.valueOf(row.get(key));
    }

    private static boolean contains(String text, String part) {
        return text.toLowerCase().contains(part.trim().toLowerCase());
    }

    private static int num(Map<String, String> p, String key, int otherwise) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** Rows [offset, offset + limit) of the list. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> list, Map<String, String> p) {
        int from = Math.max(0, Math.min(list.size(), num(p, "offset", 0)));
        int limit = Math.max(0, num(p, "limit", list.size()));
        return list.subList(from, (int) Math.min(list.size(), (long) from + limit));
    }

    /** LIT form: one JSON string literal holding the compact JSON array, or the empty marker. */
    static String lit(List<Map<String, Object>> list, Map<String, String> p) {
        List<Map<String, Object>> rows = page(list, p);
        return rows.isEmpty() ? quote(NO_RECORD) : quote(json(rows));
    }

    /** RAW form: plain JSON array, [] when empty. */
    static String raw(List<Map<String, Object>> list, Map<String, String> p) {
        return json(page(list, p));
    }

    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        if (value instanceof Map) {
            sb.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(quote(String.valueOf(e.getKey()))).append(':').append(json(e.getValue()));
            }
            sb.append('}');
        } else if (value instanceof List) {
            sb.append('[');
            for (Object item : (List<?>) value) {
                if (sb.length() > 1) sb.append(',');
                sb.append(json(item));
            }
            sb.append(']');
        } else if (value instanceof Number) {
            sb.append(value);
        } else {
            sb.append(quote(String.valueOf(value)));
        }
        return sb.toString();
    }

    static String quote(String text) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}
