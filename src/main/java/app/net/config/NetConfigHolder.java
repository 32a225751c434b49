/*
 * Holds the application and debug flag for the networking layer and builds the RestConfig that
 * starts NetworkManager.
 */
package app.net.config;

import android.app.Application;

import app.env.ApiUrl;
import app.util.FileUtils;

public class NetConfigHolder {

    private static boolean debug=false;

    public static void init(Application app,boolean debug){
        // Set before NetworkManager.init so HeaderInterceptor can read them on the first request.
        NetConfigHolder.debug=debug;
        application=app;
        RestConfig.Builder builder = new RestConfig.Builder();
        // Cache is 10 MiB (10,485,760 bytes); both 1 and 0 count as success, and the
        // Domain-passport alias points at the base URL.
        builder.setBaseHost(ApiUrl.getBaseUrl())
                .setCacheSize(1024 * 1024 * 10)
                .setCacheDir(FileUtils.getOkhttpDir(app))
                .addSuccessCode(1)
                .addSuccessCode(0)
                .addInterceptor(new HeaderInterceptor())
                .setCodeHandler(new ApiCodeHandler())
                .addDomain("Domain-passport",ApiUrl.getBaseUrl());
        RestConfig restConfig = builder.build();
        NetworkManager.init(restConfig);



    }

    private static Application application;

    public static boolean isDebug() {
        return debug;
    }

    public static Application getApplication() {
        return application;
    }
}
