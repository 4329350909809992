/*
 * Defines integer codes for activity lifecycle states, numbered 0 to 6 from no state through
 * created, shown, focus gain and loss, hidden and destroyed.
 */
package club.brivoza.architecture.android.system;

public final class Activities {

    public static final int STATE_NA = 0;
    public static final int STATE_CREATED = 1;
    public static final int STATE_SHOWN = 2;
    public static final int STATE_FOCUS_GAIN = 3;
    public static final int STATE_FOCUS_LOOSE = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_DESTROYED = 6;

}
