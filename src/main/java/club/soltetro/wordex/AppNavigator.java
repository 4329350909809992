package club.soltetro.wordex;

import android.app.Activity;

import club.soltetro.wordex.units.content.launch.LaunchUnit;
import club.soltetro.wordex.units.request.DeepLinkRequest;
import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

/** The root controller: starts the screens of a request (entries, shortcuts, links). */
public class AppNavigator extends ServiceController {

	private LaunchUnit launch;

	private final Callback<Void> finisher = new Callback<Void>(this) {
		@Override
		protected void handle(final Void result) {
			launch = null;
		}
	};

	// The calling entry activity only hands the request over
	public static void open(final Activity activity, final DeepLinkRequest request) {
		final AppNavigator navigator = create(activity.getApplication(), AppNavigator.class, 5);
		navigator.execute(new Runnable() {
			@Override
			public void run() {
				navigator.open(request);
			}
		});
		activity.finish();
	}

	@Override
	protected void onStart() {
		share(this);
	}

	// Replaces the screens of the current start with those of the request
	public void open(final DeepLinkRequest request) {
		if (launch != null) {
			launch.finish(null);
		}
		launch = new LaunchUnit(this, request, finisher);
	}

	public void navigate(final DeepLinkRequest request) {
		open(request);
	}

}
