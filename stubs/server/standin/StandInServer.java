// Stand-in for the servers the program talks to: the app's API, Google Places, the Thumbor image host
// and the tracking SDK's API. One JDK HTTP server on this machine answers them all from data.json,
// doing the real work (paging, search, favourites per device, registrations, consents, geofences,
// uploads); the system properties it sets point the code's hosts at it.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StandInServer {

  /** One request as it reached the server, kept for tests and the start command. */
  public static final class Request {
    public final String method;
    public final String path;
    public final Map<String, List<String>> query;
    public final Map<String, List<String>> headers;
    public final String body;

    Request(String method, String path, Map<String, List<String>> query, Map<String, List<String>> headers,
        String body) {
      this.method = method;
      this.path = path;
      this.query = query;
      this.headers = headers;
      this.body = body;
    }

    public String param(String name) {
      List<String> values = query.get(name);
      return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> params(String name) {
      List<String> values = query.get(name);
      return values == null ? Collections.emptyList() : values;
    }

    public String header(String name) {
      for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
        if (entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
          return entry.getValue().get(0);
        }
      }
      return null;
    }
  }

  /** An answer: status, content type and body. */
  public static final class Response {
    public final int status;
    public final String contentType;
    public final byte[] body;

    public Response(int status, String contentType, byte[] body) {
      this.status = status;
      this.contentType = contentType;
      this.body = body;
    }

    public static Response json(int status, Object body) {
      String text = body instanceof String ? (String) body : GSON.toJson(body);
      return new Response(status, "application/json", text.getBytes(StandardCharsets.UTF_8));
    }
  }

  /** Answers the requests under one path prefix; null means "not mine". */
  public interface Handler {
    Response handle(Request request) throws IOException;
  }

  public static final Gson GSON = new Gson();

  private static StandInServer running;

  private final HttpServer server;
  private final Map<String, Handler> handlers = new LinkedHashMap<>();
  private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());
  public final JsonObject data;

  private StandInServer() throws IOException {
    try (InputStream in = StandInServer.class.getResourceAsStream("data.json")) {
      data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
    }
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.setExecutor(Executors.newCachedThreadPool());
    server.createContext("/", this::dispatch);
  }

  /** Starts the server once per process (or returns the running one) and points the hosts at it. */
  public static synchronized StandInServer start() throws IOException {
    if (running == null) {
      running = new StandInServer();
      running.server.start();
      System.setProperty("hosts.override", running.url());
      running.register(SdkApi.PREFIX, new SdkApi(running));
      running.register(SdkApi.TRACK_PATH, SdkApi.get());
      running.register(AppApi.PREFIX, new AppApi(running));
      running.register(PlacesApi.PREFIX, new PlacesApi(running));
      running.register(ThumborImages.PREFIX, new ThumborImages());
      running.register(ThumborImages.IMAGES_PREFIX, new ThumborImages());
    }
    return running;
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  /** Registers a handler for every path that starts with the prefix; the longest prefix wins. */
  public synchronized void register(String prefix, Handler handler) {
    handlers.put(prefix, handler);
  }

  /** The requests received so far whose path starts with the prefix. */
  public List<Request> received(String prefix) {
    List<Request> found = new ArrayList<>();
    synchronized (requests) {
      for (Request request : requests) {
        if (request.path.startsWith(prefix)) {
          found.add(request);
        }
      }
    }
    return found;
  }

  private void dispatch(HttpExchange exchange) throws IOException {
    try {
      URI uri = exchange.getRequestURI();
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      exchange.getRequestBody().transferTo(body);
      Request request = new Request(exchange.getRequestMethod(), uri.getPath(), parseQuery(uri.getRawQuery()),
          exchange.getRequestHeaders(), body.toString(StandardCharsets.UTF_8));
      requests.add(request);
      Response response = null;
      Handler handler = handlerFor(request.path);
      if (handler != null) {
        response = handler.handle(request);
      }
      if (response == null) {
        response = Response.json(404, "{\"error\":\"not found\"}");
      }
      exchange.getResponseHeaders().add("Content-Type", response.contentType);
      exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
      if (response.body.length > 0) {
        exchange.getResponseBody().write(response.body);
      }
    } catch (RuntimeException e) {
      byte[] text = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(500, text.length);
      exchange.getResponseBody().write(text);
    } finally {
      exchange.close();
    }
  }

  private synchronized Handler handlerFor(String path) {
    String best = null;
    for (String prefix : handlers.keySet()) {
      if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
        best = prefix;
      }
    }
    return best == null ? null : handlers.get(best);
  }

  static Map<String, List<String>> parseQuery(String raw) {
    Map<String, List<String>> query = new LinkedHashMap<>();
    if (raw == null || raw.isEmpty()) {
      return query;
    }
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
      String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
      query.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }
    return query;
  }
}
