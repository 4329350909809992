/*
 * Groups words under a title and an optional subtitle, whose translation doubles as the unit's
 * translation. Reduces its words' per-index exercise data to a plain mean score and a summed
 * total.
 */
package club.soltetro.wordex.vocabulary;

import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.Asserts;

public final class Unit extends Group<Word> {
	private final Phrase title;
	private final Phrase subtitle;

	public Unit(final int aId, final int aLevel, final Phrase aTitle, final Phrase aSubtitle) {
		super(aId, aLevel);
		Asserts.notNull(aTitle);
		title = aTitle;
		subtitle = aSubtitle;
	}

	public String getTitle() {
		return title.getText();
	}

	public String getSubtitle() {
		return subtitle != null ? subtitle.getText() : null;
	}

	public String getTranslation() {
		return subtitle != null ? subtitle.getTranslation() : null;
	}

	public void setTitle(final String aTitle) {
		title.setText(aTitle);
	}

	/**
	 * Words with no exercise at this index score 0 but still count in the divisor. For example,
	 * scores 1.0 and 0.5 plus one word with no exercise give 1.5/3 = 0.5. An empty unit scores 0.
	 */
	public double averageScore(final int aIndex) {
		double result = 0;
		final int size = getChildren().size();
		if (size > 0) {
			double score = 0;
			for (int i = 0; i < size; i++) {
				final Word word = getChild(i);
				score += word.scoreAt(aIndex);
			}
			result = score / size;
		}
		return result;
	}

	public double averageScoreOverall() {
		final double scoreReading = averageScore(0);
		final double scoreWriting = averageScore(1);
		final double scoreListening = averageScore(2);
		return (scoreReading + scoreWriting + scoreListening) / 3.0;
	}

	/**
	 * Adds up each word's exercise weighted limit at this index, using 0 for words that lack one.
	 */
	public double totalScore(int aIndex) {
		double score = 0;
		final int size = getChildren().size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				final Word word = getChild(i);
				score += word.totalAt(aIndex);
			}
		}
		return score;
	}

	@Override
	public String toString() {
		return String.format("%s, size=%s, name=%s", super.toString(), childCount(),
		                     StringFormatter.format(title));
	}
}
