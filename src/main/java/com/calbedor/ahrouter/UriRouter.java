/*
 * Maps URIs to Activity classes, Fragment classes, and UriRouterProtocol classes or instances,
 * then dispatches navigation to them. register stores each target under a key built from scheme,
 * host and path, filling a missing scheme or host from the defaults set by init. route rebuilds
 * the same key and parses the query into string parameters. A global and then a per-target
 * interceptor may stop the call; otherwise route starts an Activity, adds a Fragment or invokes
 * the protocol. Activity and Fragment routes need ActivityTracker to have seen a resumed activity,
 * and the __options value selects animations and finishing. buildUri produces matching URIs.
 */
package com.calbedor.ahrouter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UriRouter {

    private Context appContext;
    /**
     * Keyed by buildKey, so query strings never affect lookup. A second register with the same
     * scheme, host and path replaces the earlier target.
     */
    private Map<String, Object> routes = new ConcurrentHashMap<>();
    /**
     * Keyed by the registered target itself, either the Class object or the instance, because
     * route looks it up with what getTarget returned.
     */
    private Map<Object, Interceptor> objectInterceptors = new HashMap<>();
    private UriRouter.Interceptor interceptor;
    private String defaultScheme;
    private String defaultHost;
    /**
     * startFragment uses this only when the current activity has no fragments; while it is 0, such
     * a route fails.
     */
    private int defaultContainerId;
    /**
     * Keyed by transition flag value, with each entry holding an enter and an exit animation
     * resource.
     */
    private Map<Integer, int[]> animations = new HashMap<>();

    /**
     * 跳转附加选项的查询参数Key
     */
    public static final String optionsKey = "__options";
    /**
     * 无转场动画
     */
    public static final int flagNoAnim = 0x01;
    /**
     * 水平（左右）转场动画
     */
    public static final int flagHorizontalAnim = 0x02;
    /**
     * 垂直（上下）转场动画
     */
    public static final int flagVerticalAnim = 0x04;
    /**
     * 返回时的转场动画
     */
    public static final int flagPopAnim = 0x08;
    /**
     * Fragment 替换跳转下的转场动画
     */
    public static final int flagFragmentAnimAlt = 0x10;
    /**
     * Fragment 替换跳转下的转场动画
     */
    public static final int flagFragmentAnim = flagFragmentAnimAlt;
    /**
     * 保留选项，路由器本身不处理
     */
    public static final int flagHold = 0x20;
    /**
     * 跳转后，自动finish当前页面（Fragment 时替换当前Fragment）
     */
    public static final int flagFinishPrevious = 0x40;

    /**
     * UriRouter 实例
     */
    private static UriRouter instance;

    /**
     * 用于获取当前 Activity 实例
     */
    public static final ActivityTracker activityTracker = new ActivityTracker();

    /**
     * 获取 UriRouter 实例
     *
     * @return UriRouter 实例
     */
    public static UriRouter getInstance() {
        // Created lazily, with a second null check inside the lock, so concurrent first calls
        // share one instance.
        if (null == instance) {
            synchronized (UriRouter.class) {
                if (null == instance) {
                    instance = new UriRouter();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        init(context, null, null);
    }

    /**
     * 初始化
     *
     * @param context       得到 Application 级别的 Context
     * @param defaultScheme 路由的默认Scheme
     * @param defaultHost   路由的默认Host
     */
    public void init(Context context, String defaultScheme, String defaultHost) {
        // Keeps only the application context. The scheme and host become the buildKey fallbacks
        // for URIs that omit them, and null means no fallback.
        appContext = null == context ? null : context.getApplicationContext();
        this.defaultScheme = defaultScheme;
        this.defaultHost = defaultHost;
    }

    /**
     * 检测是否包含对应路由
     *
     * @param uriStr URI 字符串
     * @return 是否包含路由
     */
    public boolean hasRoute(String uriStr) {
        if (TextUtils.isEmpty(uriStr)) {
            return false;
        }
        // URI.create throws IllegalArgumentException on a malformed string, and neither this
        // method nor route(String) catches it.
        URI uri = URI.create(uriStr);
        return hasRoute(uri);
    }

    /**
     * 检测是否包含对应路由
     *
     * @param uri URI 地址
     * @return 是否包含路由
     */
    public boolean hasRoute(URI uri) {
        return routes.containsKey(buildKey(uri));
    }

    /**
     * 通过 URI 字符串直接路由
     *
     * @param routeUri URI 字符串，可携带查询参数
     * @return 是否路由成功
     */
    public boolean route(String routeUri) {
        if (TextUtils.isEmpty(routeUri))
            return false;
        URI uri = URI.create(routeUri);
        return route(uri);
    }

    /**
     * 直接执行路由，注册为 Activity 则直接启动，Fragment 则在当前 Activity 的容器中添加，
     * UriRouterProtocol 类型则构造新实例并回调，RouteHandler 实例则直接处理
     *
     * @param routeUri 完整路由链接，携带查询参数
     * @return 是否路由成功
     */
    public boolean route(URI routeUri) {
        if (null == routeUri)
            return false;
        // Lookup ignores the query, so "/detail?id=5" finds the target registered as "/detail"
        // when both use the same default scheme and host.
        Object targetObj = getTarget(routeUri);
        if (null == targetObj)
            return false;

        // 解析URI路由地址中携带的查询参数
        Map<String, Object> params = parseQuery(routeUri.getRawQuery());
        // The global interceptor runs before the per-target one. Either one returning true ends
        // routing with success, and nothing is started.
        if (null != interceptor) {
            if (interceptor.intercept(this, routeUri, params, targetObj))
                return true;
        }

        // 是否有对象自定义拦截器
        Interceptor objInterceptor = objectInterceptors.get(targetObj);
        if (null != objInterceptor) {
            if (objInterceptor.intercept(this, routeUri, params, targetObj))
                return true;
        }

        // 按路由目标类型处理
        if (targetObj instanceof Class) {
            // 注册为 Activity 类型，则直接启动
            if (Activity.class.isAssignableFrom((Class<?>) targetObj)) {
                return startActivity((Class<?>) targetObj, params);
            }
            // 直接添加至指定容器中
            else if (Fragment.class.isAssignableFrom((Class<?>) targetObj)) {
                return startFragment((Class<?>) targetObj, params);
            }
            // 实现了 UriRouterProtocol 接口的，直接构造新实例对象
            else if (UriRouterProtocol.class.isAssignableFrom((Class<?>) targetObj)) {
                // For a protocol class, a fresh instance is built and handed the parameters on
                // every route call.
                try {
                    createInstance((Class<?>) targetObj, params);
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // 如果是注册的 UriRouterProtocol 实例
        else if (targetObj instanceof UriRouterProtocol) {
            ((UriRouterProtocol) targetObj).handle(params);
            return true;
        }
        // 如果是路由处理程序
        else if (targetObj instanceof RouteHandler) {
            ((RouteHandler) targetObj).handle(params);
            return true;
        }
        // Reached for classes of other types and for target objects that are none of the handled
        // kinds.
        return false;
    }

    /**
     * 启动 Activity
     *
     * @param targetClass Activity 类型
     * @param params      查询参数
     * @return 是否成功启动
     */
    private boolean startActivity(Class targetClass, Map params) {
        if (null == targetClass)
            return false;

        // The launch uses the activity last reported as resumed. With no tracked activity, nothing
        // starts and false is returned.
        Activity activity = activityTracker.getCurrentActivity();
        if (null == activity || !Activity.class.isAssignableFrom(targetClass))
            return false;

        Intent intent = new Intent(activity, targetClass);
        if (null != params && !params.isEmpty())
            intent.putExtras(toBundle(params));
        activity.startActivity(intent);

        // The options value is parsed as decimal text. For "__options=66" (0x40 | 0x02), the
        // horizontal animation is applied if registered, and the current activity then finishes.
        int options = null == params ? 0 : Integer.parseInt(params.get(optionsKey) == null ? "0" : (String) params.get(optionsKey));
        if (options > 0) {
            // overridePendingTransition takes effect here because it is called right after
            // startActivity.
            int[] anims = getAnimation(options);
            if (null != anims && anims.length == 2)
                activity.overridePendingTransition(anims[0], anims[1]);
            if ((options & flagFinishPrevious) == flagFinishPrevious)
                activity.finish();
        }
        return true;
    }

    /**
     * 加载 Fragment
     *
     * @param targetClass 需要加载的 Fragment
     * @param params      查询参数
     * @return 是否成功加载
     */
    private boolean startFragment(Class targetClass, Map params) {
        if (null == targetClass)
            return false;

        Activity activity = activityTracker.getCurrentActivity();
        // Fragments need a FragmentActivity so that the support FragmentManager is available.
        if (null == activity || !(activity instanceof FragmentActivity) || !Fragment.class.isAssignableFrom(targetClass))
            return false;

        FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
        List<Fragment> fragmentList = manager.getFragments();
        int containerId;
        // The container is the one holding the first fragment already in the manager, falling back
        // to the configured default id.
        if (null != fragmentList && fragmentList.size() > 0 && null != fragmentList.get(0))
            containerId = fragmentList.get(0).getId();
        else
            containerId = defaultContainerId;
        // A container id of 0 or less leaves no place to show the fragment, so the route fails
        // before creating it.
        if (containerId > 0) {
            Fragment newFrag = (Fragment) createInstance(targetClass, params);
            FragmentTransaction transaction = manager.beginTransaction();

            int options = null == params ? 0 : Integer.parseInt(params.get(optionsKey) == null ? "0" : (String) params.get(optionsKey));
            if (options > 0) {
                int[] anims = getAnimation(options);
                if (null != anims && anims.length == 2)
                    transaction.setCustomAnimations(anims[0], anims[1]);

                // 替换当前Fragment
                if ((options & flagFinishPrevious) == flagFinishPrevious) {
                    // With flagFinishPrevious, the new fragment replaces what is in the container;
                    // without it, the fragment is added on top. For "__options=64", getAnimation
                    // finds no animation flag, so the replace runs without custom animations.
                    transaction.replace(containerId, newFrag).commit();
                    return true;
                }
            }
            // 不替换当前Fragment，直接Add
            transaction.add(containerId, newFrag).commit();
            return true;
        }
        return false;
    }

    /**
     * 注册路由
     *
     * @param route  路由地址
     * @param target 实现了 UriRouterProtocol 接口的 Class type（针对多实例），或继承自 Activity/Fragment 的类型，或 UriRouterProtocol 实例
     */
    public void register(URI route, Object target) {
        if (null == route || null == target)
            return;

        // Class targets of any other type are ignored silently, while an object that is neither a
        // class nor a protocol instance throws IllegalArgumentException.
        if (target instanceof Class) {
            // 仅注册 UriRouterProtocol、Activity、Fragment 类型，其它 Class 忽略
            if (UriRouterProtocol.class.isAssignableFrom((Class<?>) target) || Activity.class.isAssignableFrom((Class<?>) target)
                || Fragment.class.isAssignableFrom((Class<?>) target)) {
                routes.put(buildKey(route), target);
            }

        } else if (target instanceof UriRouterProtocol) {
            routes.put(buildKey(route), target);
        }
        else {
            throw new IllegalArgumentException("The class must be Activity、Fragment or UriRouterProtocol");
        }
    }

    /**
     * 注册路由
     *
     * @param uri    路由地址
     * @param target 实现了 UriRouterProtocol 接口的 Class（针对多实例），或继承自 Activity/Fragment 的类型，或 UriRouterProtocol 实例
     */
    public void register(String uri, Object target) {
        if (null == uri || null == target)
            return;
        register(URI.create(uri), target);
    }

    /**
     * 通过路由获取注册的目标
     *
     * @param route 路由地址
     * @return 路由映射的 Class type 或实例，未找到则返回 null
     */
    public Object getTarget(URI route) {
        if (null == route)
            return null;
        return routes.get(buildKey(route));
    }

    /**
     * 通过路由获取实例对象
     *
     * @param route 路由地址，需要携带查询参数
     * @return 路由映射的实例，未找到则返回 null
     */
    public Object resolve(URI route) {
        if (null == route)
            return null;

        // Builds instances only for class targets; a registered instance or a missing route yields
        // null.
        Object targetObj = getTarget(route);
        Map<String, Object> params = parseQuery(route.getRawQuery());

        if (null == targetObj || !(targetObj instanceof Class))
            return null;

        return createInstance((Class) targetObj, params);
    }

    /**
     * 构建 UriRouterProtocol 实例对象或 Fragment 实例
     *
     * @param fragClass UriRouterProtocol type 或 Fragment Class Type
     * @param params    查询参数
     * @return UriRouterProtocol 实例或 Fragment 实例
     */
    public Object createInstance(Class fragClass, Map params) {
        if (null == fragClass)
            return null;

        // 找到了 Fragment Type
        if (Fragment.class.isAssignableFrom(fragClass)) {
            // newInstance needs an accessible no-argument constructor. Any failure is printed and
            // the method returns null.
            try {
                Fragment fragment = (Fragment) fragClass.newInstance();
                // Arguments are set only when the URI had a query, and each value becomes a string
                // in the Bundle.
                if (null != params)
                    fragment.setArguments(toBundle(params));
                return fragment;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // 找到了 UriRouterProtocol Class Type
        else if (UriRouterProtocol.class.isAssignableFrom(fragClass)) {
            try {
                UriRouterProtocol entity = (UriRouterProtocol) fragClass.newInstance();
                // handle runs before the instance is returned, receiving null parameters when the
                // URI had no query.
                entity.handle(params);
                return entity;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Any other class, such as an Activity, gives null.
        return null;
    }

    /**
     * 取消注册路由
     *
     * @param uri 路由地址
     */
    public void unregister(URI uri) {
        // Removes by the same key that register uses, so any URI with the same scheme, host and
        // path, with or without a query, removes the route.
        routes.remove(buildKey(uri));
    }

    /**
     * 构建路由Key
     *
     * @param uri 路由地址
     * @return 由 scheme、host、path 拼成的路由 Key
     */
    private String buildKey(URI uri) {
        if (null == uri || TextUtils.isEmpty(uri.getPath()))
            return "";

        StringBuffer sb = new StringBuffer();
        if (TextUtils.isEmpty(uri.getScheme()))
            sb.append(null == defaultScheme ? "" : defaultScheme);
        else
            sb.append(uri.getScheme());
        sb.append("_");
        if (TextUtils.isEmpty(uri.getHost()))
            sb.append(null == defaultHost ? "" : defaultHost);
        else
            sb.append(uri.getHost());
        sb.append("_").append(uri.getPath());
        return sb.toString();
    }

    /**
     * 解析并构建查询参数
     *
     * @param query URI#getRawQuery(): split first, then each key and value is decoded
     * @return 查询参数
     * @see java.net.URI#getRawQuery()
     */
    private Map<String, Object> parseQuery(String query) {
        if (TextUtils.isEmpty(query))
            return null;
        Map<String, Object> params = new HashMap<>();
        // Pairs are split before decoding, so an encoded "&" or "=" inside a key or value
        // survives. Pieces such as "flag" or "a=1=2" are skipped, and so is "a=", whose split
        // drops the trailing empty part.
        String[] querys = query.split("&");
        for (String param : querys) {
            String[] pairs = param.split("=");
            if (pairs.length == 2) {
                try {
                    // A repeated key keeps its last value. The fallback stores the raw text if
                    // UTF-8 decoding is reported unsupported.
                    params.put(URLDecoder.decode(pairs[0], "UTF-8"), URLDecoder.decode(pairs[1], "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    params.put(pairs[0], pairs[1]);
                }
            }
        }
        return params;
    }

    private static String buildQuery(Map<String, Object> params) {
        if (null == params || params.size() == 0)
            return null;
        StringBuffer sb = new StringBuffer();
        // Null values are skipped, and the rest are encoded via toString and UTF-8. Every pair
        // gets a leading "&" and the first one is dropped below, so {id=5} gives "id=5".
        for (String key : params.keySet()) {
            if (params.get(key) != null) {
                String value = params.get(key).toString();
                try {
                    key = URLEncoder.encode(key, "UTF-8");
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
                sb.append("&" + key + "=" + value);
            }
        }
        String queryParam = sb.toString();
        return sb.length() > 0 ? sb.substring(1) : null;
    }

    private static Bundle toBundle(Map<String, Object> params) {
        if (null == params || params.size() == 0)
            return null;
        Bundle bundle = new Bundle();
        for (String key : params.keySet()) {
            // Every value is stored as its toString text, so receivers read strings even for
            // numeric parameters.
            bundle.putString(key, params.get(key).toString());
        }
        return bundle;
    }

    /**
     * 构建 URI 实例对象
     *
     * @param scheme 协议头
     * @param host   域
     * @param path   路径
     * @return URI 实例
     */
    public static URI buildUri(String scheme, String host, String path) {
        return buildUri(scheme, host, path, null, 0);
    }

    /**
     * 构建 URI 实例对象
     *
     * @param path   路径
     * @param params 查询参数
     * @return URI 实例
     */
    public static URI buildUri(String path, Map<String, Object> params) {
        // Leaves scheme and host empty, so buildKey fills them from the router defaults when this
        // URI is registered or routed.
        return buildUri(null, null, path, params, 0);
    }

    /**
     * 构建 URI 实例对象
     *
     * @param scheme  协议头
     * @param host    域
     * @param path    路径
     * @param params  查询参数
     * @param options 跳转附加选项，如跳转动画、finish上一页等
     * @return URI 实例
     */
    public static URI buildUri(String scheme, String host, String path, Map<String, Object> params, int options) {
        if (TextUtils.isEmpty(path))
            return null;
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(scheme))
            sb.append(scheme + "://");
        if (!TextUtils.isEmpty(host))
            sb.append(host);
        if (!TextUtils.isEmpty(path))
            sb.append(path);
        if (null != params && params.size() > 0)
            sb.append("?" + buildQuery(params));
        // Options open the query with "?" when there are no parameters and are joined with "&"
        // otherwise; an options value of 0 adds nothing.
        if (options > 0)
            sb.append((null == params || params.size() <= 0) ? "?" : "&").append(optionsKey).append("=").append(options);
        return URI.create(sb.toString());
    }

    /**
     * 获取全局拦截器
     *
     * @return 全局拦截器实例
     */
    public UriRouter.Interceptor getInterceptor() {
        return interceptor;
    }

    /**
     * 设置全局拦截器
     *
     * @param interceptor 全局拦截器实例
     */
    public void setInterceptor(UriRouter.Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * 获取对象级拦截器
     *
     * @param object 路由目标（Class type 或实例）
     * @return 拦截器实例
     */
    public Interceptor getObjectInterceptor(Object object) {
        return objectInterceptors.get(object);
    }

    /**
     * 设置对象级拦截器
     *
     * @param object      路由目标（Class type 或实例）
     * @param interceptor 拦截器实例
     */
    public void setObjectInterceptor(Object object, UriRouter.Interceptor interceptor) {
        // The object must be the same Class or instance that was passed to register, since route
        // looks the interceptor up by target.
        objectInterceptors.put(object, interceptor);
    }

    /**
     * 获取容器View Id
     *
     * @return 容器View Id
     */
    public int getContainerId() {
        return defaultContainerId;
    }

    /**
     * 设置容器View Id，用于 Fragment 默认的容器
     *
     * @param defaultContainerId 容器View Id
     */
    public void setContainerId(int defaultContainerId) {
        this.defaultContainerId = defaultContainerId;
    }

    /**
     * 注册转场动画
     *
     * @param animId     转场动画 id
     * @param enterAnim  进入动画
     * @param outAnimRes 退出动画
     */
    public void registerAnimation(int animId, int enterAnim, int outAnimRes) {
        // Non-positive ids or resources are ignored. animId should be a flag such as
        // flagHorizontalAnim, because getAnimation looks entries up by flag value.
        if (animId > 0 && enterAnim > 0 && outAnimRes > 0)
            animations.put(animId, new int[]{enterAnim, outAnimRes});
    }

    /**
     * 获取转场动画，options 含多个动画标记时按优先级取第一个
     *
     * @param options options 转场动画 id
     * @return 转场动画
     */
    public int[] getAnimation(Integer options) {
        int[] anims = null;
        // Checks run from the lowest bit up, so the first set flag wins: options 6 uses the
        // horizontal pair, and flagNoAnim returns {0, 0}, which turns transitions off. A flag with
        // no registered pair yields null, and callers then skip the animation.
        if ((options & UriRouter.flagNoAnim) != 0) { // 取消所有转场动画
            anims = new int[]{0, 0};
        } else if ((options & UriRouter.flagHorizontalAnim) != 0) { // 水平转场动画
            anims = animations.get(UriRouter.flagHorizontalAnim);
        } else if ((options & UriRouter.flagVerticalAnim) != 0) { // 垂直转场动画
            anims = animations.get(UriRouter.flagVerticalAnim);
        } else if ((options & UriRouter.flagPopAnim) != 0) { // 返回时的转场动画
            anims = animations.get(UriRouter.flagPopAnim);
        } else if ((options & UriRouter.flagFragmentAnim) != 0) { // Fragment 替换动画
            anims = animations.get(UriRouter.flagFragmentAnim);
        }
        return anims;
    }

    /**
     * 获取 Scheme
     *
     * @return Scheme
     */
    public String getScheme() {
        return defaultScheme;
    }

    /**
     * 获取 Host
     *
     * @return Host
     */
    public String getHost() {
        return defaultHost;
    }

    /**
     * 记录最近 resume 的 Activity
     */
    public static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * Updated only once the tracker is registered as the application's lifecycle callbacks. It
         * is set only in onActivityResumed and not cleared by the other callbacks, so it remains
         * the last resumed activity.
         */
        private Activity currentActivity;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        public Activity getCurrentActivity() {
            return currentActivity;
        }
    }

    /**
     * 路由拦截器
     */
    public interface Interceptor {
        /**
         * 拦截跳转，返回 true 时路由不再继续处理
         *
         * @param router 路由器实例
         * @param uri    路由地址
         * @param params 查询参数
         * @param target 路由目标
         * @return 是否进行了拦截
         */
        boolean intercept(UriRouter router, URI uri, Map params, Object target);
    }

    /**
     * 路由处理委托
     */
    public interface RouteHandler {
        /**
         * 路由处理程序
         *
         * @param params 查询参数
         */
        void handle(Map<String, Object> params);
    }

    /**
     * 路由协议
     */
    public interface UriRouterProtocol {
        /**
         * 处理路由：创建实例后以查询参数回调
         *
         * @param params 查询参数
         */
        void handle(Map<String, Object> params);
    }
}
