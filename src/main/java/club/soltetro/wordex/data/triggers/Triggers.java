/*
 * Five static triggers, all at low priority. Three carry no value (Void) and two carry a Boolean.
 */
package club.soltetro.wordex.data.triggers;

import club.brivoza.architecture.java.tools.codeflow.Trigger;

/**
 * Defines datas flows.
 */
public final class Triggers
{
    public static final Trigger<Void> syncTrigger = new Trigger<>(Trigger.PRIORITY_LOW);
    public static final Trigger<Void> reloadTrigger = new Trigger<>(Trigger.PRIORITY_LOW);
    public static final Trigger<Void> clearTrigger = new Trigger<>(Trigger.PRIORITY_LOW);

    public static final Trigger<Boolean> audioEnabledTrigger = new Trigger<>(Trigger.PRIORITY_LOW);
    public static final Trigger<Boolean> speechReadyTrigger = new Trigger<>(Trigger.PRIORITY_LOW);
}
