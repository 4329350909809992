/*
 * Context menu for a single word whose items depend on the course the word sits in. Words in the
 * user's own dictionary can be edited, translated, copied, moved and deleted, while words in any
 * other course can only be translated or copied. Each choice starts a sub-unit parented to this
 * menu. Delete closes the menu at once, while the others close it only when their callback reports
 * true.
 */
package club.soltetro.wordex.units.content.embedded.words.menu;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.base.popup.context_menu.ContextMenuBase;
import club.soltetro.wordex.units.base.popup.context_menu.MenuItem;
import club.soltetro.wordex.units.content.embedded.words.menu.copy.CopyWordUnit;
import club.soltetro.wordex.units.content.embedded.words.menu.delete.DeleteWordUnit;
import club.soltetro.wordex.units.content.embedded.words.menu.edit.SenseEditUnit;
import club.soltetro.wordex.units.content.embedded.words.menu.move.MoveWordUnit;
import club.soltetro.wordex.units.content.embedded.words.menu.translate.TranslateMenuUnit;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.hierarchy.UnitTree;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

public class WordContextMenu extends ContextMenuBase {

    /**
     * The word the menu acts on; every sub-unit receives it.
     */
    private final Word sense;

    public WordContextMenu(final Controller parent, final Word sense) {

        super(parent, null);

        Asserts.notNull(sense);

        this.sense = sense;

        // Walks up the tree twice: the word's level gives its group, and the group's level gives
        // its course.
        final UnitTree dictionaries = DictionaryFacade.getDictionaries();
        final Unit group = (Unit) dictionaries.getItem(sense.getLevel());
        final Course course = (Course) dictionaries.getItem(group.getLevel());

        // item ids: 1 edit, 2 copy, 3 move, 4 delete, 5 translate
        if (course.toLevel() == Level.MY_DICTIONARY) {

            // Only the user's own dictionary gets the edit, move and delete items.
            addItem(new MenuItem(1, R.drawable.vector_icon_edit, R.string.menu_context_edit_word));

            addItem(new MenuItem(5, R.drawable.vector_icon_translate, R.string.menu_context_translate_word));

            addItem(new MenuItem(2, R.drawable.vector_icon_copy, R.string.menu_context_copy_word));

            addItem(new MenuItem(3, R.drawable.vector_icon_move, R.string.menu_context_move));

            addItem(new MenuItem(4, R.drawable.vector_icon_delete, R.string.menu_context_remove));
        }
        else {

            // Other courses get translate and copy only, so ids 1, 3 and 4 are never selected for
            // their words.
            addItem(new MenuItem(5, R.drawable.vector_icon_translate, R.string.menu_context_translate_word));

            addItem(new MenuItem(2, R.drawable.vector_icon_copy, R.string.menu_context_copy_word));
        }
    }

    @Override
    protected void onItemSelected(final int item) {

        switch (item) {

            case 1: {

                // The menu stays open while editing; editCallback closes it once the edit reports
                // true.
                new SenseEditUnit(this, sense, editCallback);
                break;
            }

            case 2: {

                new CopyWordUnit(this, sense, copyCallback);
                break;
            }

            case 4: {

                // Delete gets no callback, and the menu finishes straight away instead of waiting
                // on the delete unit.
                new DeleteWordUnit(this, sense);

                finish(null);
                break;
            }

            case 3: {

                new MoveWordUnit(this, sense, moveCallback);
                break;
            }

            case 5: {

                // The word's source text is what gets translated.
                new TranslateMenuUnit(this, sense.getSource().getText(), translateCallback);
                break;
            }
        }
    }

    /**
     * Closing the menu without a choice finishes it with a null result.
     */
    @Override
    protected void onClose() {

        finish(null);
    }

    /**
     * The four callbacks share one rule: true closes the menu, false leaves it open for another
     * choice. The value must be non-null, since unboxing null throws. As field initializers they
     * are set while the menu is constructed, before any item can be selected.
     */
    private final Callback<Boolean> editCallback = new Callback<Boolean>(this) {

        @Override
        protected void handle(final Boolean value) {

            if (value) {

                WordContextMenu.this.finish(null);
            }
        }
    };

    private final Callback<Boolean> copyCallback = new Callback<Boolean>(this) {

        @Override
        protected void handle(final Boolean value) {

            if (value) {

                WordContextMenu.this.finish(null);
            }
        }
    };

    private final Callback<Boolean> moveCallback = new Callback<Boolean>(this) {

        @Override
        protected void handle(final Boolean value) {

            if (value) {

                WordContextMenu.this.finish(null);
            }
        }
    };

    private final Callback<Boolean> translateCallback = new Callback<Boolean>(this) {

        @Override
        protected void handle(final Boolean value) {

            if (value) {

                WordContextMenu.this.finish(null);
            }
        }
    };
}
