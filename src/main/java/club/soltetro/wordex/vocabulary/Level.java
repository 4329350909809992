/*
 * Defines eight fixed levels, ids 0 to 7, each with an English and a Russian name, and scores a
 * level by weighting its courses' scores by their word counts. ALL_LEVELS lists My dictionary
 * first, while STANDARD_LEVELS leaves it out. fromId searches ALL_LEVELS. The courses are fetched
 * through DictionaryFacade on each score call.
 */
package club.soltetro.wordex.vocabulary;

import club.soltetro.wordex.model.Language;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.brivoza.architecture.java.utils.Arrays;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.ArrayList;
import java.util.HashMap;

public final class Level extends Group {
	public static final Level BEGINNER           = new Level(0);
	public static final Level ELEMENTARY         = new Level(1);
	public static final Level PRE_INTERMEDIATE   = new Level(2);
	public static final Level INTERMEDIATE       = new Level(3);
	public static final Level UPPER_INTERMEDIATE = new Level(4);
	public static final Level ADVANCED           = new Level(5);
	public static final Level PROFICIENT         = new Level(6);
	public static final Level MY_DICTIONARY      = new Level(7);

	/**
	 * Must stay below the constants. Static fields initialise in textual order, so moving these
	 * lists above them would fill the lists with nulls.
	 */
	public static final ArrayList<Level> ALL_LEVELS = Arrays.create(MY_DICTIONARY, BEGINNER,
	                                                                ELEMENTARY, PRE_INTERMEDIATE,
	                                                                INTERMEDIATE,
	                                                                UPPER_INTERMEDIATE, ADVANCED,
	                                                                PROFICIENT);

	public static final ArrayList<Level> STANDARD_LEVELS = Arrays.create(BEGINNER, ELEMENTARY,
	                                                                     PRE_INTERMEDIATE,
	                                                                     INTERMEDIATE,
	                                                                     UPPER_INTERMEDIATE,
	                                                                     ADVANCED, PROFICIENT);

	private final HashMap<Language, String> names;

	/**
	 * Passes 0 as the group level, and the id alone selects the display names. An id outside 0 to
	 * 7 fails the assertion.
	 */
	private Level(final int aId) {
		super(aId, 0);
		Asserts.isTrue(aId >= 0 && aId <= 7, aId);

		names = new HashMap<Language, String>();
		switch (getId()) {
			case 0:
				names.put(Language.ENGLISH, "Beginner");
				names.put(Language.RUSSIAN, "Начальный");
				break;
			case 1:
				names.put(Language.ENGLISH, "Elementary");
				names.put(Language.RUSSIAN, "Базовый");
				break;
			case 2:
				names.put(Language.ENGLISH, "Pre-Intermediate");
				names.put(Language.RUSSIAN, "Разговорный");
				break;
			case 3:
				names.put(Language.ENGLISH, "Intermediate");
				names.put(Language.RUSSIAN, "Уверенный");
				break;
			case 4:
				names.put(Language.ENGLISH, "Upper Intermediate");
				names.put(Language.RUSSIAN, "Выше среднего");
				break;
			case 5:
				names.put(Language.ENGLISH, "Advanced");
				names.put(Language.RUSSIAN, "Продвинутый");
				break;
			case 6:
				names.put(Language.ENGLISH, "Proficient");
				names.put(Language.RUSSIAN, "Профессиональный");
				break;
			case 7:
				names.put(Language.ENGLISH, "My dictionary");
				names.put(Language.RUSSIAN, "Мой словарь");
				break;
			default:
				Asserts.fail(aId, getId());
		}
	}

	/**
	 * Does a linear scan. An unknown id reaches Asserts.fail and, if that call returns, yields
	 * null.
	 */
	public static Level fromId(final int aId) {
		for (Level level : ALL_LEVELS) {
			if (level.getId() == aId) {
				return level;
			}
		}
		Asserts.fail(aId);
		return null;
	}

	/**
	 * Returns null for a language that has no entry in the map.
	 */
	public String getDisplayName(final Language aLanguage) {
		Asserts.notNull(aLanguage);
		return names.get(aLanguage);
	}

	public String getDisplayName() {
		return getDisplayName(Language.DISPLAY);
	}

	public String getLocalName() {
		return getDisplayName(Language.LOCAL);
	}

	/**
	 * Weights each course's weightedScore by its share of all words across this level's courses.
	 * For example, courses of 10 and 30 words scoring 0.4 and 0.8 give 0.4*0.25 + 0.8*0.75 = 0.7.
	 * No courses, or no words, yields 0.
	 */
	public double averageScore(final int aIndex) {
		double result = 0;
		final ArrayList<Course> courses = DictionaryFacade.getDictionaries().getUnitsByOwner(this);
		int wordCount = 0;
		for (Course course : courses) {
			wordCount += course.wordCount();
		}
		if (wordCount > 0) {
			for (Course course : courses) {
				result += course.weightedScore(aIndex) * (course.wordCount() * 1.0 / wordCount);
			}
		}
		return result;
	}

	public double overallScore() {
		final double scoreReading = averageScore(0);
		final double scoreWriting = averageScore(1);
		final double scoreListening = averageScore(2);
		return (scoreReading + scoreWriting + scoreListening) / 3.0;
	}
}
