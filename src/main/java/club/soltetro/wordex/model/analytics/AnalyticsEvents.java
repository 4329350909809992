package club.soltetro.wordex.model.analytics;

import club.soltetro.wordex.model.events.WordRecord;
import club.soltetro.wordex.vocabulary.Level;

/**
 * The analytics events the app logs.
 */
public final class AnalyticsEvents
{
    public static final class DictionaryCreatedEvent extends WordRecord
    {
        public DictionaryCreatedEvent()
        {
            super("dictionary_created");
        }
    }

    public static final class DictionaryRenamedEvent extends WordRecord
    {
        public DictionaryRenamedEvent()
        {
            super("dictionary_renamed");
        }
    }

    public static final class DictionaryRemovedEvent extends WordRecord
    {
        public DictionaryRemovedEvent()
        {
            super("dictionary_removed");
        }
    }

    public static final class GroupCreatedEvent extends WordRecord
    {
        public GroupCreatedEvent()
        {
            super("group_created");
        }
    }

    public static final class GroupRenamedEvent extends WordRecord
    {
        public GroupRenamedEvent()
        {
            super("group_renamed");
        }
    }

    public static final class GroupMovedEvent extends WordRecord
    {
        public GroupMovedEvent()
        {
            super("group_moved");
        }
    }

    public static final class GroupRemovedEvent extends WordRecord
    {
        public GroupRemovedEvent()
        {
            super("group_removed");
        }
    }

    public static final class DataChangedEvent extends WordRecord
    {
        public DataChangedEvent()
        {
            super("data_changed");
        }
    }

    public static final class WordEdited extends WordRecord
    {
        public WordEdited()
        {
            super("word_edited");
        }
    }

    public static final class CopyWordEvent extends WordRecord
    {
        public CopyWordEvent()
        {
            super("copy_word");
        }
    }

    public static final class MoveWordEvent extends WordRecord
    {
        public MoveWordEvent()
        {
            super("move_word");
        }
    }

    public static final class DeleteWordEvent extends WordRecord
    {
        public DeleteWordEvent()
        {
            super("delete_word");
        }
    }

    public static final class AuthStarted extends WordRecord
    {
        public AuthStarted()
        {
            super("auth_started");
        }
    }

    public static final class AuthSucceeded extends WordRecord
    {
        public AuthSucceeded()
        {
            super("auth_succeeded");
        }
    }

    public static final class AuthFailed extends WordRecord
    {
        public AuthFailed()
        {
            super("auth_failed");
        }
    }

    public static final class SenseExtWordAdded extends WordRecord
    {
        public SenseExtWordAdded()
        {
            super("sense_ext_word_added");
        }
    }

    public static final class LimitReached extends WordRecord
    {
        public LimitReached()
        {
            super("limit_reached");
        }
    }

    public static final class PremiumUnlocked extends WordRecord
    {
        public PremiumUnlocked()
        {
            super("premium_unlocked");
        }
    }

    public static final class InviteSignedIn extends WordRecord
    {
        public InviteSignedIn()
        {
            super("invite_signed_in");
        }
    }

    public static final class InviteSigninFailed extends WordRecord
    {
        public InviteSigninFailed()
        {
            super("invite_signin_failed");
        }
    }

    public static final class InviteCompleted extends WordRecord
    {
        public InviteCompleted()
        {
            super("invite_completed");
        }
    }

    public static final class ScreenEvent extends WordRecord
    {
        public ScreenEvent(String screen)
        {
            super("screen");
            getParams().putString("screen", screen);
        }
    }

    public static final class TestEvent extends WordRecord
    {
        public TestEvent(Level level, String testName, String mode)
        {
            super("test");
            getParams().putInt("level", level.getId());
            getParams().putString("test_name", testName);
            getParams().putString("mode", mode);
        }
    }

    public static final class PriceDiscountEvent extends WordRecord
    {
        public PriceDiscountEvent(int percent)
        {
            super("price_discount");
            getParams().putInt("percent", percent);
        }
    }

    public static final class PurchaseStartEvent extends WordRecord
    {
        public PurchaseStartEvent(int months)
        {
            super("purchase_start");
            getParams().putInt("months", months);
        }
    }
}
