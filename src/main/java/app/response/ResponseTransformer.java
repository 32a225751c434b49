package app.response;

import app.error.ApiException;
import app.error.ExceptionConverter;
import app.net.config.NetworkManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Response 数据转换
 *
 */

public class ResponseTransformer {

  /**
   * Upstream errors become ApiException through ErrorMapper; server payloads are then checked by
   * ResponseMapper against type, the class of T.
   */
  public static <T> ObservableTransformer<ApiResponse<T>, T> transformer(Class<T> type) {
    return upstream -> upstream.onErrorResumeNext(new ErrorMapper<T>())
        .flatMap(new ResponseMapper<T>(type));
  }

  private static class ResponseMapper<T> implements Function<ApiResponse<T>, ObservableSource<T>> {
    private final Class<T> type;

    ResponseMapper(Class<T> type) {
      this.type = type;
    }

    @Override
    public ObservableSource<T> apply(ApiResponse<T> response) {
      int    code    = response.getCode();
      String message = response.getMsg();

      if (NetworkManager.isSuccessCode(code)) {
        T data = response.getData();
        // A null payload is replaced by a plain Object where T is Object, so a null value is never
        // emitted; for any other T it is a data error.
        if (data == null) {
          if (type != Object.class) {
            return Observable.error(new ApiException(1001, "code=" + code + " message=" + message + " data=null", "数据出错啦~"));
          }
          response.setData((T) new Object());
        }
        return Observable.just(response.getData());
      } else {
        // The shared error-code handling runs for every non-success code before the error is
        // emitted.
        NetworkManager.handleErrorCode(code);
        // The message carries the code and server text for logs; the display text is the server
        // msg alone.
        return Observable.error(new ApiException(code, "code=" + code + " message=" + message, message));
      }
    }
  }

  private static class ErrorMapper<T> implements Function<Throwable, ObservableSource<? extends ApiResponse<T>>> {

    @Override public ObservableSource<? extends ApiResponse<T>> apply(Throwable throwable) {
      return Observable.error(ExceptionConverter.toApiException(throwable));
    }
  }
}
