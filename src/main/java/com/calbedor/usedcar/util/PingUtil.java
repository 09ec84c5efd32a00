/*
 * Runs shell commands and pings from an Android app and builds a hop-by-hop route to a host, much
 * like traceroute. runCommand feeds commands to an "sh" process and returns its stdout;
 * getPingTime runs one ping and pulls out the round-trip time. For a trace, startPing starts a
 * PingTask that pings with currentTtl, parses the reply into a PingResult and adds it to results.
 * onPostExecute then chains a new task with a higher TTL until the reply comes from targetAddress.
 * results, targetAddress and currentTtl are instance state shared by all chained tasks, so one
 * PingUtil object serves one trace and the callback receives that shared list.
 */
package com.calbedor.usedcar.util;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PingUtil {
    public static final String SHELL = "sh";
    public static final String NEWLINE = "\n";
    /**
     * Sent after the commands so the shell ends and process.waitFor() can return.
     */
    public static final String EXIT_COMMAND = "exit\n";
    public static final String TAG = PingUtil.class.getSimpleName();

    // 存放ping的结果
    private List<PingResult> results;
    // 目标IP地址
    private String targetAddress;
    private final int maxHops = 30;

    // 预设的延迟
    private float fallbackDelay;
    /**
     * The TTL for the next probe; it starts at 1, and chained tasks raise it by one or jump it
     * straight to the task's maximum.
     */
    private int currentTtl = 1;

    private static final String PING_KEYWORD = "PING";
    private static final String FROM_UPPER = "From";
    private static final String FROM_LOWER = "from";
    private static final String OPEN_PAREN = "(";
    private static final String CLOSE_PAREN = ")";
    private static final String TIME_PREFIX = "time=";
    private static final String EXCEED_TEXT = "exceed";
    private static final String FULL_LOSS_TEXT = "100%";

    public PingUtil() {
        results = new ArrayList<PingResult>();
    }

    /**
     * 执行单个命令
     *
     * @param command 命令
     * @return 执行结果
     */
    public static String runCommand(String command) {
        return runCommand(new String[]{command});
    }

    /**
     * 执行命令-执行一组命令，通常可以用来执行shell脚本
     *
     * @param commands 命令
     * @return 执行结果
     */
    public static String runCommand(String[] commands) {
        // Returns null only for a null or empty array; otherwise it returns stdout with each line
        // ending in "\n", or "" when there was no output or an exception was caught and printed.
        // Stderr is collected only for the debug log.
        int status = -1;
        Process process = null;
        DataOutputStream outputStream = null;
        BufferedReader inputStream = null;
        BufferedReader errorStream = null;
        StringBuilder errorMsgBuilder = null;
        List<String> result = new ArrayList<>();
        StringBuffer returnData = new StringBuffer("");
        try {
            if (commands == null || commands.length == 0) {
                return null;
            }
            logDebug("execute command start : " + commands);
            process = Runtime.getRuntime().exec(SHELL);
            outputStream = new DataOutputStream(process.getOutputStream());
            for (String tmpCommand : commands) {
                // Null entries are skipped; each command goes on its own line so the shell runs
                // them in order.
                if (tmpCommand != null) {
                    outputStream.write(tmpCommand.getBytes());
                    outputStream.writeBytes(NEWLINE);
                    outputStream.flush();
                }
            }
            outputStream.writeBytes(EXIT_COMMAND);
            outputStream.flush();
            // Output is read only after the process exits, so the returned text is the full output
            // of every command.
            status = process.waitFor();
            errorMsgBuilder = new StringBuilder();
            inputStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorStream = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            while ((line = inputStream.readLine()) != null) {
                result.add(line);
                returnData.append(line + "\n");
                logDebug(" command line item : " + line);
            }
            while ((line = errorStream.readLine()) != null) {
                errorMsgBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (errorStream != null) {
                    errorStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The process is destroyed even on failure so no shell is left running.
            if (process != null) {
                process.destroy();
            }
        }
        logDebug(String.format(Locale.CHINA, "execute command end,errorMsg:%s,and status %d: ", errorMsgBuilder, status));
        return returnData.toString();
    }

    private static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    // 用单引号包裹参数，防止被shell解释
    private static String quoteShellArg(String arg) {
        // Each quote is closed, escaped and reopened; for example a'b becomes 'a'\''b', so the
        // shell sees the text as one literal argument.
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    /**
     * Returns "0" if ping cannot start or exits with a non-zero status (for example no reply).
     * Otherwise it returns the text between "time=" and " ms" on the first line that has both,
     * such as "12.3" from "time=12.3 ms". The address is appended to the command without quoting.
     */
    public static String getPingTime(String ipAddress) {
        String result = "0";
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("/system/bin/ping -c 1 " + ipAddress);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (p == null) {
            return result;
        } else {
            int status = 0;
            try {
                status = p.waitFor();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (status == 0) {
                result = "0";
            } else {
                return result;
            }
        }
        BufferedReader buf = null;
        String str = null;
        try {
            buf = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while ((str = buf.readLine()) != null) {
                str = str + "\r\n";
                if (str.contains("time=") && str.contains(" ms")) {
                    if (str.indexOf(" ms") > str.indexOf("time=")) {
                        result = str.substring(str.indexOf("time=") + 5, str.indexOf(" ms"));
                        return result;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (buf != null) {
                try {
                    buf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Starts the trace; the callback fires on the main thread only when a reply from the target
     * arrives at the maximum TTL.
     */
    public void startPing(int maxTry, String ip, PingCallback callback) {
        new PingTask(maxTry, ip, callback).execute();
    }

    /**
     * A reply line such as "From host (ip): ..." gives the text inside the first parentheses, and
     * "From ip: ..." gives the text up to the first colon or space on that line; the 5 skips
     * "From" plus its space. Without "From", the first parentheses in the output are used, which
     * is the address in the "PING host (ip)" header.
     */
    private String parseFromAddress(String result) {
        if (result.contains(FROM_UPPER)) {
            String tmp = result.substring(result.indexOf(FROM_UPPER) + 5);
            if (tmp.contains(OPEN_PAREN)) {
                int start = tmp.indexOf(OPEN_PAREN) + 1;
                int end = tmp.indexOf(CLOSE_PAREN);
                // 如果遇到括号则提取出括号内的数字
                return tmp.substring(start, end);
            } else {
                // 寻找第一个空格或是冒号为结束
                tmp = tmp.substring(0, tmp.indexOf(NEWLINE));
                int end = tmp.contains(":") ? tmp.indexOf(":") : tmp.indexOf(" ");
                return tmp.substring(0, end);
            }
        } else {
            int start = result.indexOf(OPEN_PAREN) + 1;
            int end = result.indexOf(CLOSE_PAREN);
            return result.substring(start, end);
        }
    }

    /**
     * The target is the address in parentheses on the "PING" header line; output without "PING"
     * gives "".
     */
    private String parseTargetAddress(String result) {
        if (result.contains(PING_KEYWORD)) {
            int start = result.indexOf(OPEN_PAREN) + 1;
            int end = result.indexOf(CLOSE_PAREN);
            return result.substring(start, end);
        } else {
            return "";
        }
    }

    /**
     * Takes the text from after "time=" to the next space, so "time=12.3 ms" gives "12.3"; no
     * "time=" gives "".
     */
    private String parseTime(String result) {
        if (result.contains(TIME_PREFIX)) {
            String tmp = result.substring(result.indexOf(TIME_PREFIX) + TIME_PREFIX.length());
            return tmp.substring(0, tmp.indexOf(" "));
        } else {
            return "";
        }
    }

    public class PingTask extends AsyncTask<Void, Object, String> {

        private int ttl;
        private String host;
        private PingCallback callback;

        public PingTask(int maxTry, String ip, PingCallback callback) {
            // maxTry is kept as ttl, the TTL at which the trace expects to reach the target; each
            // PingResult is tagged with this value, not currentTtl.
            this.ttl = maxTry;
            this.host = ip;
            this.callback = callback;
        }

        /**
         * Runs off the main thread and appends one PingResult per probe to the shared results
         * list; an empty output gives null, and onPostExecute then stops the chain.
         */
        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            try {
                result = runPingCommand(host);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 如果返回的是ping失败
            if (TextUtils.isEmpty(result)) {
                result = null;
            } else {
                PingResult pr;
                // Full loss with no "exceeded" message means the probe got no answer. The hop
                // shows as "*" unless this is the final TTL, and it gets fallbackDelay.
                if (result.contains(FULL_LOSS_TEXT) && !result.contains(EXCEED_TEXT)) {
                    pr = new PingResult(ttl, currentTtl == ttl ? parseFromAddress(result) : "*", 0, fallbackDelay);
                } else {
                    String time = parseTime(result);
                    // The measured time is used only at the final TTL and only when "time=" was
                    // found; intermediate hops get fallbackDelay, and loss is always recorded as
                    // 0.
                    pr = new PingResult(ttl, parseFromAddress(result), 0,
                            currentTtl == ttl && !TextUtils.isEmpty(time) ? Float.parseFloat(time) : fallbackDelay);
                }
                results.add(pr);
            }
            return result;
        }

        private String runPingCommand(String ip) throws IOException {
            String result = null;
            // -t sets the probe's TTL, and the host is single-quoted so the shell takes it as one
            // argument.
            String exc = String.format("ping -c 1 -t %d ", currentTtl) + quoteShellArg(ip);
            System.nanoTime();
            result = runCommand(exc);
            if (result.equals("")) {
                return null;
            } else {
                // Only the first probe's output (TTL 1) sets targetAddress, which later replies
                // are compared with.
                if (currentTtl == 1) {
                    targetAddress = parseTargetAddress(result);
                }
                return result;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // The newest result decides whether the trace has reached the target.
            String addr = results.get(results.size() - 1).address;
            // 是否已到达目标IP
            if (addr.equals(targetAddress)) {
                // If the target answered before the maximum TTL, that early result is dropped and
                // one more probe is sent at the maximum TTL, which then meets the currentTtl ==
                // ttl branch and ends the trace with the callback.
                if (currentTtl < ttl) {
                    currentTtl = ttl;
                    // 把最后一个不正确的移除掉
                    results.remove(results.size() - 1);
                    new PingTask(ttl, host, callback).execute();
                } else {
                    for (PingResult pr : results) {
                        Log.v("CommandUtil", "result = " + pr.toString());
                    }
                    callback.onResult(results);
                }
            } else {
                // Not yet at the target: probe the next TTL. Once currentTtl equals ttl without a
                // reply from the target, the chain stops and the callback is not called.
                if (currentTtl < ttl) {
                    currentTtl++;
                    new PingTask(ttl, host, callback).execute();
                }
            }
            super.onPostExecute(result);
        }

    }

    public interface PingCallback {
        void onResult(List<PingResult> result);
    }

    /**
     * One hop of the trace: responder address ("*" if none), recorded loss and delay in
     * milliseconds, and the TTL value it was tagged with.
     */
    public class PingResult {
        public String address;
        public float loss;
        public float delay;
        public int ttl;

        public PingResult(int ttl, String address, float loss, float delay) {
            this.ttl = ttl;
            this.address = address;
            this.loss = loss;
            this.delay = delay;
        }

        @Override
        public String toString() {
            return "Ttl:" + ttl + " " + this.address + " Loss:" + this.loss + " Delay:" + this.delay;
        }
    }
}
