/*
 * Builds one Retrofit instance from a RestConfig and hands out cached service proxies from it,
 * while also answering whether an API code means success and routing codes to the configured
 * handler. init must run before createService; isSuccessCode and handleErrorCode fall back to
 * defaults until then. All state is static, and init and createService lock on the class.
 */
package app.net.config;

import android.text.TextUtils;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import app.error.ApiException;
import app.http.LoggingInterceptor;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.plugins.RxJavaPlugins;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkManager {
    private static Retrofit retrofit;
    private static Map<String, Object> serviceCache;
    private static RestConfig config;

    public static void init(RestConfig restConfig) {
        synchronized (NetworkManager.class) {
            // config and the service cache are replaced on every call, but Retrofit is built only
            // on the first; a later init changes success codes and the code handler while the
            // client, base host and interceptors stay as first built.
            config = restConfig;
            serviceCache = new HashMap<>();
            if (retrofit != null)
                return;

            // Installed once. UndeliverableException is unwrapped to its cause; neither branch rethrows, so no error
            // leaves this handler.
            RxJavaPlugins.setErrorHandler(e -> {
                if (e instanceof UndeliverableException) {
                    e = e.getCause();
                }
                if (e instanceof ApiException) {
                    return;
                }
            });

            Cache cache = null;
            String cacheDir = restConfig.getCacheDir();
            // With an empty or null directory the client runs without an HTTP cache.
            if (!TextUtils.isEmpty(cacheDir)) {
                File cacheDirFile = new File(cacheDir);
                if (!cacheDirFile.exists()) {
                    cacheDirFile.mkdirs();
                }
                cache = new Cache(cacheDirFile, restConfig.getCacheSize());
            }
            HashMap<String, String> domains = restConfig.getDomains();
            // Each domain alias is registered with the HttpManager singleton before that singleton
            // configures the builder.
            if (!domains.isEmpty()) {
                Set<Map.Entry<String, String>> entries = domains.entrySet();
                for (Map.Entry<String,String> entry:entries){
                    HttpManager.getInstance().putDomain(entry.getKey(),entry.getValue());
                }
            }
            HttpManager httpManager = HttpManager.getInstance();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            httpManager.configure(builder);
            if (null != cache) {
                builder.cache(cache);
            }

            // Config interceptors are added in insertion order through addInterceptor; the logging
            // interceptor goes through addNetworkInterceptor instead.
            LinkedHashSet<Interceptor> interceptors = restConfig.getInterceptors();
            if(!interceptors.isEmpty()){
                for (Interceptor interceptor:interceptors){
                    builder.addInterceptor(interceptor);
                }
            }
            // Network interceptors run after the application interceptors above, on the request as
            // actually sent.
            builder.addNetworkInterceptor(new LoggingInterceptor());
            // Read, write and connect each allow 60 seconds, and OkHttp may retry a failed
            // connection.
            builder.readTimeout( 60, TimeUnit.SECONDS) ;
            builder.writeTimeout( 60, TimeUnit.SECONDS);
            builder.connectTimeout( 60 , TimeUnit.SECONDS);
            builder.retryOnConnectionFailure( true);

            OkHttpClient client = builder.build();
            Retrofit.Builder b = new Retrofit.Builder();
            b.client(client);
            b.baseUrl(restConfig.getBaseHost());
            b.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            b.addConverterFactory(GsonConverterFactory.create());
            retrofit = b.build();
        }
    }


    /**
     * Before init only 1 counts as success; afterwards the configured list decides.
     */
    public static boolean isSuccessCode(int code) {
        if(config==null){
            return 1==code;
        }
        // contains boxes code into an Integer and compares by value, so 0 and 1 both match with
        // the list NetConfigHolder builds.
        return config.getSuccessCodes().contains(code);
    }

    public static void handleErrorCode(int errorCode){
        // Codes are dropped silently before init or when no handler was set.
        if(config==null||config.getCodeHandler()==null)return;
        config.getCodeHandler().handleCode(errorCode);
    }

    /**
     * 获取某个服务
     */
    public static <T> T createService(Class<T> server) {
        synchronized (NetworkManager.class) {
            // Throws until init has run.
            if (retrofit == null)
                throw new RuntimeException("NetWorkManager 尚未初始化，使用前请调用 init(baseHost) 初始化。");

            // One cached instance per service interface
            Object obj = serviceCache.get(server.getName());
            if (obj != null)
                return (T) obj;

            T service = retrofit.create(server);
            serviceCache.put(server.getName(), service);
            return service;
        }
    }
}
