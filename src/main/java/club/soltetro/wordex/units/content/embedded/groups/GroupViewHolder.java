/*
 * Binds one unit row: an icon picked from the child count, the title, an optional translation line
 * and an optional percentage badge. GroupsAdapter calls bind for each row, passing the progress
 * value it found under the unit's id and the shared level color.
 */
package club.soltetro.wordex.units.content.embedded.groups;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.views.PercentageView;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;

public class GroupViewHolder extends ItemViewHolder {

    private ImageView normalIcon, emptyIcon;
    private TextView nameView, translationView;
    private PercentageView progressView;

    public GroupViewHolder(View view)
    {
        super(view);
        normalIcon = (ImageView) view.findViewById(R.id.group_normal_icon);
        emptyIcon = (ImageView) view.findViewById(R.id.group_empty_icon);
        nameView = (TextView) view.findViewById(R.id.group_name);
        translationView = (TextView) view.findViewById(R.id.group_translation);
        progressView = (PercentageView) view.findViewById(R.id.group_progress);
    }

    public void bind(Unit unit, Float percentage, int color)
    {
        // The normal icon shows for a positive child count and the empty icon for zero.
        int records = unit.childCount();
        normalIcon.setVisibility(records > 0 ? View.VISIBLE : View.GONE);
        emptyIcon.setVisibility(records == 0 ? View.VISIBLE : View.GONE);

        // Общие поля для всех
        String name = unit.getTitle();
        setName(name);

        String translation = unit.getSubtitle();
        // Without a subtitle the line is cleared, so a reused holder does not keep the text of the
        // unit it showed before. With subtitle "x" and translation "y" it reads " / x (y)", and
        // with a null translation it reads " / x".
        if (translation != null) {
            String title = unit.getTranslation();
            String fullTranslation = title != null ? translation + " ("+title+")" : translation;
            translationView.setText(" / " + fullTranslation);
        } else {
            translationView.setText("");
        }

        // A null fraction hides the badge; the presenter leaves out groups whose score is not
        // above zero. The fraction is scaled to percent, and precision 0.1 is used only below
        // 0.95. So 0.005 becomes 0.5 at precision 0.1, while 0.42 becomes 42 at precision 1.
        if (percentage != null) {
            Float showValue = percentage * 100;
            float precision = showValue >= 0.95f ? 1f : 0.1f;
            progressView.setValueWithPrecision(showValue, precision);
            progressView.setColorRes(color);
            progressView.setColorAlpha(160);
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    public void setNameRes(int resId)
    {
        Context context = itemView.getContext();
        String text = context.getString(resId);
        setName(text);
    }

    public void setName(String text)
    {
        nameView.setText(text);
    }
}
