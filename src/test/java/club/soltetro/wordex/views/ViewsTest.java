/*
 * Robolectric tests of the app's custom views, each building a view in code, driving it through
 * direct calls and checking what it reports, draws or registers. Drawing checks hand onDraw an
 * anonymous Canvas with no bitmap that records only what drawText receives and ignores drawArc.
 * Touch checks send MotionEvent pairs straight to onTouchEvent, and the long-press check advances
 * the paused main looper between the two. The layout-listener check reads a private field of the
 * framework's ViewTreeObserver by reflection, so it depends on that field's name in the Android
 * version Robolectric runs.
 */
package club.soltetro.wordex.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.FrameLayout;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.soltetro.wordex.model.Language;
import club.soltetro.wordex.views.keyboard.KeyboardView;
import club.soltetro.wordex.views.system.CustFrameLayout;
import club.soltetro.wordex.views.system.CustImageView;
import club.soltetro.wordex.views.system.CustLinearLayout;
import club.soltetro.wordex.views.system.CustTextView;
import club.soltetro.wordex.views.system.CustView;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerView;
import club.soltetro.wordex.views.text.TextWrapper;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)                                  // real font metrics for the keyboard
public class ViewsTest {
    /**
     * The application context serves every view that needs no activity; only the long-press test
     * builds an activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keyboardTypesOnlyTheMaskedKeys() {
        FrameLayout frame = new FrameLayout(context);
        frame.addView(new View(context));                                // the content the keyboard pads
        KeyboardView keyboard = new KeyboardView(context);
        frame.addView(keyboard);
        keyboard.setLanguage(Language.TARGET);
        // With the mask "cat", the q tap below must be ignored while c and A are typed.
        keyboard.setKeyMask("cat");
        // Measures at an exact width of 1000 with free height before any key lookup, so key
        // positions come from a known width.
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
        tap(keyboard, new Point(10, keyboard.findKeyPosition("A").y));   // the margin left of the shorter row
        tap(keyboard, keyboard.findKeyPosition("A"));
        // Each accepted key reports its upper and lower case as one string, so c gives "Cc" and A
        // gives "Aa"; the q and margin taps add nothing, leaving two entries.
        assertEquals("[Cc, Aa]", typed.toString());
    }

    /**
     * Feeds a down and an up at the same point straight to onTouchEvent, with zero times and no
     * meta state, skipping the parent's dispatch.
     */
    private static void tap(KeyboardView keyboard, Point at) {
        keyboard.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        keyboard.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x, at.y, 0));
    }

    @Test
    public void percentageIsRoundedToItsPrecision() {
        PercentageView view = new PercentageView(context);
        // Rounds to the nearest multiple of the precision: 49.6 at 1 becomes 50, and 49.96 at 0.1
        // becomes 50.0, shown with one decimal.
        assertEquals("50%", drawn(view, 49.6f, 1));
        assertEquals("50.0%", drawn(view, 49.96f, 0.1f));
        assertEquals("0%", drawn(view, 0.4f, 1));                        // below the precision
    }

    /**
     * Returns the last string onDraw passed to drawText, or null when it drew none.
     */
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
        // Lays the menu out again so the item's top reflects the open state.
        layout(first);
        int size = first.getChildAt(0).getHeight();
        // Opening raises the centre by 1.15 button heights, truncated: a 56-pixel button moves it
        // up by (int) 64.4 = 64 pixels.
        assertEquals(closedY - (int) (size * 1.15), item.getTop() + item.getHeight() / 2);   // one item: straight up

        // Opening the second menu must close the first, so at most one menu stays open across
        // instances.
        second.open();
        assertFalse(first.isOpen());
        second.performClick();                                           // a tap beside the buttons closes
        assertFalse(second.isOpen());
    }

    private static void layout(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 300);
    }

    @Test
    public void longPressReachesTheLongClickCallback() {
        // A set-up activity hosts the views, so they are attached to a window while they are
        // touched.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ArrayList<View> pressed = new ArrayList<>();
        Callback<View> callback = new Callback<View>(null) {
            @Override
            protected void handle(View view) {
                pressed.add(view);
            }
        };
        CustView view = new CustView(activity);
        view.setOnLongClickListener(callback);
        CustFrameLayout frameLayout = new CustFrameLayout(activity);
        frameLayout.setOnLongClickListener(callback);
        CustLinearLayout linearLayout = new CustLinearLayout(activity);
        linearLayout.setOnLongClickListener(callback);
        CustImageView image = new CustImageView(activity);
        image.setOnLongClickListener(callback);
        CustTextView text = new CustTextView(activity);
        text.setOnLongClickListener(callback);

        List<View> views = Arrays.asList(view, frameLayout, linearLayout, image, text);
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        for (View each : views) {
            frame.addView(each, new FrameLayout.LayoutParams(100, 100));
            each.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // held down
            // The up comes only after the looper has run for one second, longer than the
            // platform's long-press timeout, so the long click fires before release.
            each.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        // The callback must see every view exactly once and in the order they were pressed; a view
        // firing twice or not at all fails the equality.
        assertEquals(views, pressed);
    }

    @Test
    public void settersRedrawTheText() {
        FadingTextView text = new FadingTextView(context);
        text.setTextColor(0xffff0000);                                   // the integer overload
        final int[] color = new int[1];
        text.onDraw(new Canvas() {
            @Override
            public void drawText(String string, float x, float y, Paint paint) {
                // Keeps the paint colour of the last drawn text, so the check below sees the
                // colour onDraw actually used.
                color[0] = paint.getColor();
            }
        });
        assertEquals(0xffff0000, color[0]);

        final int[] invalidated = new int[1];
        FloatingButton button = new FloatingButton(context) {
            @Override
            public void invalidate() {
                invalidated[0]++;
            }
        };
        // Drops any invalidate made while the button was being constructed, so only the calls from
        // setProgress are counted.
        invalidated[0] = 0;
        button.setProgress(50);
        assertTrue(invalidated[0] > 0);
    }

    @Test
    public void wrapKeepsTheLastLineBeforeTrailingWhitespace() {
        Paint paint = new Paint();
        // A trailing space or newline must not add an empty line: both inputs fit in 1000 pixels
        // and give exactly one line, with the whitespace removed.
        assertArrayEquals(new String[] {"word"}, TextWrapper.wrap("word ", paint, 1000, new Rect()));
        assertArrayEquals(new String[] {"two words"}, TextWrapper.wrap("two words\n", paint, 1000, new Rect()));
    }

    @Test
    public void attentionKeepsOneLayoutListenerOnItsTargetOnly() {
        FrameLayout frame = new FrameLayout(context);
        View first = new View(context);
        View second = new View(context);
        AttentionView attention = new AttentionView(context);
        frame.addView(first);
        frame.addView(second);
        frame.addView(attention, new FrameLayout.LayoutParams(10, 10));

        attention.pointAt(first);
        attention.pointAt(second);
        attention.pointAt(second);                                       // again, as its layout listener does
        // The listener moved off first onto second, and the repeated call added no duplicate.
        assertEquals(0, layoutListeners(first));
        assertEquals(1, layoutListeners(second));
        // Hiding takes the listener off its current target.
        attention.hide();
        assertEquals(0, layoutListeners(second));
    }

    /**
     * Views outside a window each get their own floating ViewTreeObserver, so this count is per
     * view; a null list means no listener was ever added and counts as zero.
     */
    private static int layoutListeners(View view) {
        Object listeners = ReflectionHelpers.getField(view.getViewTreeObserver(), "mOnGlobalLayoutListeners");
        return listeners == null ? 0 : (int) ReflectionHelpers.callInstanceMethod(listeners, "size");
    }

    @Test
    public void listLetsItsAdapterGo() {
        BaseRecyclerView list = new BaseRecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(null);                                           // as on cleanup
        assertNull(list.getAdapter());
    }
}
