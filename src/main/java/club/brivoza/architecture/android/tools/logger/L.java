/*
 * Static logger that routes formatted messages to android.util.Log or System.out, tagging each
 * line with the calling class's simple name and line number found by walking the stack trace. Each
 * public level method compares its level with minLevel before formatting, and output picks the
 * sink by level. Thread names are appended to the tag after showThreads(true).
 */
package club.brivoza.architecture.android.tools.logger;

import android.util.Log;

import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.StackTraces;

public final class L {

    /**
     * Nowhere
     */
    public static final int NOTHING = 100;

    /**
     * System.out
     */
    public static final int SYSTEM = 101;

    /**
     * Log.wtf
     */
    public static final int ASSERT = 102;

    /**
     * Log.e
     */
    public static final int ERROR = 103;

    /**
     * Log.w
     */
    public static final int WARN = 104;

    /**
     * Log.i
     */
    public static final int INFO = 105;

    /**
     * Log.d
     */
    public static final int DEBUG = 106;

    /**
     * Log.v
     */
    public static final int VERBOSE = 107;

    /**
     * Higher constants are more verbose, and a level prints when minLevel is at least its value:
     * with INFO (105), i, w, e and sys print while d and v are skipped; NOTHING (100) is below
     * SYSTEM (101), so it silences every level method.
     */
    private static int minLevel = L.VERBOSE;
    /**
     * Used by findCaller to recognise this class's own frames in the stack trace.
     */
    private static final String loggerClassName = L.class.getCanonicalName();
    private static boolean showThreadNames = false;

    public static void setMinLogLevel(int level){
        Asserts.isTrue(level >= L.NOTHING);
        Asserts.isTrue(level <= L.VERBOSE);

        minLevel = level;
    }

    public static void showThreads(boolean show){
        showThreadNames = show;
    }

    public static void v(Object format, Object ... args){
        if(minLevel >= L.VERBOSE){
            output(L.VERBOSE, format, args);
        }
    }

    public static void d(Object format, Object ... args){
        if(minLevel >= L.DEBUG){
            output(L.DEBUG, format, args);
        }
    }

    public static void i(Object format, Object ... args){
        if(minLevel >= L.INFO){
            output(L.INFO, format, args);
        }
    }

    public static void w(Object format, Object ... args){
        if(minLevel >= L.WARN){
            output(L.WARN, format, args);
        }
    }

    public static void e(Object format, Object ... args){
        if(minLevel >= L.ERROR){
            output(L.ERROR, format, args);
        }
    }

    public static void sys(Object format, Object ... args){
        if(minLevel >= L.SYSTEM){
            output(L.SYSTEM, format, args);
        }
    }

    /**
     * Writes the current stack, after StackTraces.removeHeader is applied with this class, as one
     * Log.d line per frame under the usual tag.
     */
    public static void stack(){
        if(minLevel >= L.DEBUG){
            String tag = buildTag();
            StackTraceElement[] traceLines = StackTraces.removeHeader(StackTraces.getCurrent(), L.class);

            Log.d(tag, "Stack trace:");
            for (StackTraceElement elem : traceLines){
                Log.d(tag, "– " + elem);
            }

        }
    }

    private static void output(int level, Object format, Object... args){
        String tag = buildTag();
        String message = StringFormatter.format(format, args);

        // An exception thrown by the chosen sink is caught here, so it does not propagate to the
        // code that logged.
        try{
            switch (level){
                case L.NOTHING:
                    break;
                case L.VERBOSE:
                    Log.v(tag, message);
                    break;
                case L.DEBUG:
                    Log.d(tag, message);
                    break;
                case L.INFO:
                    Log.i(tag, message);
                    break;
                case L.WARN:
                    Log.w(tag, message);
                    break;
                case L.ERROR:
                    Log.e(tag, message);
                    break;
                case L.ASSERT:
                    Log.wtf(tag, message);
                    break;
                case L.SYSTEM:
                    System.out.print(tag + ": " + message + "\r\n");
                    break;
            }
        }catch (Exception ex){
            ex.getMessage();
        }
    }

    private static String buildTag(){
        if(showThreadNames){
            return "Brivoza – " + callerName() + " " + Threads.getCurrentThreadName();
        }else{
            return "Brivoza – " + callerName();
        }
    }

    private static String callerName(){
        StackTraceElement elem = findCaller();
        String caller = "unknown";

        if(elem != null){
            String className = elem.getClassName();
            caller =  className.substring(className.lastIndexOf(".") + 1) + " [" + elem.getLineNumber() + "]";
        }

        return caller;
    }

    /**
     * Scans from the last element toward index 0 and stops at the first frame whose class is
     * exactly this class; the element after it is returned, or null when no such frame exists or
     * it is the final element.
     */
    private static StackTraceElement findCaller(){
        StackTraceElement[] traceLines = StackTraces.getCurrent();
        int max = traceLines.length;
        String currentClassName;

        // the frame just below the deepest logger frame is the caller
        for(int i = max - 1; i >= 0; i--){
            currentClassName = traceLines[i].getClassName();
            if(loggerClassName.equals(currentClassName)){
                i += 1;
                if(i < max){
                    return traceLines[i];
                }else{
                    break;
                }
            }
        }

        return null;
    }
}
