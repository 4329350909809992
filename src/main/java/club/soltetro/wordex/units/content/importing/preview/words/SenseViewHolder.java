/*
 * Holds one row of the words preview list and fills its SenseView from a WordEntry.
 */
package club.soltetro.wordex.units.content.importing.preview.words;

import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.model.WordEntry;
import club.soltetro.wordex.units.common.SenseView;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;

class SenseViewHolder extends ItemViewHolder
{
    private SenseView senseView;

    SenseViewHolder(final View view)
    {
        super(view);
        senseView = (SenseView) view.findViewById(R.id.sense_view);
    }

    /**
     * The headword, part of speech and definition go into the word, script and translation slots
     * of the SenseView.
     */
    public void bind(final WordEntry sense)
    {
        senseView.setWord(sense.headword);
        senseView.setScript(sense.partOfSpeech);
        senseView.setTranslation(sense.definition);
    }
}
