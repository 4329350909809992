package club.soltetro.wordex.units.content.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import club.soltetro.wordex.Host;
import club.soltetro.wordex.R;
import club.soltetro.wordex.model.Language;
import club.soltetro.wordex.units.content.tests.result.TestResultActivity;
import club.soltetro.wordex.units.content.tests.screens.writing.WritingTrainingActivity;
import club.soltetro.wordex.units.content.tests.screens.writing.WritingTrainingController;
import club.soltetro.wordex.units.services.settings.SettingsService;
import club.soltetro.wordex.views.keyboard.KeyboardLayouts;
import club.soltetro.wordex.views.keyboard.KeyboardView;
import club.soltetro.wordex.vocabulary.Word;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Writing: the translation is shown, the foreign word is typed on the app's keyboard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)   // the keys are measured with the font's metrics
public class WritingTrainingTest {

    @Test
    public void writingTypesTheWordOnTheMaskedKeyboardWithAHintKey() throws Exception {
        Host host = Host.launch(Uri.parse("dictionary://club.soltetro.wordex/view?group=2"));
        host.follow();
        SettingsService.shared().setTestLengthWriting(5);

        WritingTrainingActivity writing = (WritingTrainingActivity) host.tap(R.id.fab_start_writing);
        KeyboardView keyboard = writing.findViewById(R.id.activity_keyboard);
        // The words are typed on the app's own keyboard view, which is shown here.
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        Word word = Trainings.wordWithTarget(question(writing));

        // a letter the word doesn't have is masked off: the key does nothing
        String absent = "qzxjvkw".replaceAll("[" + word.getSource().getText().toLowerCase() + "]", "").substring(0, 1);
        press(host, keyboard, absent);
        // A masked key creates no Writing attempt at all, not just an unchanged one.
        assertNull(word.getAttempt(1));

        // the hint key points at the next letter's key and costs a probe
        press(host, keyboard, "\u2754");
        assertEquals(View.VISIBLE, writing.findViewById(R.id.activity_attention_view).getVisibility());
        assertTrue(word.attemptFor(1).isUpdated());

        // the words typed letter by letter, the result screen after the fifth
        while (host.top() == writing) {
            for (char c : Trainings.wordWithTarget(question(writing)).getSource().getText().toCharArray()) {
                // Characters with no key on the target layout are skipped. The loop relies on each
                // word completing without them.
                if (KeyboardLayouts.hasKeyContaining(Language.TARGET, String.valueOf(c))) press(host, keyboard, String.valueOf(c));
            }
        }
        assertTrue(host.top() instanceof TestResultActivity);

        // writing again: the hint key's text as a string of its own, not the layout's constant, is the hint all the same
        writing = (WritingTrainingActivity) host.tap(R.id.test_result_writing_button);
        // new String makes an instance distinct from the layout's constant, so only a comparison
        // by content treats it as the hint.
        host.act(Host.action(WritingTrainingController.ACTION_KEY_CLICK, null, new String("\u2754")));
        assertEquals(View.VISIBLE, writing.findViewById(R.id.activity_attention_view).getVisibility());

        // destroyed without finishing (e.g. on rotation): the blinking cursor is not rescheduled
        Field field = WritingTrainingActivity.class.getDeclaredField("cursorHandler");
        field.setAccessible(true);
        Handler cursor = (Handler) field.get(writing);
        // While the screen lives, a cursor blink message is pending.
        assertTrue(cursor.hasMessages(0));
        // The screen is destroyed without finish() being called.
        new Instrumentation().callActivityOnDestroy(writing);
        assertFalse(cursor.hasMessages(0));
    }

    private static String question(WritingTrainingActivity writing) {
        return ((TextView) writing.findViewById(R.id.training_writing_question)).getText().toString();
    }

    private static void press(Host host, KeyboardView keyboard, String key) {
        Point point = keyboard.findKeyPosition(key);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap on the key found for this text.
        keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        keyboard.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y, 0));
        host.follow();
    }
}
