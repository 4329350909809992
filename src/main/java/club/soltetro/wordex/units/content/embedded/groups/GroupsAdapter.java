/*
 * Adapter for the group list. Besides the units, it keeps a progress map keyed by unit id and one
 * level color that is applied to every row.
 */
package club.soltetro.wordex.units.content.embedded.groups;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerAdapter;
import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.architecture.java.utils.Asserts;

public class GroupsAdapter extends BaseRecyclerAdapter<Unit, GroupViewHolder> {

    private SparseArray<Float> progressMap;
    private int levelColor;

    public GroupsAdapter() {
        // Stable ids come from getItemIdAt, so unit ids must be unique within the list.
        setHasStableIds(true);
        progressMap = new SparseArray<>();
    }

    @Override
    public long getItemIdAt(int index)
    {
        Unit group = getItem(index);
        return group.getId();
    }

    public void setProgressMap(SparseArray<Float> map)
    {
        // A null map is rejected. The new map replaces the old one, and every row is rebound.
        Asserts.notNull(map);
        progressMap = map;
        notifyDataSetChanged();
    }

    public void setLevelColor(int color)
    {
        // Stays 0 until set and triggers no rebind.
        levelColor = color;
    }

    @Override
    public GroupViewHolder onCreateItemViewHolder(Context context, ViewGroup parent, int type)
    {
        View view = Inflaters.inflate(context, R.layout.item_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindItem(Context context, GroupViewHolder holder, int index)
    {
            Unit group = getItem(index);
            // A unit missing from the map gets null, which hides its progress badge.
            holder.bind(group, progressMap.get(group.getId()), levelColor);
    }
}
