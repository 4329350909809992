/*
 * Sends one rating request to a server over HTTP and returns its status code and raw text body.
 * onStart builds the Retrofit client from the rating URL held by SettingsService, with a scalars
 * converter so the body stays a plain String, so rating calls only work after the service has
 * started. executeRating wraps the request in a Runnable given to the inherited execute, and that
 * Runnable calls requestRating and passes its RatingResult to the callback. A result object always
 * reaches the callback, and a failed request leaves code 0, valid false and raw null.
 */
package club.soltetro.wordex.units.services.network;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.core.Classes;

import club.soltetro.wordex.units.services.settings.SettingsService;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

import java.io.IOException;

public class NetworkService extends ServiceController {
	public static NetworkService shared() {
		return getInstance(NetworkService.class, 3);
	}


	private Retrofit retrofit;


	@Override
	protected void onStart() {
		// The base URL is read only here, so a later SettingsService.setRatingUrl does not reach
		// this client until onStart runs again.
		retrofit = new Retrofit.Builder()
				.baseUrl(SettingsService.shared().getRatingUrl())
				.addConverterFactory(ScalarsConverterFactory.create())
				.build();
	}

	/**
	 * Package-private; outside code reaches it through RatingRequests.fetchRating.
	 */
	void executeRating(final Callback<RatingResult> callback,
	                          final int wordexId,
	                          final int lang,
	                          final float previousScore,
	                          final float score,
	                          final float k3,
	                          final int marker,
	                          final String version) {
		execute(new Runnable() {
			public void run() {
				RatingResult result = requestRating(wordexId, lang, previousScore, score, k3, marker, version);
				callback.call(result);
			}
		});
	}


	private RatingResult requestRating(int wordexId,
	                                   int lang,
	                                   float previousScore,
	                                   float score,
	                                   float k3,
	                                   int marker,
	                                   String version) {
		ServerApi api = retrofit.create(ServerApi.class);
		RatingResult result = new RatingResult();
		try {
			Call<String> service = api.getRatingData(wordexId, lang, previousScore, score, k3, marker, version);
			// Retrofit's execute is synchronous and blocks the running thread until a response
			// arrives or an IOException is thrown.
			Response<String> response = service.execute();

			if(response != null) {
				// The HTTP code is kept for every response; for an unsuccessful one Retrofit's
				// body() is null, so raw stays null and valid stays false.
				result.code = response.code();

				Object body = response.body();
				if(body != null) {
					result.raw = body.toString();
					if(result.raw != null) result.valid = true;
				}
			}
		} catch (IOException e) {
			// The exception is only logged; the caller still gets the default result and learns of
			// the failure from valid being false.
			L.e(e);
		}
		return result;
	}


	public static final class RatingResult {
		public int    code;
		public boolean valid;

		public String raw;

		@Override
		public String toString() {
			final String format = "%s, %s, %s, %s";
			return String.format(format, Classes.getSignature(this), code, valid, raw);
		}
	}


	//---------------------------------------------------------------------------------------------
	// SERVER API
	//---------------------------------------------------------------------------------------------
	private interface ServerApi {
		/**
		 * Maps the arguments to query names, so the request goes to "wordex" under the base URL
		 * with id, lang, k1 as previousScore, k2 as score, k3, s as marker and ver as version.
		 */
		@GET("wordex")
		Call<String> getRatingData(@Query("id") int id,
		                                   @Query("lang") int lang,
		                                   @Query("k1") float previousScore,
		                                   @Query("k2") float score,
		                                   @Query("k3") float k3,
		                                   @Query("s") int marker,
		                                   @Query("ver") String version);
	}
}
