/*
 * Adapter for the selector list that maps each item's runtime type to a view type and reuses the
 * level, dictionary and group row layouts. getViewType picks 4 to 8 by instanceof,
 * onCreateItemViewHolder inflates and trims the matching layout, and onBindItem fills it. The two
 * add markers share the dictionary and group layouts with their icons hidden, and bind only a name
 * string. Dictionary rows are padded from the page content edge and group rows get one extra
 * indent, so the flat list reads as a tree.
 */
package club.soltetro.wordex.units.common.selector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.content.embedded.dictionaries.DictionaryViewHolder;
import club.soltetro.wordex.units.content.embedded.groups.GroupViewHolder;
import club.soltetro.wordex.units.content.embedded.levels.LevelViewHolder;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerAdapter;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;
import club.brivoza.architecture.android.storage.resources.Dimens;
import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.architecture.java.utils.Asserts;

class SelectAdapter extends BaseRecyclerAdapter<Object, ItemViewHolder> {

    // View types: 4 level, 5 dictionary, 6 group, 7 "add dictionary", 8 "add group"
    @Override
    public int getViewType(int position) {
        // The first matching instanceof wins, so the order of the checks matters if these types
        // share a hierarchy.
        final int viewType;
        final Object item = getItem(position);

        if (item instanceof Level) {
            viewType = 4;

        } else if (item instanceof Course) {
            viewType = 5;

        } else if (item instanceof Unit) {
            viewType = 6;

        } else if (item instanceof SelectController.AddDictionaryItem) {
            viewType = 7;

        } else if (item instanceof SelectController.AddGroupItem) {
            viewType = 8;

        } else {
            // An unknown item type gets 0 after the failed assertion, and onCreateItemViewHolder
            // has no case for 0.
            viewType = 0;
            Asserts.fail(getItems(), position);
        }

        return viewType;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(Context context, ViewGroup parent, int viewType) {
        final ItemViewHolder holder;
        // Paddings are read from dimension resources each time a holder is created and are applied
        // as pixel offsets.
        int leftContentPadding = Dimens.getOffset(context, R.dimen.page_content_padding);
        int rightContentPadding = Dimens.getOffset(context, R.dimen.page_min_padding);
        int indent = Dimens.getOffset(context, R.dimen.separator_double);

        switch (viewType) {
            case 4: {
                final View item = Inflaters.inflate(context, R.layout.item_level, parent, false);
                // The selector shows only the level's name row, so its progress and hint views are
                // hidden.
                item.findViewById(R.id.level_progress).setVisibility(View.GONE);
                item.findViewById(R.id.level_hint).setVisibility(View.GONE);
                // Replaces the inflated layout params: full width and content height.
                item.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                holder = new LevelViewHolder(item);
                break;
            }

            case 5:
            case 7: {
                final View item = Inflaters.inflate(context, R.layout.item_dictionary, parent, false);
                item.setPadding(leftContentPadding, 0, rightContentPadding, 0);

                // The add-dictionary row keeps the dictionary layout but without its icon.
                if(viewType == 7){
                    item.findViewById(R.id.dictionary_icon).setVisibility(View.GONE);
                }

                holder = new DictionaryViewHolder(item);
                break;
            }

            case 6:
            case 8: {
                final View item = Inflaters.inflate(context, R.layout.item_group, parent, false);
                // Groups sit one indent further in than dictionaries: with a content padding of 16
                // px and an indent of 8 px, the left padding becomes 24 px.
                item.setPadding(leftContentPadding + indent, 0, rightContentPadding, 0);

                // The add-group row hides both the normal and the empty group icons.
                if(viewType == 8){
                    item.findViewById(R.id.group_normal_icon).setVisibility(View.GONE);
                    item.findViewById(R.id.group_empty_icon).setVisibility(View.GONE);
                }

                holder = new GroupViewHolder(item);
                break;
            }

            default:
                holder = null;
                Asserts.fail(viewType);
                break;
        }

        return holder;
    }

    @Override
    public void onBindItem(Context context, ItemViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 4: {
                final Level item = (Level) getItem(position);
                LevelViewHolder itemHolder = (LevelViewHolder) holder;
                itemHolder.bind(item, null);
                break;
            }

            case 5: {
                final Course item = (Course) getItem(position);
                DictionaryViewHolder itemHolder = (DictionaryViewHolder) holder;
                itemHolder.bind(item, null);
                break;
            }

            // The marker rows carry no data, so they read no item and only set a fixed name.
            case 7: {
                DictionaryViewHolder itemHolder = (DictionaryViewHolder) holder;
                itemHolder.setNameRes(R.string.dictionaries_add);
                break;
            }

            case 6: {
                final Unit item = (Unit) getItem(position);
                GroupViewHolder itemHolder = (GroupViewHolder) holder;
                // Groups are bound with a null second argument and 0 as the third.
                itemHolder.bind(item, null, 0);
                break;
            }

            case 8: {
                GroupViewHolder itemHolder = (GroupViewHolder) holder;
                itemHolder.setNameRes(R.string.groups_add);
                break;
            }
        }
    }

}
