/*
 * Profile screen that shows vocabulary counts for reading, writing and listening, each with a
 * repeat button, plus test and rating counters and rows for settings, upgrade and about. A
 * controller fills it through onDisplayContent with the DCEXPORT keys. Every tappable view sends a
 * click action with its own id, 1 to 9, back to that controller. Views are looked up once in
 * onCreate, except the three word-count suffix labels, which are looked up each time their count
 * arrives.
 */
package club.soltetro.wordex.units.content.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.views.system.CustButton;
import club.soltetro.wordex.views.system.CustLinearLayout;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class ProfileScreenActivity extends ActionbarActivity {

    /**
     * Content keys come in pairs per skill. The vocabulary key takes an Integer word count, and
     * the pending key takes an Integer that controls that skill's repeat button.
     */
    protected static final int DCEXPORT_READING_VOCABULARY = 1;
    protected static final int DCEXPORT_READING_PENDING = 2;

    protected static final int DCEXPORT_WRITING_VOCABULARY = 3;
    protected static final int DCEXPORT_WRITING_PENDING = 4;

    protected static final int DCEXPORT_LISTENING_VOCABULARY = 5;
    protected static final int DCEXPORT_LISTENING_PENDING = 6;

    /**
     * Test and rating counters take Integer values and show them as plain digits.
     */
    protected static final int DCEXPORT_TEST_COUNTER = 7;
    protected static final int DCEXPORT_RATING_COUNTER = 8;

    /**
     * Takes a Boolean, not an Integer. It shows or hides the upgrade row and its divider together.
     */
    protected static final int DCEXPORT_UPGRADE_AVAILABLE = 9;

    private CustTextView readingVocabulary;
    private CustButton readingRepeatButton;

    private CustTextView writingVocabulary;
    private CustButton writingRepeatButton;

    private CustTextView listeningVocabulary;
    private CustButton listeningRepeatButton;

    private TextView testCounter;
    private TextView ratingCounter;

    private CustLinearLayout settingsButton;
    private CustLinearLayout upgradeButton;
    /**
     * Shown and hidden together with upgradeButton, so no divider is left behind when the upgrade
     * row is gone.
     */
    private View upgradeDivider;
    private CustLinearLayout aboutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Each skill's count text and repeat button get separate click callbacks, so the
        // controller can tell a tap on the count (ids 1, 3, 5) from a tap on repeat (ids 2, 4, 6).
        readingVocabulary = (CustTextView) findViewById(R.id.profile_reading_vocabulary);
        readingVocabulary.setOnClickListener(readingVocabularyClick);
        readingRepeatButton = (CustButton) findViewById(R.id.profile_reading_repeat_button);
        readingRepeatButton.setOnClickListener(readingRepeatClick);

        writingVocabulary = (CustTextView) findViewById(R.id.profile_writing_vocabulary);
        writingVocabulary.setOnClickListener(writingVocabularyClick);
        writingRepeatButton = (CustButton) findViewById(R.id.profile_writing_repeat_button);
        writingRepeatButton.setOnClickListener(writingRepeatClick);

        listeningVocabulary = (CustTextView) findViewById(R.id.profile_listening_vocabulary);
        listeningVocabulary.setOnClickListener(listeningVocabularyClick);
        listeningRepeatButton = (CustButton) findViewById(R.id.profile_listening_repeat_button);
        listeningRepeatButton.setOnClickListener(listeningRepeatClick);

        testCounter = (TextView) findViewById(R.id.profile_test_counter);
        ratingCounter = (TextView) findViewById(R.id.profile_rating_counter);

        // Settings, upgrade and about are whole layout rows rather than buttons, and they send ids
        // 7, 8 and 9.
        settingsButton = (CustLinearLayout) findViewById(R.id.profile_settings_button);
        settingsButton.setOnClickListener(settingsClick);

        upgradeButton = (CustLinearLayout) findViewById(R.id.profile_upgrade_button);
        upgradeButton.setOnClickListener(upgradeClick);
        upgradeDivider = findViewById(R.id.profile_upgrade_button_divider);

        aboutButton = (CustLinearLayout) findViewById(R.id.profile_about_button);
        aboutButton.setOnClickListener(aboutClick);
    }

    @Override
    public void onDisplayContent(int key, Object value) {
        super.onDisplayContent(key, value);
        switch (key) {
            case DCEXPORT_READING_VOCABULARY: {
                int readingVocabularyCount = (int) value;
                // The suffix label is filled from the profile_words plural resource through
                // Strings.getQuantityString, given the same count.
                readingVocabulary.setText(String.valueOf(readingVocabularyCount));
                // The suffix view is found on each update instead of being cached in a field, so
                // this works only after setContentView in onCreate.
                TextView readingCounterSuffix = (TextView) findViewById(R.id.profile_reading_counter_suffix);
                readingCounterSuffix.setText(Strings.getQuantityString(this, R.plurals.profile_words, 0, readingVocabularyCount));
                break;
            }
            case DCEXPORT_READING_PENDING: {
                int pending = (int) value;
                // The repeat button appears only when more than five are pending. A value of 6
                // shows it with the count formatted into profile_repeat_button; 5 or 0 hides it
                // with GONE, which also frees its space.
                if (pending > 5) {
                    String text = getString(R.string.profile_repeat_button, pending);
                    readingRepeatButton.setText(text);
                    readingRepeatButton.setVisibility(View.VISIBLE);
                } else {
                    readingRepeatButton.setVisibility(View.GONE);
                }
                break;
            }
            case DCEXPORT_WRITING_VOCABULARY: {
                int writingVocabularyCount = (int) value;
                writingVocabulary.setText(String.valueOf(writingVocabularyCount));
                TextView writingCounterSuffix = (TextView) findViewById(R.id.profile_writing_counter_suffix);
                writingCounterSuffix.setText(Strings.getQuantityString(this, R.plurals.profile_words, 0, writingVocabularyCount));
                break;
            }
            case DCEXPORT_WRITING_PENDING: {
                int writing = (int) value;
                // Uses the same more-than-five threshold as reading. Changing the threshold means
                // changing all three pending cases.
                if (writing > 5) {
                    String text = getString(R.string.profile_repeat_button, writing);
                    writingRepeatButton.setText(text);
                    writingRepeatButton.setVisibility(View.VISIBLE);
                } else {
                    writingRepeatButton.setVisibility(View.GONE);
                }
                break;
            }
            case DCEXPORT_LISTENING_VOCABULARY: {
                int listeningVocabularyCount = (int) value;
                // Follows the reading pattern: digits in the count view, plural suffix in a
                // separate label.
                listeningVocabulary.setText(String.valueOf(listeningVocabularyCount));
                TextView listeningCounterSuffix = (TextView) findViewById(R.id.profile_listening_counter_suffix);
                listeningCounterSuffix.setText(Strings.getQuantityString(this, R.plurals.profile_words, 0, listeningVocabularyCount));
                break;
            }
            case DCEXPORT_LISTENING_PENDING: {
                int listening = (int) value;
                if (listening > 5) {
                    String text = getString(R.string.profile_repeat_button, listening);
                    listeningRepeatButton.setText(text);
                    listeningRepeatButton.setVisibility(View.VISIBLE);
                } else {
                    listeningRepeatButton.setVisibility(View.GONE);
                }
                break;
            }
            case DCEXPORT_TEST_COUNTER: {
                int testCount = (int) value;
                // Counters are written with String.valueOf, so a rating of 12 shows as "12", with
                // no formatting or suffix.
                testCounter.setText(String.valueOf(testCount));
                break;
            }
            case DCEXPORT_RATING_COUNTER: {
                int rating = (int) value;
                ratingCounter.setText(String.valueOf(rating));
                break;
            }
            case DCEXPORT_UPGRADE_AVAILABLE: {
                // The cast needs a Boolean value; an Integer here would throw ClassCastException.
                boolean upgradable = (boolean) value;
                upgradeButton.setVisibility(upgradable ? View.VISIBLE : View.GONE);
                upgradeDivider.setVisibility(upgradable ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    /**
     * Each click callback wraps a single ActionClick with a fixed id. The id is all this screen
     * sends to say which view was tapped.
     */
    private final Callback<View> readingVocabularyClick = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View button) {
            ActionClick action = new ActionClick(1);
            ProfileScreenActivity.this.dispatchAction(action);
        }
    };

    /**
     * Id 2 belongs to the reading repeat button, which is visible only while more than five are
     * pending.
     */
    private final Callback<View> readingRepeatClick = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View button) {
            ActionClick action = new ActionClick(2);
            ProfileScreenActivity.this.dispatchAction(action);
        }
    };

    private final Callback<View> writingVocabularyClick = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View button) {
            ActionClick action = new ActionClick(3);
            ProfileScreenActivity.this.dispatchAction(action);
        }
    };

    private final Callback<View> writingRepeatClick = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View button) {
            ActionClick action = new ActionClick(4);
            ProfileScreenActivity.this.dispatchAction(action);
        }
    };

    private final Callback<View> listeningVocabularyClick = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View button) {
            ActionClick action = new ActionClick(5);
            ProfileScreenActivity.this.dispatchAction(action);
        }
    };

    private final Callback<View> listeningRepeatClick = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View button) {
            ActionClick action = new ActionClick(6);
            ProfileScreenActivity.this.dispatchAction(action);
        }
    };

    private final Callback<View> settingsClick = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View button) {
            ActionClick action = new ActionClick(7);
            ProfileScreenActivity.this.dispatchAction(action);
        }
    };

    private final Callback<View> upgradeClick = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View button) {
            ActionClick action = new ActionClick(8);
            ProfileScreenActivity.this.dispatchAction(action);
        }
    };

    /**
     * Id 9 is the last of the nine click ids this screen sends.
     */
    private final Callback<View> aboutClick = new Callback<View>(null, 1000L) {
        @Override
        protected void handle(View button) {
            ActionClick action = new ActionClick(9);
            ProfileScreenActivity.this.dispatchAction(action);
        }
    };
}
