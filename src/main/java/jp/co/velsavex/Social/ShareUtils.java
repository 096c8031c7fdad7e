/*
 * Starts view and share intents: plain URLs, a tweet composer, and an image share picker.
 */
package jp.co.velsavex.Social;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

public class ShareUtils {
    public static void launchUrl(FragmentActivity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void launchTwitter(FragmentActivity activity, int score, int rank, String hashTag) {
        // Uri.encode escapes the whole text, so a hashtag's # stays inside the query. Score 120,
        // rank 3 and #ninja give text=Score: 120 Rank: 3 #ninja after decoding.
        launchUrl(activity, "https://twitter.com/intent/tweet?text=" + Uri.encode("Score: " + score + " Rank: " + rank + " " + hashTag));
    }

    public static void shareToSNS(FragmentActivity activity, int row_id, String hashTag) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + row_id))
                .putExtra(Intent.EXTRA_TEXT, hashTag);
        activity.startActivity(Intent.createChooser(intent, "Share"));
    }
}
