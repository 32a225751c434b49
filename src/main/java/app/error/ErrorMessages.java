/*
 * Turns a throwable into text for the user: an ApiException whose code is in the table gets a
 * fixed message, other ApiExceptions get their display message, and anything else gets a generic
 * one.
 */
package app.error;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 获取错误码相关的信息
 *
 */
public class ErrorMessages {

  private static String loginExpiredMessage = "登录已失效，请重新登录";

  private static HashMap<Integer, String> codeMessages = new HashMap<Integer, String>(){
    {
      put(-201, loginExpiredMessage);
      put(-203, loginExpiredMessage);
      put(-202, loginExpiredMessage);
      put(-200, loginExpiredMessage);
      put(-100, loginExpiredMessage);
    }
  };

  /**
   * 获取错误信息 message
   */
  public static String getErrorMessage(Throwable throwable){
    if (throwable == null || !(throwable instanceof ApiException)) {
      if (throwable != null) {
        throwable.printStackTrace();
      }
      return "未知错误";
    }

    ApiException exception = (ApiException) throwable;
    // For example, code -202 gives the login-expired text, while code 1002 has no entry and uses
    // getDisplayMessage instead.
    String message = codeMessages.get(exception.getCode());

    if (TextUtils.isEmpty(message)) {
      message = exception.getDisplayMessage();
    }

    return message;
  }
}
