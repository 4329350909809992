/*
 * View side of the two-button popup: a title, a message and two buttons, filled by display id in
 * String/resource pairs. The pairs are 1/2 title, 3/4 message, 5/6 first button and 7/8 second
 * button. Each button has its own callback that dispatches ActionClick 1 for the first button and
 * 2 for the second, the ids TwoButtonsBase switches on. Unlike OneButtonPopup, no default button
 * text is set, so labels come only from display content.
 */
package club.soltetro.wordex.units.base.popup.two_buttons;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.views.system.CustButton;
import club.soltetro.wordex.views.system.CustTextView;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * Модальный диалог: сообщение и две кнопки.
 */
public class TwoButtonsPopup extends BasePopup
{
    private CustTextView titleView;
    private CustTextView messageView;
    private CustButton firstButton;
    private CustButton secondButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_two_buttons);
        titleView = findViewById(R.id.popup_title);
        messageView = findViewById(R.id.popup_message);

        // Кнопки
        firstButton = findViewById(R.id.button_1);
        // Listeners are attached after setContentView, because findViewById only finds views once
        // the layout is inflated.
        firstButton.setOnClickListener(firstClickCallback);
        secondButton = findViewById(R.id.button_2);
        secondButton.setOnClickListener(secondClickCallback);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDisplayContent(int displayType, Object data)
    {
        super.onDisplayContent(displayType, data);

        switch (displayType)
        {
            // Заголовок
            case 1:
            {
                String title = (String) data;
                titleView.setText(title);
                break;
            }
            case 2:
            {
                // Unboxing cast: null data throws here and in the other resource-id cases 4, 6 and
                // 8.
                int titleRes = (int) data;
                titleView.setText(titleRes);
                break;
            }
            // Текст
            case 3:
            {
                String text = (String) data;
                // Here the String message is also parsed as HTML, so markup works in both message
                // cases. In OneButtonPopup, case 3 shows its text as is.
                Spanned message = Html.fromHtml(text);
                messageView.setText(message);
                break;
            }
            case 4:
            {
                int textRes = (int) data;
                Spanned message = Html.fromHtml(Strings.get(this, textRes));
                messageView.setText(message);
                break;
            }
            // Текст первой кнопки
            case 5:
            {
                String text = (String) data;
                firstButton.setText(text);
                break;
            }
            case 6:
            {
                int textRes = (int) data;
                firstButton.setText(textRes);
                break;
            }
            // Текст второй кнопки
            case 7:
            {
                String text = (String) data;
                secondButton.setText(text);
                break;
            }
            case 8:
            {
                int textRes = (int) data;
                secondButton.setText(textRes);
                break;
            }
        }
    }

    private final Callback<View> firstClickCallback = new Callback<View>(null, 1000L)
    {
        @Override
        protected void handle(View view)
        {
            notifyFirstClick(view);
        }

        protected void notifyFirstClick(View view)
        {
            // Carries no data; the controller tells the buttons apart only by action id.
            ActionClick action = new ActionClick(1);
            dispatchAction(action);
        }
    };

    private final Callback<View> secondClickCallback = new Callback<View>(null, 1000L)
    {
        @Override
        protected void handle(View view)
        {
            notifySecondClick(view);
        }

        protected void notifySecondClick(View view)
        {
            ActionClick action = new ActionClick(2);
            dispatchAction(action);
        }
    };
}
