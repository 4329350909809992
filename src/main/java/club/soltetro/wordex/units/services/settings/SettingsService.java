/*
 * Keeps the app's settings as key-value pairs in a preferences store, using the inherited open,
 * read, write and remove. Each getter passes a default that is returned while its key has no
 * stored value, and each setter writes under the same key. onStart opens the "wordex.settings"
 * store, writes the default target and translation languages, then deletes keys no longer used.
 * Some keys are prefixes joined with a caller's name or id, so one constant covers many stored
 * entries.
 */
package club.soltetro.wordex.units.services.settings;

import club.soltetro.wordex.model.Language;
import club.brivoza.architecture.android.storage.settings.SharedPreferencesService;
import club.brivoza.architecture.java.utils.Asserts;

import java.util.UUID;

public class SettingsService extends SharedPreferencesService {

	// marker
	private static final String MARKER_M = "M";
	/**
	 * These strings are the keys actually stored; renaming one makes earlier saved values
	 * unreachable and the getter falls back to its default.
	 */
	private static final String MARKER_L_SCORE = "L";
	private static final String MARKER_L_ZERO = "L0";

	// uuid
	private static final String UUID_DOWNLOADED = "B";

	// script, levels
	private static final String SCRIPT_ON_OFF = "settings_script_on_off";

	// onboarding
	private static final String ONBOARDING_COMPLETE = "onboarding_complete";

	// hints
	public static final String PLAY_BY_CLICK = "H1";
	public static final String AUTO_PLAY = "H2";
	public static final String TEST_READING_TARGET2NATIVE = "test_reading_target2native";

	/**
	 * Public so other code can use the same keys; both are overwritten with defaults on every
	 * start.
	 */
	public static final String APP_TARGET_LANG = "app_target_lang";
	public static final String APP_TRANSLATION_LANG = "app_translation_lang";

	// misc
	private static final String WHATS_NEW = "whats_new";
	/**
	 * Separate lengths for the plain, writing and listening tests, each with its own default
	 * below.
	 */
	private static final String TEST_LENGTH = "settings_test_length";
	private static final String TEST_LENGTH_WRITING = "settings_test_length_writing";
	private static final String TEST_LENGTH_LISTENING = "settings_test_length_listening";
	/**
	 * Prefix keys: the caller's name or id is appended, e.g. id 7 gives "J_7" and name "abc" gives
	 * "settings_translator_abc".
	 */
	private static final String TRANSLATOR_ON = "settings_translator_";
	private static final String J_DATE = "J_";
	private static final String LAST_UNIT_ID = "N";
	private static final String EVENT_COUNTER = "eng_";
	private static final String IMPORT_LAST_DIR = "import_last_dir";
	private static final String RATING_URL = "rating_url";

	public static SettingsService shared() {
		return getInstance(SettingsService.class, 5);
	}

	@Override
	protected void onStart() {
		// open follows super.onStart and comes before the writes and removals below, so they go to
		// the "wordex.settings" store.
		super.onStart();
		// open shared preferences
		open("wordex.settings");
		// Runs on every start, so any language set earlier is replaced by the defaults each time
		// the service starts.
		setAppTargetLang(Language.DEFAULT_TARGET);
		setAppTranslationLang(Language.DEFAULT_TRANSLATION);

		// remove obsolete keys
		remove("C");
		// These removals repeat on every start, so none of these letters may be reused as a key
		// here or its value would be erased each time.
		remove("H");
		remove("E");
		remove("F");
		remove("G");
		remove("K");
		remove("K2");
	}

	// -----------------------------------------------------------------------------------------------------------------
	// Uuid downloaded
	// -----------------------------------------------------------------------------------------------------------------

	/** stored id, or a new random one if none is stored */
	public int getRandomId() {
		// The random default is computed on every call but used only while nothing is stored;
		// writing it back makes the first value stick, so later calls return the same id.
		final int id = read(UUID_DOWNLOADED, Math.abs(UUID.randomUUID().hashCode()));
		write(UUID_DOWNLOADED, id);
		return id;
	}


	// -----------------------------------------------------------------------------------------------------------------
	// onboarding complete
	// -----------------------------------------------------------------------------------------------------------------

	public void setOnboardingComplete(boolean b) {
		write(ONBOARDING_COMPLETE, b);
	}

	// -----------------------------------------------------------------------------------------------------------------
	// WhatsNews
	// -----------------------------------------------------------------------------------------------------------------
	public int getWhatsNew() {
		// Returns 0 until a version code has been stored.
		return read(WHATS_NEW, 0);
	}

	public void setWhatsNew(int versionCode) {
		write(WHATS_NEW, versionCode);
	}

	public void setAppTargetLang(Language language){
		// Stores only the language code; a null language fails on getCode.
		write(APP_TARGET_LANG, language.getCode());
	}


	public void setAppTranslationLang(Language language){
		write(APP_TRANSLATION_LANG, language.getCode());
	}



	// LEVEL ZERO
	// -----------------------------------------------------------------------------------------------------------------
	public int getLevelZero() {
		// Level zero, marker M and level score all read as zero until first set.
		return read(MARKER_L_ZERO, 0);
	}

	public void setLevelZero(int levelZero) {
		write(MARKER_L_ZERO, levelZero);
	}


	// -----------------------------------------------------------------------------------------------------------------
	// MARKER M
	// -----------------------------------------------------------------------------------------------------------------
	public int getMarkerM() {
		return read(MARKER_M, 0);
	}

	public void setMarkerM(int markerM) {
		write(MARKER_M, markerM);
	}


	// -----------------------------------------------------------------------------------------------------------------
	// MARKER L
	// -----------------------------------------------------------------------------------------------------------------
	public float getLevelScore() {
		return read(MARKER_L_SCORE, 0.0F);
	}

	public void setLevelScore(float levelscore) {
		write(MARKER_L_SCORE, levelscore);
	}


	// -----------------------------------------------------------------------------------------------------------------
	// SCRIPT ON/OFF
	// -----------------------------------------------------------------------------------------------------------------
	public boolean isScriptOn() {
		// Script, play by click, auto play and target-to-native reading all default to on.
		return read(SCRIPT_ON_OFF, true);
	}

	public void setScriptOn(boolean scriptOn) {
		write(SCRIPT_ON_OFF, scriptOn);
	}


	// -----------------------------------------------------------------------------------------------------------------
	// test length
	// -----------------------------------------------------------------------------------------------------------------
	public int getTestLength() {
		// Defaults are 16 for the plain test, 8 for writing and 12 for listening.
		return read(TEST_LENGTH, 16);
	}

	public void setTestLength(int testLength) {
		write(TEST_LENGTH, testLength);
	}


	// -----------------------------------------------------------------------------------------------------------------
	// TEST LENGTH WRITING
	// -----------------------------------------------------------------------------------------------------------------
	public int getTestLengthWriting() {
		return read(TEST_LENGTH_WRITING, 8);
	}

	public void setTestLengthWriting(int testLength) {
		write(TEST_LENGTH_WRITING, testLength);
	}


	// -----------------------------------------------------------------------------------------------------------------
	// TEST LENGTH LISTENING
	// -----------------------------------------------------------------------------------------------------------------
	public int getTestLengthListening() {
		return read(TEST_LENGTH_LISTENING, 12);
	}

	public void setTestLengthListening(int testLength) {
		write(TEST_LENGTH_LISTENING, testLength);
	}


	// -----------------------------------------------------------------------------------------------------------------
	// PLAY BY CLICK
	// -----------------------------------------------------------------------------------------------------------------
	public boolean isPlayByClick() {
		return read(PLAY_BY_CLICK, true);
	}

	public void setPlayByClick(boolean playByClick) {
		write(PLAY_BY_CLICK, playByClick);
	}


	// -----------------------------------------------------------------------------------------------------------------
	// AUTO PLAY
	// -----------------------------------------------------------------------------------------------------------------
	public boolean isAutoPlay() {
		return read(AUTO_PLAY, true);
	}

	public void setAutoPlay(boolean autoPlay) {
		write(AUTO_PLAY, autoPlay);

	}

	// TRANSLATOR ON
	// -----------------------------------------------------------------------------------------------------------------
	public boolean isTranslatorOn(String key, boolean defaultValue) {
		// The caller chooses the default, so different keys can default differently, e.g.
		// isTranslatorOn("abc", false) reads "settings_translator_abc" and returns false if unset.
		return read(TRANSLATOR_ON + key, defaultValue);
	}

	public void setTranslatorOn(String key, boolean translatorOn) {
		write(TRANSLATOR_ON + key, translatorOn);
	}


	// J_DATE
	// -----------------------------------------------------------------------------------------------------------------
	public int getJ(int id) {
		// Returns -1 while no value is stored for that id, including after removeJ.
		return read(J_DATE + id, -1);
	}


	public void setJ(int id, int now) {
		write(J_DATE + id, now);
	}

	public void removeJ(int id) {
		remove(J_DATE + id);
	}


	// LAST UNIT ID
	// -----------------------------------------------------------------------------------------------------------------
	public int getLastUnitId() {
		// Returns 1000000 until an id has been stored.
		return read(LAST_UNIT_ID, 1000000);
	}

	public void setLastUnitId(int id) {
		write(LAST_UNIT_ID, id);
	}


	// EVENT COUNTER
	// -----------------------------------------------------------------------------------------------------------------
	public String getEventCounter(String name) {
		// Name is checked by Asserts.notEmpty; an unset counter comes back as null, not as an
		// empty or zero value.
		Asserts.notEmpty(name);
		return read(EVENT_COUNTER + name, null);
	}

	public void setEventCounter(String name, String counter) {
		Asserts.notEmpty(name);
		write(EVENT_COUNTER + name, counter);
	}


	// IMPORT LAST DIR
	// -----------------------------------------------------------------------------------------------------------------
	public String getImportLastDir() {
		// Null until a directory has been stored.
		return read(IMPORT_LAST_DIR, null);
	}

	public void setImportLastDir(String lastDir) {
		write(IMPORT_LAST_DIR, lastDir);
	}


	// RATING SERVER
	// -----------------------------------------------------------------------------------------------------------------
	public String getRatingUrl() {
		// NetworkService reads this once in its onStart; the built-in address is used until
		// setRatingUrl stores another.
		return read(RATING_URL, "http://www.ratings.example/");
	}

	public void setRatingUrl(String url) {
		// A new URL is used only when NetworkService next builds its client in onStart.
		write(RATING_URL, url);
	}


	// TEST READING TARGET > NATIVE
	// -----------------------------------------------------------------------------------------------------------------
	public boolean isTestReadingTargetToNative() {
		return read(TEST_READING_TARGET2NATIVE, true);
	}

	public void setTestReadingTargetToNative(boolean b) {
		write(TEST_READING_TARGET2NATIVE, b);
	}

}
