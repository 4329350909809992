/*
 * Binds one answer cell: the phrase text, split before a parenthesis, its translation as notes,
 * and a tinted background when the cell is the right answer.
 */
package club.soltetro.wordex.units.content.tests.screens.listening;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Phrase;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;
import club.brivoza.architecture.android.storage.resources.Colors;

class ListeningViewHolder extends ItemViewHolder {

	private LinearLayout contentLayout;
	private TextView wordView;
	private TextView notesView;

	ListeningViewHolder(View itemView) {
		super(itemView);

		contentLayout = (LinearLayout) itemView.findViewById(R.id.test_item_content);
		wordView = (TextView) itemView.findViewById(R.id.test_item_word);
		notesView = (TextView) itemView.findViewById(R.id.test_item_notes);
	}

	public void bindWord(Phrase phrase, boolean isHidden, boolean isRight, int levelColor) {
		// Both branches set visibility because holders are reused for other positions. INVISIBLE
		// keeps the cell's space, so the other answers do not shift in the grid.
		if (!isHidden) {
			itemView.setVisibility(View.VISIBLE);
			String word = phrase.getText();
			int anchorIndex = word.indexOf("(");
			// This moves a parenthesised part to its own line: "run (fast)" becomes "run " and
			// "(fast)". A leading or missing parenthesis leaves the text as it is.
			if (anchorIndex > 0) {
				word = word.substring(0, anchorIndex) + '\n' + word.substring(anchorIndex);
			}
			wordView.setText(word);

			String notes = phrase.getTranslation();
			if (notes != null) {
				notesView.setText(notes);
				notesView.setVisibility(View.VISIBLE);
			} else {
				notesView.setVisibility(View.GONE);
			}

			if (isRight) {
				int background = Colors.get(itemView.getContext(), levelColor);
				// The mask keeps the color's RGB and caps alpha at 0x60, so an opaque color shows
				// at about 38 percent opacity.
				background &= 0x60FFFFFF;
				contentLayout.setBackgroundColor(background);
			} else {
				contentLayout.setBackgroundColor(Colors.TRANSPARENT);
			}
		} else {
			itemView.setVisibility(View.INVISIBLE);
		}
	}
}
