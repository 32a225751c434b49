/*
 * Maps any throwable to an ApiException whose code depends on its kind: 1001 for parse errors,
 * 1002 for network and HTTP errors, and 1000 for null or anything else; an ApiException passes
 * through unchanged.
 */
package app.error;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

import org.json.JSONException;

/**
 * Throwable 转化为 ApiException
 *
 */
public class ExceptionConverter {
  public static ApiException toApiException(Throwable throwable) {
    if (throwable == null) return new ApiException(1000, "未知异常 throwable 为 null", "未知异常 throwable 为 null");

    throwable.printStackTrace();

    if (throwable instanceof JsonParseException ||
        throwable instanceof JSONException ||
        throwable instanceof ParseException) {
      return new ApiException(1001, throwable.getMessage(), "数据出错啦~");
    } else if (throwable instanceof UnknownHostException ||
        throwable instanceof ConnectException ||
        throwable instanceof SocketTimeoutException ||
        throwable instanceof HttpException) {
      // retrofit2.HttpException stands for a non-2xx HTTP response, so server status errors count
      // as network errors here.
      return new ApiException(1002, throwable.getMessage(), "网络出错啦~");
    } else if (throwable instanceof ApiException) {
      return (ApiException) throwable;
    } else {
      return new ApiException(1000, throwable.getMessage(), "系统异常");
    }
  }
}
