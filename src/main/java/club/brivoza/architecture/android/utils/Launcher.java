/*
 * Starts activities, URLs, app settings, mail and launcher shortcuts from intents. Most entry
 * points go through startActivity, which adds the new-task flag for non-activity contexts and
 * reports launch failures to Debugger instead of throwing, so the boolean results of viewURL and
 * mailTo reflect only intent construction. createShortcut sends a broadcast rather than starting
 * an activity.
 */
package club.brivoza.architecture.android.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;

public class Launcher {

    public static void startActivity(Context context, Intent intent){
        Asserts.notNull(context);
        Asserts.notNull(intent);

        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity, such as an Application or Service.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // A destroyed activity is only reported and the launch is still attempted below;
        // isDestroyed exists from API 17, hence the version check.
        if(context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if(((Activity) context).isDestroyed()){
                Debugger.reportError(context, intent, intent.getExtras());
            }
        }

        try{
            context.startActivity(intent);
        }catch(Exception ex){
            Debugger.reportError("Debug it!", context, intent, intent.getExtras(), ex);
        }
    }

    public static void startActivityForResult(Activity context, Intent intent, int requestCode){
        Asserts.notNull(context);
        // Request codes must be below 0xFFFF (65535); the intent itself is not checked here.
        Asserts.isTrue(requestCode < 0xFFFF, "TODO: add error description", requestCode);

        context.startActivityForResult(intent, requestCode);
    }

    public static boolean viewURL(Context context, String url){
        Asserts.notNull(context);
        Asserts.notEmpty(url);

        try {
            // Uri.parse does not validate the URL, so any non-empty string produces a view intent,
            // and the method returns true once startActivity returns.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);

            startActivity(context, intent);

            return true;
        }catch (Exception ex){
            Debugger.reportError(ex, url);
            return false;
        }
    }

    public static void openAppSettings(Context context){
        Asserts.notNull(context, "TODO: add error description");
        String packageName = context.getPackageName();
        Asserts.notEmpty(packageName, "TODO: add error description");

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);

        startActivity(context, intent);
    }

    /**
     * Builds an ACTION_SEND intent of type message/rfc822, adding recipients, subject and text
     * only when present, and shows it in a chooser with the given title. Anything thrown within
     * the block is reported and turns into false.
     */
    public static boolean mailTo(Context context, String[] recipients, String subject, String text, String title){
        try{
            Asserts.notNull(context, "TODO: add error description");
            Asserts.notNull(recipients, "TODO: add error description");

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");

            if(recipients.length > 0){
                intent.putExtra(Intent.EXTRA_EMAIL, recipients);
            }
            if(subject != null){
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            }
            if(text != null){
                intent.putExtra(Intent.EXTRA_TEXT, text);
            }

            intent = Intent.createChooser(intent, title);
            startActivity(context, intent);

            return true;
        }catch(Exception ex){
            Debugger.reportError(ex, subject);
            return false;
        }
    }

    /**
     * Asks the launcher, through the INSTALL_SHORTCUT broadcast, to add a home-screen shortcut
     * that fires the given intent, with "duplicate" set to false; true only means the broadcast
     * was sent.
     */
    public static boolean createShortcut(Application application, String title, int icon, Intent intent){
        try{
            Asserts.notNull(application);
            Asserts.notNull(title);
            Asserts.isTrue(icon > 0);
            Asserts.notNull(intent);

            Intent.ShortcutIconResource resource = Intent.ShortcutIconResource.fromContext(application, icon);
            Intent action = new Intent();
            action.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            action.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            action.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, resource);
            action.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            action.putExtra("duplicate", false);
            application.sendBroadcast(action);

            return true;
        }catch(Exception ex){
            Debugger.reportError(ex, title, intent);
            return false;
        }
    }
}
