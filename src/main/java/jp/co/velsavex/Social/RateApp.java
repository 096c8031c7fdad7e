package jp.co.velsavex.Social;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;

import java.util.Locale;

public class RateApp {
    public static void showRateDialog(final FragmentActivity activity) {
        // Only an exact match with Locale.JAPAN (ja_JP) gets the Japanese text; plain ja or other
        // regions get English.
        final boolean ja = Locale.getDefault().equals(Locale.JAPAN);
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle(ja ? "レビュー" : "Rate this app")
                .setMessage(ja ? "ゲームを評価していただけますか？" : "Would you like to rate the game?")
                .setPositiveButton(ja ? "はい" : "YES", (dialog, which) -> rate(activity))
                .setNegativeButton(ja ? "いいえ" : "NO", null).show());
    }

    public static void rate(FragmentActivity activity) {
        ShareUtils.launchUrl(activity, "market://details?id=" + activity.getPackageName());
    }
}
