package club.soltetro.wordex.units.services.network;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class RatingRequests {
	public static void fetchRating(Callback<NetworkService.RatingResult> callback,
	                               int id,
	                               int lang,
	                               float k1,
	                               float k2,
	                               float k3,
	                               int s,
	                               String locale) {
		NetworkService.shared().executeRating(callback, id, lang, k1, k2, k3, s, locale);
	}


}
