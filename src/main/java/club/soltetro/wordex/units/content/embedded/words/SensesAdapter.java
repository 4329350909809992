/*
 * Turns a list of Word objects into SenseViewHolder rows, using each word's id as the stable row
 * id so the list can match rows across updates. A single flag decides whether every row shows the
 * transcription.
 */
package club.soltetro.wordex.units.content.embedded.words;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerAdapter;
import club.brivoza.architecture.android.utils.Inflaters;

class SensesAdapter extends BaseRecyclerAdapter<Word, SenseViewHolder> {
    /**
     * Transcription is shown by default until SensesActivity passes on the session setting through
     * code 4.
     */
    private boolean showScript = true;

    SensesAdapter() {
        setHasStableIds(true);
    }

    @Override
    public long getItemIdAt(int position) {
        // Stable ids only work if no two words in the list share an id.
        return getItem(position).getId();
    }

    public void setShowScript(boolean showScript) {
        this.showScript = showScript;
    }

    @Override
    public SenseViewHolder onCreateItemViewHolder(Context context, ViewGroup parent, int viewType) {
        View view = Inflaters.inflate(context, R.layout.item_sense, parent, false);
        return new SenseViewHolder(view);
    }

    @Override
    public void onBindItem(Context context, SenseViewHolder senseViewHolder, int index) {
        final Word word = getItem(index);
        senseViewHolder.bindSense(word, this.showScript);
    }
}
