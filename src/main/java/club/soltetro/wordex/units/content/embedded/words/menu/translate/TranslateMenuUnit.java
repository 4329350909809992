/*
 * Shows a context menu of external translators for one word. The constructor adds an item with a
 * fixed id for each translator that reports itself installed and is enabled in settings, and
 * collects those translators in a list. With exactly one, it launches that translator at once and
 * finishes with true. With none, it sets a no-translators title instead. Picking an item launches
 * the translator matching its id and finishes with true, while closing the menu finishes with
 * false.
 */
package club.soltetro.wordex.units.content.embedded.words.menu.translate;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.context_menu.ContextMenuBase;
import club.soltetro.wordex.units.base.popup.context_menu.MenuItem;
import club.soltetro.wordex.units.content.embedded.words.menu.translate.translators.ColorDictTranslator;
import club.soltetro.wordex.units.content.embedded.words.menu.translate.translators.ForaTranslator;
import club.soltetro.wordex.units.content.embedded.words.menu.translate.translators.LingvoTranslator;
import club.soltetro.wordex.units.content.embedded.words.menu.translate.translators.PrimaryTranslator;
import club.soltetro.wordex.units.content.embedded.words.menu.translate.translators.Translator;
import club.soltetro.wordex.units.content.embedded.words.menu.translate.translators.YandexTranslator;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;
import java.util.List;

public class TranslateMenuUnit extends ContextMenuBase {
  /**
   * The five translators are static and shared by every menu instance. They keep no per-word
   * state, because the word is passed to launch on each call.
   */
  public static final PrimaryTranslator primaryTranslator = new PrimaryTranslator();
  public static final YandexTranslator yandexTranslator = new YandexTranslator();
  public static final LingvoTranslator lingvoTranslator = new LingvoTranslator();
  public static final ForaTranslator foraTranslator = new ForaTranslator();
  public static final ColorDictTranslator colorDictTranslator = new ColorDictTranslator();

  private String word;

  public TranslateMenuUnit(Controller controller, String word, Callback<Boolean> callback) {
    super(controller, callback);
    Asserts.notNull(word);
    this.word = word;
    final List<Translator> activeTranslators = new ArrayList<>();
    // Item ids 1 to 5 here must match the cases in onItemSelected, which launches by id.
    if (primaryTranslator.isInstalled(getContext()) && primaryTranslator.isEnabled()) {
      addItem(
          new MenuItem(1, primaryTranslator.getIconRes(), primaryTranslator.getLabelRes())
      );
      activeTranslators.add(primaryTranslator);
    }
    if (yandexTranslator.isInstalled(getContext()) && yandexTranslator.isEnabled()) {
      addItem(
          new MenuItem(2, yandexTranslator.getIconRes(), yandexTranslator.getLabelRes())
      );
      activeTranslators.add(yandexTranslator);
    }
    if (lingvoTranslator.isInstalled(getContext()) && lingvoTranslator.isEnabled()) {
      addItem(
          new MenuItem(3, lingvoTranslator.getIconRes(), lingvoTranslator.getLabelRes())
      );
      activeTranslators.add(lingvoTranslator);
    }
    if (foraTranslator.isInstalled(getContext()) && foraTranslator.isEnabled()) {
      addItem(
          new MenuItem(4, foraTranslator.getIconRes(), foraTranslator.getLabelRes())
      );
      activeTranslators.add(foraTranslator);
    }
    if (colorDictTranslator.isInstalled(getContext()) && colorDictTranslator.isEnabled()) {
      addItem(
          new MenuItem(5, colorDictTranslator.getIconRes(), colorDictTranslator.getLabelRes())
      );
      activeTranslators.add(colorDictTranslator);
    }
    // A single available translator is launched right away
    if (activeTranslators.size() == 1) {
      activeTranslators.get(0).launch(getContext(), word);
      finish(true);
    } else if (activeTranslators.size() == 0) {
      // With size 0 no item was added, so this title is the only content set.
      setTitleRes(R.string.sense_menu_no_translators);
    }
  }

  @Override
  protected void onItemSelected(int id) {
    switch (id) {
      case 1:
        primaryTranslator.launch(getContext(), word);
        break;
      case 2:
        yandexTranslator.launch(getContext(), word);
        break;
      case 3:
        lingvoTranslator.launch(getContext(), word);
        break;
      case 4:
        foraTranslator.launch(getContext(), word);
        break;
      case 5:
        colorDictTranslator.launch(getContext(), word);
        break;
    }
    // Every selection finishes with true, including an id that matches no case.
    finish(true);
  }

  @Override
  protected void onClose() {
    // Closing without a choice reports false to the caller.
    finish(false);
  }
}
