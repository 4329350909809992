/*
 * Draws a question word and a shuffled set of count answer options from a fixed word list,
 * favouring words by their exercise weight at the given level. getCurrent() picks the question
 * lazily and avoids the previous question and words that match it. getSelected() must follow it:
 * it starts the set with the current word and adds count - 1 others that neither equal nor match
 * it. reset() clears both for the next round but keeps previous, so consecutive questions differ.
 */
package club.soltetro.wordex.units.content.tests.engine;

import club.soltetro.wordex.memo.card.Card;
import club.soltetro.wordex.memo.exercise.Exercise;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.units.base.controller.BaseController;
import club.brivoza.architecture.core.units.Controller;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Randoms;

import java.util.ArrayList;

/**
 * Picks the question word and the answer options by weighted random
 * sampling without replacement.
 */
public class WordSelector extends BaseController<Void> {
    private final ArrayList<Word> items;
    private final int level;
    private final int count;

    private final ArrayList<Word> selected;

    private Word previous;
    private Word current;

    public WordSelector(Controller controller, ArrayList<Word> items, int level, int count) {
        super(controller, null);

        // The list must be non-empty, hold more than count words and have no duplicates, so the
        // question and its options can all be distinct.
        Asserts.notEmpty(items);
        Asserts.isTrue(items.size() > count, items);
        Asserts.isFalse(Arrays.containsDuplicates(items), items);

        this.items = items;
        this.level = level;
        this.count = count;

        selected = new ArrayList<>(count);
    }

    public void reset() {
        current = null;
        selected.clear();
    }

    public Word getCurrent() {
        // lazy generation of the question word
        if (current == null) {
            final int idx = pickWeighted(1, previous)[0];
            current = items.get(idx);
            previous = current;
        }
        return current;
    }

    public ArrayList<Word> getSelected() {
        if (selected.isEmpty()) {
            // Relies on getCurrent() having run first; otherwise a null question is added.
            selected.add(current);

            // pick n-1 options that do not conflict with the question
            final int[] idx = pickWeighted(count - 1, current);
            for (int i : idx) {
                final Word next = items.get(i);
                selected.add(next);
            }

            Asserts.equal(selected.size(), count);
            Asserts.isFalse(Arrays.containsDuplicates(selected));
            Arrays.shuffle(selected);
        }
        return selected;
    }

    /**
     * Returns n distinct indices. Excluded words get weight zero, so there must be at least n
     * words that neither equal nor match exclude, or the sum > 0 assertion fails.
     */
    private int[] pickWeighted(int n, Word exclude) {
        final int total = items.size();
        Asserts.isTrue(total >= n, total, n);

        // assign weights according to level (if available)
        final double[] weights = new double[total];
        for (int i = 0; i < total; i++) {
            final Word word = items.get(i);
            double w = weightOf(word);
            Asserts.isTrue(w > 0, word);

            if (exclude != null) {
                // exclude identical words and words conflicting with the question
                if (word == exclude)
                    w = 0;
                else if (word.matches(exclude))
                    w = 0;
            }
            weights[i] = w;
        }

        // pick without replacement
        final int[] result = new int[n];
        for (int i = 0; i < n; i++) {
            double sum = 0;
            for (int j = 0; j < total; j++)
                sum += weights[j];

            Asserts.isTrue(sum > 0, i, total, n, exclude);

            // Roulette-wheel step: weights [1, 2, 0, 1] sum to 4, and a random value of 2.5 passes
            // the running sums 1 and 3, so index 1 is chosen. Its weight is then zeroed so it
            // cannot repeat, and zero weights are never chosen.
            double random = Randoms.get(sum);
            sum = 0;

            for (int j = 0; j < total; j++) {
                sum += weights[j];
                if (random < sum) {
                    result[i] = j;
                    weights[j] = 0;
                    break;
                }
            }
        }
        return result;
    }

    private double weightOf(Word word) {
        final Exercise exercise = word.getAttempt(level);
        // Words with no exercise at this level fall back to the card's default weight.
        return exercise != null ? exercise.getWeight() : Card.INSTANCE.computeWeight();
    }
}
