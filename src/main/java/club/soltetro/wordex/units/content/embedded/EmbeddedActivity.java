/*
 * Base screen for embedded content, with a bookmark header and two floating menus: one for
 * starting training modes and one for adding items. Numbered display commands update these views.
 * setContentView and addFabButtons capture the views after the superclass builds them, so both
 * must run before content arrives. onDisplayContent switches on ids 101–109 to recolour by level,
 * set the title, wire or unwire the start-menu click, open that menu, show progress for each mode
 * and toggle menu visibility. A click on the start menu is reported back as ActionClick 101.
 */
package club.soltetro.wordex.units.content.embedded;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.units.base.activity.ActionbarActivity;
import club.soltetro.wordex.units.common.Bookmark;
import club.soltetro.wordex.units.common.BookmarkResources;
import club.soltetro.wordex.views.FloatingButton;
import club.soltetro.wordex.views.FloatingMenu;
import club.brivoza.architecture.android.storage.resources.Colors;
import club.brivoza.architecture.android.storage.resources.Dimens;
import club.brivoza.architecture.core.actions.types.ActionClick;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public abstract class EmbeddedActivity extends ActionbarActivity {

protected Bookmark       bookmark;
protected FloatingMenu   startMenu;
protected FloatingButton addNewButton;
protected FloatingButton readingButton;
protected FloatingButton writingButton;
protected FloatingButton listeningButton;
protected FloatingMenu   addMenu;
protected FloatingButton addImportButton;

@Override protected void onCreate ( Bundle savedInstanceState )
	{
	super.onCreate ( savedInstanceState );
	}

@Override public void setContentView ( int layoutResID )
	{
	super.setContentView(layoutResID);

	// Looked up after super so the inflated layout already contains the bookmark view.
	bookmark = (Bookmark)findViewById(R.id.bookmark);
	}

@Override public void addFabButtons ( int menu )
	{
	super.addFabButtons(menu);

	// These lookups follow super.addFabButtons, which is what puts the menus into the view tree.
	startMenu = (FloatingMenu)findViewById(R.id.fab_start);
	readingButton = (FloatingButton)findViewById(R.id.fab_start_reading);
	writingButton = (FloatingButton)findViewById(R.id.fab_start_writing);
	listeningButton = (FloatingButton)findViewById(R.id.fab_start_listening);
	addMenu = (FloatingMenu)findViewById(R.id.fab_add);
	addNewButton = (FloatingButton) findViewById(R.id.fab_add_new);
	addImportButton = (FloatingButton)findViewById(R.id.fab_add_import);
	}

@Override public void onDisplayContent(int contentId, Object content)
	{
	super.onDisplayContent(contentId, content);
	switch (contentId)
		{
		case 101:
			{
			// Content must be a Level here; the bookmark image and every menu colour derive from
			// it.
			Level level = (Level) content;
			bookmark.setImage(BookmarkResources.getBookmarkDrawable(level));
			int color = BookmarkResources.getLevelColor(level);
			// The start menu takes the colour resource itself, while the training buttons get a
			// derived value.
			startMenu.setColorRes(color);
			int trainingColor = Colors.get(this, color);
			// The resolved level colour is filtered with white at 0.35 before being applied to all
			// three training buttons alike.
			trainingColor = Colors.filter(trainingColor, Color.WHITE, 0.35f);
			readingButton.setColor(trainingColor);
			writingButton.setColor(trainingColor);
			listeningButton.setColor(trainingColor);
			break;
			}
		case 102:
			{
			String title = (String)content;
			bookmark.setTitle(title);
			break;
			}
		case 103:
			{
			// This is the only case that tolerates startMenu not yet being looked up; the other
			// cases assume addFabButtons has run.
			if ( startMenu != null )
				{
				// Content must be a Boolean; a null would throw NullPointerException on unboxing.
				boolean visible = (boolean)content;
				// Passing false detaches the listener, so menu clicks stop producing ActionClick
				// 101.
				startMenu.setOnMenuClickListener(visible ? menuClickCallback : null);
				}
			break;
			}
		case 104:
			{
			// The open is posted on the menu view with a 300 ms delay instead of being called
			// directly.
			startMenu.postDelayed(new Runnable()
			{
			@Override public void run ()
				{
				startMenu.open();
				}
			}, 300);
			break;
			}
		case 105:
			{
			float progress = (float)content;
			// Content is a float fraction scaled by 100; for example, 0.42f is passed on as 42f.
			readingButton.setProgress(progress * 100);
			break;
			}
		case 106:
			{
			float progress = (float)content;
			writingButton.setProgress(progress * 100);
			break;
			}
		case 107:
			{
			float progress = (float)content;
			listeningButton.setProgress(progress * 100);
			break;
			}
		case 108:
			{
			// GONE rather than INVISIBLE, so a hidden menu also gives up its layout space.
			int visibility = (boolean)content ? View.VISIBLE : View.GONE;
			startMenu.setVisibility(visibility);
			updateMenuPadding();
			break;
			}
		case 109:
			{
			int visibility = (boolean)content ? View.VISIBLE : View.GONE;
			addMenu.setVisibility(visibility);
			updateMenuPadding();
			break;
			}
		}
	}

private void updateMenuPadding()
	{
	// Padding applies only when both menus show, pushing them apart: the start menu is padded on
	// its right and the add menu on its left.
	if ( startMenu.getVisibility() == View.VISIBLE && addMenu.getVisibility() == View.VISIBLE )
		{
		// Worked example: if floating_button_size resolves to 56 px, each menu gets 84 px of
		// padding.
		int padding = (int)(Dimens.getOffset(this, R.dimen.floating_button_size) * 1.5);
		startMenu.setPadding(0, 0, padding, 0);
		addMenu.setPadding(padding, 0, 0, 0);
		}
	else
		{
		// When either menu is hidden, both are reset so the remaining one is not left offset.
		startMenu.setPadding(0, 0, 0, 0);
		addMenu.setPadding(0, 0, 0, 0);
		}
	}

private final Callback<View> menuClickCallback = new Callback<View>(null)
{
@Override protected void handle ( View view )
	{
	// EmbeddedController handles id 101 by opening the training-modes help.
	dispatchAction(new ActionClick(101));
	}
};
}
