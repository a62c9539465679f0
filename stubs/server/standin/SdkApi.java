// Stand-in for the tracking SDK's API (paths under /api/2/) and its location dispatch endpoint
// (/api/1/track), answering from the "sdk" part of data.json: consent texts per language, settings,
// geofences with their checksum and the notification catalogue. Every /api/2/ request must carry
// the signature RequestSigner makes with the credentials in the data (else 401). What the SDK
// uploads (consent states, profile, interactions, triggers, locations) is kept per ad id.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SdkApi implements StandInServer.Handler {

    public static final String PREFIX = "/api/2/";
    public static final String TRACK_PATH = "/api/1/track";

    private static SdkApi current;

    private final StandInServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> consumers = new HashMap<>();

    SdkApi(StandInServer server) {
        this.server = server;
        this.data = server.data.getAsJsonObject("sdk");
        current = this;
    }

    /** The handler of the running server (StandInServer.start() registers it). */
    public static SdkApi get() {
        return current;
    }

    /**
     * What was uploaded for an ad id: "consents" (the last state per type), "profile",
     * "interactions", "triggers" and "locations".
     */
    public synchronized JsonObject consumer(String adId) {
        return consumers.computeIfAbsent(adId, id -> {
            JsonObject consumer = new JsonObject();
            consumer.add("consents", new JsonObject());
            consumer.add("profile", new JsonObject());
            consumer.add("interactions", new JsonArray());
            consumer.add("triggers", new JsonArray());
            consumer.add("locations", new JsonArray());
            return consumer;
        });
    }

    @Override
    public synchronized StandInServer.Response handle(StandInServer.Request request) {
        if (request.path.equals(TRACK_PATH) && request.method.equals("POST")) {
            for (JsonElement location : JsonParser.parseString(request.body).getAsJsonObject().getAsJsonArray("locations")) {
                JsonElement adId = location.getAsJsonObject().get("ad_id");
                consumer(adId == null ? "" : adId.getAsString()).getAsJsonArray("locations").add(location);
            }
            return ok(new JsonPrimitive(1));
        }
        if (!signedCorrectly(request)) {
            return StandInServer.Response.json(401, "{\"error\":\"unauthorized\"}");
        }
        String[] parts = request.path.substring(PREFIX.length()).split("/");
        JsonObject body = request.body.isEmpty() ? new JsonObject() : JsonParser.parseString(request.body).getAsJsonObject();
        // Method, first path segment and number of segments: "GET consents/3" is
        // consents/:language_key/android, "POST geofences/3" is geofences/:ad_id/trigger, ...
        switch (request.method + " " + parts[0] + "/" + parts.length) {
            case "GET consents/3":
                return ok(consentTexts(parts[1]));
            case "GET consent/2":
                return ok(consentStates(parts[1]));
            case "POST consent/1": {
                JsonObject state = new JsonObject();
                state.add("type", body.get("type"));
                state.add("state", body.get("state"));
                state.add("refuse_count", body.get("refuse_count"));
                state.add("version", body.get("version"));
                consumer(body.get("ad_id").getAsString()).getAsJsonObject("consents").add(body.get("type").getAsString(), state);
                return ok(new JsonPrimitive(1));
            }
            case "POST consumers/2":
                consumer(parts[1]).add("profile", body);
                return ok(new JsonPrimitive(1));
            case "POST consumers/3":
                consumer(parts[1]).getAsJsonArray("interactions").addAll(body.getAsJsonArray("interactions"));
                return ok(new JsonPrimitive(1));
            case "POST geofences/2":
                return ok(geofenceStatus(body));
            case "GET geofences/1":
                return StandInServer.Response.json(200, data.getAsJsonObject("geofences").getAsJsonArray("list"));
            case "GET geofences/4":
                return ok(data.getAsJsonArray("notifications"));
            case "POST geofences/3":
                consumer(parts[1]).getAsJsonArray("triggers").add(body);
                return ok(notificationFor(body.get("nids").getAsString()));
            case "GET settings/1":
                return ok(settings());
            default:
                return null;
        }
    }

    private static StandInServer.Response ok(JsonElement data) {
        JsonObject response = new JsonObject();
        response.add("data", data);
        return StandInServer.Response.json(200, response);
    }

    /** The texts of the language, or the English ones for a language the data lacks. */
    private JsonArray consentTexts(String language) {
        JsonObject texts = data.getAsJsonObject("consents");
        return texts.has(language) ? texts.getAsJsonArray(language) : texts.getAsJsonArray("en_EN");
    }

    private JsonArray consentStates(String adId) {
        JsonArray states = new JsonArray();
        if (consumers.containsKey(adId)) {
            for (Map.Entry<String, JsonElement> state : consumer(adId).getAsJsonObject("consents").entrySet()) {
                states.add(state.getValue());
            }
        }
        return states;
    }

    private JsonObject geofenceStatus(JsonObject body) {
        String checksum = data.getAsJsonObject("geofences").get("checksum").getAsString();
        JsonObject status = new JsonObject();
        status.addProperty("status", checksum.equals(body.has("checksum") ? body.get("checksum").getAsString() : null) ? "unchanged" : "changed");
        status.addProperty("checksum", checksum);
        return status;
    }

    /** The first notification of the catalogue that the geofence's nids name, else null. */
    private JsonElement notificationFor(String nids) {
        for (String nid : nids.split("\\|")) {
            for (JsonElement notification : data.getAsJsonArray("notifications")) {
                if (notification.getAsJsonObject().get("nid").getAsString().equals(nid.trim())) {
                    return notification;
                }
            }
        }
        return JsonNull.INSTANCE;
    }

    /** The settings, with the dispatch endpoints' paths made into URLs of this server. */
    private JsonObject settings() {
        JsonObject settings = data.getAsJsonObject("settings").deepCopy();
        for (JsonElement endpoint : settings.getAsJsonArray("endpoints")) {
            JsonObject object = endpoint.getAsJsonObject();
            object.addProperty("url", server.url() + object.get("path").getAsString());
            object.remove("path");
        }
        return settings;
    }

    /** Checks the Authorization header against an HMAC-SHA256 of the canonical request string. */
    private boolean signedCorrectly(StandInServer.Request request) {
        String authorization = request.header("Authorization");
        String date = request.header("Date");
        JsonObject credentials = data.getAsJsonObject("credentials");
        String prefix = "APIAuth " + credentials.get("username").getAsString() + ":";
        if (authorization == null || date == null || !authorization.startsWith(prefix)) {
            return false;
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(request.body.getBytes(StandardCharsets.UTF_8));
            String contentType = request.header("Content-Type");
            String canonical = request.method + "," + (contentType == null ? "" : contentType) + ","
                    + Base64.getEncoder().encodeToString(md5) + "," + request.path + "," + date;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(credentials.get("hash").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String expected = Base64.getEncoder().encodeToString(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)));
            return MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                    authorization.substring(prefix.length()).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }
}
