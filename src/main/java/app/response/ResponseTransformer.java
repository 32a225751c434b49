package app.response;

import app.error.ApiException;
import app.error.ExceptionConverter;
import app.net.config.NetworkManager;

import f.a.g_2;
import f.a.j_2;
import f.a.k_2;

/**
 * Response 数据转换
 *
 */

public class ResponseTransformer {

  /**
   * Upstream errors become ApiException through ErrorMapper; server payloads are then checked by
   * ResponseMapper.
   */
  public static <T> k_2<ApiResponse<T>, T> transformer() {
    return upstream -> upstream.R(new ErrorMapper<T>())
        .D(new ResponseMapper<T>());
  }

  private static class ResponseMapper<T> implements f.a.v.g_2<ApiResponse<T>, j_2<T>> {
    @Override
    public j_2<T> a(ApiResponse<T> response) {
      int    code    = response.getCode();
      String message = response.getMsg();

      if (NetworkManager.isSuccessCode(code)) {
        T data = response.getData();
        // A null payload is replaced by a plain Object so a null value is never emitted.
        if (data == null) {
          response.setData((T) new Object());
        }
        return g_2.M(response.getData());
      } else {
        // The shared error-code handling runs for every non-success code before the error is
        // emitted.
        NetworkManager.handleErrorCode(code);
        // The message carries the code and server text for logs; the display text is the server
        // msg alone.
        return g_2.z(new ApiException(code, "code=" + code + " message=" + message, message));
      }
    }
  }

  private static class ErrorMapper<T> implements f.a.v.g_2<Throwable, j_2<? extends ApiResponse<T>>> {

    @Override public j_2<? extends ApiResponse<T>> a(Throwable throwable) {
      return g_2.z(ExceptionConverter.toApiException(throwable));
    }
  }
}
