/*
 * Adapter for context menu rows. Every row is inflated from one layout into a MenuViewHolder, and
 * binding fills that holder's icon and title from the MenuItem at the same position.
 */
package club.soltetro.wordex.units.base.popup.context_menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerAdapter;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;
import club.brivoza.architecture.android.utils.Inflaters;

class MenuAdapter extends BaseRecyclerAdapter
{
    @Override
    public void onBindItem(Context context, ItemViewHolder viewHolder, int position)
    {
        // The cast holds because this adapter creates its holders in inflateMenuItem, which always
        // returns a MenuViewHolder.
        bindMenuItem(context, (MenuViewHolder) viewHolder, position);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(Context context, ViewGroup parent, int viewType)
    {
        // viewType is not used, so all rows share the view_ui_menu_item layout and the same holder
        // type.
        return inflateMenuItem(context, parent, viewType);
    }

    public MenuViewHolder inflateMenuItem(Context context, ViewGroup parent, int viewType)
    {
        View container = Inflaters.inflate(context, R.layout.view_ui_menu_item, parent, false);
        return new MenuViewHolder(container);
    }

    public void bindMenuItem(Context context, MenuViewHolder holder, int index)
    {
        MenuItem item = (MenuItem) getItem(index);
        holder.iconView.setImageResource(item.iconRes);
        // Both fields are resource ids: setImageResource and setText(int) load the drawable and
        // the string themselves.
        holder.titleView.setText(item.titleRes);
    }

    /**
     * Caches the icon and title views looked up once per inflated row, so binding does not search
     * the layout again.
     */
    class MenuViewHolder extends ItemViewHolder
    {
        ImageView iconView;
        TextView titleView;

        MenuViewHolder(View container)
        {
            super(container);

            iconView = container.findViewById(R.id.menu_icon);
            titleView = container.findViewById(R.id.menu_title);
        }
    }
}
