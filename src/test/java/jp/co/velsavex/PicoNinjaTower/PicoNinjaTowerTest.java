/*
 * Robolectric tests that launch the PicoNinjaTower activity and call its static entry points, then
 * check the results through shared state. That state is the log under the FlurryAgent and
 * AdNetworks tags, the PlayGames flags and score map, the ServerJson and NewsPopUp preferences,
 * and the dialogs and intents the shadows record. Configuration is read from the preference cache
 * when the activity is created, so tests write preferences before they launch. signedIn is set
 * before each test so that a launch connects rather than asking to sign in.
 */
package jp.co.velsavex.PicoNinjaTower;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.net.*;
import android.os.Looper;
import android.view.*;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import jp.co.velsavex.Advertising.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import stubs.*;

@RunWith(RobolectricTestRunner.class)
public class PicoNinjaTowerTest {
    /**
     * The application context shares preferences with launched activities, so values committed
     * here are what they read.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Controllers to tear down in destroy; a test that destroys its own activity clears this list
     * first.
     */
    private final List<ActivityController<PicoNinjaTower>> started = new ArrayList<>();

    @Before
    public void signedIn() {
        PlayGames.signedIn = true;
    }

    @After
    public void destroy() {
        started.forEach(c -> c.pause().stop().destroy());
    }

    private ActivityController<PicoNinjaTower> start() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup drives create, start and resume, so the lifecycle hooks have run when this
        // returns.
        started.add(Robolectric.buildActivity(PicoNinjaTower.class, intent).setup());
        return started.get(started.size() - 1);
    }

    private ShadowActivity launch() {
        return shadowOf(start().get());
    }

    private SharedPreferences.Editor prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
    }

    private static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Optionally taps YES on the newest alert, then idles the main looper so posted dialogs and
     * click effects run. Returns the newest dialog, which may be one the tap opened.
     */
    private static ShadowAlertDialog dialog(boolean yes) {
        if (yes) ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void launchSetsUpEngineFrameAndCountsFirstLaunch() {
        Activity a = start().get();
        // The activity's frame must be the one stored by AdvertisingManager, the first child of
        // the content view.
        assertSame(AdvertisingManager.frameLayout, ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(android.media.AudioManager.STREAM_MUSIC, a.getVolumeControlStream());
        // Flurry gets init with the package name and then a session start, in that order.
        assertEquals(List.of("init jp.co.velsavex.PicoNinjaTower", "onStartSession"), log("FlurryAgent"));
        assertTrue(PlayGames.connected);
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertEquals(1, app.getSharedPreferences("NewsPopUp", Context.MODE_PRIVATE).getInt("LaunchCount", 0));
    }

    @Test
    public void newsPopUpOnLaterOnlineLaunches() throws Exception {
        // A stored count of 1 makes this a later launch.
        prefs("NewsPopUp").putInt("LaunchCount", 1).commit();
        // The recommendation must be cached before launch, since it is read from the cache rather
        // than from the download.
        prefs("ServerJson").putString("recom.json", Files.readString(Paths.get("stubs/server/recom.json"))).commit();
        ShadowActivity a = launch();
        // YES on the popup opens the recommended store page and logs both the show and the tap
        // with the title.
        assertEquals("New game「Pico Sample」is out!", dialog(true).getMessage());
        assertEquals("market://details?id=jp.co.velsavex.PicoSample", a.getNextStartedActivity().getDataString());
        assertTrue(log("FlurryAgent").containsAll(List.of("logEvent POPUP_SHOW:Pico Sample", "logEvent POPUP_TAP_YES:Pico Sample")));
        // flg and title alone still give a popup, with the title as its message.
        prefs("ServerJson").putString("recom.json", "{\"flg\": true, \"title\": \"Hot game\"}").commit();
        launch();
        assertEquals("Hot game", dialog(true).getMessage());

        // news_type 2 replaces the popup with an on-demand ad; false only flushes the looper.
        prefs("ServerJson").putString("spl_spf.json", "{\"news_type\": \"2\"}").commit();
        launch();
        assertEquals("LiveAid OnDemand", dialog(false).getTitle());

        // Clearing old dialogs lets the null check see only this launch, which has no active
        // network and so shows nothing.
        ShadowDialog.reset();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void serverConfigDownloadLandsInCache() throws Exception {
        // Serves the files under stubs/server by request path on port 8080, where the app's
        // downloads are expected to arrive.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", ex -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs/server" + ex.getRequestURI().getPath()));
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        launch();
        // The first launch reads the cache before any download finishes, so the absent keys give
        // null and an empty string.
        assertNull(CheckSplSpfJson.getWallType());
        assertEquals("", CheckSplSpfJson.getNewsType());
        // Polls for at most 100 × 50 ms = 5 s, building a new CheckRecomJson each time because one
        // instance keeps the cache it read at construction.
        for (int i = 0; i < 100 && new CheckRecomJson(app).getUrl().isEmpty(); i++) Thread.sleep(50);
        server.stop(0);
        assertEquals("market://details?id=jp.co.velsavex.PicoSample", new CheckRecomJson(app).getUrl());
        // A relaunch reloads the static config from the cache, which now holds the downloaded
        // spl_spf.json.
        launch();
        assertEquals("P", CheckSplSpfJson.getWallType());
    }

    @Test
    public void lifecycleRunsSessionsAndReleasesButton() {
        ActivityController<PicoNinjaTower> c = start();
        // Adds the button to the frame so destroy has something to release.
        PicoNinjaTower.setAmoadButton(1, false, 0, 0, 0, 0);
        c.pause().stop();
        assertTrue(AdNetworks.paused);
        assertFalse(PlayGames.connected);
        assertEquals("onEndSession", log("FlurryAgent").get(2));
        // Emptied so teardown does not run the lifecycle again on this controller.
        started.clear();
        c.destroy();
        assertEquals(0, AdvertisingManager.frameLayout.getChildCount());
    }

    @Test
    public void backKeyShowsExitAdAndExitDialog() {
        Activity a = start().get();
        // Releasing BACK shows the exit ad first; YES on the exit dialog then finishes the
        // activity.
        a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(List.of("show AMoAd Exit"), log("AdNetworks"));
        dialog(true);
        assertTrue(a.isFinishing());
    }

    @Test
    public void amoadButtonFollowsScenes() {
        launch();
        FrameLayout frame = AdvertisingManager.frameLayout;
        // Halving the frame makes one game unit two pixels: x = (10+5)×2 = 30 and y = height −
        // (20+5)×2 = height − 50.
        PicoNinjaTower.setWindowSize(frame.getWidth() / 2f, frame.getHeight() / 2f);
        PicoNinjaTower.onSceneEnter(3);
        PicoNinjaTower.setAmoadButton(3, false, 10, 20, 5, 5);
        View button = frame.getChildAt(0);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(30, button.getX(), 0.01);
        assertEquals(frame.getHeight() - 50, button.getY(), 0.01);
        // Another scene hides the button; returning shows it, and a click requests the promotion
        // ad.
        PicoNinjaTower.onSceneEnter(4);
        assertEquals(View.GONE, button.getVisibility());
        PicoNinjaTower.onSceneEnter(3);
        button.performClick();
        assertEquals("AMoAd AppliPromotion", dialog(false).getTitle());
        // isOff hides the button even in its own scene.
        PicoNinjaTower.setAmoadButton(3, true, 10, 20, 5, 5);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void webTweetAndShareIntents() {
        ShadowActivity a = launch();
        PicoNinjaTower.launchWebView("https://example.com/");
        assertEquals("https://example.com/", a.getNextStartedActivity().getDataString());
        PicoNinjaTower.launchTwitter(120, 3, "#ninja");
        // getQueryParameter decodes the text, so this checks that the encoding round-trips.
        assertEquals("Score: 120 Rank: 3 #ninja", a.getNextStartedActivity().getData().getQueryParameter("text"));
        PicoNinjaTower.shareToSNS(42, "#ninja");
        // The started intent is a chooser, and the send intent sits in its EXTRA_INTENT.
        Intent send = a.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://media/external/images/media/42"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("#ninja", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void felloNotificationsScheduleAndCancelByKey() {
        PicoNinjaTower.showFelloLocalNotification("Come back!", 3600, "daily");
        // Notifications are keyed by data, and cancelling with the same key removes the message.
        assertEquals("Come back!", AdNetworks.notifications.get("daily"));
        PicoNinjaTower.cancelFelloLocalNotification("daily");
        assertFalse(AdNetworks.notifications.containsKey("daily"));
    }

    @Test
    public void flurryReportsEvents() {
        PicoNinjaTower.reportFlurryWithGameCount(7);
        PicoNinjaTower.reportFlurryWithEvent("STAGE_CLEAR");
        assertEquals(List.of("logEvent GAME_COUNT:7", "logEvent STAGE_CLEAR"), log("FlurryAgent"));
    }

    @Test
    public void rankingKeepsScoreUntilSignIn() {
        // While signed out, the launch starts the sign-in screen for a result.
        PlayGames.signedIn = false;
        ShadowActivity a = launch();
        Intent signIn = a.getNextStartedActivityForResult().intent;
        PicoNinjaTower.rankingReportScore(500, 500);
        // A score reported while disconnected is kept but not submitted.
        assertTrue(PlayGames.scores.isEmpty());
        PicoNinjaTower.rankingShowLeaderBoard(0);
        // Asking for the leaderboard while disconnected opens sign-in again.
        assertEquals(signIn.getAction(), a.getNextStartedActivityForResult().intent.getAction());
        a.receiveResult(signIn, Activity.RESULT_OK, null);
        // A RESULT_OK sign-in connects and submits the kept score of 500.
        assertEquals(500, (int) PlayGames.scores.get("leaderboard_world_ranking"));
        PicoNinjaTower.rankingShowLeaderBoard(0);
        assertEquals("stubs.playgames.LEADERBOARD", a.getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void interstitialsPerNetworkAndEveryNthOptional() {
        launch();
        // With interval 3 the first two calls only count; the third shows.
        PicoNinjaTower.showOptionalAd(3);
        PicoNinjaTower.showOptionalAd(3);
        assertTrue(log("AdNetworks").isEmpty());
        PicoNinjaTower.showOptionalAd(3);
        PicoNinjaTower.showOptionalAdRank();
        PicoNinjaTower.showIMobileOptionalAd();
        PicoNinjaTower.showIMobileExitAd();
        assertEquals(List.of("show AMoAd Optional", "show AMoAd OptionalRank", "show i-mobile Optional", "show i-mobile Exit"), log("AdNetworks"));
        // The exit dialog is shown after the i-mobile exit ad, so the newest dialog is titled
        // Exit.
        assertEquals("Exit", dialog(false).getTitle());
    }

    @Test
    public void reviewDialogYesOpensMarket() {
        ShadowActivity a = launch();
        PicoNinjaTower.showReviewPopup();
        dialog(true);
        assertEquals("market://details?id=jp.co.velsavex.PicoNinjaTower", a.getNextStartedActivity().getDataString());
    }

    @Test
    public void wallAdFollowsConfigType() {
        launch();
        PicoNinjaTower.showWallAd();
        // Each type is written and then relaunched, since the config is reread only at creation.
        // Four calls give three requests, so one of them shows no ad.
        for (String type : new String[] {"P", "C", "I"}) {
            prefs("ServerJson").putString("spl_spf.json", "{\"wall_type\": \"" + type + "\"}").commit();
            launch();
            PicoNinjaTower.showWallAd();
        }
        assertEquals(List.of("show AMoAd AppliPromotion", "show AdCrops Wall", "show i-mobile Wall"), log("AdNetworks"));
    }

    @Test
    public void pointsProviderDecodesAndClamps() throws Exception {
        ContentResolver resolver = app.getContentResolver();
        Uri uri = Uri.parse("content://jp.co.velsavex.PicoNinjaTower.VelsavexPoints.provider/goodiapoints");
        // Each update is stored clamped to 0..9999: 12000 reads back as 9999 and -5 reads back as
        // 0.
        for (String[] points : new String[][] {{"12000", "9999"}, {"-5", "0"}}) {
            assertEquals(1, resolver.update(uri, encrypted(points[0]), null, null));
            Cursor c = resolver.query(uri, null, null, null, null);
            c.moveToFirst();
            assertEquals(points[1], c.getString(c.getColumnIndexOrThrow("value")));
        }
        // A path below the table is not matched: update changes nothing and query returns null.
        uri = Uri.withAppendedPath(uri, "other");
        assertEquals(0, resolver.update(uri, encrypted("1"), null, null));
        assertNull(resolver.query(uri, null, null, null, null));
    }

    /**
     * Reverses VelsavexPointsCrypto.decode: AES/ECB/PKCS5 with an MD5-derived key, then Base64.
     */
    private static ContentValues encrypted(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest("PicoNinjaTower".getBytes(UTF_8)), "AES"));
        ContentValues values = new ContentValues();
        values.put("value", Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(UTF_8))));
        return values;
    }
}
