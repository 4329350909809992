package club.soltetro.wordex.units.services.dictionary;

import android.app.Application;

import club.soltetro.wordex.R;
import club.soltetro.wordex.data.database.KnowledgeDatabase;
import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Word;
import club.soltetro.wordex.memo.exercise.Exercise;
import club.soltetro.wordex.units.services.hierarchy.UnitTree;
import club.soltetro.wordex.units.services.profile.UserSummary;
import club.soltetro.wordex.units.services.statistics.StatsManager;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.android.storage.resources.Strings;
import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.ServiceController;

/**
 * Aim: Provide access to the dictionary store, the word statistics and the user summary.
 *      On start, the stores are created from the database and the word statistics are
 *      attached to the words of the dictionary. Default data can be added on request.
 */
public class DictionaryController extends ServiceController {

    private UnitTree dictionaryStore;
    private StatsManager wordStore;
    private UserSummary indexStore;

    static DictionaryController getCurrent() {
        return getInstance(DictionaryController.class, 5);
    }

    /**
     * Order matters: the dictionary tree must exist before the stats loop, because each stat is
     * matched to its word by index.
     */
    @Override
    protected void onStart() {
        // Initialize storage services.
        final Application application = getAppContext();
        final KnowledgeDatabase database = new KnowledgeDatabase(application);
        dictionaryStore = new UnitTree(database);
        wordStore = new StatsManager(database);

        // Synchronize the word stats with the dictionary.
        for (final Exercise summary : wordStore.getStats()) {
            // The cast throws if the index points at a unit that is not a Word.
            final Word word = (Word) dictionaryStore.getItem(summary.getIndex());
            if (word != null) {
                word.addAttempt(summary);
            } else {
                // A stat with no matching word is logged and skipped, so start-up continues.
                L.e("Word not found", summary);
            }
        }

        // Initialize processing services.
        indexStore = new UserSummary();
    }

    UnitTree getDictionaryStore() {
        return dictionaryStore;
    }

    StatsManager getWordStore() {
        return wordStore;
    }

    UserSummary getIndexStore() {
        return indexStore;
    }

    /**
     * Creates one dictionary holding one group, only when the user owns no dictionaries yet. Any
     * failure is reported to the crash log and not rethrown.
     */
    void initDefaults() {
        try {
            // Only when there are no dictionaries yet.
            if (dictionaryStore.getUnitsByOwner(Level.MY_DICTIONARY).size() == 0) {
                final Application application = getAppContext();

                // Add the default dictionary.
                final String dictionaryName = Strings.get(application, R.string.dictionaries_default);
                // The dictionary must be created first, because the group is added to the unit it
                // returns.
                final Course insertedDictionary = dictionaryStore.createUnit(dictionaryName);

                // Add the default group.
                final String defaultSectionName = Strings.get(application, R.string.groups_default);
                dictionaryStore.addSection(insertedDictionary, defaultSectionName);
            } else {
                // Calling this when dictionaries exist is reported as a non-fatal error along with
                // the existing units.
                Logs.logThrown("Unexpected", dictionaryStore.getUnitsByOwner(Level.MY_DICTIONARY));
            }
        } catch (final Exception ex) {
            Logs.logException(ex);
        }
    }

}
