// Stand-in for the product's pac1.Bean.SAASUtil: HTTP calls to the controller (setting
// SAAS_CONTROLLER_URL) and to cluster nodes, answers mapped with Jackson.
package pac1.Bean;

import java.math.BigInteger;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class SAASUtil
{
  private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

  public static boolean isSAASNDEMode()
  {
    return "1".equals(Config.getValue("SAAS_NDE_MODE"));
  }

  public static String getMD5HashedString(String text) throws NoSuchAlgorithmException
  {
    byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    return String.format("%032x", new BigInteger(1, digest));
  }

  /** The controller's answer to path, mapped to type (String: the body as it is); null on failure. */
  @SuppressWarnings("unchecked")
  public static <T> T saasCall(String path, String method, HashMap<String, Object> queryParams, Object body, Class<T> type)
  {
    try
    {
      String answer = call(Config.getValue("SAAS_CONTROLLER_URL") + path, method, queryParams, body);
      if (answer == null || type == String.class)
        return (T) answer;
      return MAPPER.readValue(answer, type);
    }
    catch (Exception e)
    {
      Log.stackTraceLog("SAASUtil", "saasCall", "", "", "call to " + path + " failed", e);
      return null;
    }
  }

  /** The body of the answer of the node at ip (host[:port]) to path, or null. */
  public static String saasCallForNode(String ip, String path, String method, HashMap<String, Object> params, Object body)
  {
    try
    {
      return call("http://" + ip + path, method, params, body);
    }
    catch (Exception e)
    {
      Log.stackTraceLog("SAASUtil", "saasCallForNode", "", "", "call to " + ip + path + " failed", e);
      return null;
    }
  }

  private static String call(String url, String method, HashMap<String, Object> params, Object body) throws Exception
  {
    StringBuilder query = new StringBuilder();
    if (params != null)
      for (Map.Entry<String, Object> param : params.entrySet())
        query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8))
            .append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8));
    HttpRequest.BodyPublisher publisher = body == null ? HttpRequest.BodyPublishers.noBody()
        : HttpRequest.BodyPublishers.ofString(MAPPER.writeValueAsString(body));
    HttpRequest request = HttpRequest.newBuilder(URI.create(url + query)).header("Content-Type", "application/json")
        .method(method.toUpperCase(), publisher).build();
    HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
    return response.statusCode() == 200 ? response.body() : null;
  }
}
