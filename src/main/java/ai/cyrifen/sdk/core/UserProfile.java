/*
 * Holds a user's language and builds a profile from JSON. A new profile takes its language from
 * the device locale, falling back to EN, and JSON values then replace that default.
 */
package ai.cyrifen.sdk.core;

import model.Language;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {

    private static final String tag = "l";

    Language language;
    /**
     * If Language.fromCode rejects the locale's language code with IllegalArgumentException, the
     * EN default stays.
     */
    public UserProfile() {
        language = Language.EN;
        try {
            Locale currentLocale = Locale.getDefault();
            language = Language.fromCode(currentLocale.getLanguage());
        } catch (IllegalArgumentException e) {
            // Do nothing
        }
    }

    public static UserProfile fromJson(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        return fromJsonObject(jsonObject);
    }

    public static UserProfile fromJsonObject(JSONObject jsonObject) {
        UserProfile user = new UserProfile();
        try {
            // The stored value is matched against Language constant names through valueOf, and a
            // missing key keeps the locale-based default.
            user.language = jsonObject.has("language") ? Language.valueOf(jsonObject.getString("language")) : user.language;
        } catch (JSONException e) {
            Logger.log("JSON_ERROR", tag + ".getJson(): " + e.getMessage());
            e.printStackTrace();
        }
        return user;
    }

    public Language getLanguage() {
        return language;
    }
}
