/*
 * Binds the shared training chrome, a bookmark header and a circular progress view, and renders
 * the four base content ids that TrainingBaseController sends. A subclass must call setContentView
 * with a layout holding both views, because the lookups happen there and onDisplayContent then
 * uses the views without null checks.
 */
package club.soltetro.wordex.units.content.tests.screens.base;

import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.units.common.Bookmark;
import club.soltetro.wordex.units.common.BookmarkResources;
import club.soltetro.wordex.views.CircleView;

public abstract class TrainingBaseActivity extends ActionbarActivity {

	protected Bookmark bookmark;
	protected CircleView progress;

	@Override
	public void setContentView(int layoutId) {
		super.setContentView(layoutId);

		bookmark = (Bookmark) findViewById(R.id.training_base_bookmark);
		progress = (CircleView) findViewById(R.id.training_base_progress);
	}

	@Override
	public void onDisplayContent(int id, Object data) {
		super.onDisplayContent(id, data);

		switch (id) {
		case TrainingBaseController.BOOKMARK_CONTENT: {
			Level level = (Level) data;
			bookmark.setImage(BookmarkResources.getBookmarkDrawable(level));
			// When TITLE_CONTENT arrives after this case, as the controller's constructor sends
			// them, the given title replaces the level's display name.
			bookmark.setTitle(level.getDisplayName());

			int colorResId = BookmarkResources.getLevelColor(level);
			progress.setColorRes(colorResId);
			break;
		}
		case TrainingBaseController.TITLE_CONTENT: {
			String title = (String) data;
			bookmark.setTitle(title);
			break;
		}
		case TrainingBaseController.PROGRESS_SHOW_CONTENT: {
			// These are unboxing casts, so data must be a non-null Boolean here and a non-null
			// Integer in the update case below.
			boolean show = (boolean) data;
			progress.setVisibility(show ? View.VISIBLE : View.GONE);
			break;
		}
		case TrainingBaseController.PROGRESS_UPDATE_CONTENT: {
			int value = (int) data;
			progress.setValue(value);
			break;
		}
		}
	}
}
