/*
 * Recycler adapter that shows one row per Course and overlays a per-course progress map that is
 * set separately from the item list. Items arrive through the base class, and progress arrives
 * through setProgress. bindItem reads both by course id, so the two can arrive in either order.
 */
package club.soltetro.wordex.units.content.embedded.dictionaries;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerAdapter;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;
import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.architecture.java.utils.Asserts;

public class DictionariesAdapter extends BaseRecyclerAdapter {

    private SparseArray<Float> progress;

    public DictionariesAdapter() {
        // Row ids come from course ids through getItemIdAt, so the list can keep each row matched
        // to its course across notifyDataSetChanged.
        setHasStableIds(true);
        // The map starts empty, so binding before any setProgress call gives each row null
        // progress, which hides its badge.
        progress = new SparseArray<Float>();
    }

    @Override
    public long getItemIdAt(int position) {
        return ((Course) getItem(position)).getId();
    }

    public void setProgress(SparseArray<Float> progress) {
        Asserts.notNull(progress);
        this.progress = progress;
        // Every row is redrawn because the value for any course may have changed.
        notifyDataSetChanged();
    }

    public DictionaryViewHolder inflateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        View view = Inflaters.inflate(context, R.layout.item_dictionary, viewGroup, false);
        return new DictionaryViewHolder(view);
    }

    public void bindItem(Context context, DictionaryViewHolder holder, int position) {
        Course course = (Course) getItem(position);
        // get returns null for a course id with no entry, for example a course whose score was 0.
        holder.bind(course, progress.get(course.getId()));
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(Context context, ViewGroup group, int contentType) {
        return inflateViewHolder(context, group, contentType);
    }

    @Override
    public void onBindItem(Context context, ItemViewHolder holder, int position) {
        bindItem(context, (DictionaryViewHolder) holder, position);
    }
}
