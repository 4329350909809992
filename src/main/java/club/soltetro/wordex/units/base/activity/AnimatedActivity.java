/*
 * Replaces the window transition with the none animation both when the screen opens and when it
 * closes. On close, the override runs after super.finish().
 */
package club.soltetro.wordex.units.base.activity;

import android.os.Bundle;

import club.soltetro.wordex.R;

public abstract class AnimatedActivity extends TimedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.animation_activity_none, R.anim.animation_activity_none);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.animation_activity_none, R.anim.animation_activity_none);
    }


}
