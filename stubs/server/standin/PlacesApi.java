// Stand-in for Google Places (paths under /maps/api/place/): autocomplete/json and details/json
// answered from the "places" part of data.json. A request without a key is denied; autocomplete
// keeps the places of the countries in "components" (country:BE|country:NL) whose description
// holds the input; details gives a place's location.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class PlacesApi implements StandInServer.Handler {

  public static final String PREFIX = "/maps/api/place/";

  private final JsonArray places;

  PlacesApi(StandInServer server) {
    places = server.data.getAsJsonArray("places");
  }

  @Override
  public StandInServer.Response handle(StandInServer.Request request) {
    JsonObject answer = new JsonObject();
    // Any non-empty key is accepted, whereas Google Places checks that the key is valid.
    if (request.param("key") == null || request.param("key").isEmpty()) {
      answer.addProperty("status", "REQUEST_DENIED");
      answer.addProperty("error_message", "The provided API key is invalid.");
      answer.add("predictions", new JsonArray());
      return StandInServer.Response.json(200, answer);
    }
    switch (request.path.substring(PREFIX.length())) {
      case "autocomplete/json":
        JsonArray predictions = new JsonArray();
        String input = request.param("input") == null ? "" : request.param("input").toLowerCase(Locale.ROOT);
        for (JsonElement element : places) {
          JsonObject place = element.getAsJsonObject();
          if (inCountries(place, request.param("components"))
              && AppApi.text(place, "description").toLowerCase(Locale.ROOT).contains(input)) {
            predictions.add(prediction(place));
          }
        }
        answer.add("predictions", predictions);
        answer.addProperty("status", predictions.size() == 0 ? "ZERO_RESULTS" : "OK");
        return StandInServer.Response.json(200, answer);
      case "details/json":
        for (JsonElement element : places) {
          JsonObject place = element.getAsJsonObject();
          if (AppApi.text(place, "place_id").equals(request.param("placeid"))) {
            JsonObject location = new JsonObject();
            location.add("lat", place.get("lat"));
            location.add("lng", place.get("lng"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            // The result carries only geometry.location, and any fields parameter is ignored,
            // whereas Google Places also returns other details of the place.
            JsonObject result = new JsonObject();
            result.add("geometry", geometry);
            answer.add("result", result);
            answer.addProperty("status", "OK");
            return StandInServer.Response.json(200, answer);
          }
        }
        answer.addProperty("status", "NOT_FOUND");
        answer.addProperty("error_message", "No place with id " + request.param("placeid"));
        return StandInServer.Response.json(200, answer);
      default:
        return null;
    }
  }

  private static boolean inCountries(JsonObject place, String components) {
    if (components == null) {
      return true;
    }
    List<String> wanted = Arrays.asList(components.toUpperCase(Locale.ROOT).split("\\|"));
    return wanted.contains("COUNTRY:" + AppApi.text(place, "country"));
  }

  private static JsonObject prediction(JsonObject place) {
    JsonObject formatting = new JsonObject();
    formatting.add("main_text", place.get("main_text"));
    formatting.add("secondary_text", place.get("secondary_text"));
    JsonObject prediction = new JsonObject();
    prediction.add("id", place.get("place_id"));
    prediction.add("description", place.get("description"));
    prediction.add("place_id", place.get("place_id"));
    prediction.add("structured_formatting", formatting);
    prediction.add("types", place.get("types"));
    return prediction;
  }
}
