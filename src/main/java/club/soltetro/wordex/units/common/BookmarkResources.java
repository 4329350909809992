/*
 * Maps vocabulary levels to bookmark drawables and level colour resources, and maps languages to
 * flag drawables. The lookup tables are static, filled once when the class loads, and the getters
 * only read them.
 */
package club.soltetro.wordex.units.common;

import club.soltetro.wordex.R;
import club.soltetro.wordex.model.Language;
import club.soltetro.wordex.vocabulary.Level;

import java.util.HashMap;

public class BookmarkResources {

	/**
	 * Values are Android resource ids for drawables or colours, keyed by the enum constants.
	 */
	private static final HashMap<Level, Integer> bookmarkDrawables = new HashMap<>();
	private static final HashMap<Level, Integer> levelColors = new HashMap<>();
	private static final HashMap<Language, Integer> flagDrawables = new HashMap<>();

	static {
		bookmarkDrawables.put(Level.BEGINNER, R.drawable.img_bookmark_purple);
		bookmarkDrawables.put(Level.ELEMENTARY, R.drawable.img_bookmark_pink);
		bookmarkDrawables.put(Level.PRE_INTERMEDIATE, R.drawable.img_bookmark_orange);
		bookmarkDrawables.put(Level.INTERMEDIATE, R.drawable.img_bookmark_yellow);
		bookmarkDrawables.put(Level.UPPER_INTERMEDIATE, R.drawable.img_bookmark_green);
		bookmarkDrawables.put(Level.ADVANCED, R.drawable.img_bookmark_cean);
		bookmarkDrawables.put(Level.PROFICIENT, R.drawable.img_bookmark_blue);
		// MY_DICTIONARY reuses the PROFICIENT bookmark drawable, while the colour table below
		// gives every level its own entry.
		bookmarkDrawables.put(Level.MY_DICTIONARY, R.drawable.img_bookmark_blue);

		levelColors.put(Level.BEGINNER, R.color.level_beginner);
		levelColors.put(Level.ELEMENTARY, R.color.level_elementary);
		levelColors.put(Level.PRE_INTERMEDIATE, R.color.level_pre_int);
		levelColors.put(Level.INTERMEDIATE, R.color.level_intermediate);
		levelColors.put(Level.UPPER_INTERMEDIATE, R.color.level_upper_int);
		levelColors.put(Level.ADVANCED, R.color.level_advanced);
		levelColors.put(Level.PROFICIENT, R.color.level_proficient);
		levelColors.put(Level.MY_DICTIONARY, R.color.level_user);

		// Only these two languages have a flag entry.
		flagDrawables.put(Language.UK, R.drawable.icon_flag_uk);
		flagDrawables.put(Language.RUSSIA, R.drawable.icon_flag_russia);
	}

	/**
	 * The stored Integer is unboxed, so a level with no entry, or a null level, makes this throw
	 * NullPointerException. The other two getters behave the same way.
	 */
	public static int getBookmarkDrawable(Level level) {
		return bookmarkDrawables.get(level);
	}

	public static int getLevelColor(Level level) {
		return levelColors.get(level);
	}

	public static int getFlagDrawable(Language language) {
		return flagDrawables.get(language);
	}
}
