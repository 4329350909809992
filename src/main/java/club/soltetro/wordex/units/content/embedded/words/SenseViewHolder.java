/*
 * Fills one list row's SenseView from a Word with the source text, the target text and the
 * transcription (only when the adapter passes true), then requests a new layout because the row's
 * content can change size.
 */
package club.soltetro.wordex.units.content.embedded.words;

import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.common.SenseView;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;

class SenseViewHolder extends ItemViewHolder {
    private SenseView senseView;

    SenseViewHolder(View itemView) {
        super(itemView);
        this.senseView = (SenseView) itemView.findViewById(R.id.sense_view);
    }

    public void bindSense(Word word, boolean showScript) {
        String text = word.getSource().getText();
        senseView.setWord(text);

        String script = showScript ? word.getSourceTranscription() : null;
        senseView.setScript(script);

        String translation = word.getTarget().getText();
        senseView.setTranslation(translation);

        senseView.requestLayout();
    }
}
