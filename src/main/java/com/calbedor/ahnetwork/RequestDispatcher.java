/*
 * Decides whether each HttpRequest runs at once or waits, and owns the single shared OkHttpClient.
 * Until setConcurrency receives a positive limit, enqueue runs every request immediately. After
 * that each priority has a permit counter. enqueue spends a permit to run a request or parks the
 * request in that priority's queue; dispatchNext, called when a request finishes, returns the
 * permit and releases at most one parked request. enqueue, dispatchNext and resolvePriority are
 * synchronized on the class, guarding the counters and queues.
 */
package com.calbedor.ahnetwork;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

/**
 * 说明：网络请求的入口，负责根据优先级进行请求队列的分发，管理OkHttpClient的生命周期，统一的网络访问的配置
 */
public class RequestDispatcher {

    // 缓冲队列的大小
    private final static int QUEUE_CAPACITY = 150;
    // 超时时间
    private final static int CONNECT_TIMEOUT_SECONDS = 20, READ_TIMEOUT_SECONDS = 20, WRITE_TIMEOUT_SECONDS = 20;
    // 各个优先级的并发数量的限制
    private static AtomicInteger highPriorityPermits = new AtomicInteger(6);
    private static AtomicInteger normalPriorityPermits = new AtomicInteger(3);
    private static AtomicInteger lowPriorityPermits = new AtomicInteger(2);
    // 当前是否处于限流控制的状态
    private static boolean throttling = false;
    private static OkHttpClient httpClient;
    /**
     * Created on the first enqueue after throttling starts. Each priority's queue is created on
     * its first parked request and has no size limit.
     */
    private static Map<HttpRequest.Priority, BlockingQueue<HttpRequest>> pendingQueues;
    /**
     * Holds exact-match rules; URLs and tags share this one map as keys.
     */
    private static Map<String, HttpRequest.Priority> priorityByCondition;

    private RequestDispatcher(){}

    /**
     * 获取OkHttpClient实例
     * */
    public static OkHttpClient getClient() {
        // Double-checked lazy creation, so every caller shares one client, including its
        // connection pool and dispatcher. Redirects are not followed, so 3xx responses reach the
        // caller as they are.
        if(httpClient == null) {
            synchronized(RequestDispatcher.class) {
                if(httpClient == null) {
                    httpClient = new OkHttpClient.Builder()
                            .sslSocketFactory(SslConfig.getSocketFactory(), new SslConfig.CertTrustManager())
                            .hostnameVerifier(new SslConfig.HostVerifier())
                            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .followRedirects(false)
                            .followSslRedirects(false)
                            .build();
                }
            }
        }
        return httpClient;
    }

    /**
     * 手动设置请求的并发数量
     * @param highPriorityConcurrency 高优先级的并发数量
     * @param normalPriorityConcurrency 中优先级的并发数量
     * @param lowPriorityConcurrency 低优先级的并发数量
     * */
    public static void setConcurrency(int highPriorityConcurrency, int normalPriorityConcurrency, int lowPriorityConcurrency) {
        // Only positive arguments change a counter; zero or a negative value leaves the current
        // count. Any positive argument turns throttling on, and nothing in this class turns it off
        // again.
        int concurrency = 0;
        if(highPriorityConcurrency>0){
            // The counter holds permits that are still free, so this value is how many more
            // requests of this priority may start right now.
            highPriorityPermits.set(highPriorityConcurrency);
            throttling = true;
            concurrency+=highPriorityConcurrency;
        }
        if(normalPriorityConcurrency>0){
            normalPriorityPermits.set(normalPriorityConcurrency);
            throttling = true;
            concurrency+=normalPriorityConcurrency;
        }
        if(lowPriorityConcurrency>0){
            lowPriorityPermits.set(lowPriorityConcurrency);
            throttling = true;
            concurrency+=lowPriorityConcurrency;
        }

        if(throttling){
            // 如果normal优先级的并发请求数量没设定，使用默认的数量
            if(normalPriorityConcurrency==0){
                concurrency+=normalPriorityPermits.get();
            }

        }

        // 设置优先级各不相同的情况的最大的并发数量
        if(throttling){
            getClient().dispatcher().setMaxRequests(concurrency);
        }
    }

    /**
     * 设置Url的优先级匹配规则
     * @param condition Url匹配的条件(完全匹配）
     * @param priority 指定的优先级
     * */
    public static void addPriorityRule(String condition, HttpRequest.Priority priority) {
        if(condition==null||priority==null){
            throw new IllegalArgumentException("condition and priority must not be null");
        }

        if(priorityByCondition==null){
            priorityByCondition = new HashMap<String, HttpRequest.Priority>();
        }
        priorityByCondition.put(condition, priority);
    }

    /**
     * 根据规则（url、tag）获取某个请求的优先级
     *
     * @param url
     * @param tag
     * @return 获取优先级
     * */
    protected synchronized static HttpRequest.Priority resolvePriority(String url, String tag) {
        // The tag is looked up before the url, so a tag rule wins when both match; with no match
        // the result is NORMAL.
        if(tag!=null&&priorityByCondition!=null){
            if(priorityByCondition.get(tag)!=null){
                return priorityByCondition.get(tag);
            }
        }

        if(url!=null&&priorityByCondition!=null){
            if(priorityByCondition.get(url)!=null){
                return priorityByCondition.get(url);
            }
        }
        return HttpRequest.Priority.NORMAL;
    }

    /**
     * 根据配置的信息，如果达到限流的要求，则添加到对应的等待队列中，否则直接执行请求
     * @param httpRequest http请求
     * */
    protected synchronized static void enqueue(HttpRequest httpRequest){
        if(throttling){

            // 初始化优先级队列的缓存
            if(pendingQueues==null){
                pendingQueues = new HashMap<HttpRequest.Priority, BlockingQueue<HttpRequest>>();
            }

            // The map is created even for a null request, which is then ignored.
            if(httpRequest==null){
                return;
            }

            // The request is run before its permit is taken. Both happen under the class lock, so
            // no other thread sees the count in between.
            if(httpRequest.getPriority()== HttpRequest.Priority.HIGH&&highPriorityPermits.get()>0){
                execute(httpRequest);
                highPriorityPermits.getAndDecrement();
            }else if(httpRequest.getPriority()== HttpRequest.Priority.NORMAL&&normalPriorityPermits.get()>0){
                execute(httpRequest);
                normalPriorityPermits.getAndDecrement();
            }else if(httpRequest.getPriority()== HttpRequest.Priority.LOW&&lowPriorityPermits.get()>0){
                execute(httpRequest);
                lowPriorityPermits.getAndDecrement();
            }else{
                // 除了以上情况外，均加入对应的等待队列中。可能是剩余的并发数量为0，导致不能执行
                if(pendingQueues.get(httpRequest.getPriority())==null){
                    BlockingQueue<HttpRequest> blockingQueue = new LinkedBlockingQueue<HttpRequest>();
                    blockingQueue.offer(httpRequest);
                    pendingQueues.put(httpRequest.getPriority(), blockingQueue);
                }else{
                    pendingQueues.get(httpRequest.getPriority()).offer(httpRequest);
                }
            }
        }else{
            // Without throttling the permit counters are never touched.
            execute(httpRequest);
        }
    }

    /**
     * 请求完毕，判断是否继续从队列中取得需要执行的请求
     * @param priority 优先级
     * */
    protected synchronized static void dispatchNext(HttpRequest.Priority priority){
        // While pendingQueues is null, meaning before any throttled enqueue, this returns without
        // giving a permit back.
        if(priority==null|| pendingQueues ==null){
            return;
        }

        if(priority == HttpRequest.Priority.HIGH){
            highPriorityPermits.getAndIncrement();
            dispatchFromQueue(pendingQueues.get(HttpRequest.Priority.HIGH), highPriorityPermits);
        }
        else if(priority == HttpRequest.Priority.NORMAL){
            normalPriorityPermits.getAndIncrement();
            dispatchFromQueue(pendingQueues.get(HttpRequest.Priority.NORMAL), normalPriorityPermits);
        }
        else if(priority == HttpRequest.Priority.LOW){
            lowPriorityPermits.getAndIncrement();
            dispatchFromQueue(pendingQueues.get(HttpRequest.Priority.LOW), lowPriorityPermits);
        }
    }

    /**
     * Starts at most one request per call, oldest first, and only while a permit is free;
     * otherwise a queued request waits for a later dispatchNext.
     */
    private static void dispatchFromQueue(BlockingQueue<HttpRequest> blockingQueue, AtomicInteger atomicInteger) {
        if(blockingQueue!=null){
            if(blockingQueue.size()>0&&atomicInteger.get()>0){
                execute(blockingQueue.poll());
                atomicInteger.getAndDecrement();
            }
        }
    }

    /**
     * 执行请求
     * @param httpRequest http请求
     * */
    private static void execute(HttpRequest httpRequest){
        if (httpRequest != null) {
            httpRequest.run();
        }
    }
}
