package club.soltetro.wordex.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import club.soltetro.wordex.model.Language;
import club.soltetro.wordex.views.keyboard.KeyboardView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)                                  // real font metrics for the keyboard
public class ViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keyboardTypesOnlyTheMaskedKeys() {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(new View(context));                                // the content the keyboard pads
        KeyboardView keyboard = new KeyboardView(context);
        frame.addView(keyboard);
        keyboard.setLanguage(Language.TARGET);
        keyboard.setKeyMask("cat");
        keyboard.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        final ArrayList<String> typed = new ArrayList<>();
        keyboard.setKeyListener(new KeyboardView.KeyListener() {
            @Override
            public void onKey(String ch) {
                typed.add(ch);
            }
        });

        tap(keyboard, keyboard.findKeyPosition("c"));
        tap(keyboard, keyboard.findKeyPosition("q"));                    // not in the mask: ignored
        tap(keyboard, keyboard.findKeyPosition("A"));
        assertEquals("[Cc, Aa]", typed.toString());
    }

    private static void tap(KeyboardView keyboard, Point at) {
        keyboard.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        keyboard.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
    }

    @Test
    public void percentageIsRoundedToItsPrecision() {
        PercentageView view = new PercentageView(context);
        assertEquals("50%", drawn(view, 49.6f, 1));
        assertEquals("50.0%", drawn(view, 49.96f, 0.1f));
        assertEquals("0%", drawn(view, 0.4f, 1));                        // below the precision
    }

    private static String drawn(PercentageView view, float value, float precision) {
        view.setValueWithPrecision(value, precision);
        final String[] text = new String[1];
        view.onDraw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
            }

            @Override
            public void drawText(String string, float x, float y, Paint paint) {
                text[0] = string;
            }
        });
        return text[0];
    }

    @Test
    public void floatingMenuFansOutAndOnlyOneStaysOpen() {
        FloatingMenu first = new FloatingMenu(context);
        FloatingMenu second = new FloatingMenu(context);
        View item = new FloatingButton(context);
        first.addView(item);
        layout(first);
        int closedY = item.getTop() + item.getHeight() / 2;

        first.getChildAt(0).performClick();                              // the menu's own button
        assertTrue(first.isOpen());
        layout(first);
        int size = first.getChildAt(0).getHeight();
        assertEquals(closedY - (int) (size * 1.15), item.getTop() + item.getHeight() / 2);   // one item: straight up

        second.open();
        assertFalse(first.isOpen());
        second.performClick();                                           // a tap beside the buttons closes
        assertFalse(second.isOpen());
    }

    private static void layout(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 300);
    }
}
