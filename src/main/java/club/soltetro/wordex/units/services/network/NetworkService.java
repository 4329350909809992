package club.soltetro.wordex.units.services.network;

import club.brivoza.architecture.android.tools.logger.L;
import club.brivoza.architecture.core.units.ServiceController;
import club.brivoza.architecture.java.tools.codeflow.callback.Callback;
import club.brivoza.architecture.java.utils.core.Classes;

import e.a.b.c_2;
import e.b.f;
import e.b.t;
import e.b_2;
import e.l;
import e.m;

import java.io.IOException;

public class NetworkService extends ServiceController {
	public static NetworkService shared() {
		return getInstance(NetworkService.class, 3);
	}


	private m retrofit;


	@Override
	protected void onStart() {
		retrofit = new m.a_2()
				.a("http://www.ratings.example/")
				.a(c_2.a())
				.a();
	}

	void executeRating(final Callback<RatingResult> callback,
	                          final int wordexId,
	                          final int wisdomId,
	                          final float interval,
	                          final float ratingEasiness,
	                          final float ratingKnowledge,
	                          final int quality,
	                          final String locale) {
		execute(new Runnable() {
			public void run() {
				RatingResult result = requestRating(wordexId, wisdomId, interval, ratingEasiness, ratingKnowledge, quality, locale);
				callback.call(result);
			}
		});
	}


	private RatingResult requestRating(int wordexId,
	                                   int wisdomId,
	                                   float intervalDays,
	                                   float oldRatingEasiness,
	                                   float oldRatingKnowledge,
	                                   int quality,
	                                   String locale) {
		ServerApi api = retrofit.a(ServerApi.class);
		RatingResult result = new RatingResult();
		try {
			b_2<String> service = api.getRatingData(wordexId, wisdomId, intervalDays, oldRatingEasiness, oldRatingKnowledge, quality, locale);
			l<String> response = service.a();

			if(response != null) {
				result.score = response.a();

				Object body = response.d();
				if(body != null) {
					result.raw = body.toString();
					if(result.raw != null) result.valid = true;
				}
			}
		} catch (IOException e) {
			L.e(e);
		}
		return result;
	}


	public static final class RatingResult {
		public int    score;
		public boolean valid;

		public String raw;

		@Override
		public String toString() {
			final String format = "%s, %s, %s, %s";
			return String.format(format, Classes.getSignature(this), score, valid, raw);
		}
	}


	//---------------------------------------------------------------------------------------------
	// SERVER API
	//---------------------------------------------------------------------------------------------
	private interface ServerApi {
		@f(a = "wordex")
		b_2<String> getRatingData(@t(a = "id") int id,
		                                   @t(a = "lang") int lang,
		                                   @t(a = "k1") float k1,
		                                   @t(a = "k2") float k2,
		                                   @t(a = "k3") float k3,
		                                   @t(a = "s") int s,
		                                   @t(a = "ver") String locale);
	}
}
