/*
 * Fills one row of the levels list with the level's bookmark image and title, a hint line, and an
 * optional progress percentage coloured for the level.
 */
package club.soltetro.wordex.units.content.embedded.levels;

import android.view.View;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.units.common.BookmarkResources;
import club.soltetro.wordex.units.common.Bookmark;
import club.soltetro.wordex.views.PercentageView;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;

public class LevelViewHolder extends ItemViewHolder {

    private Bookmark bookmark;
    private TextView hintView;
    private PercentageView progressView;

    /**
     * Format string applied to every level's local name except the user's own dictionary, which
     * shows the plain local name.
     */
    private String translationMask;

    public LevelViewHolder(View view) {
        super(view);

        bookmark = (Bookmark) view.findViewById(R.id.level_bookmark);
        hintView = (TextView) view.findViewById(R.id.level_hint);
        progressView = (PercentageView) view.findViewById(R.id.level_progress);

        translationMask = getString(R.string.levels_translation_mask);
    }

    public void bind(Level level, Float progress) {
        bookmark.setImage(BookmarkResources.getBookmarkDrawable(level));
        bookmark.setTitle(level.getDisplayName());

        String hint = level.getLocalName();
        boolean isMyDictionary = level == Level.MY_DICTIONARY;

        if (!isMyDictionary) {
            hint = String.format(translationMask, hint);
        }
        hintView.setText(hint);

        // A null progress means the adapter had no entry for this level, so the percentage view is
        // hidden instead of showing zero.
        if (progress != null) {
            float value = progress * 100;
            float precision;

            // Values near either end get a finer step. For example, 0.05 becomes 5.0 and 0.995
            // becomes 99.5, both with precision 0.1. By contrast, 0.5 becomes 50 and 0.9997
            // becomes 99.97, both with precision 1.
            if (value < 10 || (value > 98 && value < 99.95)) {
                precision = 0.1f;
            } else {
                precision = 1;
            }

            progressView.setValueWithPrecision(value, precision);
            progressView.setColorRes(BookmarkResources.getLevelColor(level));
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }
}
