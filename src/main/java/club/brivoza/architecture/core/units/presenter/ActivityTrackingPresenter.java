/*
 * Subscribes to the application-wide activity lifecycle trackers while this service runs and turns
 * each event into a per-identifier hook. Each callback field reads the identifier from the
 * Activity's launch Intent and drops the event when the identifier is missing. Otherwise it calls
 * the matching protected hook, which does nothing here and is overridden by subclasses.
 * Registration happens in onStart and is undone in onFinish, so hooks fire only between the two.
 */
package club.brivoza.architecture.core.units.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import club.brivoza.architecture.core.app.ApplicationTracker;
import club.brivoza.architecture.java.structures.Pair;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.Asserts;

abstract class ActivityTrackingPresenter extends ViewHolderRegistry {
	
	/**
	 * Each callback field follows the same pattern: resolve the identifier, then forward to the
	 * hook only for a tagged Activity; Activities launched without ID_TAG are ignored.
	 */
	private final Callback<Activity> activityCreatedCallback = new Callback<Activity>(this) {
		@Override
		protected void handle(Activity value) {
			dispatchCreated(value);
		}
		
		protected void dispatchCreated(Activity activity) {
			int identifier = findViewIdentifier(activity);
			// Filtering INVALID_ID here also keeps getViewHolder's assertion from firing in
			// subclass hooks, since that assertion rejects this value.
			if (identifier != INVALID_ID) {
				onActivityCreated(identifier, activity);
			}
		}
	};
	
	private final Callback<Activity> activityStartedCallback = new Callback<Activity>(this) {
		@Override
		protected void handle(Activity value) {
			dispatchStarted(value);
		}
		
		protected void dispatchStarted(Activity activity) {
			int identifier = findViewIdentifier(activity);
			if (identifier != INVALID_ID) {
				onActivityStarted(identifier, activity);
			}
		}
	};
	
	private final Callback<Activity> activityResumedCallback = new Callback<Activity>(this) {
		@Override
		protected void handle(Activity value) {
			dispatchResumed(value);
		}
		
		protected void dispatchResumed(Activity activity) {
			int identifier = findViewIdentifier(activity);
			if (identifier != INVALID_ID) {
				onActivityResumed(identifier, activity);
			}
		}
	};
	
	private final Callback<Activity> activityPausedCallback = new Callback<Activity>(this) {
		@Override
		protected void handle(Activity value) {
			dispatchPaused(value);
		}
		
		protected void dispatchPaused(Activity activity) {
			int identifier = findViewIdentifier(activity);
			if (identifier != INVALID_ID) {
				onActivityPaused(identifier, activity);
			}
		}
	};
	
	private final Callback<Activity> activityStoppedCallback = new Callback<Activity>(this) {
		@Override
		protected void handle(Activity value) {
			dispatchStopped(value);
		}
		
		protected void dispatchStopped(Activity activity) {
			int identifier = findViewIdentifier(activity);
			if (identifier != INVALID_ID) {
				onActivityStopped(identifier, activity);
			}
		}
	};
	
	private final Callback<Activity> activityDestroyedCallback = new Callback<Activity>(this) {
		@Override
		protected void handle(Activity value) {
			dispatchDestroyed(value);
		}
		
		protected void dispatchDestroyed(Activity activity) {
			int identifier = findViewIdentifier(activity);
			if (identifier != INVALID_ID) {
				onActivityDestroyed(identifier, activity);
			}
		}
	};
	
	/**
	 * Save-state events carry the Activity and its outgoing Bundle as a pair, which is unpacked
	 * before the same identifier lookup.
	 */
	private final Callback<Pair<Activity, Bundle>> activitySaveStateCallback = new Callback<Pair<Activity, Bundle>>(this) {
		@Override
		protected void handle(Pair<Activity, Bundle> stateItem) {
			dispatchSaveState(stateItem);
		}
		
		protected void dispatchSaveState(Pair<Activity, Bundle> stateItem) {
			Activity activity = stateItem.first;
			Bundle state = stateItem.second;
			int identifier = findViewIdentifier(activity);
			if (identifier != INVALID_ID) {
				onActivitySaveState(identifier, activity, state);
			}
		}
	};
	
	@Override
	protected void onStart() {
		// Registration follows super.onStart, and onFinish unregisters the same seven trackers.
		super.onStart();
		
		ApplicationTracker.APP_ACTIVITY_CREATED.registerCallback(activityCreatedCallback);
		ApplicationTracker.APP_ACTIVITY_STARTED.registerCallback(activityStartedCallback);
		ApplicationTracker.APP_ACTIVITY_RESUMED.registerCallback(activityResumedCallback);
		ApplicationTracker.APP_ACTIVITY_PAUSED.registerCallback(activityPausedCallback);
		ApplicationTracker.APP_ACTIVITY_STOPPED.registerCallback(activityStoppedCallback);
		ApplicationTracker.APP_ACTIVITY_DESTROYED.registerCallback(activityDestroyedCallback);
		ApplicationTracker.APP_ACTIVITY_SAVE_STATE.registerCallback(activitySaveStateCallback);
	}
	
	protected void onActivityCreated(int identifier, Activity activity) {
		// NOP
	}
	
	protected void onActivityStarted(int identifier, Activity activity) {
		// NOP
	}
	
	protected void onActivityResumed(int identifier, Activity activity) {
		// NOP
	}
	
	protected void onActivityPaused(int identifier, Activity activity) {
		// NOP
	}
	
	protected void onActivityStopped(int identifier, Activity activity) {
		// NOP
	}
	
	protected void onActivityDestroyed(int identifier, Activity activity) {
		// NOP
	}
	
	/**
	 * Hook that receives the Bundle the Activity is saving its state into.
	 */
	protected void onActivitySaveState(int identifier, Activity activity, Bundle state) {
		// NOP
	}
	
	/**
	 * Returns the id stored by ActivityPresenter.startActivity, or INVALID_ID when the Intent has
	 * no extras or lacks ID_TAG; a stale id whose holder was removed is still returned, so hooks
	 * must handle a missing holder.
	 */
	private int findViewIdentifier(Activity activity) {
		Asserts.notNull(activity);
		
		Intent activityIntent = activity.getIntent();
		// getExtras returns null for an Intent without extras, hence the null check below.
		Bundle extras = activityIntent.getExtras();
		
		if ((extras != null) && (extras.containsKey(ID_TAG))) {
			return extras.getInt(ID_TAG);
		} else {
			return INVALID_ID;
		}
	}
	
	@Override
	protected void onFinish() {
		// All seven callbacks are removed so the trackers no longer call into a finished service.
		super.onFinish();
		
		ApplicationTracker.APP_ACTIVITY_CREATED.unregisterCallback(activityCreatedCallback);
		ApplicationTracker.APP_ACTIVITY_STARTED.unregisterCallback(activityStartedCallback);
		ApplicationTracker.APP_ACTIVITY_RESUMED.unregisterCallback(activityResumedCallback);
		ApplicationTracker.APP_ACTIVITY_PAUSED.unregisterCallback(activityPausedCallback);
		ApplicationTracker.APP_ACTIVITY_STOPPED.unregisterCallback(activityStoppedCallback);
		ApplicationTracker.APP_ACTIVITY_SAVE_STATE.unregisterCallback(activitySaveStateCallback);
		ApplicationTracker.APP_ACTIVITY_DESTROYED.unregisterCallback(activityDestroyedCallback);
	}
}
