package cn.weltedex.app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

/**
 * Easy to filter with AndroidStudio logcat.
 */
public final class Log {

    public static final int LOG_ID_MAIN = 0;
    public static final int LOG_ID_RADIO = 1;
    public static final int LOG_ID_EVENTS = 2;
    public static final int LOG_ID_SYSTEM = 3;
    public static final int LOG_ID_CRASH = 4;

    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    private static int curLevel = WARN;
    private static String curTag;
    private static boolean closeAll;

    private Log() {
    }

    public static int v(String tag, String msg) {
        return println(LOG_ID_MAIN, VERBOSE, tag, msg);
    }

    public static int v(String tag, String msg, Throwable tr) {
        return println(LOG_ID_MAIN, VERBOSE, tag, msg + '\n' +
                getStackTraceString(tr));
    }

    public static int d(String tag, String msg) {
        return println(LOG_ID_MAIN, DEBUG, tag, msg);
    }

    public static int d(String tag, String msg, Throwable tr) {
        return println(LOG_ID_MAIN, DEBUG, tag, msg + '\n' +
                getStackTraceString(tr));
    }

    public static int i(String tag, String msg) {
        return println(LOG_ID_MAIN, INFO, tag, msg);
    }

    public static int i(String tag, String msg, Throwable tr) {
        return println(LOG_ID_MAIN, INFO, tag, msg + '\n'
                + getStackTraceString(tr));
    }

    public static int w(String tag, String msg) {
        return println(LOG_ID_MAIN, WARN, tag, msg);
    }

    /**
     * Send a {@link #WARN} log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static int w(String tag, String msg, Throwable tr) {
        return println(LOG_ID_MAIN, WARN, tag, msg + '\n'
                + getStackTraceString(tr));
    }

    /*
     * Send a {@link #WARN} log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param tr An exception to log
     */
    public static int w(String tag, Throwable tr) {
        return println(LOG_ID_MAIN, WARN, tag, getStackTraceString(tr));
    }

    /**
     * Send an {@link #ERROR} log message.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int e(String tag, String msg) {
        return println(LOG_ID_MAIN, ERROR, tag, msg);
    }

    /**
     * Send a {@link #ERROR} log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static int e(String tag, String msg, Throwable tr) {
        return println(LOG_ID_MAIN, ERROR, tag, msg + '\n'
                + getStackTraceString(tr));
    }

    /**
     * Helper function to extract a Throwable's stack trace and return it as
     * a String. It will also dig into nested Throwables (for example,
     * {@code UnknownHostException} is often only useful for its cause, so we need to
     * find that to report a useful stack trace).
     * @param tr An exception to log
     */
    public static String getStackTraceString(final Throwable tr) {
        if (tr == null) {
            return "";
        }

        // This is to reduce the amount of log spew training because the network was disconnected
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Low-level logging call.
     * @param priority The priority/type of this log message
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     * @return Always -1.
     */
    public static int println(int priority, String tag, String msg) {
        return println(LOG_ID_MAIN, priority, tag, msg);
    }

    public static int println(int bufID, int priority, String tag, String msg) {
        if (!closeAll && isLoggable(tag, priority)) {
            android.util.Log.println(priority, tag, msg);
        }
        return -1;
    }

    public static boolean isLoggable(String tag, int level) {
        return level >= curLevel && (curTag == null || (tag != null && tag.matches(curTag)));
    }

    /**
     * What a Terrible Failure: Report a condition that should never happen.
     * The error will always be logged at level ASSERT with the call stack.
     * Depending on system configuration, a report may be added to the
     * {@link android.os.DropBoxManager} and/or the process may be terminated
     * immediately with an error dialog.
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     */
    public static void wtf(String tag, String msg) {
        android.util.Log.wtf(tag, msg);
    }

    /**
     * What a Terrible Failure: Report a condition that should never happen.
     * The error will always be logged at level ASSERT with the call stack.
     * Depending on system configuration, a report may be added to the
     * {@link android.os.DropBoxManager} and/or the process may be terminated
     * immediately with an error dialog.
     * @param tag Used to identify the source of a log message.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static void wtf(String tag, String msg, Throwable tr) {
        android.util.Log.wtf(tag, msg, tr);
    }

    /**
     * 初始化Log
     * @param context 程序上下文
     * @param close 是否关闭
     */
    public static void init(Context context, boolean close) {
        closeAll = close;

        // 初始化tag 和设置打印级别
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            curTag = info.metaData.getString("tag");
            curLevel = getLogLevel(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int getLogLevel(ApplicationInfo info) {
        int logLevel = WARN;
        String sLogLevel = info.metaData.getString("level");
        if ("VERBOSE".equalsIgnoreCase(sLogLevel)) {
            logLevel = VERBOSE;
        } else if ("DEBUG".equalsIgnoreCase(sLogLevel)) {
            logLevel = DEBUG;
        } else if ("INFO".equalsIgnoreCase(sLogLevel)) {
            logLevel = INFO;
        } else if ("WARN".equalsIgnoreCase(sLogLevel)) {
            logLevel = WARN;
        } else if ("ERROR".equalsIgnoreCase(sLogLevel)) {
            logLevel = ERROR;
        } else if ("ASSERT".equalsIgnoreCase(sLogLevel)) {
            logLevel = ASSERT;
        }

        return logLevel;
    }
}
