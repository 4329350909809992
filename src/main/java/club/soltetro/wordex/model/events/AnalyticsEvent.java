/*
 * Holds an event's fixed name and a Bundle of parameters; subclasses fill the Bundle in their
 * constructors, and callers read it through getParams.
 */
package club.soltetro.wordex.model.events;

import android.os.Bundle;

/**
 * An analytics event: its name and parameters.
 */
public abstract class AnalyticsEvent
{
    private final String name;
    private final Bundle params = new Bundle();

    protected AnalyticsEvent(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public Bundle getParams()
    {
        return params;
    }
}
