// Stand-in for the okhttputils library (com.zhy.http.okhttp), written on real OkHttp 3: runs a built request, callbacks on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Request request;
    private Call call;

    public RequestCall(Request request) { this.request = request; }

    public Call getCall() { return call; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        final int id = 0;
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        if (callback != null) MAIN.post(() -> callback.onBefore(request, id));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (callback != null) MAIN.post(() -> callback.onError(c, e, id));
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("request failed , response's code is : " + r.code());
                    }
                    if (callback == null) return;
                    final Object result = callback.parseNetworkResponse(r, id);
                    MAIN.post(() -> callback.onResponse(result, id));
                } catch (Exception e) {
                    if (callback != null) MAIN.post(() -> callback.onError(c, e, id));
                }
            }
        });
    }
}
