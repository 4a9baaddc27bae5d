/*
 * Stand-in for the app's server, which is not here: a small JDK HTTP server that answers the two
 * paths the app names, from its own data (stubs/seed.json) and what the app pushes to it. It is
 * not the real server. Start it with new HmpServerStub(seedFile).start() on a free loopback port
 * and point the app at it with -Dhmp.server=http://127.0.0.1:<port> (see README).
 */
package hmpserver;

import com.dallezo.hmp.sync.SyncUtils;
import com.dallezo.hmp.utils.AesCipher;
import com.dallezo.hmp.utils.ProjectUtility;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class HmpServerStub {

    /** The key columns of each table the app pushes, for replacing a row it sends again. */
    private static final Map<String, String[]> KEYS = new HashMap<>();
    static {
        KEYS.put("tbl_mother", new String[]{"id"});
        KEYS.put("tbl_pregnancy_history", new String[]{"pregnancy_history_id"});
        KEYS.put("tbl_anc", new String[]{"pregnancy_id", "anc_no"});
        KEYS.put("tbl_child", new String[]{"id"});
        KEYS.put("tbl_child_anc", new String[]{"child_id", "anc_no"});
        KEYS.put("tbl_child_birth_info", new String[]{"child_id"});
        KEYS.put("tbl_child_immunization", new String[]{"child_id", "immunization"});
        KEYS.put("tbl_attendance", new String[]{"unique_attendance_id", "user_id"});
        KEYS.put("tbl_unique_attendance_master", new String[]{"id"});
    }

    private static final String STAMP = "server_stamp";

    private final HttpServer server;
    private final JSONObject tables;
    private final Map<String, String> tokens = new HashMap<>();
    public final File uploads;

    public HmpServerStub(File seed) throws Exception {
        tables = new JSONObject(new String(Files.readAllBytes(seed.toPath()), "UTF-8"));
        String now = now();
        for (String table : names(tables)) {
            JSONArray rows = tables.getJSONArray(table);
            for (int i = 0; i < rows.length(); i++) {
                rows.getJSONObject(i).put(STAMP, now);
            }
        }
        uploads = Files.createTempDirectory("hmp-uploads").toFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/mcms/new_api/device_communication_controller.php", this::api);
        server.createContext("/sbpm/public/photos/upload.php", this::upload);
    }

    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The rows the stand-in holds for a table (for adding or reading rows by hand). */
    public synchronized JSONArray rows(String table) throws Exception {
        if (!tables.has(table)) {
            tables.put(table, new JSONArray());
        }
        return tables.getJSONArray(table);
    }

    /** Adds a row to a table as if it had been entered on the server now. */
    public synchronized void add(String table, JSONObject row) throws Exception {
        rows(table).put(row.put(STAMP, now()));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static List<String> names(JSONObject object) {
        List<String> names = new ArrayList<>();
        object.keys().forEachRemaining(names::add);
        return names;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private void api(HttpExchange exchange) throws IOException {
        AesCipher cipher = new AesCipher();
        try {
            String form = new String(read(exchange.getRequestBody()), "UTF-8");
            String data = URLDecoder.decode(form.substring(form.indexOf("data=") + 5), "UTF-8");
            JSONObject request = new JSONObject(new String(cipher.decrypt(data), "UTF-8"));
            JSONObject response;
            synchronized (this) {
                response = handle(request);
            }
            answer(exchange, 200, AesCipher.bytesToHex(cipher.encrypt(response.toString())));
        } catch (Exception e) {
            e.printStackTrace();
            answer(exchange, 400, "bad request");
        }
    }

    private static JSONObject failed(String message) throws Exception {
        return new JSONObject().put("status", "failed").put("message", message);
    }

    private static JSONObject success(JSONObject data) throws Exception {
        return new JSONObject().put("status", "success").put("data", data);
    }

    private JSONObject handle(JSONObject request) throws Exception {
        String reqId = request.getString("req_id");
        if (reqId.equals(SyncUtils.REQ_LOGIN)) {
            JSONArray users = rows("tbl_users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                if (user.getString("email").equals(request.optString("username"))
                        && user.getString("password").equals(ProjectUtility.encodePassword(request.optString("password")))) {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, user.getString("id"));
                    return success(new JSONObject().put("user_id", user.getString("id")).put("token", token));
                }
            }
            return failed("Invalid username or password");
        }
        String userId = tokens.get(request.optString("token"));
        if (userId == null || !userId.equals(request.optString("user_id"))) {
            return failed("Invalid token");
        }
        switch (reqId) {
            case SyncUtils.REQ_PUSH:
                JSONObject pushed = request.getJSONObject("data");
                for (String table : names(pushed)) {
                    JSONArray rows = pushed.getJSONArray(table);
                    for (int i = 0; i < rows.length(); i++) {
                        store(table, rows.getJSONObject(i));
                    }
                }
                return success(new JSONObject());
            case SyncUtils.REQ_PULL_MASTER:
                JSONObject masters = new JSONObject();
                for (String table : names(tables)) {
                    if (!KEYS.containsKey(table)) {
                        masters.put(table, since(table, request.getString("last_update_on"), null, null));
                    }
                }
                return success(masters);
            case SyncUtils.REQ_PULL_ENTITY:
                return success(entities(userId, request.getJSONArray("tables")));
            case SyncUtils.REQ_SERVER_TIME:
                return success(new JSONObject().put("timestamp", now()));
            default:
                return failed("Unknown req_id " + reqId);
        }
    }

    /** Keeps a pushed row, replacing the one with the same key. */
    private void store(String table, JSONObject row) throws Exception {
        if (row.has("pregnancy_hisotry_id")) {
            // The app's table spells the id pregnancy_hisotry_id; the pull gives it as pregnancy_history_id.
            row.put("pregnancy_history_id", row.get("pregnancy_hisotry_id"));
        }
        JSONArray rows = rows(table);
        String[] keys = KEYS.get(table);
        for (int i = 0; keys != null && i < rows.length(); i++) {
            boolean same = true;
            for (String key : keys) {
                same &= rows.getJSONObject(i).optString(key).equals(row.optString(key));
            }
            if (same) {
                rows.remove(i);
                break;
            }
        }
        rows.put(row.put(STAMP, now()));
    }

    /** The rows of a table stamped after the mark, optionally only those whose column holds one of the values. */
    private JSONArray since(String table, String mark, String column, Set<String> values) throws Exception {
        JSONArray result = new JSONArray();
        JSONArray rows = rows(table);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getString(STAMP).compareTo(mark) >= 0 && (column == null || values.contains(row.optString(column)))) {
                JSONObject copy = new JSONObject(row.toString());
                copy.remove(STAMP);
                result.put(copy);
            }
        }
        return result;
    }

    private Set<String> ids(String table, String column, String keyColumn, Set<String> values) throws Exception {
        Set<String> ids = new HashSet<>();
        JSONArray rows = rows(table);
        for (int i = 0; i < rows.length(); i++) {
            if (values.contains(rows.getJSONObject(i).optString(column))) {
                ids.add(rows.getJSONObject(i).optString(keyColumn));
            }
        }
        return ids;
    }

    /** The transactional rows of the user's anganwadis changed since each table's mark. */
    private JSONObject entities(String userId, JSONArray marks) throws Exception {
        Set<String> anganwadis = ids("tbl_anganwadi_user_assoc", "user_id", "anganwadi_id", java.util.Collections.singleton(userId));
        Set<String> mothers = ids("tbl_mother", "anganwadi_id", "id", anganwadis);
        Set<String> children = ids("tbl_child", "anganwadi_id", "id", anganwadis);
        JSONObject result = new JSONObject();
        for (int i = 0; i < marks.length(); i++) {
            String table = marks.getJSONObject(i).getString("table_name");
            String mark = marks.getJSONObject(i).getString("last_updated_on");
            switch (table) {
                case "tbl_mother": result.put(table, since(table, mark, "anganwadi_id", anganwadis)); break;
                case "tbl_pregnancy_history": result.put(table, since(table, mark, "mother_id", mothers)); break;
                case "tbl_anc": result.put(table, since(table, mark, "anc_mother_id", mothers)); break;
                case "tbl_child": result.put(table, since(table, mark, "anganwadi_id", anganwadis)); break;
                default: result.put(table, since(table, mark, "child_id", children));
            }
        }
        return result;
    }

    /** Keeps an uploaded photo under its file name in the uploads folder. */
    private void upload(HttpExchange exchange) throws IOException {
        byte[] body = read(exchange.getRequestBody());
        String text = new String(body, "ISO-8859-1");
        int nameStart = text.indexOf("filename=\"") + 10;
        String name = new File(text.substring(nameStart, text.indexOf('"', nameStart))).getName();
        int start = text.indexOf("\r\n\r\n", nameStart) + 4;
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int end = text.indexOf("\r\n" + boundary, start);
        Files.write(new File(uploads, name).toPath(), java.util.Arrays.copyOfRange(body, start, end));
        answer(exchange, 200, "{\"status\":\"success\"}");
    }
}
