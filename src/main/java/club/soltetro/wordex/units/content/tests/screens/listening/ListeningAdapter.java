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

	private int colorIndex;
	private final ArrayList<Integer> wrongPositions = new ArrayList<>();
	private final ArrayList<Integer> correctPositions = new ArrayList<>();

	@Override
	public void setItems(ArrayList<Phrase> items) {
		wrongPositions.clear();
		correctPositions.clear();

		super.setItems(items);
	}

	public void addWrongPosition(int position) {
		wrongPositions.add(position);
		notifyDataSetChanged();
	}

	public void setCorrectPositions(ArrayList<Integer> correct) {
		correctPositions.clear();
		correctPositions.addAll(correct);
		notifyDataSetChanged();
	}

	public void setColorIndex(int index) {
		colorIndex = index;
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
		boolean isCorrect = correctPositions.contains(position);
		boolean isWrong = wrongPositions.contains(position);
		holder.bindWord(item, isCorrect, isWrong, colorIndex);
	}
}
