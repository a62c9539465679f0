package ai.cyrifen.sdk.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ApiEndpoint {

    private String path;

    public ApiEndpoint(String path) {
        this.path = path;
    }

    public String getPath() {
        return resolvePath(null);
    }

    /**
     * Each placeholder is replaced once, and the name is treated as a regex. A null value yields
     * an empty segment, and a '$' or '\' in a value is read as a replacement reference. For
     * example, "consumers/:ad_id" with ad_id=abc gives "/api/2/consumers/abc".
     */
    public String resolvePath(HashMap<String,Object> queryParams) {
        // Replaces each ":name" placeholder in the path with its parameter value
        String resolvedPath = "/api/2/" + path;
        if (queryParams != null) {
            Set<String> paramNames = queryParams.keySet();
            for (String paramName : paramNames) {
                if (paramName != null && !paramName.isEmpty()) {
                    Object value = queryParams.get(paramName);
                    if (value == null) {
                        value = "";
                    }
                    resolvedPath = resolvedPath.replaceFirst(":" + paramName, value.toString());
                }
            }
        }
        return resolvedPath;
    }

    /**
     * Without parameters, any placeholders stay in the URL as written.
     */
    public String getUrl() {
        return resolveUrl(null);
    }

    public String resolveUrl(HashMap<String,Object> queryParams) {
        String path = resolvePath(queryParams);
        return System.getProperty("hosts.override", "https://api.example") + path;
    }

    /*
     * The forms the callers use: a URL or a path with its ":name" placeholders filled in from the
     * parameters.
     */
    public String buildUrl(Map<String, ?> params) {
        return resolveUrl(toParams(params));
    }

    public String buildPath(Map<String, ?> params) {
        return resolvePath(toParams(params));
    }

    public String getUrl(Map<String, ?> params) {
        return buildUrl(params);
    }

    public String getPath(Map<String, ?> params) {
        return buildPath(params);
    }

    /**
     * The path signed in the Authorization header of a request to this endpoint.
     */
    public String buildAdIdHeader(Map<String, ?> params) {
        return buildPath(params);
    }

    private static HashMap<String, Object> toParams(Map<String, ?> params) {
        return params == null ? null : new HashMap<>(params);
    }
}
