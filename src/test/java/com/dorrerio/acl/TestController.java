/*
 * Serves canned HTTP answers on a loopback port for tests whose code calls out to another server.
 * Each registered path turns its decoded query parameters into a reply body. Register paths with
 * answer, hand address() to the code under test, and close the server afterwards, for example
 * through try-with-resources.
 */
package com.dorrerio.acl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/** Plays the controller (or a cluster node) on 127.0.0.1: each path answers from the test's data. */
public class TestController implements AutoCloseable {

  private final HttpServer server;

  public TestController() throws IOException {
    // Port 0 lets the system pick a free port, which address() reports. The server starts here,
    // and paths registered afterwards are still served.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.start();
  }

  /** Answers path with the JSON of what answer makes of the query parameters. */
  public TestController answer(String path, Function<Map<String, String>, Object> answer) {
    // Returns this so calls chain; registering the same path twice makes createContext throw
    // IllegalArgumentException.
    server.createContext(path, exchange -> {
      Map<String, String> query = new HashMap<>();
      String raw = exchange.getRequestURI().getRawQuery();
      // A missing query gives an empty map. Each pair is split at its first '=' and both sides are
      // URL-decoded, so a=1&b=x%3Dy gives {a=1, b=x=y}. A repeated key keeps its last value.
      for (String pair : raw == null ? new String[0] : raw.split("&"))
        query.put(URLDecoder.decode(pair.split("=")[0], StandardCharsets.UTF_8), URLDecoder.decode(pair.split("=", 2)[1], StandardCharsets.UTF_8));
      Object value = answer.apply(query);
      // A String answer is sent as it is; anything else is written as JSON by Jackson, so a Map
      // becomes an object and a List becomes an array.
      byte[] body = (value instanceof String ? (String) value : new ObjectMapper().writeValueAsString(value)).getBytes(StandardCharsets.UTF_8);
      // Status 200 with the exact byte length, known because the body is fully built first.
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    return this;
  }

  public String address() {
    return "127.0.0.1:" + server.getAddress().getPort();
  }

  @Override
  public void close() {
    // Stops at once, without waiting for exchanges in progress.
    server.stop(0);
  }
}
