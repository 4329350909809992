/*
 * Backs the two-column answer grid of the reading test with a list of phrases and two lists of
 * positions: options marked right and options hidden after a wrong pick. The activity sets these
 * through the public setters, and each binding works out a cell's state by checking whether its
 * position is in either list.
 */
package club.soltetro.wordex.units.content.tests.screens.reading;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Phrase;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerAdapter;
import club.soltetro.wordex.views.system.recycler.ItemViewHolder;
import club.brivoza.architecture.android.utils.Inflaters;

import java.util.ArrayList;

class ReadingAnswersAdapter extends BaseRecyclerAdapter {

	private int levelColor;
	/**
	 * Positions, not phrases, so the marks apply to whatever phrase sits at that index in the
	 * current item list.
	 */
	private final ArrayList<Integer> rightAnswers = new ArrayList<>();
	private final ArrayList<Integer> hiddenAnswers = new ArrayList<>();

	@Override public void onBindItem(Context context, ItemViewHolder vh, int index) {
		bindViewHolder(context, (ReadingAnswerHolder) vh, index);
	}

	@Override public ItemViewHolder onCreateItemViewHolder(Context context, ViewGroup parent, int viewType) {
		return createHolder(context, parent, viewType);
	}

	/**
	 * Clears both mark lists before storing the new items, so a new question starts with every
	 * option visible and unmarked.
	 */
	@Override public void setItems(ArrayList array) {
		rightAnswers.clear();
		hiddenAnswers.clear();
		super.setItems(array);
	}

	/**
	 * Adds the index without checking for duplicates; contains() gives the same answer either way.
	 * notifyDataSetChanged rebinds every visible cell.
	 */
	public void markRightAnswer(int index) {
		rightAnswers.add(index);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the whole hidden set, so the caller passes every hidden index each time, not only
	 * the newest one.
	 */
	public void setHiddenAnswers(ArrayList<Integer> indices) {
		hiddenAnswers.clear();
		hiddenAnswers.addAll(indices);
		notifyDataSetChanged();
	}

	public void setLevelColor(int levelColor) {
		this.levelColor = levelColor;
		notifyDataSetChanged();
	}

	public ReadingAnswerHolder createHolder(Context context, ViewGroup parent, int viewType) {
		View convertView = Inflaters.inflate(context, R.layout.item_test_variant, parent, false);
		return new ReadingAnswerHolder(convertView);
	}

	/**
	 * The int index is autoboxed, so contains() compares Integer values.
	 */
	public void bindViewHolder(Context context, ReadingAnswerHolder vh, int index) {
		vh.bind((Phrase) getItem(index), 
				hiddenAnswers.contains(index), rightAnswers.contains(index), levelColor);
	}

}
