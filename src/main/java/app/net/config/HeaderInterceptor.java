package app.net.config;

import android.os.Build;
import android.text.TextUtils;

import app.config.AdConfig;
import app.security.PasswordHasher;
import app.util.AppInfo;

import h.a0;
import h.g0;
import h.i0;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HeaderInterceptor implements a0 {

    @Override
    public i0 a(a0.a chain) throws IOException {
        String token=AdConfig.slogan;
        g0 request = chain.S();
        // Existing User-Agent and App-Key headers are removed first, so each is sent once. Method
        // and body are copied unchanged.
        g0.a builder = request.h()
                .i("User-Agent").a("User-Agent", getUserAgent())
                .i("App-Key").a("App-Key", getAppKey())
                .g(request.g(), request.a());
        // Authorization is added only when the token is non-empty.
        if (!TextUtils.isEmpty(token)) {
            builder.a("Authorization", "Bearer " + token);
        }
        return chain.e(builder.b());
    }

    // The key is a hash of today's date followed by a fixed suffix.
    private String getAppKey() {
        // Uses the device's default time zone, so the key changes at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date curDate = new Date(System.currentTimeMillis());
        String timeStr = sdf.format(curDate);
        String data = timeStr + "app.example";
        return PasswordHasher.hash(data);
    }

    private String getUserAgent() {
        String userAgent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "(Android " + Build.VERSION.RELEASE + ";" + Build.MODEL + ")";
        }
        StringBuffer sb = new StringBuffer();
        // Header values must be printable ASCII, so control characters and anything from 0x7F up
        // are URL-encoded; with UTF-8, 'é' becomes %C3%A9.
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(URLEncoder.encode(String.valueOf(c)));
            } else {
                sb.append(c);
            }
        }
        // Needs NetConfigHolder.init to have stored the application first.
        sb.append(" AppVer/" + AppInfo.getVersionName(NetConfigHolder.getApplication()));

        if (NetConfigHolder.isDebug()) {
            sb.append(" BuildType/debug");
        }
        return sb.toString();
    }
}
