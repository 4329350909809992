/*
 * Progress popup view with a title and a message. Each is set either from a String or from a
 * string resource id by display id: 1/2 title, 3/4 message. It dispatches no actions itself, but
 * through BasePopup a tap on the root content still closes it.
 */
package club.soltetro.wordex.units.base.popup.progress;

import android.os.Bundle;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.brivoza.architecture.android.storage.resources.Strings;

/**
 * Диалог с прогрессом и сообщением о выполнении.
 */
public class ProgressPopup extends BasePopup
{
    private TextView titleView;
    private TextView messageView;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_progress);

        titleView = findViewById(R.id.popup_progress_title);
        messageView = findViewById(R.id.popup_progress_message);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onDisplayContent(int displayType, Object data)
    {
        super.onDisplayContent(displayType, data);

        switch (displayType)
        {
            case 1:
            {
                String title = (String) data;
                titleView.setText(title);
                break;
            }
            case 2:
            {
                // (int) on an Object unboxes an Integer, so null data throws here and in case 4.
                int titleRes = (int) data;
                titleView.setText(titleRes);
                break;
            }
            case 3:
            {
                String message = (String) data;
                messageView.setText(message);
                break;
            }
            case 4:
            {
                int messageRes = (int) data;
                // Resolved to plain text, unlike the one- and two-button popups, which parse their
                // resource messages as HTML.
                String message = Strings.get(this, messageRes);
                messageView.setText(message);
                break;
            }
        }
    }
}
