/*
 * Looks up Android system services from a context and casts them to their manager types. Inflater,
 * input method and vibrator lookups share getService, which requires non-null arguments and leaves
 * the result null if getSystemService throws, after calling Asserts.fail; widgets goes through
 * AppWidgetManager.getInstance instead.
 */
package club.brivoza.architecture.android.utils;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;

import club.brivoza.architecture.java.utils.Asserts;

public class SystemServices {

    public static LayoutInflater inflater(Context context){
        return (LayoutInflater) getService(context, Context.LAYOUT_INFLATER_SERVICE);
    }

    public static InputMethodManager imm(Context context){
        return (InputMethodManager) getService(context, Context.INPUT_METHOD_SERVICE);
    }

    public static Vibrator vibrator(Context context){
        return (Vibrator) getService(context, Context.VIBRATOR_SERVICE);
    }

    public static AppWidgetManager widgets(Context context){
        Asserts.notNull(context);
        return AppWidgetManager.getInstance(context);
    }

    private static Object getService(Context context, String name){
        Asserts.notNull(context);
        Asserts.notNull(name);
        Object result = null;

        try{
            result = context.getSystemService(name);
        }catch (Exception ex){
            Asserts.fail(name, context, ex);
        }

        return result;
    }
}
