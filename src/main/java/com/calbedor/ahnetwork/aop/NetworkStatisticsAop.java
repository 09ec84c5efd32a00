/*
 * Times each HttpRequest as it passes through three points: its start() method, its run() method
 * and any of its onCallBack* methods. Before start(), a NetWorkStatisticsBean is created for
 * requests whose host passes NetWorkStatistics.isInvalidHost and is stored in a concurrent map
 * keyed by the request. After run(), the queue time is stamped on that bean. Around the callback,
 * response and read times are measured and call, response or error details are collected. The bean
 * is then handed to NetWorkStatistics.statistics and the entry is removed. Each step depends on
 * the one before it having left its mark on the bean, and all of the work is skipped while
 * NetWorkStatistics.isOpenNetworkAop is false.
 */
package com.calbedor.ahnetwork.aop;

import android.text.TextUtils;

import com.calbedor.ahnetwork.HttpRequest;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.json.JSONObject;

@Aspect
public class NetworkStatisticsAop {
	private final String tag = "NetworkStatisticsAop";
	
	/**
	 * These constants feed both the pointcut expressions below and the public getters, so the
	 * woven targets and the reported configuration stay the same.
	 */
	private static final String NETWORK_AOP_CLASS = "com.calbedor.ahnetwork.HttpRequest";
	private static final String NETWORK_AOP_METHOD_START="start";
	private static final String NETWORK_AOP_METHOD_RUN="run";
	/**
	 * The trailing wildcard matches every HttpRequest method whose name begins with onCallBack.
	 */
	private static final String NETWORK_AOP_METHOD_ONCALLBACK="onCallBack*";
	
	/**
	 * Matches execution of HttpRequest.start with any return type and any arguments; the other two
	 * expressions follow the same form.
	 */
	private final String EXECUTION_HTTPREQUEST_START = "execution(* "+NETWORK_AOP_CLASS+"."+NETWORK_AOP_METHOD_START+"(..))";
	private final String EXECUTION_HTTPREQUEST_RUN = "execution(* "+NETWORK_AOP_CLASS+"."+NETWORK_AOP_METHOD_RUN+"(..))";
	private final String EXECUTION_HTTPREQUEST_ONCALLBACK = "execution(* "+NETWORK_AOP_CLASS+"."+NETWORK_AOP_METHOD_ONCALLBACK+"(..))";

	/**
	 * get Aop PointCut configuration
	 */
	public static String getNetworkAopClass() {
		return NETWORK_AOP_CLASS;
	}
	
	/**
	 * get Aop PointCut method configuration
	 */
	public static String[] getNetworkAopMethods() {
		// A new array is built on each call, so callers can't change the constants; the order is
		// start, run, onCallBack*.
		String[] str = new String[3];
		str[0]=NETWORK_AOP_METHOD_START;
		str[1]=NETWORK_AOP_METHOD_RUN;
		str[2]=NETWORK_AOP_METHOD_ONCALLBACK;
		return str;
	}
	
	/**
	 * Formats the wall-clock time of the start() advice into reqDate to the millisecond; durations
	 * use System.nanoTime instead.
	 */
	public final SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	/**
	 * An entry lives from the start() advice until the callback advice reports it.
	 * ConcurrentHashMap rejects null keys and values, which is why the helpers below check for
	 * null first.
	 */
	private Map<HttpRequest,NetWorkStatisticsBean> map = new ConcurrentHashMap<HttpRequest, NetWorkStatisticsBean>();
	private Map<HttpRequest,NetWorkStatisticsBean> getMap() {
		if (map == null) {
			map = new ConcurrentHashMap<HttpRequest, NetWorkStatisticsBean>();;
		}
		return map;
	}
	private void remove(HttpRequest request) {
		if (request != null) {
			getMap().remove(request);
		}
	}
	private void setMap(HttpRequest request,NetWorkStatisticsBean bean) {
		if (request != null && bean != null) {
			getMap().put(request, bean);
		}
	}
	private NetWorkStatisticsBean getBean(HttpRequest request) {
		return  request != null ? getMap().get(request) : null;
	}

	/**
	 * 请求发起时间点
	 */
	@Pointcut(EXECUTION_HTTPREQUEST_START)
	public void addQueue() {
	}

	/**
	 * 请求调度时间点
	 */
	@Pointcut(EXECUTION_HTTPREQUEST_RUN)
	public void startRequest() {
	}

	/**
	 * 请求返回时间点
	 */
	@Pointcut(EXECUTION_HTTPREQUEST_ONCALLBACK)
	public void endResponse() {

	}

	/**
	 * Runs before the body of start(). A bean is created only when isNeedNetworkStatistics passes,
	 * so filtered requests never get an entry and the later advice ignores them.
	 */
	@Before("addQueue()")
	public void addQueue(JoinPoint joinPoint) throws Throwable {
		if (NetWorkStatistics.isOpenNetworkAop) {
			HttpRequest httpRequest = getHttpRequest(joinPoint);
			if (isNeedNetworkStatistics(httpRequest)) {
				String strDate = sdformat.format(System.currentTimeMillis());
				NetWorkStatisticsBean bean = new NetWorkStatisticsBean();
				bean.reqDate = strDate;
				bean.addQueueNanoTime = System.nanoTime();
				addRequest(httpRequest,bean);
				print("addQueue",joinPoint,bean);
			}
		}
	}

	@After("startRequest()")
	public void startRequest(JoinPoint joinPoint) throws Throwable {
		if (NetWorkStatistics.isOpenNetworkAop) {
			HttpRequest httpRequest = getHttpRequest(joinPoint);
			// /NetworkBean参数
			NetWorkStatisticsBean bean = getBean(httpRequest);
			if (bean != null) {
				// A zero addQueueNanoTime means the bean was never timed at start(), so the entry
				// is dropped instead of producing a bogus queue time.
				if (bean.addQueueNanoTime == 0) {
					remove(httpRequest);
				} else {
					bean.reqStartNanoTime = System.nanoTime();
					bean.queTime = TimeUnit.NANOSECONDS.toMillis(bean.reqStartNanoTime- bean.addQueueNanoTime);
				}
				print("startRequest",joinPoint,bean);
			} 
		}
	}

	/**
	 * The callback always proceeds, even when statistics are off or there is no bean. Only a null
	 * join point skips it and returns null.
	 */
	@Around("endResponse()")
	public Object endResponse(ProceedingJoinPoint joinPoint) throws Throwable {
		if (joinPoint == null) {
			return null;
		}
		// The two readings bracket joinPoint.proceed(). readTime is the span between them, and respTime
		// runs from the run() timestamp to just before that call.
		long a = System.nanoTime();
		Object object = joinPoint.proceed();
		long b = System.nanoTime();
		if (NetWorkStatistics.isOpenNetworkAop) {
			HttpRequest httpRequest = getHttpRequest(joinPoint);
			NetWorkStatisticsBean bean = getBean(httpRequest);
			if (bean != null) {
				// Without a run() timestamp there is nothing to measure from, so the entry is
				// dropped without being reported.
				if (bean.reqStartNanoTime == 0) {
					remove(httpRequest);
				} else {
					// /时间统计
					bean.respTime = TimeUnit.NANOSECONDS.toMillis(a - bean.reqStartNanoTime);
					bean.readTime = TimeUnit.NANOSECONDS.toMillis(b - a);

					// The first argument is used only when it is an okhttp Call, and the second
					// only when it is a Response or an IOException. Any other argument shape still
					// records the timings.
					if (joinPoint.getArgs() != null && joinPoint.getArgs().length >= 2) {
						// /通用信息
						if (joinPoint.getArgs()[0] != null && joinPoint.getArgs()[0] instanceof Call) {
							// addCall calls addRequest again, which refreshes url and method and
							// puts the same bean back under the same key.
							addCall((Call) joinPoint.getArgs()[0],httpRequest,bean);
						}
						if (joinPoint.getArgs()[1] != null
								&& joinPoint.getArgs()[1] instanceof Response) {
							Response response = (Response) joinPoint.getArgs()[1];
							bean.respCode = response.code();
							// This is the initial download size; both body branches below may
							// replace it.
							bean.downContentLength =  httpRequest.getTotal();
							if (response.headers() != null) {
								// For headers with several values only the first one is kept, and
								// the result is stored as a JSON object through objToString.
								Map<String,List<String>> headers = response.headers().toMultimap();
								Map<String,String> hs = new HashMap<String,String>();
								for (String key : headers.keySet()) {
									List<String> values = headers.get(key);
									if (values != null && values.size() > 0) {
										hs.put(key, values.get(0));
									}
								}
								bean.respHeader = objToString(hs);
							}
							// The callback has already run at this point, so reading the body
							// here, which consumes it, does not take it away from the callback.
							if (response.body() != null && !response.isSuccessful()) {
								String resp = null;
								try {
									// 清空流
									resp = response.body().string();
								} catch (Exception e) {
									bean.error = "response.body().string() Err:"+ e.getMessage();
								}
								if (!TextUtils.isEmpty(resp)) {
									// The length counts characters of the full text before
									// truncation. A 3,000-character error body stores 3,000 here
									// but only its first 1,024 characters in resp.
									bean.downContentLength = resp.length();
									if (resp.length() > 1024) {
										resp = resp.substring(0, 1024);
									} 
								}
								bean.resp = resp;
							} else if(response.body() != null && response.isSuccessful()) {
								// JSON 返回中 returncode 非 0 时记录返回内容
								bean.downContentLength = response.body().contentLength();
								// On success the text checked is httpRequest.getErrorMsg(), not
								// the body. It is kept only for application/json responses whose
								// returncode is present and non-zero, for example
								// {"returncode":5}. A parse failure puts its message in error.
								String resp = httpRequest.getErrorMsg();
								if (response.body().contentType() != null && "application".equals(response.body().contentType().type()) && "json".equals(response.body().contentType().subtype())) {
									try {
										JSONObject jsonObject = new JSONObject(resp);
										if (jsonObject.has("returncode")) {
											int code = jsonObject.optInt("returncode");
											if (code != 0) {
												bean.resp = resp;
											}
										}
									} catch (Exception e) {
										bean.error = e.getMessage();
									}
								}
								if (bean.downContentLength < 0) {
									bean.downContentLength = httpRequest.getTotal();
								}
							}
						} else if (joinPoint.getArgs()[1] != null && joinPoint.getArgs()[1] instanceof IOException) {
							IOException exception = (IOException) joinPoint.getArgs()[1];
							// Timeouts are counted by the type of the exception's cause. The
							// message is then cut to 1,024 characters, and a null message stays
							// null.
							if (exception.getCause() instanceof SocketTimeoutException || exception.getCause() instanceof ConnectTimeoutException) {
								NetWorkStatistics.statisticsTimeout();
							}
							String theMessage = exception.getMessage();
							bean.error = !TextUtils.isEmpty(theMessage) && theMessage.length() > 1024 ? theMessage.substring(0, 1024) : theMessage;
						}
					}

					// The bean is reported, then removed, so a second callback for the same
					// request finds no bean and only proceeds.
					NetWorkStatistics.statistics(bean);
					remove(httpRequest);
					print("endResponse",joinPoint,bean);
				}
			}
		}
		return object;
	}
	
	/**
	 * A null URL is stored as "". The call also stores the bean in the map, so it must run before
	 * the run() and callback advice can find it.
	 */
	private void addRequest(HttpRequest httpRequest, NetWorkStatisticsBean bean) {
		if (httpRequest != null && bean != null) {
			bean.url = httpRequest.getUrl() != null ? httpRequest.getUrl().toString() : "";
			bean.method = httpRequest.getMethod();
			setMap(httpRequest,bean);
		}
	}
	
	private void addCall(Call call,HttpRequest httpRequest, NetWorkStatisticsBean bean) {
		if (httpRequest != null && bean != null) {
			addRequest(httpRequest, bean);
			// InetAddress.getByName can block on a name lookup on the callback's thread. Any
			// failure leaves serIp unset.
			if (!TextUtils.isEmpty(httpRequest.getHost())) {
				InetAddress host;
				try {
					host = InetAddress.getByName(httpRequest.getHost());
					bean.serIp = host != null ? host.getHostAddress() : "";
				} catch (Exception e) {
				}
			}
			// /RequestHeaders
			if (call != null && call.request() != null
					&& call.request().headers() != null 
					&& call.request().headers().size() > 0) {
				Map<String, List<String>> mapKeys = call.request().headers().toMultimap();
				Map<String,String> hs = new HashMap<String,String>();
				for (String key : mapKeys.keySet()) {
					List<String> values = mapKeys.get(key);
					if (values != null && values.size() > 0) {
						hs.put(key, values.get(0));
					}
				}
				bean.reqHeader = objToString(hs);
			}
			long tlen = 0;
			// Upload size: POST uses the body's contentLength(), which can be -1 when unknown. GET
			// adds the length of the serialised header string to the length of the URL query, and
			// a missing query adds 0.
			if ("POST".equals(bean.method)) {
				bean.reqParam = objToString(httpRequest.getParams());
				if (call != null && call.request() != null
						&& call.request().body() != null) {
					try {
						tlen = call.request().body().contentLength();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} else if ("GET".equals(bean.method)) {
				int urlLen = 0;
				String headerStr = objToString(bean.reqHeader);
				tlen = (headerStr != null ? headerStr
						.length() : 0)
						+ (httpRequest.getUrl() != null
								&& httpRequest.getUrl()
										.getQuery() != null ? httpRequest
								.getUrl().getQuery().length() : urlLen);
			}
			bean.upContentLength = tlen;
		}
	}
	
	//get AHNetwork
	private HttpRequest getHttpRequest(JoinPoint joinPoint) {
		// Returns null unless getThis() yields an HttpRequest. All map helpers treat a null request as
		// absent.
		return joinPoint != null && joinPoint.getThis() instanceof HttpRequest ? (HttpRequest) joinPoint
				.getThis() : null;
	}
	
	//check AHNetwork
	private boolean isNeedNetworkStatistics(HttpRequest httpRequest) {
		// A null request is never tracked. When getHost() is empty the URL's host is used, and
		// NetWorkStatistics.isInvalidHost makes the final decision.
		boolean isOpen = false;//default close~
		if (httpRequest != null) {
			String host = httpRequest.getHost();
			host = TextUtils.isEmpty(host)&&httpRequest.getUrl()!=null ? httpRequest.getUrl().getHost(): host;
			isOpen = !NetWorkStatistics.isInvalidHost(host);
		}
		return isOpen;
	}
	
	private void print(String methodname,JoinPoint joinPoint,NetWorkStatisticsBean bean){
	}
	
	private void print(String methodname,String logstr) {
	}
	
	/**
	 * HTML escaping is disabled so characters such as <, > and & stay literal in the JSON. A null
	 * input or any serialisation error yields null.
	 */
	private String objToString(Object object) {
		String logstr = null;
		if (object != null) {
			try {
				logstr = new com.google.gson.GsonBuilder().disableHtmlEscaping().create()
						.toJson(object);
			} catch (Exception e) {
			}
		}
		return logstr;
	}
}
