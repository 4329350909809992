/*
 * Base for nodes that carry a non-negative id, a mutable level number and an ordered child list.
 * Adds, removals and bulk replacement lock on the list itself.
 */
package club.soltetro.wordex.vocabulary;

import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.core.Classes;

import java.util.ArrayList;

public abstract class Group<T> {
	private final int id;
	private int level;
	private final ArrayList<T> children;

	Group(final int aId, final int aLevel) {
		Asserts.isTrue(aId >= 0);
		id = aId;

		Asserts.isTrue(aLevel >= 0);
		level = aLevel;

		children = new ArrayList<T>();
	}

	public int getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(final int aLevel) {
		level = aLevel;
	}

	public int childCount() {
		return children.size();
	}

	public void addChild(final T aChild) {
		Asserts.notNull(aChild);
		synchronized (children) {
			children.add(aChild);
		}
	}

	/**
	 * Only the upper bound is asserted, and it is read before the lock is taken. A negative index
	 * falls through to ArrayList, which throws.
	 */
	public T getChild(final int aIndex) {
		Asserts.isTrue(aIndex < childCount(), this);
		synchronized (children) {
			return children.get(aIndex);
		}
	}

	public void removeChildAt(final int aIndex) {
		synchronized (children) {
			Asserts.isTrue(aIndex < childCount());
			children.remove(aIndex);
		}
	}

	public void removeChild(final T aChild) {
		synchronized (children) {
			Asserts.isTrue(children.contains(aChild), this, aChild);
			children.remove(aChild);
		}
	}

	/**
	 * Adds the given elements into the existing list rather than adopting it, so the caller's list
	 * stays separate from this group.
	 */
	public void setChildren(final ArrayList<T> aChildren) {
		Asserts.notNull(aChildren);
		synchronized (children) {
			children.clear();
			children.addAll(aChildren);
		}
	}

	/**
	 * Returns the live internal list, not a copy. The lock covers only the return, so callers
	 * iterating it while others add children get no protection from it.
	 */
	public ArrayList<T> getChildren() {
		synchronized (children) {
			return children;
		}
	}

	@Override
	public String toString() {
		return String.format("%s-#%s, sup=%s, sub_size=%s", Classes.getSignature(this),
		                     id, level, children.size());
	}
}
