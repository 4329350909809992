/*
 * Adapter for the answer grid that keeps, beside the phrase list, which positions are marked right
 * and which are hidden, and passes those flags and the level color to each holder at bind time.
 * Positions are adapter indexes, so both lists are cleared whenever a new item list is set;
 * otherwise marks from the previous question would land on the new one.
 */
package club.soltetro.wordex.units.content.tests.screens.listening;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import club.soltetro.wordex.R;
import club.soltetro.wordex.vocabulary.Phrase;
import club.soltetro.wordex.views.system.recycler.BaseRecyclerAdapter;
import club.brivoza.architecture.android.utils.Inflaters;

import java.util.ArrayList;

class ListeningAdapter extends BaseRecyclerAdapter<Phrase, ListeningViewHolder> {

	private int levelColor;
	private final ArrayList<Integer> rightPositions = new ArrayList<>();
	private final ArrayList<Integer> hiddenPositions = new ArrayList<>();

	@Override
	public void setItems(ArrayList<Phrase> items) {
		rightPositions.clear();
		hiddenPositions.clear();

		super.setItems(items);
	}

	public void addRightPosition(int position) {
		rightPositions.add(position);
		// Every change rebinds the whole grid, since any position may change its look.
		notifyDataSetChanged();
	}

	public void setHiddenPositions(ArrayList<Integer> positions) {
		hiddenPositions.clear();
		hiddenPositions.addAll(positions);
		notifyDataSetChanged();
	}

	public void setLevelColor(int color) {
		levelColor = color;
		notifyDataSetChanged();
	}

	@Override
	public ListeningViewHolder onCreateItemViewHolder(Context context, ViewGroup parent, int viewType) {
		View itemView = Inflaters.inflate(context, R.layout.item_test_variant, parent, false);
		return new ListeningViewHolder(itemView);
	}

	@Override
	public void onBindItem(Context context, ListeningViewHolder holder, int position) {
		Phrase item = getItem(position);
		boolean isHidden = hiddenPositions.contains(position);
		boolean isRight = rightPositions.contains(position);
		holder.bindWord(item, isHidden, isRight, levelColor);
	}
}
