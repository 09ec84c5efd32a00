/*
 * Caches host-to-IP answers for plain http URLs, filled by one background thread. On a miss or an
 * expired entry, resolveUrl queues a lookup and returns null at once, so it never blocks on DNS. A
 * host enters failedHosts when its lookup throws or markHostFailed is called. Nothing here removes
 * it, so that host is never replaced again while the process lives.
 */
package com.calbedor.ahnetwork.httpdns;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 域名预解析：http 请求的域名在后台解析，解析成功后的请求直接使用 IP（HttpRequest 补上 Host 头）。
 * 首次请求或解析未完成时返回 null，仍用原域名；解析失败或被标记失败的域名不再替换。
 */
public class HttpDnsResolver {

    /**
     * Ten minutes: 10 × 60 × 1000 = 600000 ms, counted from the moment a lookup succeeds.
     */
    private static final long TTL_MILLIS = 10 * 60 * 1000;

    private static HttpDnsResolver instance;
    private static Logger logger;

    private final Map<String, Entry> cache = new ConcurrentHashMap<>();
    /**
     * Hosts with a lookup queued or running, so repeated misses queue only one lookup per host.
     */
    private final Set<String> pending = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> failedHosts = Collections.synchronizedSet(new HashSet<String>());
    /**
     * One thread, so lookups run one after another in queue order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized HttpDnsResolver getInstance() {
        if (instance == null) {
            instance = new HttpDnsResolver();
        }
        return instance;
    }

    public static void setLogger(Logger logger) {
        HttpDnsResolver.logger = logger;
    }

    /**
     * @return 以 IP 代替域名的 URL，不替换时为 null
     */
    public URL resolveUrl(URL url) {
        if (url == null || !"http".equals(url.getProtocol())) {
            return null;
        }
        final String host = url.getHost();
        // Hosts ending in a digit, such as an IPv4 literal, and hosts containing a colon, such as
        // an IPv6 literal, are left as they are.
        if (host == null || host.isEmpty() || Character.isDigit(host.charAt(host.length() - 1))
                || host.contains(":") || failedHosts.contains(host)) {
            return null;
        }
        Entry entry = cache.get(host);
        // An expired entry stays in the cache until the new lookup overwrites it, but it is no
        // longer used.
        if (entry == null || entry.expireTime < System.currentTimeMillis()) {
            lookup(host);
            return null;
        }
        try {
            // Only the host becomes the IP; port and path-plus-query are kept. A port of -1 still
            // means the protocol's default port.
            return new URL(url.getProtocol(), entry.ip, url.getPort(), url.getFile());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * 请求失败的域名不再使用解析结果
     */
    public void markHostFailed(String host) {
        if (host == null) {
            return;
        }
        failedHosts.add(host);
        cache.remove(host);
    }

    private void lookup(final String host) {
        if (!pending.add(host)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long start = System.currentTimeMillis();
                try {
                    InetAddress address = InetAddress.getByName(host);
                    // getHostAddress gives the text of the first address found, and the entry
                    // expires TTL_MILLIS later.
                    cache.put(host, new Entry(address.getHostAddress(), System.currentTimeMillis() + TTL_MILLIS));
                    if (logger != null) {
                        logger.onDnsSuccess(host, System.currentTimeMillis() - start, (int) TTL_MILLIS);
                    }
                } catch (Exception e) {
                    failedHosts.add(host);
                    if (logger != null) {
                        logger.onDnsFailure(host);
                    }
                } finally {
                    pending.remove(host);
                }
            }
        });
    }

    private static class Entry {
        final String ip;
        final long expireTime;

        Entry(String ip, long expireTime) {
            this.ip = ip;
            this.expireTime = expireTime;
        }
    }

    public interface Logger {
        void onDnsSuccess(String host, long time, int count);

        void onDnsFailure(String error);

        void onDnsState(int state);
    }
}
