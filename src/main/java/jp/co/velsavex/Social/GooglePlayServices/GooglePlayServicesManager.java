/*
 * Connects to the Play Games service and submits the high score to the world-ranking leaderboard.
 * A start opens the sign-in screen unless the player is already signed in or cancelled a sign-in
 * earlier in the process, and the result comes back through doOnActivityResult. Every report goes
 * to the outbox, and reaches the leaderboard only while connected. The outbox score is submitted
 * after a successful sign-in.
 */
package jp.co.velsavex.Social.GooglePlayServices;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import stubs.PlayGames;

public class GooglePlayServicesManager {
    private static final int RC_SIGN_IN = 9001;
    private static final int RC_LEADERBOARD = 9002;
    private static final String LEADERBOARD_WORLD_RANKING = "leaderboard_world_ranking";
    private static final VelsavexDefaultOutbox outbox = new VelsavexDefaultOutbox();
    /**
     * Static, so once set it stops automatic sign-in prompts for the rest of the process;
     * showWorldLeaderboard still opens sign-in when asked.
     */
    private static boolean signInCancelled = false;

    public static void doOnCreate(FragmentActivity activity) {
        outbox.loadLocal(activity);
    }

    public static void doOnStart(FragmentActivity activity) {
        if (PlayGames.signedIn) PlayGames.connect();
        else if (!signInCancelled) activity.startActivityForResult(PlayGames.signInIntent(), RC_SIGN_IN);
    }

    public static void doOnStop(FragmentActivity activity) {
        PlayGames.disconnect();
    }

    public static void doOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_SIGN_IN) return;
        if (resultCode != Activity.RESULT_OK) {
            signInCancelled = true;
            return;
        }
        // signedIn is set before connect because connect takes its connected state from it.
        PlayGames.signedIn = true;
        PlayGames.connect();
        if (!outbox.isEmpty()) PlayGames.submitScore(LEADERBOARD_WORLD_RANKING, outbox.getLeaderboard_world_ranking());
    }

    public static void showWorldLeaderboard(FragmentActivity activity) {
        if (PlayGames.connected) activity.startActivityForResult(PlayGames.leaderboardIntent(LEADERBOARD_WORLD_RANKING), RC_LEADERBOARD);
        else activity.startActivityForResult(PlayGames.signInIntent(), RC_SIGN_IN);
    }

    public static void pushAcomplishements(FragmentActivity activity, int highScore) {
        outbox.saveLocal(activity, highScore);
        if (PlayGames.connected) PlayGames.submitScore(LEADERBOARD_WORLD_RANKING, highScore);
    }
}
