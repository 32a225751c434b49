/*
 * Adapts the update library's HTTP service interface to OkHttpUtils: gets and posts deliver the
 * response body as a String, and downloads save a file while reporting start, progress, success or
 * error. Parameters are flattened to strings for GET and form POST, while the JSON POST serializes
 * the original map. Downloads are tagged with their URL so cancelDownload can stop them by the
 * same URL.
 */
package app.net.okhttp;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.utils.UpdateUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Implements IUpdateHttpService on top of the OkHttpUtils request builders. Every result is handed to the caller's
 * callback unchanged.
 */
public class OkHttpRequester implements IUpdateHttpService {
    private boolean postJson;

    public OkHttpRequester() {
        this(false);
    }

    /**
     * postJson only affects asyncPost: true sends a JSON body, false sends form fields. The no-arg
     * constructor picks form fields.
     */
    public OkHttpRequester(boolean postJson) {
        this.postJson=postJson;
    }

    @Override
    public void asyncGet(final String url, final Map<String, Object> params, final Callback callBack) {
        GetBuilder builder = OkHttpUtils.get();
        builder.url(url);
        // Parameters pass through toStringParams first, so a null map or value fails here before
        // any request is made.
        builder.params(toStringParams(params)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onSuccess(response);
            }
        });
    }

    @Override
    public void asyncPost(final String url, final Map<String, Object> params, final Callback callBack) {
        RequestCall requestCall;

        // Both branches end in a RequestCall so the one callback below serves either body type.
        if (postJson) {
            PostStringBuilder jsonBuilder = OkHttpUtils.postString();
            jsonBuilder.url(url);
            // UpdateUtils.toJson receives the original Object values rather than their toString
            // forms.
            requestCall = jsonBuilder.content(UpdateUtils.toJson(params)).mediaType(MediaType.parse("application/json; charset=utf-8")).build();

        }else {
            PostFormBuilder formBuilder = OkHttpUtils.post();
            formBuilder.url(url);
            requestCall = formBuilder
                    .params(toStringParams(params))
                    .build();
        }

        requestCall.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onSuccess(response);
            }
        });
    }

    @Override
    public void download(final String url, final String path, final String fileName, final DownloadCallback callback) {
        GetBuilder builder = OkHttpUtils.get();
        builder.url(url);
        // Tagging with the URL is what lets cancelDownload find this call; two downloads of the
        // same URL share the tag and are cancelled together.
        builder.tag(url);
        // The file is written under path with the given fileName; progress and total are passed
        // through as FileCallBack reports them.
        builder.build().execute(new FileCallBack(path, fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
               callback.onProgress(progress,total);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(File response, int id) {
                callback.onSuccess(response);
            }

            @Override
            public void onBefore(Request request, int id) {
                // super.onBefore runs first so the base callback's own pre-request step still happens
                // before the caller is notified.
                super.onBefore(request, id);
                callback.onStart();
            }
        });
    }

    @Override
    public void cancelDownload(String url) {
        // Cancels every OkHttpUtils call tagged with this URL.
        OkHttpUtils.getInstance().cancelTag(url);
    }

    /**
     * Converts each value with toString into a TreeMap, so keys come out sorted; for example {b=2,
     * a=true} becomes {a=true, b=2}. A null map, null key or null value throws
     * NullPointerException.
     */
    private Map<String,String> toStringParams( Map<String, Object> params){
        Map<String,String> stringParams=new TreeMap<String, String>();
        Set<Map.Entry<String, Object>> entries = params.entrySet();
        for (Map.Entry<String,Object> entry:entries){
            stringParams.put(entry.getKey(),entry.getValue().toString());
        }
        return stringParams;
    }
}
