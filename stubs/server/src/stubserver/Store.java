/*
 * Part of the stub server (stand-in for the app's servers): the in-memory data, loaded from the
 * shipped seed.json, plus sessions and uploaded files.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public final JsonObject data;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    public Store(JsonObject data) {
        this.data = data;
        JsonObject seeded = data.getAsJsonObject("sessions");
        if (seeded != null) {
            for (Map.Entry<String, JsonElement> e : seeded.entrySet()) {
                sessions.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    /** The area seed files merged into seed.json: their lists are appended, their objects merged. */
    static final String[] AREA_SEEDS = {"home", "account", "vehicle", "riding", "messages", "insurance", "sim", "repair"};

    public static Store fromSeed() {
        JsonObject data = read("/seed.json");
        for (String area : AREA_SEEDS) {
            JsonObject part = read("/seed-" + area + ".json");
            if (part == null) {
                continue;
            }
            for (Map.Entry<String, JsonElement> e : part.entrySet()) {
                JsonElement mine = data.get(e.getKey());
                if (mine != null && mine.isJsonArray() && e.getValue().isJsonArray()) {
                    mine.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                } else if (mine != null && mine.isJsonObject() && e.getValue().isJsonObject()) {
                    for (Map.Entry<String, JsonElement> f : e.getValue().getAsJsonObject().entrySet()) {
                        mine.getAsJsonObject().add(f.getKey(), f.getValue());
                    }
                } else {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
        return new Store(data);
    }

    private static JsonObject read(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonArray list(String name) {
        JsonArray list = data.getAsJsonArray(name);
        if (list == null) {
            list = new JsonArray();
            data.add(name, list);
        }
        return list;
    }

    /** The seed's object of this name, added empty when it is missing. */
    public JsonObject object(String name) {
        JsonObject object = data.getAsJsonObject(name);
        if (object == null) {
            object = new JsonObject();
            data.add(name, object);
        }
        return object;
    }

    /** The elements of list that belong to the user, in their stored order. */
    public List<JsonObject> mine(String list, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : list(list)) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The first element of list whose field equals value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public JsonObject userByToken(String token) {
        String userId = token == null ? null : sessions.get(token);
        return userId == null ? null : find("users", "userId", userId);
    }

    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.get("userId").getAsString());
        return token;
    }

    public void revoke(String token) {
        sessions.remove(token);
    }

    /** The next number of a counter kept in the seed's "counters" object. */
    public int nextId(String counter) {
        JsonObject counters = object("counters");
        int next = counters.has(counter) ? counters.get(counter).getAsInt() + 1 : 1000;
        counters.addProperty(counter, next);
        return next;
    }

    /** Stores an uploaded file and returns its path under fileUrl. */
    public String putFile(String name, byte[] bytes) {
        String path = "upload/" + UUID.randomUUID().toString().substring(0, 8) + "_" + name;
        uploads.put(path, bytes);
        return path;
    }

    /** A file under fileUrl: an uploaded one, or one shipped with the seed (files/...). */
    public byte[] file(String path) {
        byte[] bytes = uploads.get(path);
        return bytes != null ? bytes : resource("/files/" + path);
    }

    /** A static web page shipped with the seed (pages/...). */
    public byte[] page(String path) {
        return resource("/pages/" + path);
    }

    private static byte[] resource(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            return in == null ? null : StubServer.readAll(in);
        } catch (IOException e) {
            return null;
        }
    }
}
