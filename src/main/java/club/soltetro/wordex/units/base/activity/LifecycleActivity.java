/*
 * Records which lifecycle callback ran last in a stage string that toString reports. Also wraps
 * the launching intent in IntentParams for subclasses. The params are rebuilt when a new intent
 * arrives, so subclasses should read the field rather than cache it from onCreate. finish asserts
 * that it is called on the UI thread.
 */
package club.soltetro.wordex.units.base.activity;

import android.content.Intent;
import android.os.Bundle;

import club.brivoza.architecture.android.structures.IntentParams;
import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

public abstract class LifecycleActivity extends ViewActivity {

    /**
     * Stays n/a until onCreate runs; each override sets it only after super returns.
     */
    private String stage = "n/a";

    protected LifecycleActivity self;
    protected IntentParams intentParams;
    protected String simpleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        simpleName = Classes.getSimpleName(this);
        stage = "onCreate";

        final Intent intent = getIntent();
        // Fails fast if no intent is present, before IntentParams wraps it.
        Asserts.notNull(intent);
        intentParams = new IntentParams(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intentParams = new IntentParams(intent);
        stage = "onNewIntent";
    }

    @Override
    protected void onStart() {
        super.onStart();
        stage = "onStart";
    }

    @Override
    protected void onResume() {
        super.onResume();
        stage = "onResume";
    }

    @Override
    protected void onPause() {
        super.onPause();
        stage = "onPause";
    }

    @Override
    protected void onStop() {
        super.onStop();
        stage = "onStop";
    }

    @Override public void finish() {
        Asserts.isTrue(Threads.isUIThread());
        super.finish();
        stage = "onFinish";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stage = "onDestroy";
    }

    /**
     * Empty body without super, so back does nothing at this level; ClosableActivity overrides it
     * again.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public String toString() {
        return String.format("%s, stage=%s", Classes.getSignature(this), stage);
    }

}
