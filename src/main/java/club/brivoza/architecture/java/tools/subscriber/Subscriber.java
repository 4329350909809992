package club.brivoza.architecture.java.tools.subscriber;

/**
 * Has no fields, so every instance behaves the same.
 */
public class Subscriber
{
    /**
     * Sets subscriber event filter.
     */
    public void setEventFilter() {}
}
