/*
 * Controller for a single-button popup backed by OneButtonPopup. Each protected setter checks its
 * argument and sends it under the display id that the popup's onDisplayContent switch matches: 2
 * title, 3 or 4 message, 6 button text, 7 button icon. onUserAction maps the popup's button click
 * and close actions to the abstract onButtonClick and onClose.
 */
package club.soltetro.wordex.units.base.popup.one_button;

import club.soltetro.wordex.units.base.controller.MainController;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

/**
 * Базовый класс для модальных диалогов с одной кнопкой.
 */
public abstract class OneButtonBase extends MainController<OneButtonPopup, Boolean>
{
    public OneButtonBase(Controller controller, Callback<Boolean> callback)
    {
        super(controller, callback);
    }


    /**
     * Заголовок.
     */
    protected void setTitleRes(int titleRes)
    {
        // Resource ids must be positive; the same check guards every resource setter here.
        Asserts.isTrue(titleRes > 0);
        display(2, titleRes);
    }

    /**
     * Текст сообщения.
     */
    protected void setMessage(String message)
    {
        Asserts.notNull(message);
        // Id 3 shows the string as plain text, while setMessageRes (id 4) parses the resource as
        // HTML. Markup therefore only takes effect through the resource variant.
        display(3, message);
    }

    /**
     * Текст сообщения.
     */
    protected void setMessageRes(int messageRes)
    {
        Asserts.isTrue(messageRes > 0);
        display(4, messageRes);
    }

    /**
     * Текст кнопки.
     */
    protected void setButtonTextRes(int textRes)
    {
        Asserts.isTrue(textRes > 0);
        display(6, textRes);
    }

    /**
     * Иконка кнопки.
     */
    protected void setButtonIconRes(int iconRes)
    {
        Asserts.isTrue(iconRes > 0);
        display(7, iconRes);
    }

    // Обработчик событий

    @Override
    protected final void onUserAction(Action action)
    {
        super.onUserAction(action);
        // super runs first; ids other than 1 and 1004 fall through unhandled.
        switch (action.getId())
        {
            case 1:
                onButtonClick();
                break;
            case 1004:
                onClose();
                break;
        }
    }

    /**
     * Пользователь нажал на кнопку.
     */
    protected abstract void onButtonClick();
    /**
     * Закрытие диалога.
     */
    protected abstract void onClose();
}
