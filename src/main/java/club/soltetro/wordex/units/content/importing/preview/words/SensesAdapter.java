/*
 * Recycler adapter for the words preview. Each row is inflated from item_sense into a
 * SenseViewHolder, and binding looks up the item at that position and hands it to the holder.
 */
package club.soltetro.wordex.units.content.importing.preview.words;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.soltetro.wordex.R;
import club.soltetro.wordex.model.WordEntry;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerAdapter;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;
import club.brivoza.architecture.android.utils.Inflaters;

class SensesAdapter extends BaseRecyclerAdapter
{
    @Override
    public void onBindItem(final Context context, final ItemViewHolder holder, final int position)
    {
        // This cast holds because onCreateItemViewHolder only ever returns SenseViewHolder,
        // whatever the item type.
        bindSense(context, (SenseViewHolder) holder, position);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(final Context context, final ViewGroup parent, final int itemType)
    {
        return createHolder(context, parent, itemType);
    }

    public SenseViewHolder createHolder(final Context context, final ViewGroup parent, final int itemType)
    {
        final View view = Inflaters.inflate(context, R.layout.item_sense, parent, false);
        return new SenseViewHolder(view);
    }

    public void bindSense(final Context context, final SenseViewHolder holder, final int position)
    {
        // Items must be WordEntry objects. WordsPreviewActivity sets them from the list sent under
        // label 2.
        final WordEntry sense = (WordEntry) getItem(position);
        holder.bind(sense);
    }
}
