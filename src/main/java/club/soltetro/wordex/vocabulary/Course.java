/*
 * Models a course as a group of units, each holding words, and rolls word scores up by skill
 * index. Word scores feed unit averages, which Course then weights by unit size. Indexes 0, 1 and
 * 2 are combined as reading, writing and listening in averageScore and totalScores.
 */
package club.soltetro.wordex.vocabulary;

import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public final class Course extends Group<Unit> {
	private final Phrase title;
	private final Phrase subtitle;

	public Course(final int aId, final int aLevel, final Phrase aTitle,
	              final Phrase aSubtitle) {
		super(aId, aLevel);
		Asserts.notNull(aTitle, aId);
		title = aTitle;
		subtitle = aSubtitle;
	}

	public String getTitle() {
		return title.getText();
	}

	public String getSubtitle() {
		return subtitle != null ? subtitle.getText() : null;
	}

	public Level toLevel() {
		return Level.fromId(getLevel());
	}

	public void setTitle(final String aTitle) {
		title.setText(aTitle);
	}

	public int wordCount() {
		final ArrayList<Unit> children = getChildren();
		final int size = children.size();
		int count = 0;
		for (int i = 0; i < size; i++) {
			count += children.get(i).childCount();
		}
		return count;
	}

	public ArrayList<Word> allWords() {
		final ArrayList<Word> result = new ArrayList<Word>();
		for (int i = 0; i < childCount(); i++) {
			result.addAll(getChild(i).getChildren());
		}
		return result;
	}

	/**
	 * Weights each unit's average by its share of the course's words, so the result equals the
	 * mean over all words. For example, units of 2 words averaging 0.5 and 6 words averaging 1.0
	 * give 0.5*2/8 + 1.0*6/8 = 0.875. A course with no words scores 0, which avoids division by
	 * zero.
	 */
	public double weightedScore(final int aIndex) {
		double score = 0;
		final int wordCount = wordCount();
		if (wordCount > 0) {
			final int size = getChildren().size();
			for (int i = 0; i < size; i++) {
				final Unit unit = getChild(i);
				score += unit.averageScore(aIndex) * (unit.childCount() * 1.0 / wordCount);
			}
		}
		return score;
	}

	public double averageScore() {
		final double scoreReading = weightedScore(0);
		final double scoreWriting = weightedScore(1);
		final double scoreListening = weightedScore(2);
		return (scoreReading + scoreWriting + scoreListening) / 3.0;
	}

	/**
	 * Sums each unit's total, which is the sum of the weighted limits of its words' exercises at
	 * this index.
	 */
	public double totalScore(int aIndex) {
		double score = 0;
		final int size = getChildren().size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				score += getChild(i).totalScore(aIndex);
			}
		}
		return score;
	}

	public double totalScores() {
		return totalScore(0) + totalScore(1) + totalScore(2);
	}

	@Override
	public String toString() {
		return String.format("%s, name=%s", super.toString(), StringFormatter.format(title));
	}
}
