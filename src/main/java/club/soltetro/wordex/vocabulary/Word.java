/*
 * Pairs a source phrase with a target phrase and keeps at most one exercise per exercise type in a
 * SparseArray keyed by that type. The same integer serves as the skill index in scoreAt, totalAt
 * and attemptFor, so unit, course and level scores all read this map. Word extends the raw Group
 * and is built either from two phrases or from a dictionary entry.
 */
package club.soltetro.wordex.vocabulary;

import android.util.SparseArray;

import club.soltetro.wordex.memo.exercise.Exercise;
import club.soltetro.wordex.memo.exercise.ExerciseFactory;
import club.soltetro.wordex.model.WordEntry;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.java.tools.formatter.StringFormatter;
import club.brivoza.architecture.java.utils.Asserts;

public final class Word extends Group {
	private final Phrase source;
	private final boolean customFlag;
	private final Phrase target;
	private final SparseArray<Exercise> scores;

	public Word(final int aId, final int aLevel, final Phrase aSource, final Phrase aTarget) {
		super(aId, aLevel);
		customFlag = false;
		scores = new SparseArray<Exercise>();

		Asserts.notNull(aSource);
		source = aSource;

		Asserts.notNull(aTarget);
		target = aTarget;
	}

	/**
	 * Maps the entry's headword to source text, its part of speech into the transcription slot,
	 * and its definition to target text. No translations are set.
	 */
	public Word(final int aId, final int aLevel, final WordEntry aEntry) {
		this(aId, aLevel, new Phrase(aEntry.headword, aEntry.partOfSpeech, null),
		     new Phrase(aEntry.definition, null, null));
	}

	public Phrase getSource() {
		return source;
	}

	public String getSourceTranscription() {
		return source.getTranscription();
	}

	public Phrase getTarget() {
		return target;
	}

	public void setSourceText(final String aText) {
		source.setText(aText);
	}

	public void setSourceTranscription(final String aTranscription) {
		source.setTranscription(aTranscription);
	}

	public void setTargetText(final String aText) {
		target.setText(aText);
	}

	public Exercise getAttempt(final int aIndex) {
		return scores.get(aIndex);
	}

	/**
	 * Creates the exercise lazily through ExerciseFactory with this word's id. Because the map is
	 * keyed by the exercise's own type, the lookup afterwards finds it only when that type equals
	 * aIndex.
	 */
	public Exercise attemptFor(final int aIndex) {
		if (getAttempt(aIndex) == null) {
			addAttempt(ExerciseFactory.create(getId(), aIndex));
		}
		return getAttempt(aIndex);
	}

	public void addAttempt(final Exercise aExercise) {
		Asserts.notNull(aExercise, this);
		final int type = aExercise.getType();
		final Exercise old = scores.get(type);
		if (old == null) {
			scores.put(type, aExercise);
		}
		else {
			// On a duplicate type the more recently committed exercise wins
			Logs.logThrown(this, aExercise, old);
			// Equal commit times keep the stored exercise.
			if (aExercise.getCommitTime() > old.getCommitTime()) {
				scores.put(type, aExercise);
			}
		}
	}

	public double scoreAt(final int aIndex) {
		final Exercise exercise = scores.get(aIndex);
		return exercise != null ? exercise.getScore() : 0;
	}

	public double totalAt(final int aIndex) {
		final Exercise exercise = scores.get(aIndex);
		return exercise != null ? exercise.getWeightedLimit() : 0;
	}

	/**
	 * True when the source texts are equal, or when this word has a non-null target text and the
	 * target texts are equal.
	 */
	public boolean matches(final Word aOther) {
		Asserts.notNull(aOther);
		final String mySource = getSource().getText();
		final String otherSource = aOther.getSource().getText();
		final String myTarget = getTarget().getText();
		final String otherTarget = aOther.getTarget().getText();
		return mySource.equals(otherSource) ||
		       (myTarget != null && myTarget.equals(otherTarget));
	}

	@Override
	public String toString() {
		return String.format("%s %s\u2013%s, %s", super.toString(), StringFormatter.format(source),
		                     StringFormatter.format(target), StringFormatter.format(scores));
	}
}
