/*
 * Keeps the fixed list of translators shown on the settings screen and toggles them. The
 * constructor collects the primary translator and four more from TranslateMenuUnit, then pushes
 * the list to display slot 1. A click on an installed translator flips its enabled flag and pushes
 * the same list again so the rows rebind. Action 1004 closes the screen.
 */
package club.soltetro.wordex.units.content.settings.translators;

import club.soltetro.wordex.units.base.controller.MainController;
import club.soltetro.wordex.units.content.embedded.words.menu.translate.TranslateMenuUnit;
import club.soltetro.wordex.units.content.embedded.words.menu.translate.translators.Translator;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.actions.types.ActionItemClick;
import club.brivoza.architecture.core.units.Controller;

import java.util.ArrayList;

public class TranslatorsController extends MainController<TranslatorsSettingsPopup, Void> {

    /**
     * List order is row order, so a click position maps directly to an element; the entries are
     * TranslateMenuUnit's static fields themselves, so setEnabled acts on those shared objects.
     */
    private final ArrayList<Translator> menuItems = new ArrayList<>();

    public TranslatorsController(Controller controller) {
        super(controller, null);

        menuItems.add(TranslateMenuUnit.primaryTranslator);

        menuItems.add(TranslateMenuUnit.yandexTranslator);
        menuItems.add(TranslateMenuUnit.lingvoTranslator);
        menuItems.add(TranslateMenuUnit.foraTranslator);
        menuItems.add(TranslateMenuUnit.colorDictTranslator);

        display(1, menuItems);
    }

    @Override
    protected void onUserAction(Action action) {
        super.onUserAction(action);
        switch (action.getId()) {
            case 1004: {
                finish(null);
                break;
            }

            case 1: {
                //Translator clicked.
                ActionItemClick itemClick = (ActionItemClick) action;
                int translatorIndex = itemClick.getIndex();
                // The index is the clicked row position; it must lie within the list, or get
                // throws.
                Translator item = menuItems.get(translatorIndex);
                boolean isInstalled = item.isInstalled(getContext());
                // Clicks on uninstalled translators do nothing, matching their disabled switch;
                // for example, clicking an installed, enabled translator sets it disabled and
                // redisplays the list, so its switch shows unchecked.
                if (isInstalled) {
                    boolean isChecked = item.isEnabled();
                    item.setEnabled(!isChecked);
                    display(1, menuItems);
                }
                break;
            }
        }
    }
}
