/*
 * Answers the running_time property with the time elapsed since the latest onResume, or 0 before
 * the first resume. resumedAt is reset on every resume and not cleared on pause. Other names go to
 * the parent.
 */
package club.soltetro.wordex.units.base.activity;

import club.brivoza.architecture.java.utils.Times;

public abstract class TimedActivity extends TemplateActivity {

    private long resumedAt;

    @Override
    protected void onResume() {
        super.onResume();
        resumedAt = Times.current();
    }

    @Override
    public Object getProperty(String name) {
        Object ret;
        switch (name) {
            case "running_time": {
                ret = resumedAt > 0 ? (Times.current() - resumedAt) : 0L;
                break;
            }
            default:
                ret = super.getProperty(name);
        }
        return ret;
    }

}
