package app.net.okhttp;

import com.xuexiang.xupdate.utils.g_2;

import e.h.a.m.e_2;
import e.i.a.a.b.d_2;
import e.i.a.a.c.c_2;
import e.i.a.a.d.f_2;

import h.b0;
import h.g0;
import h.j_2;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Implements e_2 on top of the e.i.a.a.a request builders. Every result is handed to the caller's
 * callback unchanged.
 */
public class OkHttpRequester implements e_2 {
    private boolean postJson;

    public OkHttpRequester() {
        this(false);
    }

    /**
     * postJson only affects b: true sends a JSON body, false sends form fields. The no-arg
     * constructor picks form fields.
     */
    public OkHttpRequester(boolean postJson) {
        this.postJson=postJson;
    }

    @Override
    public void a(final String url, final Map<String, Object> params, final a callBack) {
        e.i.a.a.b.b_2 builder = e.i.a.a.a.c();
        builder.b(url);
        ((e.i.a.a.b.a)builder).e(toStringParams(params)).d().b(new c_2() {
            @Override
            public void d(j_2 e, Exception er, int id) {
                callBack.a(er);
            }

            @Override
            public void e(String response, int id) {
                callBack.onSuccess(response);
            }
        });
    }

    @Override
    public void b(final String url, final Map<String, Object> params, final a callBack) {
        f_2 builder;

        if (postJson) {
            e.i.a.a.b.b_2 bl = e.i.a.a.a.i();
            bl.b(url);
            // The raw params map is passed here; only the form branch converts values to strings
            // first.
            builder = ((d_2)bl).d(g_2.D(params)).e(b0.d("application/json; charset=utf-8")).c();

        }else {
            e.i.a.a.b.b_2 formBuilder = e.i.a.a.a.h();
            formBuilder.b(url);
            builder = ((e.i.a.a.b.c_2) formBuilder)
                    .d(toStringParams(params))
                    .c();
        }

        builder.b(new c_2() {
            @Override
            public void d(j_2 call, Exception e, int id) {
                callBack.a(e);
            }

            @Override
            public void e(String response, int id) {
                callBack.onSuccess(response);
            }
        });
    }

    @Override
    public void c(final String url, final String path, final String fileName, final b_2 callback) {
        e.i.a.a.b.b_2 builder = e.i.a.a.a.c();
        builder.b(url);
        builder.a(url);
        ((e.i.a.a.b.a)builder).d().b(new e.i.a.a.c.b_2(path, fileName) {
            @Override
            public void a(float progress, long total, int id) {
               callback.c(progress,total);
            }

            @Override
            public void d(j_2 call, Exception e, int id) {
                callback.a(e);
            }

            @Override
            public void e(File response, int id) {
                callback.d(response);
            }

            @Override
            public void c(g0 request, int id) {
                // super.c runs first so the base callback's own pre-request step still happens
                // before the caller is notified.
                super.c(request, id);
                callback.b();
            }
        });
    }

    @Override
    public void d(String url) {
        e.i.a.a.a.e().a(url);
    }

    /**
     * TreeMap orders parameters by key, so the output order does not depend on the input map. A
     * null params map, null key or null value throws NullPointerException.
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
