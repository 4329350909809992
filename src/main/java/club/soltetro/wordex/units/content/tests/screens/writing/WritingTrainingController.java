/*
 * Runs the writing test, in which the user types the current word's source text one character at a
 * time after seeing its target phrase. typedText grows only with correct characters, so nextChar
 * is always the character at its length. advance types on its own any character not on the target
 * keyboard, plus a space that follows such a character, and schedules the next tick once the word
 * is complete. Each key press is scored as correct, incorrect or probed (the skip key), and a
 * correct mark is recorded only when no miss or skip came before it at that position.
 */
package club.soltetro.wordex.units.content.tests.screens.writing;

import club.soltetro.wordex.R;
import club.soltetro.wordex.model.Language;
import club.soltetro.wordex.memo.exercise.WritingExercise;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.content.tests.screens.base.TrainingBaseController;
import club.soltetro.wordex.views.keyboard.KeyboardLayouts;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public class WritingTrainingController extends TrainingBaseController<WritingTrainingActivity> {
	
	public static final int DISPLAY_QUESTION = 1;
	public static final int DISPLAY_ANSWER = 2;
	public static final int DISPLAY_REMAINING = 3;
	public static final int DISPLAY_HIGHLIGHT = 4;
	public static final int DISPLAY_ENLARGED = 5;
	public static final int DISPLAY_KEY_HINT = 6;

	public static final int ACTION_KEY_CLICK = 1;

	private Word targetItem;
	private String typedText;
	/**
	 * Set by a miss or skip and cleared by the next accepted character, so a position is scored
	 * correct only on a clean first try.
	 */
	private boolean hadMistake;

	public WritingTrainingController(Controller parent, Level level, String title, ArrayList<Word> words, Callback<Void> finishCallback) {
		super(parent, level, title, words, 1, finishCallback);
	}

	@Override protected int testLength() {
		return getSession().getTestLengthWriting();
	}

	@Override protected void loadWords() {
		targetItem = test.getCurrent();

		int messageRes = R.string.question;
		Asserts.notNull(messageRes);
		// Each word starts with empty typed text.
		typedText = "";

		display(DISPLAY_QUESTION, targetItem.getTarget());
		display(DISPLAY_ANSWER, "");
		display(DISPLAY_REMAINING, getRemainingWord());
		advance();
	}

	private String nextChar() {
		String text = targetItem.getSource().getText();
		int nextIndex = typedText.length();
		// For example, with source "ice cream" and typed "ice", this returns " ". It returns null
		// when the word is complete.
		return (nextIndex < text.length()) ? text.substring(nextIndex, nextIndex + 1) : null;
	}

	private String getRemainingWord() {
		String text = test.getCurrent().getSource().getText();
		// For example, with "cat" and typed "c" this gives "at❔", which is used as the keyboard
		// mask.
		String remainingText = text.substring(typedText.length());
		return remainingText + "\u2754"; // suffix: [?]
	}

	private void advance() {
		String nextChar = nextChar();
		
		// When the next character is on the keyboard and is not the forced space, nothing happens
		// and the code waits for a key press.
		if (nextChar != null) {
			if (!KeyboardLayouts.hasKeyContaining(Language.TARGET, nextChar)) {
				// not on the keyboard: type it automatically
				typeText(nextChar);
				
			} else if (nextChar.equals(" ") && typedText.length() > 0) { // space after an auto-typed character
				String lastChar = typedText.substring(typedText.length() - 1); // char before space
				if (!KeyboardLayouts.hasKeyContaining(Language.TARGET, lastChar)) {
					typeText(nextChar); // force adding space
				}
			}

		} else { // auto-close if completed
			session.scheduleTick();
		}
	}

	/**
	 * Recursion through advance continues until a character the user must type, or the end of the
	 * word.
	 */
	private void typeText(String keyText) {
		Asserts.notEmpty(keyText);
		typedText += keyText;
		display(DISPLAY_ANSWER, typedText);
		advance(); // keep auto-typing
	}

	@Override protected void onUserAction(Action action) {
		super.onUserAction(action);
		
		switch (action.getId()) {
		case ACTION_KEY_CLICK: {
			String keyText = (String) action.getData(null);
			Asserts.notNull(keyText);
			String nextChar = nextChar();
			if (nextChar != null) { // may be null if already completed
				int index = typedText.length();
				// contains() lets one key carry several characters and still match.
				if (keyText.contains(nextChar)) {
					acceptChar(index, nextChar);
					// The enlarged preview is skipped for the whitespace key string and the skip
					// key.
					if (!keyText.equals(" \t\n\r") && !keyText.equals("\u2754")) {
						display(DISPLAY_ENLARGED, null);
					}
					display(DISPLAY_REMAINING, getRemainingWord());
					display(DISPLAY_KEY_HINT, null);
					advance();
				} else if (keyText.equals("\u2754")) {
					skipChar(index);
					display(DISPLAY_KEY_HINT, nextChar);
				} else {
					rejectChar(index);
					display(DISPLAY_HIGHLIGHT, null);
				}
			}
		} break;

		}
	}

	private void acceptChar(int index, String letter) {
		if (!hadMistake) {
			WritingExercise exercise = (WritingExercise) targetItem.attemptFor(1);
			// Records the position, the full source length and zero seconds.
			exercise.markCorrect(index, targetItem.getSource().length(), 0f);
		}
		typedText += letter;
		hadMistake = false;
		display(DISPLAY_ANSWER, typedText);
	}

	private void rejectChar(int index) {
		WritingExercise exercise = (WritingExercise) targetItem.attemptFor(1);
		exercise.markIncorrect(index, targetItem.getSource().length(), 0f);
		hadMistake = true;
	}

	private void skipChar(int index) {
		// Only the first skip or miss at a position is recorded; later ones add nothing until a
		// character is accepted.
		if (!hadMistake) {
			WritingExercise exercise = (WritingExercise) targetItem.attemptFor(1);
			exercise.markProbed(index, targetItem.getSource().length(), 0f);
			hadMistake = true;
		}
	}

}
