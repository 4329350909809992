/*
 * Defines one AnalyticsEvent subclass for each event the app can log. Each constructor passes a
 * fixed lowercase, underscore-separated name to the base. The constructors that take arguments
 * then put those arguments into the base's Bundle under fixed keys. The events are plain values: a
 * caller builds one and reads its name and parameters back through the base getters, and nothing
 * in these classes sends them anywhere.
 */
package club.soltetro.wordex.model.analytics;

import club.soltetro.wordex.model.events.AnalyticsEvent;
import club.soltetro.wordex.vocabulary.Level;

/**
 * The analytics events the app logs.
 */
public final class AnalyticsEvents
{
    /**
     * The string passed to super is what getName returns. Changing it changes the event as seen by
     * anything that reads getName, while the class name itself is never passed on.
     */
    public static final class DictionaryCreatedEvent extends AnalyticsEvent
    {
        public DictionaryCreatedEvent()
        {
            super("dictionary_created");
        }
    }

    public static final class DictionaryRenamedEvent extends AnalyticsEvent
    {
        public DictionaryRenamedEvent()
        {
            super("dictionary_renamed");
        }
    }

    public static final class DictionaryRemovedEvent extends AnalyticsEvent
    {
        public DictionaryRemovedEvent()
        {
            super("dictionary_removed");
        }
    }

    public static final class GroupCreatedEvent extends AnalyticsEvent
    {
        public GroupCreatedEvent()
        {
            super("group_created");
        }
    }

    public static final class GroupRenamedEvent extends AnalyticsEvent
    {
        public GroupRenamedEvent()
        {
            super("group_renamed");
        }
    }

    public static final class GroupMovedEvent extends AnalyticsEvent
    {
        public GroupMovedEvent()
        {
            super("group_moved");
        }
    }

    public static final class GroupRemovedEvent extends AnalyticsEvent
    {
        public GroupRemovedEvent()
        {
            super("group_removed");
        }
    }

    public static final class DataChangedEvent extends AnalyticsEvent
    {
        public DataChangedEvent()
        {
            super("data_changed");
        }
    }

    /**
     * Its name is "word_edited" even though the class has no Event suffix, because only the string
     * passed to super reaches getName.
     */
    public static final class WordEdited extends AnalyticsEvent
    {
        public WordEdited()
        {
            super("word_edited");
        }
    }

    public static final class CopyWordEvent extends AnalyticsEvent
    {
        public CopyWordEvent()
        {
            super("copy_word");
        }
    }

    public static final class MoveWordEvent extends AnalyticsEvent
    {
        public MoveWordEvent()
        {
            super("move_word");
        }
    }

    public static final class DeleteWordEvent extends AnalyticsEvent
    {
        public DeleteWordEvent()
        {
            super("delete_word");
        }
    }

    /**
     * These events take no parameters and leave the Bundle empty, so they differ from one another
     * only by name.
     */
    public static final class AuthStarted extends AnalyticsEvent
    {
        public AuthStarted()
        {
            super("auth_started");
        }
    }

    public static final class AuthSucceeded extends AnalyticsEvent
    {
        public AuthSucceeded()
        {
            super("auth_succeeded");
        }
    }

    public static final class AuthFailed extends AnalyticsEvent
    {
        public AuthFailed()
        {
            super("auth_failed");
        }
    }

    public static final class SenseExtWordAdded extends AnalyticsEvent
    {
        public SenseExtWordAdded()
        {
            super("sense_ext_word_added");
        }
    }

    public static final class LimitReached extends AnalyticsEvent
    {
        public LimitReached()
        {
            super("limit_reached");
        }
    }

    public static final class PremiumUnlocked extends AnalyticsEvent
    {
        public PremiumUnlocked()
        {
            super("premium_unlocked");
        }
    }

    public static final class InviteSignedIn extends AnalyticsEvent
    {
        public InviteSignedIn()
        {
            super("invite_signed_in");
        }
    }

    public static final class InviteSigninFailed extends AnalyticsEvent
    {
        public InviteSigninFailed()
        {
            super("invite_signin_failed");
        }
    }

    public static final class InviteCompleted extends AnalyticsEvent
    {
        public InviteCompleted()
        {
            super("invite_completed");
        }
    }

    public static final class ScreenEvent extends AnalyticsEvent
    {
        public ScreenEvent(String screen)
        {
            // getParams returns the Bundle the base already created, so parameters can be added
            // right after super.
            super("screen");
            getParams().putString("screen", screen);
        }
    }

    public static final class TestEvent extends AnalyticsEvent
    {
        public TestEvent(Level level, String testName, String mode)
        {
            super("test");
            // Stores the level's int id rather than the Level object. A null level makes this line
            // throw a NullPointerException while the event is being built.
            getParams().putInt("level", level.getId());
            getParams().putString("test_name", testName);
            getParams().putString("mode", mode);
        }
    }

    public static final class PriceDiscountEvent extends AnalyticsEvent
    {
        /**
         * The percent is stored as given with no range check, so values outside 0 to 100 pass
         * through unchanged.
         */
        public PriceDiscountEvent(int percent)
        {
            super("price_discount");
            getParams().putInt("percent", percent);
        }
    }

    public static final class PurchaseStartEvent extends AnalyticsEvent
    {
        /**
         * The months value goes into the Bundle as an int under the key "months"; as in the other
         * events, the key is a fixed string.
         */
        public PurchaseStartEvent(int months)
        {
            super("purchase_start");
            getParams().putInt("months", months);
        }
    }
}
