/*
 * Deprecated one-button popup that only presets the button label to the button_ok string.
 * Subclasses still supply onButtonClick and onClose from OneButtonBase.
 */
package club.soltetro.wordex.units.base.popup.ok;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.one_button.OneButtonBase;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/**
 * Модальный диалог.
 */
@Deprecated
public abstract class OkPopup extends OneButtonBase
{
    /**
     * @deprecated использовать OneButtonBase{@link club.soltetro.wordex.units.base.popup.one_button.OneButtonBase}
     */
    @Deprecated
    public OkPopup(Controller controller, Callback<Boolean> callback)
    {
        super(controller, callback);
        // Sent during construction, before the subclass constructor body runs.
        setButtonTextRes(R.string.button_ok);
    }
}
