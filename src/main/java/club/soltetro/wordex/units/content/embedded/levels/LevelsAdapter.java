/*
 * Recycler adapter for Level items that creates LevelViewHolder rows and binds each one with its
 * progress looked up in a map. Item ids come from Level.getId, so ids stay stable across
 * refreshes.
 */
package club.soltetro.wordex.units.content.embedded.levels;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerAdapter;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;
import club.brivoza.architecture.android.utils.Inflaters;

import java.util.HashMap;

class LevelsAdapter extends BaseRecyclerAdapter {

    /**
     * Starts empty, so rows bound before any progress arrives show no progress. setProgress stores
     * the given map itself rather than a copy.
     */
    private HashMap<Level, Float> progressMap;

    @Override
    public void onBindItem(Context context, ItemViewHolder holder, int position) {
        bindLevel(context, (LevelViewHolder) holder, position);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(Context context, ViewGroup parent, int type) {
        return createLevelHolder(context, parent, type);
    }

    LevelsAdapter() {
        setHasStableIds(true);
        progressMap = new HashMap<>();
    }

    @Override
    public long getItemIdAt(int position) {
        return ((Level) getItem(position)).getId();
    }

    public void setProgress(HashMap<Level, Float> progress) {
        progressMap = progress;
        // Rebinds every row, since the progress of any level may have changed.
        notifyDataSetChanged();
    }

    public LevelViewHolder createLevelHolder(Context context, ViewGroup parent, int type) {
        View view = Inflaters.inflate(context, R.layout.item_level, parent, false);
        return new LevelViewHolder(view);
    }

    public void bindLevel(Context appContext, LevelViewHolder holder, int position) {
        Level item = (Level) getItem(position);
        // get returns null for a level with no entry, which the holder treats as no progress.
        holder.bind(item, progressMap.get(item));
    }
}
