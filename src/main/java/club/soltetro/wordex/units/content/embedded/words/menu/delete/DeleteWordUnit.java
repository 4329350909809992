/*
 * Deletes a word as soon as the unit is built. The word is removed from the shared tree under the
 * group found by its getLevel() key, its stats are deleted and a delete event is logged. A null
 * callback goes to the base, so no result is reported.
 */
package club.soltetro.wordex.units.content.embedded.words.menu.delete;

import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.hierarchy.UnitTree;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.Controller;

public class DeleteWordUnit extends BaseController<Void> {
  public DeleteWordUnit(Controller controller, Word word) {
    super(controller, null);
    UnitTree tree = DictionaryFacade.getDictionaries();
    tree.removeItem(word, (Unit) tree.getItem(word.getLevel()));
    DictionaryFacade.getWords().deleteStatsForUnit(word);
    Logs.logEvent(
        new AnalyticsEvents.DeleteWordEvent()
    );
  }
}
