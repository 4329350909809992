package club.brivoza.architecture.android.system;

import android.os.Handler;
import android.os.Looper;

public final class Threads
{
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());


    /**
     * Runs the task on the UI thread: inline when called there, else posted to the main looper
     */
    public static void runOnUiThread(Runnable task)
    {
        if (isUIThread()) {
            task.run();
        } else {
            uiHandler.post(task);
        }
    }


    public static boolean isUIThread()
    {
        return Looper.myLooper() == Looper.getMainLooper();
    }


    public static Thread getCurrentThread()
    {
        return Thread.currentThread();
    }


    public static String getCurrentThreadName()
    {
        return getCurrentThread().getName();
    }


    /**
     * Sleeps the current thread, an interruption ends the sleep early
     */
    public static void sleepCurrentThread(long millis)
    {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
            getCurrentThread().interrupt();
        }
    }
}
