/*
 * Moves a word into a group the user picks in two steps: a dictionary, then a group inside it. The
 * constructor opens the dictionary picker, and its callback opens the group picker. The group
 * callback moves the word and its stats together, opens the viewer for the new group and finishes
 * with true. Dismissing the dictionary picker finishes with false. A null group, or an unresolved
 * dictionary, reopens the dictionary picker.
 */
package club.soltetro.wordex.units.content.embedded.words.menu.move;

import club.soltetro.wordex.AppNavigator;
import club.soltetro.wordex.R;
import club.soltetro.wordex.model.analytics.AnalyticsEvents;
import club.soltetro.wordex.text.TextResource;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.soltetro.wordex.units.content.embedded.dictionaries.select.DictionarySelectUnit;
import club.soltetro.wordex.units.content.embedded.groups.select.GroupSelectUnit;
import club.soltetro.wordex.units.request.DeepLinkRequest;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.hierarchy.UnitTree;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class MoveWordUnit extends BaseController<Boolean> {
  private final Word sense;

  /**
   * Both callbacks are built by field initializers before the constructor body runs, so
   * dictionaryCallback is ready when the constructor opens the first picker.
   */
  private final Callback<Course> dictionaryCallback = new Callback<Course>(this) {
    @Override
    protected void handle(Course dictionary) {
      onDictionaryChosen(dictionary);
    }

    protected void onDictionaryChosen(Course dictionary) {
      if (dictionary != null)
        new GroupSelectUnit(
            mController,
            new TextResource(R.string.senses_move_destination_group),
            dictionary,
            groupCallback
        );
      else finish(false);
    }
  };

  private final Callback<Unit> groupCallback = new Callback<Unit>(this) {
    @Override
    protected void handle(Unit group) {
      onGroupChosen(group);
    }

    protected void onGroupChosen(Unit group) {
      if (group != null) {
        UnitTree tree = DictionaryFacade.getDictionaries();
        Course newDictionary = (Course) tree.getItem(group.getLevel());
        if (newDictionary != null) {
          // The current group is found by the word's getLevel() key and compared by reference.
          // Choosing the group the word already sits in skips the move, yet still opens the viewer
          // and reports true.
          Unit oldGroup = (Unit) tree.getItem(sense.getLevel());
          if (group != oldGroup) {
            tree.moveItem(sense, oldGroup, newDictionary, group);
            // The stats are moved in the same step as the tree entry, so they follow the word to
            // the new dictionary and group.
            DictionaryFacade.getWords().moveItemStats(sense, newDictionary, group);
          }
          // Launch dictionary viewer:
          final DeepLinkRequest request = new DeepLinkRequest();
          request.setScheme("dictionary");
          request.setAuthority("club.soltetro.wordex");
          request.setPath("/view");
          request.setGroup(group);
          getShared(AppNavigator.class).navigate(request);
          Logs.logEvent(
              new AnalyticsEvents.MoveWordEvent()
          );
          finish(true);
          // The return keeps a finished move from reaching the fallback picker below.
          return;
        }
      }
      new DictionarySelectUnit(
          mController,
          new TextResource(R.string.senses_move_destination_dictionary),
          Level.MY_DICTIONARY,
          dictionaryCallback
      );
    }
  };

  public MoveWordUnit(Controller controller, Word sense, Callback<Boolean> callback) {
    super(controller, callback);
    Asserts.notNull(sense);
    this.sense = sense;
    new DictionarySelectUnit(
        this,
        new TextResource(R.string.senses_move_destination_dictionary),
        Level.MY_DICTIONARY,
        dictionaryCallback
    );
  }
}
