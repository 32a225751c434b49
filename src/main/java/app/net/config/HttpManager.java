/*
 * One shared instance keeps a name-to-HttpUrl map behind synchronized access. putDomain must run
 * before a request names that domain. Otherwise the header is still removed and the request goes
 * to its original url. Only scheme, host and port are replaced, so the path and query stay as the
 * call declared them.
 */
package app.net.config;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Keeps the hosts of the API domains. A request that carries the header "Domain-Name: X" is sent
 * to the host put under X; the header itself is dropped.
 */
public class HttpManager {

    public static final String DOMAIN_HEADER = "Domain-Name";

    private static final HttpManager instance = new HttpManager();

    private final Map<String, HttpUrl> domains = new HashMap<>();

    public static HttpManager getInstance() {
        return instance;
    }

    public synchronized void putDomain(String domainName, String host) {
        // HttpUrl.get throws IllegalArgumentException on a malformed host, so nothing is stored in
        // that case.
        domains.put(domainName, HttpUrl.get(host));
    }

    private synchronized HttpUrl getDomain(String domainName) {
        return domains.get(domainName);
    }

    public void configure(OkHttpClient.Builder builder) {
        builder.addInterceptor(chain -> {
            Request request = chain.request();
            String domainName = request.header(DOMAIN_HEADER);
            if (domainName == null) {
                return chain.proceed(request);
            }
            Request.Builder newRequest = request.newBuilder().removeHeader(DOMAIN_HEADER);
            HttpUrl host = getDomain(domainName);
            if (host != null) {
                newRequest.url(request.url().newBuilder()
                        .scheme(host.scheme()).host(host.host()).port(host.port()).build());
            }
            return chain.proceed(newRequest.build());
        });
    }
}
