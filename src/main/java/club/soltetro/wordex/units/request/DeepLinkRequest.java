/*
 * Holds a navigation request as a URI-like scheme, authority and path plus string query
 * parameters. It can be filled from an intent's data URI or built through setters, and converted
 * back with toUri(). Typed setters store ids, Base64 text or an invite id in the parameter map.
 * Typed getters parse them back, looking groups and dictionaries up in DictionaryFacade's tree.
 * Bad values are logged and yield null rather than throwing.
 */
package club.soltetro.wordex.units.request;

import android.content.Intent;
import android.net.Uri;

import club.soltetro.wordex.vocabulary.Course;
import club.soltetro.wordex.vocabulary.Group;
import club.soltetro.wordex.vocabulary.Level;
import club.soltetro.wordex.vocabulary.Unit;
import club.soltetro.wordex.units.services.dictionary.DictionaryFacade;
import club.soltetro.wordex.units.services.logging.Logs;
import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.java.utils.Asserts;
import club.brivoza.architecture.java.utils.Base64;
import club.brivoza.architecture.java.utils.core.Classes;

import java.util.HashMap;

public final class DeepLinkRequest {

	/**
	 * Holds every optional value as a string. Setters remove a key instead of storing null, so a
	 * present key always has a value.
	 */
	private final HashMap<String, String> queryParams = new HashMap<>();
	private String scheme;
	private String authority;
	private String path;

	public DeepLinkRequest() {
		super();
	}

	/**
	 * A null intent or an intent without data leaves all fields null. RequestRouter then treats
	 * the request as having no scheme.
	 */
	public DeepLinkRequest(final Intent intent) {
		super();
		if (null != intent) {
			final Uri data = intent.getData();
			if (null != data) {
				parseUri(data);
			}
		}
	}

	/**
	 * getEncodedPath keeps percent escapes so that toUri()'s encodedPath rebuilds the same path.
	 * getQueryParameter decodes the value and returns only the first one for a repeated name. If
	 * parsing throws, the fields set so far are kept and the error is logged.
	 */
	private void parseUri(final Uri uri) {
		if (uri != null) {
			try {
				scheme = uri.getScheme();
				authority = uri.getAuthority();
				path = uri.getEncodedPath();
				for (final String param : uri.getQueryParameterNames()) {
					final String value = uri.getQueryParameter(param);
					if (null != value) {
						queryParams.put(param, value);
					}
				}
			} catch (final Exception error) {
				Logs.logThrown("Error", uri, error);
			}
		}
	}

	public String getScheme() {
		return scheme;
	}

	/**
	 * Scheme, authority and path setters reject empty values through Asserts. Parsing from a URI
	 * bypasses that check.
	 */
	public void setScheme(final String value) {
		Asserts.notEmpty(value);
		scheme = value;
	}

	public void setAuthority(final String value) {
		Asserts.notEmpty(value);
		authority = value;
	}

	public String getPath() {
		return path;
	}

	public void setPath(final String value) {
		Asserts.notEmpty(value);
		path = value;
	}

	/**
	 * Stores the level's numeric id. A null level clears the parameter.
	 */
	public DeepLinkRequest setLevel(final Level level) {
		if (null != level) {
			queryParams.put("level", String.valueOf(level.getId()));
		} else {
			queryParams.remove("level");
		}
		return this;
	}

	/**
	 * A null course maps to id 0, which setDictionaryId turns into removing the parameter.
	 */
	public DeepLinkRequest setDictionary(final Course dictionary) {
		if (null != dictionary) {
			setDictionaryId(dictionary.getId());
		} else {
			setDictionaryId(0);
		}
		return this;
	}

	public DeepLinkRequest setDictionaryId(final int id) {
		// Only positive ids are stored. For example, setDictionaryId(0) or setDictionaryId(-3)
		// removes "dictionary".
		if (id > 0) {
			queryParams.put("dictionary", String.valueOf(id));
		} else {
			queryParams.remove("dictionary");
		}
		return this;
	}

	public DeepLinkRequest setGroup(final Group group) {
		if (null != group) {
			setGroupId(group.getId());
		} else {
			setGroupId(0);
		}
		return this;
	}

	/**
	 * Same rule as dictionary ids. setGroupId(99) stores "99", and any id of 0 or below clears
	 * "group".
	 */
	public DeepLinkRequest setGroupId(final int id) {
		if (id > 0) {
			queryParams.put("group", String.valueOf(id));
		} else {
			queryParams.remove("group");
		}
		return this;
	}

	// Text is stored Base64-encoded in the query
	public DeepLinkRequest setText(final String text) {
		if (null != text) {
			final String encoded = Base64.encode(text);
			queryParams.put("text", encoded);
		} else {
			queryParams.remove("text");
		}
		return this;
	}

	/**
	 * Unlike the other setters, a null id is rejected by the assertion rather than clearing the
	 * key.
	 */
	public DeepLinkRequest setInviteId(final String id) {
		Asserts.notNull(id);
		queryParams.put("invite_id", id);
		return this;
	}

	/**
	 * A non-numeric value, for example "abc", makes parseInt throw. The error is logged and null
	 * is returned.
	 */
	public Level getLevel() {
		Level result = null;
		final String levelIdCandidate = queryParams.get("level");
		if (null != levelIdCandidate) {
			try {
				final int levelId = Integer.parseInt(levelIdCandidate);
				result = Level.fromId(levelId);
			} catch (final Exception error) {
				Logs.logThrown(levelIdCandidate, this);
			}
		}
		return result;
	}

	/**
	 * Both parse errors and a ClassCastException, when the id names an item that is not a Course,
	 * are caught, logged and returned as null.
	 */
	public Course getDictionary() {
		Course result = null;
		final String dictionaryIdCandidate = queryParams.get("dictionary");
		if (null != dictionaryIdCandidate) {
			try {
				final int dictionaryId = Integer.parseInt(dictionaryIdCandidate);
				result = (Course) DictionaryFacade.getDictionaries().getItem(dictionaryId);
			} catch (final Exception error) {
				Logs.logThrown(dictionaryIdCandidate, this);
			}
		}
		return result;
	}

	/**
	 * Groups and dictionaries share the same id space in DictionaryFacade's tree, so the cast to
	 * Unit is what tells them apart.
	 */
	public Unit getGroup() {
		Unit result = null;
		final String groupIdCandidate = queryParams.get("group");
		if (null != groupIdCandidate) {
			try {
				final int groupId = Integer.parseInt(groupIdCandidate);
				result = (Unit) DictionaryFacade.getDictionaries().getItem(groupId);
			} catch (final Exception error) {
				Logs.logThrown(groupIdCandidate, this);
			}
		}
		return result;
	}

	/**
	 * Decoding errors are logged and give null. Callers must accept null text.
	 */
	public String getText() {
		String result = null;
		try {
			result = Base64.decodeString(queryParams.get("text"));
		} catch (final Exception error) {
			L.e(error);
		}
		return result;
	}

	public String getInviteId() {
		String result = null;
		try {
			result = queryParams.get("invite_id");
		} catch (final Exception error) {
			L.e(error);
		}
		return result;
	}

	/**
	 * Parameters come from a HashMap, so their order in the built URI is not fixed.
	 * appendQueryParameter encodes each value.
	 */
	public Uri toUri() {
		final Uri.Builder uriBuilder = new Uri.Builder().scheme(scheme).authority(authority).encodedPath(path);
		for (final String key : queryParams.keySet()) {
			final String value = queryParams.get(key);
			if (null != value) {
				uriBuilder.appendQueryParameter(key, value);
			} else {
				Logs.logThrown("Unexpected", key, queryParams);
			}

		}
		return uriBuilder.build();
	}

	@Override
	public String toString() {
		// The string form includes the rebuilt URI and the raw map, so logs show Base64 text still
		// encoded.
		return Classes.getSignature(this) + " " + toUri() + ", " + queryParams;
	}

}
