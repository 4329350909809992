package club.soltetro.wordex.data.triggers;

import club.brivoza.architecture.java.tools.codeflow.Trigger;

/**
 * Defines datas flows.
 */
public final class Triggers
{
    public static final Trigger<Void> syncTrigger = new Trigger<>(2);
    public static final Trigger<Void> reloadTrigger = new Trigger<>(2);
    public static final Trigger<Void> clearTrigger = new Trigger<>(2);

    public static final Trigger<Boolean> editingTrigger = new Trigger<>(2);
    public static final Trigger<Boolean> visibleTrigger = new Trigger<>(2);
}
