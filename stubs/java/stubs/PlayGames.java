// Stand-in for the Play Games sign-in service: sign-in and leaderboard screens as intents, connection state,
// and the best score submitted to each leaderboard.
package stubs;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class PlayGames {
    public static final Map<String, Integer> scores = new HashMap<>();
    public static boolean signedIn, connected;

    public static Intent signInIntent() {
        return new Intent("stubs.playgames.SIGN_IN");
    }

    public static Intent leaderboardIntent(String leaderboard) {
        return new Intent("stubs.playgames.LEADERBOARD").putExtra("leaderboard", leaderboard);
    }

    public static void connect() {
        connected = signedIn;
    }

    public static void disconnect() {
        connected = false;
    }

    public static void submitScore(String leaderboard, int score) {
        scores.merge(leaderboard, score, Math::max);
    }
}
