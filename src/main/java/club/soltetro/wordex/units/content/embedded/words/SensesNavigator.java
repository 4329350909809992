/*
 * Picks at most one first-use hint for the words screen, checked in order: point at the reading
 * test if no training has started and training is possible, else at the add button if no word was
 * ever added, else at shuffle.
 */
package club.soltetro.wordex.units.content.embedded.words;

import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.base.controller.ControllerHelper;
import club.soltetro.wordex.units.services.counters.EventCounters;

import java.util.ArrayList;

class SensesNavigator extends ControllerHelper {
    static void showSuggestion(SensesUnit unit, ArrayList<Word> words) {
        if (unit.hasEnoughVariants() && EventCounters.countOf("trainingStart") == 0) {
            displayContent(unit, 12, null);
        } else if (unit.isWordCreatable() && EventCounters.countOf("newWord") == 0) {
            displayContent(unit, 13, null);
        } else if (words.size() > 1 && EventCounters.countOf("wordsListShuffle") == 0 &&
                EventCounters.countOf("appLaunch") > 5) {
            displayContent(unit, 11, null);
        }
    }
}
