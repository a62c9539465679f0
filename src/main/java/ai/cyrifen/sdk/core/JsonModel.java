/*
 * Base class for JSON-backed models. Subclasses implement writeJson and readJson, and toJson,
 * toJsonCompat, toString and fromJson all route through those two. The static helpers read typed
 * values from a JSONObject and fall back to a caller-supplied default when the key is missing,
 * JSON null or not convertible, printing the JSONException. The list helpers build or parse arrays
 * of models, creating each element through its class's no-argument constructor.
 */
package ai.cyrifen.sdk.core;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonModel implements JsonSerializable{



    @Override
    public JSONObject toJson() { return writeJson(); }

    /**
     * The subclasses write their JSON here; toJson and toString go through it.
     */
    public abstract JSONObject writeJson();

    /**
     * Returns exactly what toJson returns, so toJsonArray and toJsonArrayAlternate build the same
     * array for JsonModel elements.
     */
    @Override
    public  JSONObject toJsonCompat(){
        return this.toJson();
    }

    /**
     * Delegates to readJson, which fills this object in place rather than returning a new one.
     */
    public void fromJson(JSONObject json) { readJson(json); }

    /**
     * The subclasses read their JSON here; fromJson, parseList and getList go through it.
     */
    public abstract void readJson(JSONObject json);

    /**
     * A null key counts as present without looking at json. Otherwise the key must exist and not
     * be JSON null, so {"a": null} gives false for "a".
     */
    public static boolean hasValue(JSONObject json, String key) {
        return key == null || (json.has(key) && !json.isNull(key));
    }

    /**
     * Every getter below follows one pattern: the default when hasValue fails, the parsed value on
     * success, and the default again if parsing throws. For example, getDouble on {"a": "x"}
     * returns def after printing the stack trace.
     */
    public static double getDouble(JSONObject json, String key, double def) {
        double returnedVal = def;
        if (hasValue(json, key)) {
            try {
                returnedVal = json.getDouble(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnedVal;
    }

    public static float getFloat(JSONObject json, String key, float def) {
        float returnedVal = def;
        if (hasValue(json, key)) {
            try {
                // Read as a double and then narrowed, so values beyond float range become
                // infinity.
                returnedVal = (float) json.getDouble(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnedVal;
    }

    public static int getInt(JSONObject json, String key, int def) {
        int returnedVal = def;
        if (hasValue(json, key)) {
            try {
                returnedVal = json.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnedVal;
    }

    public static long getLong(JSONObject json, String key, long def) {
        long returnedVal = def;
        if (hasValue(json, key)) {
            try {
                returnedVal = json.getLong(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnedVal;
    }

    public static <E extends Enum<E>> E getEnum(JSONObject json, String key, E def, Class<E> clazz) {
        E returnedVal = def;
        if (hasValue(json, key)) {
            try {
                // Matches the JSON string against constant names exactly. A string that names no
                // constant makes Enum.valueOf throw IllegalArgumentException, which is not caught
                // here.
                returnedVal =  Enum.valueOf(clazz, json.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnedVal;
    }

    public static String getString(JSONObject json, String key) {
        return getStringOrDefault(json, key, null);
    }

    public static String getStringOrDefault(JSONObject json, String key, String def) {
        String returnedVal = def;
        if (hasValue(json, key)) {
            try {
                returnedVal = json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnedVal;
    }

    public static JSONArray getJSONArray(JSONObject json, String key, JSONArray def) {
        JSONArray returnedVal = def;
        if (hasValue(json, key)) {
            try {
                returnedVal = json.getJSONArray(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnedVal;
    }

    /**
     * All-or-nothing: one non-integer element discards the partial list and returns def.
     */
    public static ArrayList<Integer> getIntList(JSONObject json, String key, ArrayList<Integer> def) {
        ArrayList<Integer> returnedVal = def;
        JSONArray array;
        if (hasValue(json, key)) {
            try {
                array = json.getJSONArray(key);
                ArrayList<Integer> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getInt(i));
                }
                returnedVal = list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnedVal;
    }

    /**
     * Requires clazz to have an accessible no-argument constructor. Any failure returns def rather
     * than the elements parsed so far.
     */
    public static <E extends JsonModel> ArrayList<E> parseList(JSONArray array, ArrayList<E> def, Class<E> clazz) {
        JsonModel object;
        ArrayList<E> returnedVal = def;
        try {
            ArrayList<E> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                object = clazz.newInstance();
                object.fromJson(array.getJSONObject(i));
                list.add((E) object);
            }
            returnedVal = list;
        } catch (JSONException | InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return returnedVal;
    }

    /**
     * Same as parseList, but first looks up the array under key and returns def when it is missing
     * or JSON null.
     */
    public static <E extends JsonModel> ArrayList<E> getList(JSONObject json, String key, ArrayList<E> def, Class<E> clazz) {
        ArrayList<E> returnedVal = def;
        JSONArray array;
        JsonModel object;
        if (hasValue(json, key)) {
            try {
                array = json.getJSONArray(key);
                ArrayList<E> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    object = clazz.newInstance();
                    object.fromJson(array.getJSONObject(i));
                    list.add((E) object);
                }
                returnedVal = list;
            } catch (JSONException | InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return returnedVal;
    }

    /**
     * Static counterpart of the instance toJson; a null model gives null.
     */
    public static  <E extends JsonModel> JSONObject toJson(E jsonModel) {
        return jsonModel == null ? null : jsonModel.toJson();
    }

    /**
     * Null and empty lists both give an empty array; elements are serialised with toJson.
     */
    public static <E extends JsonSerializable> JSONArray toJsonArray(List<E> jsonModels) {
        JSONArray array = new JSONArray();
        if (jsonModels != null && !jsonModels.isEmpty()) {
            for (E jsonModel: jsonModels) {
                array.put(jsonModel.toJson());
            }
        }
        return array;
    }

    public static JSONArray stringsToJsonArray(List<String> strings){
        JSONArray array = new JSONArray();
        if (strings != null && !strings.isEmpty()) {
            for (String s: strings) {
                array.put(s);
            }
        }
        return array;
    }

    /**
     * Differs from toJsonArray only in calling toJsonCompat on each element.
     */
    public static <E extends JsonSerializable> JSONArray toJsonArrayAlternate(List<E> jsonModels) {
        JSONArray array = new JSONArray();
        if (jsonModels != null && !jsonModels.isEmpty()) {
            for (E jsonModel: jsonModels) {
                array.put(jsonModel.toJsonCompat());
            }
        }
        return array;
    }


    /**
     * Builds the JSON afresh through writeJson on every call.
     */
    @Override
    public String toString() {
        return toJson().toString();
    }
}
