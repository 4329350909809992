/*
 * Builds the counters for a profile screen. On creation and each time the screen is shown, every
 * word of every course is sorted into a vocabulary list or a repeat list for each of its attempts
 * 0, 1 and 2, and the six list sizes go to the view under ids 1 to 6. User actions 1 to 6 then
 * open those same lists: odd ids show a word list or an empty-vocabulary popup, and even ids start
 * a test. Ids 7 to 9 open settings, upgrade and about units. The lists are fields shared by
 * counting and action handling, so actions use whatever the last count produced.
 */
package club.soltetro.wordex.units.content.profile;

import club.soltetro.wordex.R;
import club.soltetro.wordex.memo.exercise.Exercise;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.about.AboutController;
import club.soltetro.wordex.units.content.embedded.words.SensesUnit;
import club.soltetro.wordex.units.content.profile.popups.empty.EmptyVocabularyPopup;
import club.soltetro.wordex.units.content.settings.SettingsUnit;
import club.soltetro.wordex.units.content.tests.TestController;
import club.soltetro.wordex.units.content.upgrade.UpgradeUnit;
import club.soltetro.wordex.units.services.billing.BillingUtils;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;

import java.util.ArrayList;

public class ProfileUnit extends MainController<ProfileScreenActivity,Void> {
    /**
     * Each pair of fields holds one attempt index: First for index 0, Second for 1 and Third for
     * 2. A word is in at most one list of a pair, but it can appear in lists of several pairs.
     */
    private ArrayList<Word> vocabWordsFirst;
    private ArrayList<Word> repeatWordsFirst;
    private ArrayList<Word> vocabWordsSecond;
    private ArrayList<Word> repeatWordsSecond;
    private ArrayList<Word> vocabWordsThird;
    private ArrayList<Word> repeatWordsThird;

    public ProfileUnit(Controller parent) {
        super(parent, null);
        
        // Counting here, and not only on STATE_SHOWN, makes sure the lists exist before any user
        // action reads them.
        displayCounters();
    }
    
    private void displayCounters(){
        display(8, getSession().getLevelZero());
        display(7, DictionaryFacade.getWords().countDistinctStamps());

        // Fresh lists are made on every call, so entries never pile up across repeated shows. A
        // unit already opened with an older list keeps that older object, because only the field
        // is reassigned.
        vocabWordsFirst = new ArrayList<>();
        repeatWordsFirst = new ArrayList<>();
        vocabWordsSecond =  new ArrayList<>();
        repeatWordsSecond =  new ArrayList<>();
        vocabWordsThird =  new ArrayList<>();
        repeatWordsThird =  new ArrayList<>();
        

        // Sort every word into a vocabulary or repeat list for each of the three exercise kinds
        for (Course dictionary : DictionaryFacade.getDictionaries().getUnits()) {
            for (Word word : dictionary.allWords()) {
                // A word joins a list for this index only when the attempt exists and isReady();
                // isDue() then picks repeat over vocabulary. For example, attempt 0 ready and due,
                // attempt 1 ready and not due, and attempt 2 null puts the word in
                // repeatWordsFirst and vocabWordsSecond only.
                Exercise exercise = word.getAttempt(0);
                if (exercise != null && exercise.isReady()) {
                    if (exercise.isDue())
                        repeatWordsFirst.add(word);
                    else
                        vocabWordsFirst.add(word);
                }
    
                exercise = word.getAttempt(1);
                if (exercise != null && exercise.isReady()) {
                    if (exercise.isDue())
                        repeatWordsSecond.add(word);
                    else
                        vocabWordsSecond.add(word);
                }
    
                exercise = word.getAttempt(2);
                if (exercise != null && exercise.isReady()) {
                    if (exercise.isDue())
                        repeatWordsThird.add(word);
                    else
                        vocabWordsThird.add(word);
                }
            }
        }
        

        // Ids 1 to 6 pair with the action ids handled in onUserAction, so a counter and its tap
        // act on the same list.
        display(1, vocabWordsFirst.size());
        display(2, repeatWordsFirst.size());
        display(3, vocabWordsSecond.size());
        display(4, repeatWordsSecond.size());
        display(5, vocabWordsThird.size());
        display(6, repeatWordsThird.size());
    }

    @Override
    protected void onViewStateChanged(int stateId) {
        super.onViewStateChanged(stateId);
        switch (stateId){
            case Activities.STATE_SHOWN:
                // Recounting whenever the screen is shown again lets the counters pick up attempt
                // changes made since the last count.
                displayCounters();
                displayUpgradeAvailable();
                break;
        }
    }
    
    private void displayUpgradeAvailable(){
        // Id 9 receives true when the user is not premium.
        display(9, !BillingUtils.isPremium());
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 1:
                {
                    // An empty vocabulary list opens a popup instead of an empty word list.
                    if (vocabWordsFirst.size() > 0) {
                        String title = Strings.get(getContext(), R.string.profile_vocabulary_list_title);
                        new SensesUnit(this, title, null, vocabWordsFirst);
                    } else {
                        new EmptyVocabularyPopup(this);
                    }
                break;
                }
            case 2: {
            	String title = Strings.get(getContext(), R.string.profile_repeat_list_title);
                // The repeat list goes to the test as is, and the last argument 0 matches the
                // attempt index the list was built from.
                new TestController(this, Level.MY_DICTIONARY, title, repeatWordsFirst, 0);
                break;
            }
            case 3:
                {
                    if (vocabWordsSecond.size() > 0) {
                        String title = Strings.get(getContext(), R.string.profile_vocabulary_list_title);
                        new SensesUnit(this, title, null, vocabWordsSecond);
                    } else {
                        new EmptyVocabularyPopup(this);
                    }
                break;
                }
            case 4: {
            	String title = Strings.get(getContext(), R.string.profile_repeat_list_title);
                new TestController(this, Level.MY_DICTIONARY, title, repeatWordsSecond, 1);
                break;
            }
            case 5:
                {
                    if (vocabWordsThird.size() > 0) {
                        String title = Strings.get(getContext(), R.string.profile_vocabulary_list_title);
                        new SensesUnit(this, title, null, vocabWordsThird);
                    } else {
                        new EmptyVocabularyPopup(this);
                    }
                break;
                }
            case 6: {
            	String title = Strings.get(getContext(), R.string.profile_repeat_list_title);
                new TestController(this, Level.MY_DICTIONARY, title, repeatWordsThird, 2);
                break;
            }
            case 7: {
            	new SettingsUnit(this);
            	break;
            }
            case 8: {
                new UpgradeUnit(this, null);
                break;
            }
            case 9: {
                new AboutController(this);
                break;
            }
            // Action 1004 ends this unit with a null result.
            case 1004:
                finish(null);
                break;
        }
    }

}
