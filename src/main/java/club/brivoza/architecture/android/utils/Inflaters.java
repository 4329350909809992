/*
 * Inflates layout resources through the system LayoutInflater, checking that the context is set,
 * the resource id is positive and a parent is given whenever attachToRoot is true. The shorter
 * overloads pass no parent and attachToRoot false.
 */
package club.brivoza.architecture.android.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.brivoza.architecture.java.utils.Asserts;

public class Inflaters {

    public static View inflate(Context context, int layoutResourceId){
        return inflate(context, layoutResourceId, null, false);
    }

    public static View inflate(Context context, int layoutResourceId, ViewGroup parent){
        return inflate(context, layoutResourceId, parent, false);
    }

    public static View inflate(Context context, int layoutResourceId, ViewGroup parent, boolean attachToRoot){
        Asserts.notNull(context);
        Asserts.isTrue(layoutResourceId > 0);
        Asserts.isFalse(attachToRoot && parent == null);

        View view = SystemServices.inflater(context).inflate(layoutResourceId, parent, attachToRoot);
        Asserts.notNull(view);
        return view;
    }

}
