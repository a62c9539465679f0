/*
 * Pairs a URL with an optional map of HTTP headers and converts these pairs to and from a JSON
 * array string or a Parcel. The nested builder creates the header map lazily on the first header,
 * so a URL built without headers carries a null map. toJsonString and fromJsonString are inverse
 * forms: each entry becomes an object with a url and a headers array of key/value objects. The
 * Parcel form writes the url, a header count, then keys and values in pairs, and the Parcel
 * constructor reads them back in that order.
 */
package ai.cyrifen.sdk.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UrlWithHeaders implements Parcelable {

    public static class UrlWithHeadersBuilder {

        private String url;
        private HashMap<String, String> headers;

        public UrlWithHeadersBuilder(String url) {
            this.url = url;
        }

        public UrlWithHeadersBuilder addHeader(String key, String value) {
            // Lazy creation keeps headers null when addHeader is never called. A repeated key
            // replaces the earlier value.
            if (this.headers == null) {
                headers = new HashMap<>();
            }

            this.headers.put(key, value);
            return this;
        }

        public UrlWithHeaders build() {
            return new UrlWithHeaders(url, headers);
        }
    }

    private String url;
    private HashMap<String, String> headers;

    public UrlWithHeaders(String url, HashMap<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public static UrlWithHeadersBuilder builder(String url) {
        return new UrlWithHeadersBuilder(url);
    }

    public static String toJsonString(List<UrlWithHeaders> urlWithHeaders) throws JSONException {
        final JSONArray urlWithHeadersJsonArray = new JSONArray();
        // An empty list gives the string "[]".
        for (UrlWithHeaders urlWithHeader : urlWithHeaders) {
            final JSONObject jsonObject = new JSONObject();

            jsonObject.put("url", urlWithHeader.url);

            final JSONArray headers = new JSONArray();
            // A null header map is written as an empty headers array. fromJsonString then makes no
            // addHeader call, so the map comes back as null again.
            if (urlWithHeader.getHeaders() != null) {
                for (Map.Entry<String, String> headersEntry : urlWithHeader.getHeaders().entrySet()) {
                    final JSONObject header = new JSONObject();
                    header.put("key", headersEntry.getKey());
                    header.put("value", headersEntry.getValue());

                    headers.put(header);
                }
            }

            jsonObject.put("headers", headers);

            urlWithHeadersJsonArray.put(jsonObject);
        }

        return urlWithHeadersJsonArray.toString();
    }

    public static List<UrlWithHeaders> fromJsonString(String jsonString) throws JSONException {
        final JSONArray jsonArray = new JSONArray(jsonString);
        final List<UrlWithHeaders> urlWithHeaders = new ArrayList<>(jsonArray.length());
        for (int i = 0; i < jsonArray.length(); i++) {
            final JSONObject jsonObject = jsonArray.getJSONObject(i);
            // getString and getJSONArray throw JSONException when url or headers is missing, so
            // every entry must carry both keys.
            final UrlWithHeadersBuilder urlWithHeadersBuilder = UrlWithHeaders.builder(jsonObject.getString("url"));

            final JSONArray headers = jsonObject.getJSONArray("headers");
            for (int j = 0; j < headers.length(); j++) {
                final JSONObject header = headers.getJSONObject(j);
                urlWithHeadersBuilder.addHeader(header.getString("key"), header.getString("value"));
            }

            urlWithHeaders.add(urlWithHeadersBuilder.build());
        }

        return urlWithHeaders;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Headers are left out of the string form.
     */
    @Override
    public String toString() {
        return "{" +
                "url:" + url +
                '}';
    }

    public static final Creator<UrlWithHeaders> CREATOR = new Creator<UrlWithHeaders>() {
        @Override
        public UrlWithHeaders createFromParcel(Parcel in) {
            return new UrlWithHeaders(in);
        }

        @Override
        public UrlWithHeaders[] newArray(int size) {
            return new UrlWithHeaders[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // A URL built without any header has no header map
        dest.writeInt(headers == null ? 0 : headers.size());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }
    }

    /**
     * Must read in exactly the order writeToParcel wrote: the url, the count, then alternating
     * keys and values.
     */
    protected UrlWithHeaders(Parcel in) {
        this.url = in.readString();
        // The written count decides how many pairs are read. A count of zero still gives an empty
        // map here, not null.
        int headersSize = in.readInt();
        this.headers = new HashMap<>(headersSize);
        for (int i = 0; i < headersSize; i++) {
            this.headers.put(in.readString(), in.readString());
        }
    }
}
