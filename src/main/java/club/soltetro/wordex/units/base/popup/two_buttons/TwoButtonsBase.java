/*
 * Controller for a two-button popup backed by TwoButtonsPopup. Each setter checks for a positive
 * resource id and sends it under the display id TwoButtonsPopup handles: 2 title, 4 message, 6
 * first button, 8 second button. onUserAction routes action 1 to onFirstButtonClick, 2 to
 * onSecondButtonClick and 1004 to onCancel.
 */
package club.soltetro.wordex.units.base.popup.two_buttons;

import club.soltetro.wordex.units.base.controller.MainController;
import club.brivoza.architecture.core.actions.Action;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

/**
 * Базовый класс для модальных диалогов с двумя кнопками.
 */
public abstract class TwoButtonsBase extends MainController<TwoButtonsPopup, Boolean>
{
    public TwoButtonsBase(Controller controller, Callback<Boolean> callback)
    {
        super(controller, callback);
    }


    /**
     * Заголовок.
     */
    protected void setTitleRes(int titleRes)
    {
        Asserts.isTrue(titleRes > 0);
        display(2, titleRes);
    }

    /**
     * Текст сообщения.
     */
    protected void setMessageRes(int messageRes)
    {
        Asserts.isTrue(messageRes > 0);
        // The popup parses this resource text as HTML before showing it.
        display(4, messageRes);
    }

    /**
     * Текст первой кнопки.
     */
    protected void setFirstButtonTextRes(int textRes)
    {
        Asserts.isTrue(textRes > 0);
        display(6, textRes);
    }

    /**
     * Текст второй кнопки.
     */
    protected void setSecondButtonTextRes(int textRes)
    {
        Asserts.isTrue(textRes > 0);
        display(8, textRes);
    }

    // Обработчик событий

    @Override
    protected final void onUserAction(Action action)
    {
        super.onUserAction(action);
        // super runs before the switch, so the base controller sees every action; other ids are
        // ignored here.
        switch (action.getId())
        {
            case 1:
                onFirstButtonClick();
                break;
            case 2:
                onSecondButtonClick();
                break;
            case 1004:
                onCancel();
                break;
        }
    }

    /**
     * Пользователь нажал на первую кнопку.
     */
    protected abstract void onFirstButtonClick();
    /**
     * Пользователь нажал на вторую кнопку.
     */
    protected abstract void onSecondButtonClick();
    /**
     * Called for action 1004, the id the other popup controllers here treat as closing.
     */
    protected abstract void onCancel();

}
