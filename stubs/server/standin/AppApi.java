// Stand-in for the app's main API (paths under /api/v3/), answering from the "shops", "categories",
// "brochures", "search_terms" and "app" parts of data.json: brochures are current between their
// "active_days" (days from today), regional ones only near their region when coordinates come
// along, lists are paged, names follow the "lang" parameter. What the app sends is kept: device
// registrations (one id per push token), favourites per caller (its Authorization header; none
// while logged out), newsletter addresses and statistics posts.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class AppApi implements StandInServer.Handler {

  public static final String PREFIX = "/api/v3/";
  static final int PAGE_SIZE = 8; // more than one screen of the grid (six covers), so a page scrolls
  static final int SHOPS_PAGE_SIZE = 3;
  private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

  private static AppApi current;

  private final Map<String, JsonObject> shops = new LinkedHashMap<>();
  private final Map<String, JsonObject> categories = new LinkedHashMap<>();
  private final Map<String, JsonObject> brochures = new LinkedHashMap<>();
  private final JsonObject data;
  private final Map<String, JsonObject> devices = new LinkedHashMap<>();
  private final Map<String, Map<String, Boolean>> favourites = new HashMap<>();
  private final Set<String> newsletter = new LinkedHashSet<>();
  private final JsonArray statistics = new JsonArray();

  AppApi(StandInServer server) {
    // Image addresses in the data point at this server ("{host}"), where ThumborImages answers.
    data = JsonParser.parseString(StandInServer.GSON.toJson(server.data).replace("{host}", server.url())).getAsJsonObject();
    for (JsonElement shop : data.getAsJsonArray("shops")) {
      shops.put(shop.getAsJsonObject().get("id").getAsString(), shop.getAsJsonObject());
    }
    for (JsonElement category : data.getAsJsonArray("categories")) {
      categories.put(category.getAsJsonObject().get("id").getAsString(), category.getAsJsonObject());
    }
    for (JsonElement brochure : data.getAsJsonArray("brochures")) {
      brochures.put(brochure.getAsJsonObject().get("id").getAsString(), brochure.getAsJsonObject());
    }
    current = this;
  }

  /** The handler of the running server (StandInServer.start() registers it). */
  public static AppApi get() {
    return current;
  }

  /** The registered device with that id (uid, token, type, lang, enabled, badge), or null. */
  public synchronized JsonObject device(String id) {
    return devices.get(id);
  }

  /** The statistics posted so far: each with its "kind", "brochure_id" (if any) and "body". */
  public synchronized JsonArray statistics() {
    return statistics.deepCopy();
  }

  public synchronized boolean subscribed(String email) {
    return newsletter.contains(email);
  }

  @Override
  public synchronized StandInServer.Response handle(StandInServer.Request request) {
    String[] parts = request.path.substring(PREFIX.length()).split("/");
    String route = request.method + " " + parts[0] + "/" + parts.length;
    JsonObject body = request.body.isEmpty() ? new JsonObject() : JsonParser.parseString(request.body).getAsJsonObject();
    switch (route) {
      case "POST devices/1":
        return registerDevice(body.getAsJsonObject("device"));
      case "PATCH devices/3":
        return enableDevice(parts[1], parts[2]);
      case "PATCH notifications/2":
        return parts[1].equals("clear_badge") ? clearBadge(body) : null;
      case "GET categories/1":
        return ok(categoryList(request));
      case "GET categories/2":
        return parts[1].equals("recent") ? ok(page(request)) : categoryBrochures(request, parts[1]);
      case "GET brochures/1":
        return ok(shopBrochures(request));
      case "GET brochures/2":
        return brochures.containsKey(parts[1]) ? ok(brochure(brochures.get(parts[1]), request)) : notFound();
      case "GET brochures/3":
        return brochureDetail(request, parts[1], parts[2]);
      case "POST brochures/4":
        return brochures.containsKey(parts[1]) && parts[2].equals("statistics") ? keep(parts[3], parts[1], body) : notFound();
      case "POST statistics/2":
        return keep(parts[1], null, body);
      case "GET shops/1":
        return ok(shopPage(request));
      case "GET shops/2":
        return parts[1].equals("within") ? ok(shopsWithin(request)) : notFound();
      case "GET favourites/1":
        return ok(favouriteBrochures(request));
      case "POST favourites/1":
        return addFavourites(request);
      case "DELETE favourites/2":
        return deleteFavourite(request, parts[1]);
      case "GET settings/2":
        return parts[1].equals("favourites") ? ok(favouriteSettings(request)) : notFound();
      case "GET search/1":
        return ok(search(request));
      case "GET search_suggestions/1":
        return ok(suggestions(request));
      case "POST newsletter/1":
      case "DELETE newsletter/1":
        return newsletter(request.method.equals("POST"), body);
      case "GET app/1":
        return ok(data.get("app"));
      default:
        return null;
    }
  }

  // Devices: one id per push token; a new registration of the token keeps its id.
  private StandInServer.Response registerDevice(JsonObject params) {
    if (params == null || text(params, "token").isEmpty()) {
      return error(422, "device token missing");
    }
    JsonObject device = null;
    for (JsonObject known : devices.values()) {
      if (text(known, "token").equals(text(params, "token"))) {
        device = known;
      }
    }
    if (device == null) {
      device = new JsonObject();
      device.addProperty("id", "device-" + (devices.size() + 1));
      device.addProperty("enabled", true);
      device.addProperty("badge", 0);
      devices.put(device.get("id").getAsString(), device);
    }
    for (String key : Arrays.asList("uid", "token", "type", "lang")) {
      device.addProperty(key, text(params, key));
    }
    JsonObject answer = new JsonObject();
    answer.add("id", device.get("id"));
    answer.add("enabled", device.get("enabled"));
    return ok(answer);
  }

  private StandInServer.Response enableDevice(String id, String action) {
    JsonObject device = devices.get(id);
    if (device == null || !(action.equals("enable") || action.equals("disable"))) {
      return notFound();
    }
    device.addProperty("enabled", action.equals("enable"));
    return noContent();
  }

  private StandInServer.Response clearBadge(JsonObject body) {
    JsonObject device = devices.get(text(body, "device_id"));
    if (device == null) {
      return notFound();
    }
    device.addProperty("badge", 0);
    return noContent();
  }

  // Categories, each with the cover of its newest current brochure.
  private JsonObject categoryList(StandInServer.Request request) {
    JsonArray list = new JsonArray();
    List<JsonObject> current = current(request);
    for (JsonObject category : categories.values()) {
      JsonObject item = new JsonObject();
      item.add("id", category.get("id"));
      item.addProperty("name", localized(category.get("name"), request.param("lang")));
      item.add("background_color", category.get("background_color"));
      item.add("icon", category.get("icon"));
      for (JsonObject brochure : current) {
        if (inCategory(brochure, text(category, "id")) && !item.has("cover")) {
          item.add("cover", cover(brochure));
        }
      }
      if (item.has("cover")) {
        list.add(item);
      }
    }
    JsonObject answer = new JsonObject();
    answer.add("categories", list);
    return answer;
  }

  private StandInServer.Response categoryBrochures(StandInServer.Request request, String id) {
    if (!categories.containsKey(id)) {
      return notFound();
    }
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject brochure : current(request)) {
      if (inCategory(brochure, id)) {
        found.add(brochure);
      }
    }
    return ok(brochureList(found, 0, found.size(), found.size(), request));
  }

  // Brochures: v3/brochures?shop_ids=a,b&limit=&order_by=
  private JsonObject shopBrochures(StandInServer.Request request) {
    List<String> ids = Arrays.asList(String.valueOf(request.param("shop_ids")).split(","));
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject brochure : current(request)) {
      if (ids.contains(text(brochure, "shop_id"))) {
        found.add(brochure);
      }
    }
    found.sort(order(request.param("order_by")));
    int limit = request.param("limit") == null ? found.size() : Integer.parseInt(request.param("limit"));
    return brochureList(found, 0, Math.min(limit, found.size()), limit, request);
  }

  private StandInServer.Response brochureDetail(StandInServer.Request request, String id, String what) {
    JsonObject brochure = brochures.get(id);
    if (brochure == null) {
      return notFound();
    }
    if (what.equals("similar")) {
      List<JsonObject> similar = new ArrayList<>();
      for (JsonObject other : current(request)) {
        if (other != brochure && shareCategory(brochure, other)) {
          similar.add(other);
        }
      }
      int offset = Math.min(intParam(request, "offset", 0), similar.size());
      int limit = intParam(request, "limit", PAGE_SIZE);
      return ok(brochureList(similar, offset, Math.min(offset + limit, similar.size()), limit, request));
    }
    if (what.equals("shop")) {
      JsonArray list = new JsonArray();
      for (JsonObject location : locationsByDistance(shops.get(text(brochure, "shop_id")), request)) {
        list.add(shop(shops.get(text(brochure, "shop_id")), location, request));
      }
      return ok(wrap("shops", list));
    }
    return notFound();
  }

  private StandInServer.Response keep(String kind, String brochureId, JsonObject body) {
    JsonObject entry = new JsonObject();
    entry.addProperty("kind", kind);
    entry.addProperty("brochure_id", brochureId);
    entry.add("body", body);
    statistics.add(entry);
    return noContent();
  }

  // Shops: v3/shops?page= (pages of SHOPS_PAGE_SIZE) and v3/shops/within?region_ll=lng,lat&region_ur=lng,lat
  private JsonObject shopPage(StandInServer.Request request) {
    List<JsonObject> all = new ArrayList<>(shops.values());
    int from = Math.min(intParam(request, "page", 0) * SHOPS_PAGE_SIZE, all.size());
    int to = Math.min(from + SHOPS_PAGE_SIZE, all.size());
    JsonArray list = new JsonArray();
    for (JsonObject shop : all.subList(from, to)) {
      JsonObject item = shop(shop, shop.getAsJsonArray("locations").get(0).getAsJsonObject(), request);
      item.addProperty("last_page", to == all.size());
      list.add(item);
    }
    return wrap("shops", list);
  }

  private JsonObject shopsWithin(StandInServer.Request request) {
    double[] one = lngLat(request.param("region_ll"));
    double[] other = lngLat(request.param("region_ur"));
    JsonArray list = new JsonArray();
    for (JsonObject shop : shops.values()) {
      for (JsonObject location : locationsByDistance(shop, request)) {
        double lat = location.get("lat").getAsDouble();
        double lng = location.get("lng").getAsDouble();
        if (lat >= Math.min(one[1], other[1]) && lat <= Math.max(one[1], other[1])
            && lng >= Math.min(one[0], other[0]) && lng <= Math.max(one[0], other[0])) {
          list.add(shop(shop, location, request));
        }
      }
    }
    return wrap("shops", list);
  }

  // Favourites of the caller: shop ids with their notify flag, in the order they were added.
  private Map<String, Boolean> favouritesOf(StandInServer.Request request) {
    String caller = request.header("Authorization");
    return favourites.computeIfAbsent(caller == null ? "" : caller, key -> new LinkedHashMap<>());
  }

  private JsonObject favouriteBrochures(StandInServer.Request request) {
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject brochure : current(request)) {
      if (favouritesOf(request).containsKey(text(brochure, "shop_id"))) {
        found.add(brochure);
      }
    }
    found.sort(order(request.param("order_by")));
    return brochureList(found, 0, found.size(), found.size(), request);
  }

  private StandInServer.Response addFavourites(StandInServer.Request request) {
    List<String> ids = new ArrayList<>(request.params("ids[]"));
    if (request.param("id") != null) {
      ids.add(request.param("id"));
    }
    if (ids.isEmpty() || !shops.keySet().containsAll(ids)) {
      return notFound();
    }
    for (String id : ids) {
      favouritesOf(request).put(id, Boolean.parseBoolean(request.param("notify")));
    }
    return ok(favouriteIds(request));
  }

  private StandInServer.Response deleteFavourite(StandInServer.Request request, String id) {
    if (favouritesOf(request).remove(id) == null) {
      return notFound();
    }
    return ok(favouriteIds(request));
  }

  private JsonObject favouriteIds(StandInServer.Request request) {
    JsonArray ids = new JsonArray();
    favouritesOf(request).keySet().forEach(ids::add);
    return wrap("shops", ids);
  }

  private JsonObject favouriteSettings(StandInServer.Request request) {
    JsonArray list = new JsonArray();
    for (Map.Entry<String, Boolean> favourite : favouritesOf(request).entrySet()) {
      JsonObject item = new JsonObject();
      item.addProperty("notify", favourite.getValue());
      item.add("name", shops.get(favourite.getKey()).get("name"));
      item.addProperty("id", favourite.getKey());
      list.add(item);
    }
    return wrap("favourites", list);
  }

  // Search: shops by name; brochures by their name, shop or category; products by a hotspot's title.
  private JsonObject search(StandInServer.Request request) {
    String query = query(request);
    JsonArray shopList = new JsonArray();
    JsonArray brochureList = new JsonArray();
    JsonArray products = new JsonArray();
    if (!query.isEmpty()) {
      for (JsonObject shop : shops.values()) {
        if (matches(text(shop, "name"), query)) {
          shopList.add(shop(shop, shop.getAsJsonArray("locations").get(0).getAsJsonObject(), request));
        }
      }
      for (JsonObject brochure : current(request)) {
        boolean found = matches(text(brochure, "name"), query) || matches(text(shops.get(text(brochure, "shop_id")), "name"), query);
        for (JsonElement id : brochure.getAsJsonArray("category_ids")) {
          found |= matches(localized(categories.get(id.getAsString()).get("name"), request.param("lang")), query);
        }
        if (found) {
          brochureList.add(brochure(brochure, request));
        } else if (hotspotTitles(brochure).stream().anyMatch(title -> matches(title, query))) {
          products.add(brochure(brochure, request));
        }
      }
    }
    JsonObject answer = new JsonObject();
    answer.add("brochures", brochureList);
    answer.add("products", products);
    answer.add("shops", shopList);
    return answer;
  }

  // Suggestions: shops whose name holds the text, search terms and category names that start with it.
  private JsonObject suggestions(StandInServer.Request request) {
    String query = query(request);
    JsonArray shopList = new JsonArray();
    List<String> words = new ArrayList<>();
    if (!query.isEmpty()) {
      for (JsonObject shop : shops.values()) {
        if (matches(text(shop, "name"), query)) {
          shopList.add(shop(shop, shop.getAsJsonArray("locations").get(0).getAsJsonObject(), request));
        }
      }
      for (JsonElement term : data.getAsJsonArray("search_terms")) {
        words.add(term.getAsString());
      }
      for (JsonObject category : categories.values()) {
        words.add(localized(category.get("name"), request.param("lang")));
      }
      words.removeIf(word -> !word.toLowerCase(Locale.ROOT).startsWith(query));
      words.sort(null);
    }
    JsonObject answer = new JsonObject();
    answer.add("shops", shopList);
    answer.add("suggestions", StandInServer.GSON.toJsonTree(words));
    return answer;
  }

  // Newsletter: an address must look like one; unsubscribing one that never subscribed is a 404.
  private StandInServer.Response newsletter(boolean subscribe, JsonObject body) {
    String email = text(body, "email").trim();
    if (!EMAIL.matcher(email).matches()) {
      return error(422, "invalid email address");
    }
    if (!subscribe && !newsletter.contains(email)) {
      return notFound();
    }
    if (subscribe) {
      newsletter.add(email);
    } else {
      newsletter.remove(email);
    }
    JsonObject answer = new JsonObject();
    answer.addProperty("email", email);
    answer.addProperty("subscribed", subscribe);
    return ok(answer);
  }

  // The current brochures, newest first; with coordinates, regional ones only within their radius.
  private List<JsonObject> current(StandInServer.Request request) {
    long now = System.currentTimeMillis() / 1000;
    List<JsonObject> found = new ArrayList<>();
    for (JsonObject brochure : brochures.values()) {
      JsonObject region = brochure.getAsJsonObject("region");
      boolean near = region == null || request.param("lat") == null
          || distanceKm(region, Double.parseDouble(request.param("lat")), Double.parseDouble(request.param("lng")))
              <= region.get("radius_km").getAsDouble();
      if (activeFrom(brochure) <= now && now <= expireAfter(brochure) && near) {
        found.add(brochure);
      }
    }
    found.sort(Comparator.comparingLong(AppApi::activeFrom).reversed());
    return found;
  }

  // v3/categories/recent?page= (from 0), PAGE_SIZE brochures a page.
  private JsonObject page(StandInServer.Request request) {
    List<JsonObject> all = current(request);
    int from = Math.min(intParam(request, "page", 0) * PAGE_SIZE, all.size());
    return brochureList(all, from, Math.min(from + PAGE_SIZE, all.size()), PAGE_SIZE, request);
  }

  private JsonObject brochureList(List<JsonObject> all, int from, int to, int limit, StandInServer.Request request) {
    JsonArray list = new JsonArray();
    for (JsonObject brochure : all.subList(from, to)) {
      list.add(brochure(brochure, request));
    }
    JsonObject answer = new JsonObject();
    answer.add("brochures", list);
    answer.addProperty("brochures_count", all.size());
    answer.addProperty("count", to - from);
    answer.addProperty("limit", limit);
    answer.addProperty("offset", from);
    answer.addProperty("load_more", to < all.size());
    return answer;
  }

  private JsonObject brochure(JsonObject brochure, StandInServer.Request request) {
    JsonObject item = new JsonObject();
    for (String key : Arrays.asList("id", "name", "share_url", "category_ids", "show_ads", "pages", "ga_tracking_id")) {
      item.add(key, brochure.get(key));
    }
    item.addProperty("regional", brochure.has("region"));
    item.addProperty("active_from", activeFrom(brochure));
    item.addProperty("expire_after", expireAfter(brochure));
    item.add("cover", cover(brochure));
    JsonObject shop = shops.get(text(brochure, "shop_id"));
    item.add("shop", shop(shop, shop.getAsJsonArray("locations").get(0).getAsJsonObject(), request));
    return item;
  }

  private JsonObject cover(JsonObject brochure) {
    JsonObject first = brochure.getAsJsonArray("pages").get(0).getAsJsonObject();
    JsonObject cover = new JsonObject();
    for (String key : Arrays.asList("id", "image_url", "image_ratio", "image_width", "image_height", "index")) {
      cover.add(key, first.get(key));
    }
    return cover;
  }

  private JsonObject shop(JsonObject shop, JsonObject location, StandInServer.Request request) {
    JsonObject item = new JsonObject();
    for (String key : Arrays.asList("id", "name", "icon_url", "website_url", "facebook_url", "promotion_text", "background_color", "last_page")) {
      item.add(key, shop.get(key));
    }
    item.addProperty("favourite", favouritesOf(request).containsKey(text(shop, "id")));
    int count = 0;
    for (JsonObject brochure : current(request)) {
      count += text(brochure, "shop_id").equals(text(shop, "id")) ? 1 : 0;
    }
    item.addProperty("brochures_count", count);
    JsonObject place = location.deepCopy();
    if (request.param("lat") != null) {
      place.addProperty("distance", Math.round(distanceKm(location, Double.parseDouble(request.param("lat")),
          Double.parseDouble(request.param("lng"))) * 1000));
    } else {
      place.addProperty("distance", 0.0);
    }
    item.add("location", place);
    return item;
  }

  private List<JsonObject> locationsByDistance(JsonObject shop, StandInServer.Request request) {
    List<JsonObject> locations = new ArrayList<>();
    shop.getAsJsonArray("locations").forEach(location -> locations.add(location.getAsJsonObject()));
    if (request.param("lat") != null) {
      double lat = Double.parseDouble(request.param("lat"));
      double lng = Double.parseDouble(request.param("lng"));
      locations.sort(Comparator.comparingDouble(location -> distanceKm(location, lat, lng)));
    }
    return locations;
  }

  // order_by reads "direction:field": inserted_at and active_from sort by start, name by name,
  // category_name by the first category's id; anything else keeps the newest-first order.
  private static Comparator<JsonObject> order(String orderBy) {
    String[] parts = orderBy == null ? new String[0] : orderBy.split(":");
    Comparator<JsonObject> comparator = (one, other) -> 0;
    if (parts.length == 2 && (parts[1].equals("active_from") || parts[1].equals("inserted_at"))) {
      comparator = Comparator.comparingLong(AppApi::activeFrom);
    } else if (parts.length == 2 && parts[1].equals("name")) {
      comparator = Comparator.comparing(brochure -> text(brochure, "name"));
    } else if (parts.length == 2 && parts[1].equals("category_name")) {
      comparator = Comparator.comparing(brochure -> brochure.getAsJsonArray("category_ids").get(0).getAsString());
    }
    return parts.length == 2 && parts[0].equals("desc") ? comparator.reversed() : comparator;
  }

  private static List<String> hotspotTitles(JsonObject brochure) {
    List<String> titles = new ArrayList<>();
    for (JsonElement page : brochure.getAsJsonArray("pages")) {
      for (JsonElement hotspot : page.getAsJsonObject().getAsJsonArray("hotspots")) {
        titles.add(text(hotspot.getAsJsonObject(), "title"));
      }
    }
    return titles;
  }

  private static long activeFrom(JsonObject brochure) {
    return startOfToday() + TimeUnit.DAYS.toSeconds(brochure.getAsJsonArray("active_days").get(0).getAsLong());
  }

  private static long expireAfter(JsonObject brochure) {
    return startOfToday() + TimeUnit.DAYS.toSeconds(brochure.getAsJsonArray("active_days").get(1).getAsLong() + 1) - 1;
  }

  private static long startOfToday() {
    long now = System.currentTimeMillis() / 1000;
    return now - now % TimeUnit.DAYS.toSeconds(1);
  }

  private static boolean inCategory(JsonObject brochure, String id) {
    return brochure.getAsJsonArray("category_ids").contains(new JsonPrimitive(id));
  }

  private static boolean shareCategory(JsonObject brochure, JsonObject other) {
    for (JsonElement id : brochure.getAsJsonArray("category_ids")) {
      if (inCategory(other, id.getAsString())) {
        return true;
      }
    }
    return false;
  }

  private static double distanceKm(JsonObject place, double lat, double lng) {
    double dLat = Math.toRadians(place.get("lat").getAsDouble() - lat);
    double dLng = Math.toRadians(place.get("lng").getAsDouble() - lng);
    double a = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(place.get("lat").getAsDouble())) * Math.pow(Math.sin(dLng / 2), 2);
    return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  private static double[] lngLat(String value) {
    String[] parts = String.valueOf(value).split(",");
    return new double[] {Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
  }

  private static String localized(JsonElement name, String lang) {
    if (!name.isJsonObject()) {
      return name.getAsString();
    }
    JsonElement chosen = name.getAsJsonObject().get(lang == null ? "" : lang.toLowerCase(Locale.ROOT));
    return (chosen != null ? chosen : name.getAsJsonObject().entrySet().iterator().next().getValue()).getAsString();
  }

  private static String query(StandInServer.Request request) {
    return request.param("q") == null ? "" : request.param("q").trim().toLowerCase(Locale.ROOT);
  }

  private static boolean matches(String text, String query) {
    return text.toLowerCase(Locale.ROOT).contains(query);
  }

  private static int intParam(StandInServer.Request request, String name, int fallback) {
    return request.param(name) == null ? fallback : Integer.parseInt(request.param(name));
  }

  static String text(JsonObject object, String key) {
    JsonElement value = object == null ? null : object.get(key);
    return value == null || value instanceof JsonNull ? "" : value.getAsString();
  }

  private static JsonObject wrap(String key, JsonElement value) {
    JsonObject answer = new JsonObject();
    answer.add(key, value);
    return answer;
  }

  private static StandInServer.Response ok(Object body) {
    return StandInServer.Response.json(200, body);
  }

  private static StandInServer.Response noContent() {
    return new StandInServer.Response(204, "application/json", new byte[0]);
  }

  private static StandInServer.Response notFound() {
    return error(404, "not found");
  }

  static StandInServer.Response error(int status, String message) {
    JsonObject answer = new JsonObject();
    answer.addProperty("error", message);
    return StandInServer.Response.json(status, answer);
  }
}
