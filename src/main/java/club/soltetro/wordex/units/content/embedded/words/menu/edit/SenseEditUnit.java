/*
 * Controller for editing one existing word through SenseEditActivity; the constructor sends the
 * word to the popup as content id 1 and then reacts to the popup's actions. Action 1 opens a
 * translation menu for the given text. Action 2 validates the edited pair and writes it to both
 * the Word object and the dictionary tree. The callback receives true after a save and false on
 * action 1004.
 */
package club.soltetro.wordex.units.content.embedded.words.menu.edit;

import club.soltetro.wordex.units.content.embedded.words.menu.translate.TranslateMenuUnit;
import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.services.logging.Logs;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.hierarchy.UnitTree;
import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class SenseEditUnit extends MainController<SenseEditActivity, Boolean> {

    private final Word sense;

    public SenseEditUnit(Controller controller, Word sense, Callback<Boolean> callback) {
        super(controller, callback);

        Asserts.notNull(sense);
        this.sense = sense;

        display(1, this.sense);
    }

    // Actions

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);

        switch (action.getId()) {

            case 1: {
                String text = (String) action.getData(null);
                new TranslateMenuUnit(this, text, null);
            } break;

            case 2: {

                String newWord = (String) action.getData("word");
                String newTranslation = (String) action.getData("translation");

                // The popup already trims and rejects empty input, but the values are checked
                // again here. Null or empty data leaves the popup open and saves nothing.
                if (newWord == null || newTranslation == null) {
                } else {
                    newWord = newWord.trim();
                    newTranslation = newTranslation.trim();

                    if (newWord.isEmpty()
                            || newTranslation.isEmpty()) {
                    } else {
                        String transcription = sense.getSourceTranscription();
                        String word = sense.getSource().getText();
                        // The comparison is exact and case-sensitive, so editing "cat" to "Cat" or
                        // "cats" drops the stored transcription. Changing only the translation
                        // keeps it.
                        boolean wordWasChanged = (!newWord.equals(word));
                        if (wordWasChanged) {
                            transcription = null;
                        }

                        sense.setSourceText(newWord);
                        sense.setSourceTranscription(transcription);
                        sense.setTargetText(newTranslation);

                        // Update database
                        UnitTree units = DictionaryFacade.getDictionaries();
                        // The word's level is the id of its unit, and the unit's level is the id
                        // of its course. Two lookups therefore climb to the course that the update
                        // needs.
                        Unit unit = (Unit) units.getItem(sense.getLevel());
                        Course course = (Course) units.getItem(unit.getLevel());
                        units.updateItem(sense.getId(),
                                newWord, transcription, newTranslation,
                                course, unit);

                        Logs.logEvent(new AnalyticsEvents.WordEdited());

                        finish(true);
                    }
                }
            } break;

            case 1004: {
                finish(false);
            } break;
        }
    }
}
