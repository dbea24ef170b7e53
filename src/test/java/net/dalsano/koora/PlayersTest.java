/*
 * Each test starts a player through play(), which aims an ACTION_VIEW intent carrying URL as its
 * url extra at one player class, sets it up and idles the main looper. The tests then call the
 * WebView's clients and the banner's AdListener directly and read what the shadows recorded: last
 * loaded URL, visibility, and pause, resume, destroy and goBack calls. Main-looper time moves only
 * by hand, so delayed banner work runs only when refresh() or idleFor advances the clock.
 */
package net.dalsano.koora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The five players: their page, navigation rule, clean-up script, banner rule and full-screen video. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * The one source every player is started with; the WebView's last loaded URL is compared with
     * it.
     */
    private static final String URL = "http://media.example/tvAndro/tv/test.php?ch=1&src=1";
    /**
     * A link on another path, used to probe each player's navigation rule.
     */
    private static final String WATCH = "http://media.example/watch?v=2";
    /**
     * The players that have a custom-view container for full-screen video and pause and resume
     * their page.
     */
    private static final List<Class<? extends Activity>> FULL_SCREEN =
            Arrays.asList(MediumQuality.class, Multiquality.class, StreamShowSport.class);

    private static <T extends Activity> ActivityController<T> play(Class<T> player) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName("net.dalsano.koora", player.getName());
        // setup runs create, start and resume; the idle afterwards runs work they posted to the
        // main looper.
        ActivityController<T> controller = Robolectric.buildActivity(player, intent.putExtra("url", URL)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static WebView web(Activity player) {
        return player.findViewById(R.id.webView);
    }

    private static AdView banner(Activity player) {
        return player.findViewById(R.id.adView);
    }

    private static void refresh() {
        // Moves the paused main-looper clock five minutes ahead, running every delayed task due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
    }

    private static boolean back(Activity player) {
        // onKeyDown returns whether the player consumed back.
        return player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void eachPlayerLoadsItsUrlAndCleansThePageOnceLoaded() {
        // Pairs each player with text its clean-up script must contain.
        Object[][] players = {{Kora360.class, "floatLayer1"}, {Stream.class, "floatLayer1"},
                {MediumQuality.class, "floatLayer1"}, {Multiquality.class, "share-icon"},
                {StreamShowSport.class, "db42c24ed9_close"}};
        for (Object[] player : players) {
            WebView web = web(play((Class<? extends Activity>) player[0]).get());
            assertEquals(URL, shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
            // Calling onPageFinished by hand triggers the clean-up; the client injects it through
            // loadUrl, so it becomes the last loaded URL.
            shadowOf(web).getWebViewClient().onPageFinished(web, URL);
            String script = shadowOf(web).getLastLoadedUrl();
            assertTrue(script, script.startsWith("javascript:") && script.contains((String) player[1]));
        }
    }

    @Test
    public void eachPlayerFollowsOnlyTheLinksOfItsOwnRule() {
        WebView multi = web(play(Multiquality.class).get());
        // Multiquality overrides the watch link and loads it itself, but a link elsewhere is not
        // loaded, so the last URL stays the watch link.
        assertTrue(shadowOf(multi).getWebViewClient().shouldOverrideUrlLoading(multi, WATCH));
        assertEquals(WATCH, shadowOf(multi).getLastLoadedUrl());
        shadowOf(multi).getWebViewClient().shouldOverrideUrlLoading(multi, "http://media.example/other");
        assertEquals(WATCH, shadowOf(multi).getLastLoadedUrl());

        WebView sport = web(play(StreamShowSport.class).get());
        shadowOf(sport).getWebViewClient().shouldOverrideUrlLoading(sport, WATCH);
        // StreamShowSport does not load the watch link; about:blank is loaded first so that URL
        // being last again proves the client loaded it.
        assertEquals(URL, shadowOf(sport).getLastLoadedUrl());
        sport.loadUrl("about:blank");
        assertTrue(shadowOf(sport).getWebViewClient().shouldOverrideUrlLoading(sport, URL));
        assertEquals(URL, shadowOf(sport).getLastLoadedUrl());

        for (Class<? extends Activity> player : Arrays.asList(Kora360.class, Stream.class, MediumQuality.class)) {
            WebView web = web(play(player).get());
            // These three claim the watch link but never load it, so the page stays on its source.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, WATCH));
            assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        }
    }

    @Test
    public void mediumQualityAndStreamShowOnlyTheFirstLoadedBanner() {
        Activity medium = play(MediumQuality.class).get();
        banner(medium).getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, banner(medium).getVisibility());
        // After five minutes a second load hides the banner and its container: only the first load
        // is shown.
        refresh();
        banner(medium).getAdListener().onAdLoaded();
        assertEquals(View.GONE, banner(medium).getVisibility());
        assertEquals(View.GONE, medium.findViewById(R.id.relativead).getVisibility());

        Activity stream = play(Stream.class).get();
        // The listener is read once and reused; after the ad has left the app, a later load keeps
        // the banner GONE.
        AdListener listener = banner(stream).getAdListener();
        listener.onAdLoaded();
        assertEquals(View.VISIBLE, stream.findViewById(R.id.relativetext).getVisibility());
        listener.onAdLeftApplication();
        listener.onAdLoaded();
        assertEquals(View.GONE, banner(stream).getVisibility());
    }

    @Test
    public void kora360MultiqualityAndStreamShowSportShowEveryLoadedBanner() {
        for (Class<? extends Activity> player : Arrays.asList(Kora360.class, Multiquality.class, StreamShowSport.class)) {
            Activity activity = play(player).get();
            banner(activity).getAdListener().onAdLoaded();
            refresh();
            // The refresh window leaves the banner INVISIBLE; the next load shows it and both
            // containers again.
            assertEquals(View.INVISIBLE, banner(activity).getVisibility());
            banner(activity).getAdListener().onAdLoaded();
            assertEquals(View.VISIBLE, banner(activity).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.relativead).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.relativetext).getVisibility());
        }
    }

    @Test
    public void leavingTheAppThroughAnAdHidesTheBanner() {
        for (Class<? extends Activity> player : Arrays.asList(Kora360.class, MediumQuality.class,
                Multiquality.class, StreamShowSport.class)) {
            Activity activity = play(player).get();
            banner(activity).getAdListener().onAdLoaded();
            banner(activity).getAdListener().onAdLeftApplication();
            // Only not VISIBLE is required, so INVISIBLE and GONE both pass.
            assertNotEquals(View.VISIBLE, banner(activity).getVisibility());
            assertNotEquals(View.VISIBLE, activity.findViewById(R.id.relativead).getVisibility());
        }
    }

    @Test
    public void eachPlayerReleasesItsPageAndDropsItsPendingRefreshesWhenDestroyed() {
        for (Class<? extends Activity> player : Arrays.asList(Kora360.class, MediumQuality.class,
                Multiquality.class, StreamShowSport.class, Stream.class)) {
            ActivityController<? extends Activity> controller = play(player);
            banner(controller.get()).getAdListener().onAdLoaded();
            controller.pause().stop().destroy();
            // Twenty minutes covers several five-minute refresh windows; the banner still VISIBLE
            // proves no refresh ran after destroy, and the WebView must have been destroyed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
            assertEquals(player.getName(), View.VISIBLE, banner(controller.get()).getVisibility());
            assertTrue(player.getName(), shadowOf(web(controller.get())).wasDestroyCalled());
        }
    }

    @Test
    public void thePausedPageResumesWithItsPlayer() {
        for (Class<? extends Activity> player : FULL_SCREEN) {
            ActivityController<? extends Activity> controller = play(player);
            controller.pause();
            // The WebView must follow the activity through pause and then resume.
            assertTrue(shadowOf(web(controller.get())).wasOnPauseCalled());
            controller.resume();
            assertTrue(player.getName(), shadowOf(web(controller.get())).wasOnResumeCalled());
        }
    }

    @Test
    public void fullScreenVideoMovesIntoItsContainerOneAtATimeAndBackLeavesItFirst() {
        for (Class<? extends Activity> player : FULL_SCREEN) {
            Activity activity = play(player).get();
            WebView web = web(activity);
            WebChromeClient chrome = shadowOf(web).getWebChromeClient();
            ViewGroup container = activity.findViewById(R.id.customViewContainer);
            View video = new View(activity);
            int[] hidden = new int[2];
            // Each custom view's callback bumps its own counter in hidden, so the test sees which
            // view the player ended.
            chrome.onShowCustomView(video, () -> hidden[0]++);
            assertEquals(View.VISIBLE, container.getVisibility());
            assertSame(video, container.getChildAt(0));
            assertEquals(View.GONE, web.getVisibility());

            // A second view while one is showing is ended at once through its own callback and
            // never added, so the container keeps one child.
            chrome.onShowCustomView(new View(activity), () -> hidden[1]++);
            assertEquals(1, hidden[1]);
            assertEquals(1, container.getChildCount());

            // With history available, the first back must leave full screen without goBack; only
            // the second back navigates.
            shadowOf(web).setCanGoBack(true);
            assertTrue(back(activity));
            assertEquals(1, hidden[0]);
            assertEquals(0, container.getChildCount());
            assertEquals(View.GONE, container.getVisibility());
            assertEquals(View.VISIBLE, web.getVisibility());
            assertEquals(0, shadowOf(web).getGoBackInvocations());
            assertTrue(back(activity));
            assertEquals(1, shadowOf(web).getGoBackInvocations());
        }
    }

    @Test
    public void stoppingLeavesFullScreenVideo() {
        for (Class<? extends Activity> player : FULL_SCREEN) {
            ActivityController<? extends Activity> controller = play(player);
            int[] hidden = new int[1];
            shadowOf(web(controller.get())).getWebChromeClient().onShowCustomView(new View(controller.get()), () -> hidden[0]++);
            // Stopping must end the shown video through its callback and hide the container.
            controller.pause().stop();
            assertEquals(1, hidden[0]);
            assertEquals(View.GONE, controller.get().findViewById(R.id.customViewContainer).getVisibility());
        }
    }
}
