/*
 * Runs Activities on behalf of controllers. A holder is created under a random id, and that id
 * goes into the launch Intent. Lifecycle events routed back by that id move the holder through its
 * states and attach the Activity on creation. finishActivity removes the holder and finishes its
 * Activity on the UI thread.
 */
package club.brivoza.architecture.core.units.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import club.brivoza.architecture.android.system.Activities;
import club.brivoza.architecture.android.system.Threads;
import club.brivoza.architecture.android.utils.Launcher;
import club.brivoza.architecture.core.views.ViewInterface;
import club.brivoza.architecture.debug.Debugger;
import club.brivoza.architecture.java.utils.Asserts;

abstract class ActivityPresenter extends ActivityTrackingPresenter {
	
	/*
	 CORE INTERFACE
	 */
	
	public int createActivityHolder() {
		int identifier = generateViewId();
		
		ViewHolder viewHolder = addViewHolder(identifier);
		// STATE_NA marks a holder whose Activity has not been created yet.
		viewHolder.setState(Activities.STATE_NA);
		
		return identifier;
	}
	
	public void startActivity(Context context, Class activityClass, int identifier) {
		Asserts.notNull(context);
		
		Intent intent = new Intent(context, activityClass);
		// ActivityTrackingPresenter reads this extra back to match lifecycle events to this
		// holder.
		intent.putExtra(ID_TAG, identifier);
		
		Launcher.startActivity(context, intent);
	}
	
	@Override
	protected void onActivityCreated(int identifier, Activity activity) {
		super.onActivityCreated(identifier, activity);
		
		ViewHolder viewHolder = getViewHolder(identifier);
		if (viewHolder != null) {
			ViewInterface currentView = viewHolder.getView();
			if (currentView != null) {
				// An existing view means another Activity already attached under this id; the new
				// one replaces it below.
				Debugger.reportWarning("LMK", identifier, activity);
			}
			
			// The view is set before the state so a state listener reacting to STATE_CREATED can
			// already fetch it.
			viewHolder.setView((ViewInterface)activity);
			viewHolder.setState(Activities.STATE_CREATED);
		} else {
			// no holder is registered for this activity any more
			finishOnUiThread(activity);
		}
	}
	
	@Override
	protected void onActivityStarted(int identifier, Activity activity) {
		super.onActivityStarted(identifier, activity);
		
		ViewHolder viewHolder = getViewHolder(identifier);
		if (viewHolder != null) {
			// Only the first start after creation replays stored content; starts coming back from
			// STATE_HIDDEN do not replay.
			if (viewHolder.getState() == Activities.STATE_CREATED) {
				viewHolder.redisplayContent();
			}
			viewHolder.setState(Activities.STATE_SHOWN);
		}
	}
	
	@Override
	protected void onActivityResumed(int identifier, Activity activity) {
		super.onActivityResumed(identifier, activity);
		
		ViewHolder viewHolder = getViewHolder(identifier);
		if (viewHolder != null) {
			viewHolder.setState(Activities.STATE_FOCUS_GAIN);
		}
	}
	
	@Override
	protected void onActivityPaused(int identifier, Activity activity) {
		super.onActivityPaused(identifier, activity);
		
		ViewHolder viewHolder = getViewHolder(identifier);
		if (viewHolder != null) {
			viewHolder.setState(Activities.STATE_FOCUS_LOOSE);
		}
	}
	
	@Override
	protected void onActivityStopped(int identifier, Activity activity) {
		super.onActivityStopped(identifier, activity);
		
		ViewHolder viewHolder = getViewHolder(identifier);
		if (viewHolder != null) {
			viewHolder.setState(Activities.STATE_HIDDEN);
		}
	}
	
	@Override
	protected void onActivityDestroyed(int identifier, Activity activity) {
		super.onActivityDestroyed(identifier, activity);
		
		ViewHolder viewHolder = getViewHolder(identifier);
		if (viewHolder != null) {
			viewHolder.setState(Activities.STATE_DESTROYED);
		}
	}
	
	public void finishActivity(int identifier) {
		ViewHolder viewHolder = getViewHolder(identifier);
		Asserts.notNull(viewHolder);
		
		// The holder is removed first, so lifecycle events still arriving for this id find no
		// holder and are ignored, and a late onActivityCreated finishes that Activity instead.
		removeViewHolder(identifier);
		
		Activity activity = (Activity)viewHolder.getView();
		finishOnUiThread(activity);
	}
	
	private void finishOnUiThread(Activity activity) {
		// The weakly held Activity may already be gone, and in that case nothing is finished.
		if (activity != null) {
			Threads.runOnUiThread(
					new Runnable() {
						@Override
						public void run() {
							activity.finish();
						}
					}
			);
		}
	}
}
