package com.torritro.folderfan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.torritro.folderfan.api.models.DeviceIdentifier;
import com.torritro.folderfan.api.models.DeviceParams;
import com.torritro.folderfan.api.models.DeviceParamsModel;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class DevicesApiTest {

  private HttpServer server;
  private String received;

  @Before
  public void startServer() throws Exception {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/api/v3/devices", exchange -> {
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      exchange.getRequestBody().transferTo(body);
      received = exchange.getRequestMethod() + " " + body.toString(StandardCharsets.UTF_8);
      byte[] answer = "{\"id\":\"device-1\",\"enabled\":true}".getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json");
      exchange.sendResponseHeaders(200, answer.length);
      exchange.getResponseBody().write(answer);
      exchange.close();
    });
    server.start();
  }

  @After
  public void stopServer() {
    server.stop(0);
  }

  @Test
  public void registersDeviceThroughTheModulesApi() {
    Retrofit retrofit = new Retrofit.Builder()
        .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/")
        .addConverterFactory(GsonConverterFactory.create(new Gson()))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build();
    DevicesApi api = ApiModule_ProvideDevicesApiFactory.create(new ApiModule(), () -> retrofit).get();

    DeviceIdentifier identifier = api.deviceRegistration(
        new DeviceParamsModel(new DeviceParams("uid-1", "token-1", "android", "de"))).blockingGet();

    assertEquals("device-1", identifier.getId());
    assertTrue(identifier.getEnabled());
    assertTrue(received, received.startsWith("POST "));
    assertTrue(received, received.contains("\"device\":{\"uid\":\"uid-1\",\"token\":\"token-1\""));
  }
}
