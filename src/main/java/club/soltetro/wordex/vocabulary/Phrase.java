/*
 * Holds a phrase's text, asserted non-empty in the constructor and setText, with an optional
 * transcription and translation.
 */
package club.soltetro.wordex.vocabulary;

import club.brivoza.architecture.java.utils.Asserts;

public final class Phrase {
	private String text;
	private String transcription;
	private String translation;

	public Phrase(final String aText, final String aTranscription, final String aTranslation) {
		Asserts.notEmpty(aText);
		text = aText;
		// Empty optional strings become null. toString tests only for null, so an empty
		// transcription would otherwise print as " []".
		transcription = aTranscription != null && !aTranscription.isEmpty() ? aTranscription : null;
		translation = aTranslation != null && !aTranslation.isEmpty() ? aTranslation : null;
	}

	public int length() {
		return text.length();
	}

	public String getText() {
		return text;
	}

	public String getTranscription() {
		return transcription;
	}

	public String getTranslation() {
		return translation;
	}

	public void setText(final String aText) {
		Asserts.notEmpty(aText);
		text = aText;
	}

	/**
	 * Unlike the constructor, stores an empty string as given instead of null.
	 */
	public void setTranscription(final String aTranscription) {
		transcription = aTranscription;
	}

	/**
	 * For example, text cat, transcription kat and translation gato give "cat [kat], gato".
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(text);
		if (transcription != null) {
			sb.append(" [").append(transcription).append("]");
		}
		if (translation != null) {
			sb.append(", ").append(translation);
		}
		return sb.toString();
	}
}
