/*
 * Gson-mapped reply envelope from the server, holding a status code, a typed data payload and a
 * message; setData lets a caller replace the payload.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * API 响应
 *
 */
public class ApiResponse<T> implements Serializable {
  @SerializedName("code") private int    code;
  @SerializedName("data") private T      data;
  @SerializedName("msg") private String msg;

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
