/*
 * Reports an emulator only when model, device and serial all match the expected prefixes or value;
 * any null field gives false.
 */
package club.brivoza.architecture.android.system;

import android.os.Build;

public class SystemInfo {

    public static boolean isEmulator(){
        return Build.MODEL != null && Build.MODEL.startsWith("Android SDK") &&
                Build.DEVICE != null && Build.DEVICE.startsWith("generic") &&
                Build.SERIAL != null && Build.SERIAL.equals("unknown");
    }

}
