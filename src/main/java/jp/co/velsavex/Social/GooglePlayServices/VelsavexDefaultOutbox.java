/*
 * Keeps one world-ranking leaderboard score in memory and persists it in a private
 * SharedPreferences file: saveLocal writes both the field and the file, loadLocal replaces the
 * field from the file, and the setter changes only the field.
 */
package jp.co.velsavex.Social.GooglePlayServices;

import android.content.Context;
import android.content.SharedPreferences;

public class VelsavexDefaultOutbox {

    private static final String PREFERENCES_NAME = "VelsavexDefaultOutbox";
    private static final int RESET = -999;
    private static final int NODATA = -998;

    private static final String LEADERBOARD_WORLD_RANKING_NAME = "leaderboard_world_ranking";

    // リーダーボード：ワールドランキング用スコア。
    private int leaderboard_world_ranking = -1;

    /**
     * レコードが空の状態かを返します。
     */
    boolean isEmpty() {
        // Any negative value counts as empty, including the initial -1, RESET and NODATA.
        return (leaderboard_world_ranking < 0);
    }

    /**
     * NODATA を渡すため、何も保存しない。
     */
    public void saveLocal(final Context ctx) {
        saveLocal(ctx, NODATA);
    }

    /**
     * リーダーボード：ワールドランキング用スコアを保存する。
     */
    public void saveLocal(final Context ctx, final int score) {
        // Skips NODATA (-998) and anything below RESET, such as -1000; RESET itself (-999) passes
        // and is stored.
        if (score == NODATA || score < RESET) {
            return;
        }
        leaderboard_world_ranking = score;
        SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(LEADERBOARD_WORLD_RANKING_NAME, score);
        // commit writes synchronously before returning.
        editor.commit();
    }

    /**
     * リーダーボード：ワールドランキング用スコアを読み込む。
     */
    public void loadLocal(final Context ctx) {
        SharedPreferences settings = ctx.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Yields RESET when nothing was ever saved, so isEmpty then reports true.
        leaderboard_world_ranking = settings.getInt(LEADERBOARD_WORLD_RANKING_NAME, RESET);
    }

    /**
     * RESET値の可能性あり、要注意！
     */
    public int getLeaderboard_world_ranking() {
        return leaderboard_world_ranking;
    }

    public void setLeaderboard_world_ranking(int leaderboard_world_ranking) {
        this.leaderboard_world_ranking = leaderboard_world_ranking;
    }

}
