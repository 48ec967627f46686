// Stand-in for Google Play Games: leaderboards kept in memory, with no games service behind them.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Games {

	public static final class Leaderboards {

		private static final Map<String, Long> BEST = new HashMap<>();

		/** Keeps the best score submitted to each leaderboard. */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			BEST.merge(leaderboardId, score, Math::max);
		}

		/** The leaderboard screen's intent: the leaderboard's id and the best score it keeps. */
		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD")
					.putExtra("leaderboard_id", leaderboardId)
					.putExtra("score", BEST.getOrDefault(leaderboardId, 0L));
		}
	}
}
