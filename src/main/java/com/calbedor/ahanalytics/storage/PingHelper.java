/*
 * Measures reachability and ping output for the domains listed in the stored strategy and reports
 * them as JSON. startPing stores the Context and callback on the single shared PingTask and posts
 * a delayed message. PingHandler receives that message and starts PingTask on a new thread. The
 * task checks each domain, runs a shell ping, parses the address and time, and stores them in the
 * static results map before passing the whole map to the callback. Each startPing posts one
 * message, giving one run per call; stopPing cancels a pending run, and init also clears the
 * accumulated results.
 */
package com.calbedor.ahanalytics.storage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calbedor.ahanalytics.bean.StrategyBean;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class PingHelper {
    private static final String SHELL_COMMAND = "sh";
    private static final String LINE_BREAK = "\n";
    private static final String EXIT_COMMAND = "exit\n";
    private static final String PING_KEYWORD = "PING";
    private static final String TIME_KEYWORD = "time=";
    private static final String OPEN_PAREN = "(";
    private static final String CLOSE_PAREN = ")";
    private static final int PING_MSG_WHAT = 10010;
    /**
     * Shared across runs: each domain's entry is replaced by a one-element list on every
     * successful ping. A domain that fails keeps its earlier entry until init clears the map.
     */
    private static final ConcurrentHashMap<String, List<PingResult>> results = new ConcurrentHashMap<String, List<PingResult>>();
    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * first initializes PingHelper, so that thread must have a Looper.
     */
    private static Handler handler = new PingHandler();
    /**
     * One task instance serves every run. A later startPing therefore replaces the Context and
     * callback that a run still in progress will read.
     */
    private static PingTask pingTask = new PingTask();

    /**
     * 在shell中执行单条命令，返回标准输出
     */
    public static String execCommand(String command) {
        return execCommands(new String[]{command});
    }

    /**
     * 在shell中依次执行多条命令，返回标准输出；命令为空时返回null
     */
    public static String execCommands(String[] commands) {
        // result stays null only for null or empty commands. Once the shell has started, a failure
        // still returns whatever stdout text was collected, possibly an empty string.
        String result = null;
        List<String> commandResult = new ArrayList();
        StringBuffer resultCache = new StringBuffer("");
        if (commands == null || commands.length == 0) {
            return result;
        }
        Process process = null;
        BufferedReader successResult = null;
        // 失败结果
        BufferedReader errorResult = null;
        DataOutputStream os = null;
        try {
            // Every command goes through the standard input of one sh process, followed by exit.
            // All commands therefore run in order in the same shell, and waitFor returns once that
            // shell ends.
            process = Runtime.getRuntime().exec(SHELL_COMMAND);
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                if (command == null) {
                    continue;
                }
                // 调用write到process流命令
                os.write(command.getBytes());
                os.writeBytes(LINE_BREAK);
                os.flush();
            }
            os.writeBytes(EXIT_COMMAND);
            os.flush();
            process.waitFor();
            StringBuilder errorSb = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String successStr;
            // Stdout is read only after the process exits, and each line is kept with a trailing
            // newline. Stderr is drained into errorSb, which is not returned.
            while ((successStr = successResult.readLine()) != null) {
                commandResult.add(successStr);
                resultCache.append(successStr + LINE_BREAK);
            }
            while ((successStr = errorResult.readLine()) != null) {
                errorSb.append(successStr);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        result = resultCache.toString();
        return result;
    }

    /**
     * 开始Ping
     */
    public static void startPing(Context context, PingCallback callback) {
        // The delay is in milliseconds: CheckInterval seconds from the strategy, or 15 seconds
        // when that is 0. For example, CheckInterval 20 gives 20000.
        int await = 15 * 1000;
        pingTask.setContext(context);
        pingTask.setCallback(callback);
        StrategyBean strategyBean = StrategyHelper.loadStrategy(context);
        if (strategyBean != null) {
            await = strategyBean.CheckInterval * 1000;
        }
        if (await == 0) {
            await = 15 * 1000;
        }
        handler.sendEmptyMessageDelayed(PING_MSG_WHAT, await);
    }

    /**
     * 复位：取消尚未执行的Ping，并清除上一次Ping的结果，下一次startPing只上报它自己的结果
     */
    public static void init() {
        stopPing();
        results.clear();
    }

    /**
     * 停止Ping
     */
    public static void stopPing() {
        handler.removeMessages(PING_MSG_WHAT);
    }

    private static class PingTask implements Runnable {
        private WeakReference<Context> contextRef;
        private PingCallback callback;
        private boolean running;

        public void setContext(Context context) {
            this.contextRef = new WeakReference(context);
        }

        public void setCallback(PingCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Returns without touching running when the Context is gone. When an Activity is
            // finishing it resets running, so no ping happens for a closed screen.
            if (contextRef == null || contextRef.get() == null) {
                return;
            }
            if ((contextRef.get() instanceof Activity) && ((Activity) contextRef.get()).isFinishing()) {
                running = false;
                return;
            }
            // running keeps a second thread from entering the shared task while a run is in
            // progress. It is reset when the run finishes or gives up.
            if (running) {
                return;
            }
            running = true;
            StrategyBean strategyBean = StrategyHelper.loadStrategy(contextRef.get());
            if (strategyBean == null) {
                running = false;
                return;
            }
            List<String> domains = strategyBean.getDomains();
            for (String url : domains) {
                boolean connected = false;
                try {
                    try {
                        // isReachable waits up to 3000 ms per domain. An unknown host or an I/O
                        // error leaves connected false, so that domain is skipped.
                        InetAddress address = InetAddress.getByName(url);
                        connected = address.isReachable(3000);
                    } catch (UnknownHostException e) {
                    } catch (IOException e) {
                    }
                    // 只对合法主机名执行shell ping，防止命令注入
                    if (connected && url.matches("[A-Za-z0-9.:-]+")) {
                        // -c 1 sends a single packet, so the output holds one reply line to parse.
                        String res = PingHelper.execCommand("ping -c 1 -t 30 " + url);
                        Log.d(PingHelper.class.getSimpleName(), "res = " + res);
                        PingResult result = new PingResult();
                        // If parsing throws, the catch below drops this domain's result and the
                        // loop moves on to the next domain.
                        result.ip = parseIp(res);
                        result.time = parseTime(res);
                        List<PingResult> list = new ArrayList<PingResult>();
                        list.add(result);
                        PingHelper.results.put(url, list);
                        Log.d(PingHelper.class.getSimpleName(), "result.ip = " + result.ip);
                        Log.d(PingHelper.class.getSimpleName(), "result.time = " + result.time);
                        Log.d(PingHelper.class.getSimpleName(), "domains.size() = " + domains.size());
                        Log.d(PingHelper.class.getSimpleName(), "results.size() = " + PingHelper.results.size());
                        Log.d(PingHelper.class.getSimpleName(), "url = " + url);
                    }
                } catch (Exception e) {
                    running = false;
                }
            }
            // The callback receives JsonUtil's rendering of a one-key map, "ping" mapped to the
            // results keyed by domain. The callback runs on the worker thread, not on the
            // handler's Looper thread.
            HashMap<String, ConcurrentHashMap<String, List<PingResult>>> map = new HashMap<String, ConcurrentHashMap<String, List<PingResult>>>();
            map.put("ping", PingHelper.results);
            String result = JsonUtil.toJson(map);
            if (callback != null) {
                callback.onResult(result);
            }
            running = false;
            Log.d(PingHelper.class.getSimpleName(), "result = " + result);
        }
    }

    private static String parseIp(String ping) {
        String ip = "";
        if (ping.contains(PING_KEYWORD)) {
            ip = ping.substring(ping.indexOf(OPEN_PAREN) + 1, ping.indexOf(CLOSE_PAREN));
        }
        return ip;
    }

    /**
     * Takes the text after the first "time=" up to the next space, so "time=12.3 ms" gives "12.3".
     * Output with no "time=" gives an empty string.
     */
    private static String parseTime(String ping) {
        String time = "";
        if (ping.contains(TIME_KEYWORD)) {
            String str = ping.substring(ping.indexOf(TIME_KEYWORD) + TIME_KEYWORD.length());
            time = str.substring(0, str.indexOf(" "));
        }
        return time;
    }

    public interface PingCallback {
        void onResult(String result);
    }

    private static class PingResult {
        String ip;
        String time;
    }

    /**
     * 收到延迟消息后在新线程中执行ping任务
     */
    private static final class PingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PING_MSG_WHAT:
                    // ping操作
                    new Thread(PingHelper.pingTask).start();
                    break;
            }
        }
    }
}
