/*
 * Popup view for the context menu: it shows MenuItem rows in a vertical list and reports a tapped
 * row back as an action. Display id 1 replaces the adapter's items, and id 2 turns a title
 * resource into the adapter's empty-list text. A row click goes through itemClickCallback, which
 * looks up that row's MenuItem and dispatches ActionClick 1 carrying its actionId.
 */
package club.soltetro.wordex.units.base.popup.context_menu;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import club.soltetro.wordex.R;
import club.soltetro.wordex.units.base.popup.BasePopup;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerView;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.core.actions.types.ActionClick;

import java.util.ArrayList;

public class ContextMenuPopup extends BasePopup
{
    private MenuAdapter adapter;
    private BaseRecyclerView menuList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_context_menu);

        // Список меню
        menuList = findViewById(R.id.menu_list);
        // LinearLayoutManager stacks rows vertically by default, one row per item.
        menuList.setLayoutManager(new LinearLayoutManager(this));
        menuList.setOnItemClickListener(itemClickCallback);

        // The adapter must exist before onDisplayContent handles id 1 or 2, because both cases
        // dereference it.
        adapter = new MenuAdapter();
        menuList.setAdapter(adapter);
    }

    @Override
    public void onDisplayContent(int displayId, Object data)
    {
        super.onDisplayContent(displayId, data);

        switch (displayId)
        {
            case 1:
            {
                @SuppressWarnings("unchecked")
                ArrayList<MenuItem> items = (ArrayList<MenuItem>) data;
                adapter.setItems(items);
                break;
            }
            // Заголовок
            case 2:
            {
                int titleRes = (int) data;
                // The resource id is resolved to text here and handed to the adapter as its empty
                // message.
                String title = Strings.get(this, titleRes);
                adapter.setEmptyMessage(title);
                break;
            }
        }
    }


    private final club.brivoza.architecture.java.tools.codeflow.callback.Callback<Integer> itemClickCallback = new club.brivoza.architecture.java.tools.codeflow.callback.Callback<Integer>(null, 500L)
    {
        @Override
        protected void handle(Integer position)
        {
            notifyItemSelected(position);
        }

        protected void notifyItemSelected(int position)
        {
            // position is the adapter index of the tapped row, but the dispatched data is that
            // item's actionId. For example, tapping row 0 holding MenuItem(7, …) sends ActionClick
            // 1 with data 7.
            int actionId = ((MenuItem) adapter.getItem(position)).actionId;
            ActionClick action = new ActionClick(1);
            action.setData(null, actionId);
            dispatchAction(action);
        }
    };

}
