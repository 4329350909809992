/*
 * Runs a test as numbered steps on the looper of the thread that builds it; a listener must be set
 * before start() because ticks call it unguarded. Each tick advances step and reports it, but
 * nothing reschedules by itself, so scheduleTick() must be called for the next step, 250 ms later.
 * With total 3 the listener sees onTick(1), onTick(2), onTick(3), and the fourth delivered tick
 * calls onFinished.
 */
package club.soltetro.wordex.units.content.tests.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import club.soltetro.wordex.units.base.controller.BaseController;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Times;

/**
 * Counts the steps of a test on the current looper and notifies a listener
 * of each step and of the end.
 */
public class CountdownTimer extends BaseController<Void> {
    private final Handler handler;

    private int total;
    private int step;
    private long startTime;

    private CountdownListener listener;

    public CountdownTimer(Controller controller) {
        super(controller, null);

        this.handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message m) {
                // Clears anything still queued so that one delivery advances at most one step.
                handler.removeCallbacksAndMessages(null);

                if (step + 1 <= total) {
                    step++;
                    // Restarts the clock that elapsedSeconds() measures from.
                    startTime = Times.current();

                    listener.onTick(step);
                } else {
                    listener.onFinished();
                }
            }
        };
        total = getSession().getTestLength();
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void setTotal(int total) {
        Asserts.isTrue(total > 0);
        this.total = total;
    }

    public void start() {
        // Step is never reset, so an instance can be started only once.
        Asserts.equal(0, step);

        scheduleTick();
    }

    public void scheduleTick() {
        final long delay = step == 0 ? 0 : 250;

        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(0, delay);
    }

    public int getTotal() {
        return total;
    }

    public float elapsedSeconds() {
        // Seconds since the last tick, floored at 0.05: 20 ms gives 0.02, which is reported as
        // 0.05.
        return Math.max(0.05F, (Times.current() - startTime) / 1000F);
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public String toString() {
        return String.format("");
    }

    public interface CountdownListener {
        void onTick(int step);
        void onFinished();
    }
}
