/*
 * Runs shell command lines in one "su" or "sh" process and returns its exit code with the text it
 * wrote to stdout and stderr. Each overload turns its input into a String array and passes it,
 * with needResultMsg defaulting to true, to runCommand(String[], boolean, boolean), which does all
 * the work. That method writes the lines to the shell's stdin, ends with "exit", reads both
 * outputs, waits for the process and packs the results into a CommandResult.
 */
package com.calbedor.ums.common;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ShellUtils {

    private ShellUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static CommandResult runCommand(String command, boolean isRoot) {
        return runCommand(new String[]{command}, isRoot, true);
    }
    /**
     * A null list is passed on as a null array, so it yields result -1 with both messages null.
     */
    public static CommandResult runCommand(List<String> command, boolean isRoot) {
        String[] cmds =null;
        if(command!= null) {
            cmds = (String[])command.toArray(new String[0]);
        }
        return runCommand(cmds, isRoot, true);
    }
    public static CommandResult runCommand(String[] commands, boolean isRoot) {
        return runCommand(commands, isRoot, true);
    }
    public static CommandResult runCommand(String command, boolean isRoot,boolean needResultMsg) {
        return runCommand(new String[]{command}, isRoot, needResultMsg);
    }
    public static CommandResult runCommand(List<String> command, boolean isRoot,boolean needResultMsg) {
        String[] cmds =null;
        if(command!= null) {
            cmds = (String[])command.toArray(new String[0]);
        }
        return runCommand(cmds, isRoot, needResultMsg);
    }
    public static CommandResult runCommand(String[] commands, boolean isRoot, boolean needResultMsg) {

        // No process is started for null or empty input, and the caller gets -1 and two null
        // messages.
        if (commands == null || commands.length == 0) {
            return new CommandResult(-1, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        // The value stays -1 unless waitFor returns, so any exception before that point reports
        // -1.
        int result = -1;
        try {
            // If exec throws, for example when no su binary exists, the builders have not been
            // made yet, so the result is -1 with both messages null.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, so an array holding only null sends the shell nothing
                // but "exit".
                if (command == null) {
                    continue;
                }
                // The bytes use the platform default charset, and the newline after them makes the
                // shell run the line.
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // With no argument, exit ends the shell with the status of its last command, and
            // closing the shell is what lets the stdout loop below reach end of stream.
            os.writeBytes("exit\n");
            os.flush();
            // Both outputs are read to their end before waitFor, stderr on its own thread, so a
            // shell that fills either pipe is never left blocked while this waits for it. The
            // lines are joined with no separator between them and kept only with needResultMsg.
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            final BufferedReader errorReader = errorResult;
            final StringBuilder errorLines = errorMsg;
            Thread errorThread = new Thread() {
                public void run() {
                    try {
                        String s;
                        while ((s = errorReader.readLine()) != null) {
                            errorLines.append(s);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            };
            errorThread.start();
            String s;
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
            }
            // Joining makes sure the stderr thread has finished appending before errorMsg is read
            // or returned.
            errorThread.join();
            result = process.waitFor();
            // With needResultMsg false, the output is still read in full above but is dropped
            // here, so both messages come back null.
            if (!needResultMsg) {
                successMsg = null;
                errorMsg = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The streams are closed and the process destroyed on both the normal and the
            // exception path.
            IoUtils.closeAll(os, successResult, errorResult);
            if (process != null) {
                process.destroy();
            }
        }
        // When needResultMsg is true and the shell printed nothing, the messages are empty strings
        // rather than null.
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null : errorMsg.toString());
    }

    /**
     * result holds the shell's exit status, or -1 when the input was empty or an exception came
     * first.
     */
    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;
        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

}
