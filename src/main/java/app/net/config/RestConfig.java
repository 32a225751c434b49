/*
 * Carries the settings collected by its Builder into NetworkManager, filling in a 10 MiB cache
 * size and success code 1 when none were given. The Builder starts with empty collections that
 * each adder mutates, and build passes the Builder itself to the constructor.
 */
package app.net.config;

import okhttp3.Interceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class RestConfig {

    private String baseHost;

    private List<Integer>successCodes;
    private ErrorCodeHandler codeHandler;

    private String cacheDir;

    private long cacheSize;

    private LinkedHashSet<Interceptor> interceptors;

    private HashMap<String,String> domains;

    public RestConfig(Builder builder) {
        // The collections are taken by reference, not copied, so later Builder changes and the
        // defaulting below show up in both objects.
        this.baseHost=builder.baseHost;
        this.successCodes=builder.successCodes;
        this.cacheDir=builder.cacheDir;
        this.cacheSize=builder.cacheSize;
        this.codeHandler=builder.codeHandler;
        this.interceptors=builder.interceptors;
        this.domains=builder.domains;
        // Zero or negative sizes fall back to 1024*1024*10 = 10,485,760 bytes.
        if(this.cacheSize<=0){
            this.cacheSize=1024*1024*10;
        }
        // With no addSuccessCode call, 1 is the only success code; this also adds 1 to the
        // Builder's list.
        if(this.successCodes.isEmpty()){
            this.successCodes.add(1);
        }
    }

    public String getBaseHost() {
        return baseHost;
    }

    public List<Integer> getSuccessCodes() {
        return successCodes;
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public LinkedHashSet<Interceptor> getInterceptors() {
        return interceptors;
    }

    public HashMap<String, String> getDomains() {
        return domains;
    }

    public ErrorCodeHandler getCodeHandler() {
        return codeHandler;
    }

    public static class Builder{

        private String baseHost;

        /**
         * Starts empty; addSuccessCode appends values as given, duplicates included.
         */
        private List<Integer>successCodes=new ArrayList<>();
        private ErrorCodeHandler codeHandler;

        public Builder setBaseHost(String baseHost) {
            this.baseHost = baseHost;
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Builder setCacheDir(String cacheDir) {
            this.cacheDir = cacheDir;
            return this;
        }

        public Builder setCodeHandler(ErrorCodeHandler codeHandler) {
            this.codeHandler = codeHandler;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor){
            // LinkedHashSet keeps insertion order, which NetworkManager uses when adding
            // interceptors, and ignores an interceptor already present.
            this.interceptors.add(interceptor);
            return this;
        }

        public Builder addSuccessCode(int successCode){
            this.successCodes.add(successCode);
            return this;
        }
        public Builder addDomain(String domain,String host){
            // A repeated domain key replaces its earlier host.
            this.domains.put(domain, host);
            return this;
        }

        private String cacheDir;

        private long cacheSize;

        private LinkedHashSet<Interceptor> interceptors=new LinkedHashSet<>();

        private HashMap<String,String> domains=new HashMap<>();

        public RestConfig build(){
            return new RestConfig(this);
        }

    }
}
