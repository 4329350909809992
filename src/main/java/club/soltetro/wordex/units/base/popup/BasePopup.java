/*
 * Base screen for popups: an ActionbarActivity whose root content frame closes the popup when it
 * is tapped.
 */
package club.soltetro.wordex.units.base.popup;

import android.os.Bundle;
import android.view.View;

import club.soltetro.wordex.units.base.activity.ActionbarActivity;

public abstract class BasePopup extends ActionbarActivity
{
    private View.OnClickListener contentClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A tap outside the popup content closes it
        findViewById(android.R.id.content).setOnClickListener(contentClickListener);
    }

    /**
     * Closes through onBackPressed, so a tap on the content takes the same path as the system back
     * key.
     */
    protected void dismiss()
    {
        onBackPressed();
    }
}
