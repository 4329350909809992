/*
 * Action bar that inflates its layout into this frame and exposes an avatar, a title, a sound
 * button and an update button. Clicks on the avatar and the two buttons go through Callback
 * objects that pass the clicked view's id to every registered listener, so one listener can tell
 * the items apart by id. getChildView maps those same ids to the child views so callers can show
 * or hide single items. The listener list is guarded by synchronized blocks for both registration
 * and notification.
 */
package club.soltetro.wordex.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import club.soltetro.wordex.R;
import club.soltetro.wordex.views.system.CustFrameLayout;
import club.soltetro.wordex.views.system.CustImageView;
import club.brivoza.architecture.android.utils.Inflaters;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;

public class ActionbarView extends CustFrameLayout {
	//---------------------------------------------------------------------------------------------
	// VARS
	//------------------------------------------------------------------------------------------
	private View rootLayout;
	private CustImageView avatarView;
	private TextView titleView;
	private CustImageView soundButton;

	private CustImageView updateButton;

	/**
	 * Listeners are called in registration order; there is no way to remove one.
	 */
	private final ArrayList<Callback<Integer>> listeners = new ArrayList<>();

	public ActionbarView(Context context) {
		super(context);
		init(context);
	}

	public ActionbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ActionbarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public ActionbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		Asserts.notNull(context);
		// The inflated layout fills this frame; the lookups below need these ids to exist in
		// view_ui_actionbar or the casts and setOnClickListener calls fail.
		rootLayout = Inflaters.inflate(context, R.layout.view_ui_actionbar);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		addView(rootLayout, params);

		avatarView = (CustImageView) rootLayout.findViewById(R.id.actionbar_avatar);
		avatarView.setOnClickListener(avatarClick);
		titleView = (TextView) rootLayout.findViewById(R.id.actionbar_title);
		soundButton = (CustImageView) rootLayout.findViewById(R.id.actionbar_sound_button);
		soundButton.setOnClickListener(soundClick);
		updateButton = (CustImageView) rootLayout.findViewById(R.id.actionbar_update_button);
		updateButton.setOnClickListener(updateClick);
	}


	//---------------------------------------------------------------------------------------------
	// CHILDREN
	//------------------------------------------------------------------------------------------
	public View getChildView(int id) {
		View view;
		switch (id) {
			case R.id.actionbar_avatar:
				view = avatarView;
				break;
			case R.id.actionbar_sound_button:
				view = soundButton;
				break;
			case R.id.actionbar_title:
				view = titleView;
				break;
			case R.id.actionbar_update_button:
				view = updateButton;
				break;
			default:
				view = null;
				// Callers must pass one of the four ids above; for any other id this returns null
				// after the assertion, and showChild or hideChild would then dereference null.
				Asserts.fail("Unknown", id);
				break;
		}
		return view;
	}

	public void showChild(int id) {
		getChildView(id).setVisibility(VISIBLE);
	}

	public void hide() {
		// Hides the whole bar, not one child.
		setVisibility(GONE);
	}

	public void hideChild(int id) {
		getChildView(id).setVisibility(GONE);
	}

	public void setOnItemClickListener(Callback<Integer> listener) {
		synchronized(listeners) {
			// Registering the same listener twice trips the assertion.
			Asserts.isFalse(listeners.contains(listener));
			listeners.add(listener);
		}
	}

	private void notifyListeners(int id) {
		synchronized(listeners) {
			// The lock is held while listeners run, so a listener must not register another
			// listener from within this loop or the list changes during iteration.
			for(Callback<Integer> listener : listeners) {
				listener.call(id);
			}
		}
	}

	//---------------------------------------------------------------------------------------------
	// CALLBACKS
	//------------------------------------------------------------------------------------------
	private final Callback<View> avatarClick = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View view) {
			// Each click callback sends its own view id, which listeners compare against R.id
			// values.
			notifyListeners(R.id.actionbar_avatar);
		}
	};

	private final Callback<View> soundClick = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View view) {
			notifyListeners(R.id.actionbar_sound_button);
		}
	};

	private final Callback<View> updateClick = new Callback<View>(null, 1000L) {
		@Override
		protected void handle(View view) {
			notifyListeners(R.id.actionbar_update_button);
		}
	};
}
