package app.net.config;

import android.text.TextUtils;

import h.a0;
import h.d0;

import app.error.ApiException;
import app.http.LoggingInterceptor;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import k.u;

public class NetworkManager {
    private static u retrofit;
    private static Map<String, Object> serviceCache;
    private static RestConfig config;

    /**
     * Config and service cache are replaced on every call, but the client is built only once.
     * Later calls keep the first base host, interceptors and cache.
     */
    public static void init2(RestConfig restConfig) {
        synchronized (NetworkManager.class) {
            config = restConfig;
            serviceCache = new HashMap<>();
            if (retrofit != null)
                return;

            // Installed once. f_2 is unwrapped to its cause; neither branch rethrows, so no error
            // leaves this handler.
            f.a.z.a.y(e -> {
                if (e instanceof f.a.u.f_2) {
                    e = e.getCause();
                }
                if (e instanceof ApiException) {
                    return;
                }
            });

            h.h_2 cache = null;
            String cacheDir = restConfig.getCacheDir();
            // Without a cache directory no response cache is set. A missing directory is created.
            if (!TextUtils.isEmpty(cacheDir)) {
                File cacheDirFile = new File(cacheDir);
                if (!cacheDirFile.exists()) {
                    cacheDirFile.mkdirs();
                }
                cache = new h.h_2(cacheDirFile, restConfig.getCacheSize());
            }
            HashMap<String, String> domains = restConfig.getDomains();
            // Each domain name is registered with HttpManager together with its host.
            if (!domains.isEmpty()) {
                Set<Map.Entry<String, String>> entries = domains.entrySet();
                for (Map.Entry<String,String> map:entries){
                    HttpManager.getInstance().putDomain(map.getKey(),map.getValue());
                }
            }
            HttpManager httpManager = HttpManager.getInstance();
            d0.b_2 builder = new d0.b_2();
            httpManager.configure(builder);
            if (null != cache) {
                builder.d(cache);
            }

            // Config interceptors are added in insertion order through a; the logging interceptor
            // goes through b instead.
            LinkedHashSet<a0> interceptors = restConfig.getInterceptors();
            if(!interceptors.isEmpty()){
                for (a0 interceptor:interceptors){
                    builder.a(interceptor);
                }
            }
            builder.b(new LoggingInterceptor());
            // All three timeouts are set to 60 seconds.
            builder.j( 60, TimeUnit.SECONDS) ;
            builder.l( 60, TimeUnit.SECONDS);
            builder.e( 60 , TimeUnit.SECONDS);
            builder.k( true);

            d0 client = builder.c();
            u.b_2 b = new u.b_2();
            b.g(client);
            b.c(restConfig.getBaseHost());
            b.a(k.z.a.h_2.d());
            b.b(k.a0.a.a.f());
            retrofit = b.e();
        }
    }


    /**
     * Before init2 only 1 counts as success; afterwards the configured list decides.
     */
    public static boolean isSuccessCode(int code) {
        if(config==null){
            return 1==code;
        }
        return config.getSuccessCodes().contains(code);
    }

    public static void handleErrorCode(int errorCode){
        if(config==null||config.getCodeHandler()==null)return;
        config.getCodeHandler().handleCode(errorCode);
    }

    /**
     * 获取某个服务
     */
    public static <T> T createService(Class<T> server) {
        synchronized (NetworkManager.class) {
            // Throws until init2 has run.
            if (retrofit == null)
                throw new RuntimeException("NetWorkManager 尚未初始化，使用前请调用 init(baseHost) 初始化。");

            // One cached instance per service interface
            Object obj = serviceCache.get(server.getName());
            // Cache key is the interface's class name.
            if (obj != null)
                return (T) obj;

            T service = retrofit.b(server);
            serviceCache.put(server.getName(), service);
            return service;
        }
    }
}
