/*
 * Recycler adapter for the translator list. The base adapter's create and bind hooks delegate to
 * typed helpers. These inflate the row layout into a TranslatorViewHolder and give it the
 * Translator at the requested position.
 */
package club.soltetro.wordex.units.content.settings.translators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.content.embedded.words.menu.translate.translators.Translator;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerAdapter;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;
import club.brivoza.architecture.android.utils.Inflaters;

class TranslatorsAdapter extends BaseRecyclerAdapter {

    @Override
    public ItemViewHolder onCreateItemViewHolder(Context context, ViewGroup parent, int viewType) {
        return createViewHolder(context, parent, viewType);
    }

    @Override
    public void onBindItem(Context context, ItemViewHolder holder, int i) {
        // The cast holds because this adapter creates only TranslatorViewHolder instances.
        bindViewHolder(context, (TranslatorViewHolder) holder, i);
    }

    public TranslatorViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        View itemView = Inflaters.inflate(context, R.layout.item_settings_translator, parent, false);
        return new TranslatorViewHolder(itemView);
    }

    public void bindViewHolder(Context context, TranslatorViewHolder viewHolder, int i) {
        // getItem returns an entry of the list given to setItems; the cast assumes that list holds
        // only Translator objects, as the popup supplies.
        Translator item = (Translator) getItem(i);
        viewHolder.bind(item);
    }
}
