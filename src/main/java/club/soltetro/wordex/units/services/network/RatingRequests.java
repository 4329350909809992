/*
 * Public entry point that forwards a rating request to the shared NetworkService; the result
 * arrives later through the callback, never as a return value.
 */
package club.soltetro.wordex.units.services.network;

import club.brivoza.architecture.java.tools.codeflow.callback.Callback;

public class RatingRequests {
	public static void fetchRating(Callback<NetworkService.RatingResult> callback,
	                               int id,
	                               int lang,
	                               float previousScore,
	                               float score,
	                               float k3,
	                               int marker,
	                               String version) {
		NetworkService.shared().executeRating(callback, id, lang, previousScore, score, k3, marker, version);
	}


}
