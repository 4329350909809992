/*
 * Shows and hides the soft keyboard through InputMethodManager, reporting failures to Debugger
 * rather than throwing them.
 */
package club.brivoza.architecture.android.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;

public class Keyboards {

    public static void show(final View view){
        Asserts.notNull(view);

        try{
            InputMethodManager imm = SystemServices.imm(view.getContext());
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }catch (Exception ex){
            Debugger.reportError("Can't show keyboard: %s", ex);
        }
    }

    public static void showWithDelay(final View view, int delayMilliseconds){
        Asserts.notNull(view);

        // The runnable goes to the view's message queue and runs after the delay on the thread
        // that owns the view, calling show with the same view.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                Keyboards.show(view);
            }
        }, delayMilliseconds);
    }

    public static void hide(Activity activity, int flags){
        Asserts.notNull(activity);

        try{
            // Hiding needs the window token of the focused view, so with no focused view nothing
            // is hidden and an error is reported.
            View view = activity.getCurrentFocus();

            if (view != null){
                InputMethodManager imm = SystemServices.imm(activity);
                imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
            }else{
                Debugger.reportError("There is no focused view");
            }
        }catch (Exception ex){
            Debugger.reportError("Can't hide keyboard: %s", ex);
            ex.printStackTrace();
        }
    }
}
