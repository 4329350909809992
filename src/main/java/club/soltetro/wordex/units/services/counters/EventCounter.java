/*
 * Holds one named usage counter with the time it was last incremented, and converts it to and from
 * a "count:timestamp" string for storage in settings.
 */
package club.soltetro.wordex.units.services.counters;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Strings;
import club.brivoza.architecture.java.utils.Times;

import java.util.ArrayList;

final class EventCounter {

	private String name;

	private int count;
	private long timestamp;

	/**
	 * Fresh counter at zero with timestamp 0. It only reaches storage after increment, so saved
	 * strings always carry a count of at least 1.
	 */
	EventCounter(final String name) {
		this.name = name;
		this.count = 0;
		this.timestamp = 0;
	}

	EventCounter(final String name, final String saved) {
		Asserts.notEmpty(name);
		this.name = name;
		Asserts.notEmpty(saved);
		// The saved text must split into exactly two parts. For example, "3:1234" gives count 3
		// and timestamp 1234. A malformed value throws a parse or assertion error, which
		// EventCounterService catches.
		ArrayList<String> list = Strings.split(saved, ":");
		Asserts.equal(2, list.size());
		this.count = Integer.parseInt(list.get(0));
		Asserts.isTrue(count >= 1);
		this.timestamp = Long.parseLong(list.get(1));
		Asserts.isTrue(timestamp > 0);
	}

	public int getCount() {
		return count;
	}

	public void increment() {
		this.count++;
		// Every increment also refreshes the timestamp from Times.current().
		this.timestamp = Times.current();
	}

	@Override
	public String toString() {
		return String.format("%s:%s", count, timestamp);
	}
}
