package app.response;

import e.c.b.v.c_2;

import java.io.Serializable;

/**
 * API 响应
 *
 */
public class ApiResponse<T> implements Serializable {
  /**
   * code decides success in ResponseTransformer; data may still be null on success.
   */
  @c_2("code") private int    code;
  @c_2("data") private T      data;
  @c_2("msg") private String msg;

  public int getCode() {
    return code;
  }

  public T getData() {
    return data;
  }

  public void setData(T data) {
    this.data = data;
  }

  public String getMsg() {
    return msg;
  }
}
