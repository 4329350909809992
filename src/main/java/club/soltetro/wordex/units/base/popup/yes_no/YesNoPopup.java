/*
 * Two-button popup preset with "no" on the first button and "yes" on the second, turning their
 * clicks into onNo and onYes. The click methods are final, so subclasses only decide what yes, no
 * and onCancel do.
 */
package club.soltetro.wordex.units.base.popup.yes_no;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.two_buttons.TwoButtonsBase;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * Модальный диалог.
 */
public abstract class YesNoPopup extends TwoButtonsBase
{
    public YesNoPopup(Controller controller, Callback<Boolean> callback)
    {
        super(controller, callback);
        setFirstButtonTextRes(R.string.button_no);
        setSecondButtonTextRes(R.string.button_yes);
    }

    @Override
    protected final void onFirstButtonClick()
    {
        onNo();
    }

    protected abstract void onNo();

    @Override
    protected final void onSecondButtonClick()
    {
        onYes();
    }

    protected abstract void onYes();
}
