/*
 * Shows one answer option of the reading test as a grid cell, splitting a bracketed suffix onto
 * its own line, showing the translation when there is one, and tinting the cell in the level
 * colour once it is marked right.
 */
package club.soltetro.wordex.units.content.tests.screens.reading;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Phrase;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;
import club.brivoza.architecture.android.storage.resources.Colors;

class ReadingAnswerHolder extends ItemViewHolder {

	private LinearLayout contentLayout;
	private TextView wordView;
	private TextView notesView;
	
	/**
	 * Looks up the three child views once, so that each bind only sets text, colour and
	 * visibility.
	 */
	ReadingAnswerHolder(View convertView) {
		super(convertView);
		contentLayout = (LinearLayout) convertView.findViewById(R.id.test_item_content);
		wordView = (TextView) convertView.findViewById(R.id.test_item_word);
		notesView = (TextView) convertView.findViewById(R.id.test_item_notes);
	}

	public void bind(Phrase phrase, boolean hidden, boolean correct, int color) {
		// A hidden option is made INVISIBLE, not GONE, so it keeps its grid cell and the other
		// options do not shift.
		if (!hidden) {
			itemView.setVisibility(View.VISIBLE);
			String wordString = phrase.getText();
			int comma = wordString.indexOf("(");
			// The split needs a "(" after the first character, so "run (verb)" becomes "run " and
			// "(verb)" on two lines, while text starting with "(" stays on one line.
			if (comma > 0) {
				String firstPart = wordString.substring(0, comma);
				String pos = wordString.substring(comma);
				wordString = firstPart + "\n" + pos;
			}
			wordView.setText(wordString);
			
			String notesString = phrase.getTranslation();
			if (notesString != null) {
				notesView.setText(notesString);
				notesView.setVisibility(View.VISIBLE);
			} else {
				notesView.setVisibility(View.GONE);
			}
			
			if (correct) {
				// The AND sets the alpha to at most 0x60, so an opaque 0xFF336699 becomes
				// 0x60336699, a faint tint of the same colour.
				int colorStroke = Colors.get(itemView.getContext(), color) & 0x60ffffff;
				contentLayout.setBackgroundColor(colorStroke);
			} else {
				contentLayout.setBackgroundColor(Colors.TRANSPARENT);
			}
		} else {
			itemView.setVisibility(View.INVISIBLE);
		}
	}

}
