/*
 * Controller behind the sense-creation popup: it sends the popup its initial content and turns the
 * popup's numbered click actions into a translation lookup or a save. A save adds the trimmed word
 * and translation to the unit in the dictionary tree. A plain save finishes with the new Word as
 * the result, while save-and-open navigates to the word's group instead.
 */
package club.soltetro.wordex.units.content.embedded.words.create;

import club.soltetro.wordex.AppNavigator;
import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.embedded.words.menu.translate.TranslateMenuUnit;
import club.soltetro.wordex.units.request.DeepLinkRequest;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.hierarchy.UnitTree;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class SenseCreateController extends MainController<SenseCreateActivity, Word> {

    /**
     * The group the new word is added to; its level also names the course looked up in saveSense.
     */
    private Unit unit;

    public SenseCreateController(final Controller parent, final Unit unit, final String targetWord, final boolean isShowOpenAndSave, final Callback<Word> callback) {

        super(parent, callback);

        Asserts.notNull(unit);

        this.unit = unit;

        // With no target word the field stays empty and display id 1 is never sent.
        if (targetWord != null) {

            display(1, targetWord);
        }

        // Always sent, so the save-and-open button's visibility is set explicitly either way.
        display(2, isShowOpenAndSave);
    }

    @Override
    protected void onUserAction(final Action action) {

        super.onUserAction(action);

        // Ids 1, 2 and 3 match the ActionClick ids the popup sends for translate, save and
        // save-and-open.
        switch (action.getId()) {

            // translate
            case 1: {

                final String word = (String) action.getData(null);

                // A null callback means the translate menu reports nothing back here.
                new TranslateMenuUnit(this, word, null);
                break;
            }

            // save
            case 2: {

                // The text is pulled from the popup at this moment, since action 2 carries no
                // data.
                final String word = (String) getProperty("word");
                final String translation = (String) getProperty("translation");

                saveSense(word, translation, false);
                break;
            }

            // save and open
            case 3: {

                final String word = (String) getProperty("word");
                final String translation = (String) getProperty("translation");

                saveSense(word, translation, true);
                break;
            }

            // Finishes with a null result, so the caller's callback receives null instead of a
            // Word.
            case 1004: {

                finish(null);
                break;
            }
        }
    }

    /**
     * Saves only when both values are non-null and non-empty after trimming; otherwise nothing
     * happens and the popup stays open. Example: "  cat " and " chat" are stored as "cat" and
     * "chat", while a translation of "   " passes the popup's check but is dropped here.
     */
    private void saveSense(final String word, final String translation, final boolean saveAndOpen) {

        if (word != null && translation != null) {

            final String trimmedWord = word.trim();
            final String trimmedTranslation = translation.trim();

            if (!trimmedWord.isEmpty() && !trimmedTranslation.isEmpty()) {

                final UnitTree dictionaries = DictionaryFacade.getDictionaries();
                // The unit's level is the id of its course in the tree, so the lookup yields the
                // parent Course that addItem takes.
                final Course course = (Course) dictionaries.getItem(unit.getLevel());
                final Word resultSense = dictionaries.addItem(course, unit, trimmedWord, null, trimmedTranslation);

                // Logged only after an item has been added.
                Logs.logEvent(new AnalyticsEvents.DataChangedEvent());

                if (saveAndOpen) {

                    final DeepLinkRequest request = new DeepLinkRequest();
                    request.setScheme("dictionary");
                    request.setAuthority("club.soltetro.wordex");
                    request.setPath("/view");
                    // The group id comes from the new word's level, so the opened view shows the
                    // group the word now belongs to.
                    request.setGroupId(resultSense.getLevel());

                    final AppNavigator navigator = getShared(AppNavigator.class);

                    navigator.open(request);
                }
                else {

                    // Hands the created Word to the constructor's callback; the save-and-open
                    // branch above does not call finish.
                    finish(resultSense);
                }
            }
        }
    }
}
