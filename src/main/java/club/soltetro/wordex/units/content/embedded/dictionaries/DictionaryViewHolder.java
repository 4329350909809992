/*
 * Row view for one course. bind fills in the title, an optional subtitle and a progress badge
 * tinted by the course's level, while setName and setNameRes replace only the title.
 */
package club.soltetro.wordex.units.content.embedded.dictionaries;

import android.view.View;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.units.common.BookmarkResources;
import club.soltetro.wordex.views.PercentageView;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;

public class DictionaryViewHolder extends ItemViewHolder {

    private TextView nameView;
    private TextView translationView;
    private PercentageView progressView;

    public DictionaryViewHolder(View v) {
        super(v);
        nameView = (TextView) v.findViewById(R.id.dictionary_name);
        translationView = (TextView) v.findViewById(R.id.dictionary_translation);
        progressView = (PercentageView) v.findViewById(R.id.dictionary_progress);
    }

    public void bind(Course course, Float level) {
        String title = course.getTitle();
        nameView.setText(title);
        String translation = course.getSubtitle();
        if (translation != null) {
            // Both branches set the text, so a recycled row does not keep the previous course's
            // subtitle.
            translationView.setText(" / " + translation);
        } else {
            translationView.setText("");
        }
        if (level != null) {
            // Progress is scaled by 100 for display; for example, 0.42 becomes 42.
            level *= 100;
            // The test runs on the scaled value: 42 gets a precision of 1.0, while 0.5 (from
            // 0.005) gets 0.1.
            float precision = level >= 0.95 ? 1.0f : 0.1f;
            progressView.setValueWithPrecision(level, precision);
            progressView.setVisibility(View.VISIBLE);
        } else {
            // A null level means the adapter had no progress entry for this course.
            progressView.setVisibility(View.GONE);
        }
        Level knowledge = Level.fromId(course.getLevel());
        // The colour and alpha are set on every bind, even when the badge is hidden.
        int color = BookmarkResources.getLevelColor(knowledge);
        progressView.setColorRes(color);
        progressView.setColorAlpha(160);
    }

    public void setNameRes(int resource) {
        setName(itemView.getContext().getString(resource));
    }

    public void setName(String name) {
        nameView.setText(name);
    }


}
