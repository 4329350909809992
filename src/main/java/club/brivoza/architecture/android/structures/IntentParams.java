/*
 * Wraps an Intent's extras as a read-only BundleMap; an intent without extras yields an empty map.
 */
package club.brivoza.architecture.android.structures;

import android.content.Intent;
import android.os.Bundle;

import club.brivoza.architecture.java.utils.Asserts;

public class IntentParams extends BundleMap {

    public IntentParams(Intent intent){
        Asserts.notNull(intent);

        Bundle bundle = intent.getExtras();
        if(bundle != null){
            super.set(bundle);
        }
    }

}
