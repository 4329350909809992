/*
 * Plain holder for one menu row: the id reported when the row is chosen, plus its icon and title
 * resource ids.
 */
package club.soltetro.wordex.units.base.popup.context_menu;

public class MenuItem
{
    public int actionId;
    public int iconRes;
    public int titleRes;

    public MenuItem(int actionId, int iconRes, int titleRes)
    {
        this.actionId = actionId;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }
}
