/*
 * An IOException that carries a numeric error code and two texts: the superclass message for logs
 * and displayMessage for showing to the user.
 */
package app.error;

import java.io.IOException;

/**
 * Api 异常
 *
 */
public class ApiException extends IOException {
  private int    code;
  private String displayMessage;

  public ApiException(int code, String message, String displayMessage) {
    super(message);

    this.code = code;
    this.displayMessage = displayMessage;
  }

  public int getCode() {
    return code;
  }

  public String getDisplayMessage() {
    return displayMessage;
  }
}
