/*
 * Static entry points that forward counter triggers and reads to the EventCounterService instance.
 */
package club.soltetro.wordex.units.services.counters;

public final class EventCounters {

	public static void trigger(final String name) {
		EventCounterService.instance().trigger(name);
	}

	public static int countOf(final String name) {
		return EventCounterService.instance().countOf(name);
	}
}
