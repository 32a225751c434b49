/*
 * Lists the server environments, each with an integer code that is stored in settings; fromCode
 * maps a code back to its constant, and an unmatched code such as 5 gives DEV.
 */
package app.env;

/**
 * 定义环境
 *
 */
public enum ServerEnv {

  ONLINE(0),  // 正式

  PRE(1),     // 预发布环境

  QA(-1),     // QA环境

  DEV(-2),    // DEV环境

  CUSTOM(-3); // 自定义环境

  private int code;

  ServerEnv(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  public static ServerEnv fromCode(int code) {
    for (ServerEnv e : ServerEnv.values())
      if (e != null && e.code == code)
        return e;
    return DEV;
  }
}
