/*
 * Reads a training screen's question and answer list by view id, finds the Word behind a shown
 * text in the loaded dictionaries, and taps answer options. Tests chain these helpers: they look
 * up the question's word, take the index of its other side among the options, and tap that index.
 * Each tap is followed by a pause and host.follow, so the next question or screen is in place
 * before the next read.
 */
package club.soltetro.wordex.units.content.tests;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.units.content.tests.screens.reading.ReadingTrainingActivity;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Word;

import java.time.Duration;
import java.util.ArrayList;

/** Reads and answers the Reading screen for the tests. */
public final class Trainings {

    public static String questionText(ReadingTrainingActivity reading) {
        return ((TextView) reading.findViewById(R.id.training_reading_question)).getText().toString();
    }

    public static ArrayList<String> options(ReadingTrainingActivity reading) {
        return options(reading, R.id.training_reading_answers);
    }

    /** The texts of the answer options in the list. */
    public static ArrayList<String> options(Activity activity, int listId) {
        RecyclerView answers = activity.findViewById(listId);
        ArrayList<String> texts = new ArrayList<>();
        for (int i = 0; i < answers.getAdapter().getItemCount(); i++) {
            // Each adapter position must already have a bound view holder, because the item view
            // is read straight from it.
            View item = answers.findViewHolderForAdapterPosition(i).itemView;
            // Line breaks are removed from an option's text so that indexOf can match it against a
            // word's plain text.
            texts.add(((TextView) item.findViewById(R.id.test_item_word)).getText().toString().replace("\n", ""));
        }
        return texts;
    }

    public static void answer(Host host, ReadingTrainingActivity reading, int index) {
        answer(host, reading, R.id.training_reading_answers, index);
    }

    /** Taps the answer option in the list. */
    public static void answer(Host host, Activity activity, int listId, int index) {
        RecyclerView answers = activity.findViewById(listId);
        answers.findViewHolderForAdapterPosition(index).itemView.performClick();
        // Waits 250 ms after the click and only then calls host.follow, so whatever the click led
        // to is picked up before the caller reads the screen again.
        Host.pause(Duration.ofMillis(250));
        host.follow();
    }

    public static Word wordWithSource(String text) {
        for (Course course : DictionaryFacade.getDictionaries().getUnits()) {
            // The first match across all courses in iteration order wins. When no word has this
            // text, an AssertionError naming the text fails the test.
            for (Word word : course.allWords()) if (word.getSource().getText().equals(text)) return word;
        }
        throw new AssertionError("no word " + text);
    }

    public static Word wordWithTarget(String text) {
        for (Course course : DictionaryFacade.getDictionaries().getUnits()) {
            for (Word word : course.allWords()) if (word.getTarget().getText().equals(text)) return word;
        }
        throw new AssertionError("no word " + text);
    }

    /** Answers every remaining question of a foreign-to-native Reading training right. */
    public static void answerAllRight(Host host, ReadingTrainingActivity reading) {
        // Stops once another screen is on top, which is the result screen after the last answer.
        while (host.top() == reading) {
            Word word = wordWithSource(questionText(reading));
            // Relies on the foreign-to-native direction: the question shows the source text and
            // the options show target texts.
            answer(host, reading, options(reading).indexOf(word.getTarget().getText()));
        }
    }
}
