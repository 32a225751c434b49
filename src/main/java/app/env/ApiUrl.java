/*
 * Chooses the base URL for requests from the current server environment: getCurrentEnv finds the
 * environment, and selectUrl maps it to one getter of a default AdConfig URL provider.
 */
package app.env;

import com.tencent.mmkv.MMKV;

import app.config.AdConfig;
import app.net.config.NetConfigHolder;

/**
 * Api 地址
 * 包括：Web 的地址
 */
public class ApiUrl {

  /**
   * 获取当前环境的 BaseUrl
   */
  public static String getBaseUrl() {
    return selectUrl(new AdConfig.DefaultUrlProvider());
  }

  private static String selectUrl(AdConfig.UrlProvider url) {
    ServerEnv env = getCurrentEnv();

    switch (env) {
      case ONLINE:
        return url.getImageUrl();
      case QA:
        return url.getWebUrl();
      case DEV:
        return url.getApiUrl();
      case PRE:
        return url.getShareUrl();
      case CUSTOM:
      default:
          // CUSTOM and any other value give null.
          return null;
    }
  }

  // 获取当前环境
  public static ServerEnv getCurrentEnv() {
    // 只有 debug 状态下
    if (NetConfigHolder.isDebug()) {
      // Debug builds read the code saved under dev_server_env, defaulting to QA's code -1.
      int key = MMKV.defaultMMKV().getInt("dev_server_env",ServerEnv.QA.getCode());
      return ServerEnv.fromCode(key);
    }

    return ServerEnv.ONLINE;
  }
}
