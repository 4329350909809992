/*
 * Keeps named usage counters cached in memory and persisted through SettingsService, and seeds
 * some of them on start. Counters are loaded lazily: counterFor first checks the cache, then the
 * saved string, and falls back to a zero counter. record increments a counter and writes it
 * straight back to settings. All access to the map happens while holding the map's lock.
 */
package club.soltetro.wordex.units.services.counters;

import static club.soltetro.wordex.units.services.logging.Logs.logThrown;

import club.soltetro.wordex.units.services.settings.SettingsService;
import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.HashMap;

public class EventCounterService extends ServiceController {

	private final HashMap<String, EventCounter> counters = new HashMap<>();

	static EventCounterService instance() {
		return getInstance(EventCounterService.class, 5);
	}

	@Override
	protected void onStart() {
		SettingsService settings = SettingsService.shared();
		// Back-fills counters once for users who already have progress (getLevelZero() above zero)
		// but no recorded training start. Because this block triggers "trainingStart", its count
		// becomes 1, so the block is skipped on later starts.
		if (settings.getLevelZero() > 0 && countOf("trainingStart") == 0) {
			trigger("appLaunch");
			trigger("levelsList");
			trigger("dictionariesList");
			trigger("groupsList");
			trigger("wordsList");
			trigger("trainingStart");
			trigger("trainReadingStart");
			trigger("trainWritingStart");
		}
		// The same one-time back-fill for "newWord", keyed on the last unit ID exceeding 1000002.
		if (settings.getLastUnitId() > 1000002 && countOf("newWord") == 0) {
			trigger("newWord");
		}
	}

	void trigger(final String name) {
		record(name);
	}

	int countOf(final String name) {
		// Even a read creates and caches a counter, at count 0 when nothing is saved.
		return counterFor(name).getCount();
	}

	private EventCounter counterFor(final String name) {
		Asserts.notEmpty(name);
		synchronized (counters) {
			EventCounter counter = counters.get(name);
			if (counter == null) {
				final String saved = SettingsService.shared().getEventCounter(name);
				if (saved != null) {
					try {
						counter = new EventCounter(name, saved);
						counters.put(name, counter);
						return counter;
					} catch (Throwable thr) {
						logThrown(name, saved, thr);
					}
				}
				counter = new EventCounter(name);
				counters.put(name, counter);
			}
			return counter;
		}
	}

	private void record(final String name) {
		Asserts.notEmpty(name);
		synchronized (counters) {
			// counterFor takes the same lock again. Java monitors are reentrant, so this does not
			// deadlock, and the increment and save happen as one step.
			final EventCounter counter = counterFor(name);
			counter.increment();
			SettingsService.shared().setEventCounter(name, counter.toString());
		}
	}

}
