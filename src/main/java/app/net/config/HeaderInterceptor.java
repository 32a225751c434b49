/*
 * Rewrites every outgoing OkHttp request to carry a sanitized User-Agent, a daily App-Key and,
 * when a token is set, a Bearer Authorization header. The User-Agent reads NetConfigHolder's
 * application and debug flag, so NetConfigHolder.init must have run before the first request goes
 * out.
 */
package app.net.config;

import android.os.Build;
import android.text.TextUtils;

import app.config.AdConfig;
import app.security.PasswordHasher;
import app.util.AppInfo;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The token is read on each request, so a changed AdConfig.slogan applies to the next call
        // without rebuilding the client.
        String token=AdConfig.slogan;
        Request request = chain.request();
        // Each header is removed before it is added so the request ends up with exactly one value
        // for it.
        Request.Builder builder = request.newBuilder()
                .removeHeader("User-Agent").addHeader("User-Agent", getUserAgent())
                .removeHeader("App-Key").addHeader("App-Key", getAppKey())
                .method(request.method(), request.body());
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", "Bearer " + token);
        }
        return chain.proceed(builder.build());
    }

    // The key is a hash of today's date followed by a fixed suffix.
    private String getAppKey() {
        // Formatted in the device's default time zone, so the key rolls over at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());
        String timeStr = sdf.format(curDate);
        String data = timeStr + "app.example";
        return PasswordHasher.Companion.md5Hex(data);
    }

    private String getUserAgent() {
        String userAgent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "(Android " + Build.VERSION.RELEASE + ";" + Build.MODEL + ")";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            // Control characters and anything outside printable ASCII are percent-encoded, since
            // OkHttp rejects them in header values; a tab becomes %09.
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(URLEncoder.encode(String.valueOf(c)));
            } else {
                sb.append(c);
            }
        }
        sb.append(" AppVer/" + AppInfo.getVersionName(NetConfigHolder.getApplication()));

        if (NetConfigHolder.isDebug()) {
            sb.append(" BuildType/debug");
        }
        return sb.toString();
    }
}
