/*
 * Builds the headers that authenticate an API request. The body is hashed with MD5 for Content-MD5
 * and the current GMT time is formatted for Date. Both go into a comma-joined canonical string
 * that is HMAC-signed with the stored password. It also tells whether a connected network exists
 * before a request is tried.
 */
package ai.cyrifen.sdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import storage.ConfigStore;

/**
 * Signs the requests to the SDK's API with the credentials of the stored configuration. The
 * signature is an HMAC-SHA256, keyed with the password, over the canonical string
 * "METHOD,content type,body MD5,path,date"; it goes with the username in the Authorization header
 * ("APIAuth username:signature"), next to the Date and Content-MD5 headers it covers.
 */
public final class RequestSigner {

    /**
     * 15 s per attempt and one retry.
     */
    public static final RetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 1, 1f);

    private RequestSigner() {}

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The Base64 of the MD5 of the UTF-8 text, as sent in Content-MD5.
     */
    public static String md5Base64(String body) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // NO_WRAP keeps the Base64 on one line, since a trailing newline would end up inside
            // the header value.
            return Base64.encodeToString(digest.digest(body.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The storage is the SDK's shared storage the caller holds; the credentials themselves are
     * read from ConfigStore at the time the request is sent.
     */
    public static Map<String, String> buildAuthHeaders(MultiProcessStorage storage, String method, String contentType, String bodyMd5, String path) {
        // A fresh formatter per call keeps concurrent calls from sharing a SimpleDateFormat, which
        // is not thread-safe. Locale.US keeps the day and month names in English whatever the
        // device language.
        SimpleDateFormat httpDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        httpDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = httpDate.format(new Date());

        // The date itself holds a comma after the day name, so the string has more commas than
        // fields. For example, POST, application/json, the MD5, /path and the date give
        // "POST,application/json,<md5>,/path,<date>", and any change to the order or the
        // separators changes every signature.
        String canonical = method + "," + contentType + "," + bodyMd5 + "," + path + "," + date;

        Map<String, String> headers = new HashMap<>();
        headers.put("Date", date);
        headers.put("Content-MD5", bodyMd5);
        String password = ConfigStore.getPassword();
        // Without stored credentials the request goes unsigned, and the server refuses it.
        if (!password.isEmpty()) {
            headers.put("Authorization", "APIAuth " + ConfigStore.getUsername() + ":" + sign(password, canonical));
        }
        return headers;
    }

    private static String sign(String secret, String canonical) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The key is the UTF-8 bytes of the password, and the result is Base64 without line
            // breaks, as the header needs.
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
