/*
 * View side of the one-button popup: it lays out a title, a message and a confirm button, then
 * applies content by display id. Paired ids carry the same target as a String or as a resource id:
 * 1/2 title, 3/4 message, 5/6 button text. Id 7 sets the button icon, and a button click
 * dispatches ActionClick 1.
 */
package club.soltetro.wordex.units.base.popup.one_button;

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
 * Модальный диалог: сообщение и кнопка "Ок".
 */
public class OneButtonPopup extends BasePopup
{
    private CustTextView titleView;
    private CustTextView messageView;
    private CustButton confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_one_button);
        titleView = findViewById(R.id.popup_one_button_title);
        messageView = findViewById(R.id.popup_one_button_message);

        // Кнопка
        confirmButton = findViewById(R.id.popup_one_button_button);
        // Default label; content later displayed under id 5 or 6 replaces it.
        confirmButton.setText(R.string.button_ok);
        confirmButton.setOnClickListener(confirmCallback);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDisplayContent(int displayType, Object data)
    {
        super.onDisplayContent(displayType, data);

        // The base class sees every id through super first; ids not listed here are ignored.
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
                // (int) on an Object unboxes an Integer, so null data throws here and in the other
                // resource-id cases 4, 6 and 7.
                int titleRes = (int) data;
                titleView.setText(titleRes);
                break;
            }
            // Текст
            case 3:
            {
                String text = (String) data;
                messageView.setText(text);
                break;
            }
            case 4:
            {
                int textRes = (int) data;
                // Only the resource message is parsed as HTML. In case 3 a tag such as <b> would
                // appear literally.
                Spanned message = Html.fromHtml(Strings.get(this, textRes));
                messageView.setText(message);
                break;
            }
            // Текст кнопки
            case 5:
            {
                String text = (String) data;
                confirmButton.setText(text);
                break;
            }
            case 6:
            {
                int textRes = (int) data;
                confirmButton.setText(textRes);
                break;
            }
            // Иконка кнопки
            case 7:
            {
                int iconRes = (int) data;
                confirmButton.setIcon(iconRes);
                break;
            }
        }
    }

    private final Callback<View> confirmCallback = new Callback<View>(null, 1000L)
    {
        @Override
        protected void handle(View view)
        {
            notifyConfirmClick(view);
        }

        protected void notifyConfirmClick(View view)
        {
            // Carries no data; OneButtonBase treats action id 1 as the button click.
            ActionClick action = new ActionClick(1);
            dispatchAction(action);
        }
    };
}
