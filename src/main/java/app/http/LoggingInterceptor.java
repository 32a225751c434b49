package app.http;

import app.util.DateUtils;
import app.util.Logger;

import h.a0;
import h.g0;
import h.h0;
import h.i0;
import h.j0;
import h.m0.i.e_2;
import h.m0.i.h_2;
import h.w;
import h.y;

import i.j_2;
import i.l;

import java.io.IOException;

/**
 * okhttp 拦截器
 *
 */
public class LoggingInterceptor implements a0 {

  /**
   * Static counter; one value tags both halves of a log entry so request and response can be
   * paired.
   */
  private static long sequence = 0;

  @Override
  public i0 a(a0.a chain) throws IOException {
    String     id          = String.valueOf(sequence++);
    g0         request     = chain.S();
    String     paramString = getRequestParams(request);
    String     method      = request.g();
    // Logged duration is receivedTime minus requestTime in milliseconds, measured around chain.e.
    long       requestTime = System.currentTimeMillis();
    i0         response    = chain.e(request);
    long       receivedTime = System.currentTimeMillis();
    i0.a builder = response.V().q(request);

    // gzip 响应：解压响应体并去掉相关响应头
    if ("gzip".equalsIgnoreCase(response.x("Content-Encoding")) && e_2.c(response)) {
      j_2 responseBody = new j_2(response.o().T());
      y.a headers           = response.z().f();
      headers.h("Content-Encoding");
      headers.h("Content-Length");
      y strippedHeaders = headers.f();
      builder.j(strippedHeaders);
      i.e_2 buffer = l.d(responseBody);
      h_2      gzipResponseBody = new h_2(response.x("Content-Type"), -1L, buffer);
      builder.b(gzipResponseBody);
    }

    // This rebuilt response is both logged and returned, so changes made in the gzip branch reach
    // the caller.
    i0        gzipResponse = builder.c();
    // The limit passed is 2 * 1024 * 1024 = 2,097,152 bytes.
    j0 responseBody  = gzipResponse.W(2 * 1024 * 1024);

    // Fourteen arguments fill fourteen %s placeholders in order; keep them aligned when editing
    // either.
    Logger.debug("OkHttpNetworkInterceptor", String.format(
        "%s%n--> sending request %s on %s%nsequence: %s%nrequestTime: %s%nparams: %s%nmethod: %s%nheader: %n{%n%s}%n"
            + "<--received response for %s%n" + "sequence: %s%n" + "receivedTime: %s%n" + "duration: %s%n" + "response: %s%n"
            + "header: %n{%n%s}%n", "网络日志：", request.k(), chain.a(), id, DateUtils.formatTime(requestTime, "yyyy-MM-dd HH:mm:ss SSS"), paramString, method, request.e(),
        gzipResponse.g0().k(), id, DateUtils.formatTime(receivedTime, "yyyy-MM-dd HH:mm:ss SSS"), (receivedTime - requestTime), responseBody.U(), gzipResponse.z()));
    return gzipResponse;
  }

  /**
   * 仅限 POST 请求，获取表单请求参数
   *
   */
  private String getRequestParams(g0 request) {
    // Only POST bodies of type w produce text, e.g. "a=1&b=2"; anything else, including an
    // exception, gives null.
    try {
      String method = request.g();
      if (!"POST".equals(method)) return null;

      h0 body = request.a();
      if (body == null || !(body instanceof w)) return null;

      w formBody = (w) body;
      int    size     = formBody.n();
      // An empty form returns null rather than an empty string.
      if (size <= 0) return null;

      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < size; i++) {
        String paramKey = formBody.m(i);
        String paramVal = formBody.o(i);
        sb.append(paramKey).append("=").append(paramVal);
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
