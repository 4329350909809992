/*
 * Static entry points that look up the current dictionary controller on every call and hand out
 * its stores or run its default-data setup. The stores are only assigned once that controller's
 * onStart has run.
 */
package club.soltetro.wordex.units.services.dictionary;

import club.soltetro.wordex.units.services.hierarchy.UnitTree;
import club.soltetro.wordex.units.services.profile.UserSummary;
import club.soltetro.wordex.units.services.statistics.StatsManager;

/**
 * Aim: Provide public access to all the dictionary data and services of the application.
 */
public final class DictionaryFacade {

    public static UnitTree getDictionaries() {
        return DictionaryController.getCurrent().getDictionaryStore();
    }

    public static StatsManager getWords() {
        return DictionaryController.getCurrent().getWordStore();
    }

    public static UserSummary getIndex() {
        return DictionaryController.getCurrent().getIndexStore();
    }

    public static void initDefaults() {
        DictionaryController.getCurrent().initDefaults();
    }

}
