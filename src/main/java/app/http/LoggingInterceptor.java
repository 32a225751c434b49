/*
 * Logs each OkHttp exchange as one debug message and then hands the response on. intercept numbers
 * the request from a counter shared by every instance, times chain.proceed, and unwraps a gzip
 * body when the server declared one. It then logs the URL, POST form fields, headers, duration and
 * a bounded copy of the body. getRequestParams supplies the form text.
 */
package app.http;

import app.util.DateUtils;
import app.util.Logger;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.http.RealResponseBody;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * okhttp 拦截器
 *
 */
public class LoggingInterceptor implements Interceptor {

  private static final AtomicLong sequence = new AtomicLong();

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    // getAndIncrement gives each call a distinct id starting at 0, even across threads, so the
    // request and response halves of one log entry can be matched.
    String     id          = String.valueOf(sequence.getAndIncrement());
    Request         request     = chain.request();
    String     paramString = getRequestParams(request);
    String     method      = request.method();
    // Logged duration is receivedTime minus requestTime in milliseconds, measured around chain.proceed.
    long       requestTime = System.currentTimeMillis();
    Response         response    = chain.proceed(request);
    long       receivedTime = System.currentTimeMillis();
    // Setting the request again makes the logged response URL the URL of this chain's request.
    Response.Builder builder = response.newBuilder().request(request);

    // gzip 响应：解压响应体并去掉相关响应头
    if ("gzip".equalsIgnoreCase(response.header("Content-Encoding")) && HttpHeaders.hasBody(response)) {
      GzipSource gzipSource = new GzipSource(response.body().source());
      Headers.Builder headers           = response.headers().newBuilder();
      headers.removeAll("Content-Encoding");
      // Content-Length is dropped because it counts compressed bytes; the new body reports -1,
      // meaning the length is unknown.
      headers.removeAll("Content-Length");
      builder.headers(headers.build());
      BufferedSource buffer = Okio.buffer(gzipSource);
      RealResponseBody      gzipResponseBody = new RealResponseBody(response.header("Content-Type"), -1L, buffer);
      builder.body(gzipResponseBody);
    }

    Response        gzipResponse = builder.build();
    // peekBody buffers a copy of up to 2 * 1024 * 1024 = 2,097,152 bytes, so logging it leaves the
    // returned body unread for the caller; longer bodies are logged truncated.
    ResponseBody responseBody  = gzipResponse.peekBody(2 * 1024 * 1024);

    // chain.connection() is null when this runs as an application interceptor rather than a
    // network interceptor.
    Logger.debug("OkHttpNetworkInterceptor", String.format(
        "%s%n--> sending request %s on %s%nsequence: %s%nrequestTime: %s%nparams: %s%nmethod: %s%nheader: %n{%n%s}%n"
            + "<--received response for %s%n" + "sequence: %s%n" + "receivedTime: %s%n" + "duration: %s%n" + "response: %s%n"
            + "header: %n{%n%s}%n", "网络日志：", request.url(), chain.connection(), id, DateUtils.formatTime(requestTime, "yyyy-MM-dd HH:mm:ss SSS"), paramString, method, request.headers(),
        gzipResponse.request().url(), id, DateUtils.formatTime(receivedTime, "yyyy-MM-dd HH:mm:ss SSS"), (receivedTime - requestTime), responseBody.string(), gzipResponse.headers()));
    return gzipResponse;
  }

  /**
   * 仅限 POST 请求，获取表单请求参数
   *
   */
  private String getRequestParams(Request request) {
    // Only POST bodies of type FormBody produce text, e.g. "a=1&b=2"; anything else, including an
    // exception, gives null.
    try {
      String method = request.method();
      if (!"POST".equals(method)) return null;

      RequestBody body = request.body();
      if (body == null || !(body instanceof FormBody)) return null;

      FormBody formBody = (FormBody) body;
      int    size     = formBody.size();
      if (size <= 0) return null;

      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < size; i++) {
        String paramKey = formBody.name(i);
        String paramVal = formBody.value(i);
        sb.append(paramKey).append("=").append(paramVal);
        // The separator goes only between pairs: with size 2, "&" follows index 0 only.
        if (i < size - 1) {
          sb.append("&");
        }
      }
      return sb.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
