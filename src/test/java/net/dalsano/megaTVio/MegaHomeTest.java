/*
 * Each test opens its own home through open(), so it can change the backend first: stop it, serve
 * a copied file tree without one logo, or leave a silent socket on port 443. open() sets up Index,
 * drains AsyncTask's serial queue and idles the main looper; click() returns the intent the home
 * started, and page() builds the screen that intent names to inspect its WebView. The backend is
 * started before and stopped after every test.
 */
package net.dalsano.megaTVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import net.dalsano.koora.ExitDialog;
import net.dalsano.koora.PleaseCOSDA;
import net.dalsano.koora.SelectQuality3;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import backend.Backend;

/** megaTVio's home screen and the pages it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MegaHomeTest {

    private static final int[] ROWS = {R.id.ch1, R.id.ch2, R.id.ch3, R.id.ch4, R.id.ch5, R.id.ch6,
            R.id.ch7, R.id.ch8, R.id.ch9, R.id.ch10, R.id.ch11, R.id.ch12};
    /**
     * View ids of the home's twelve logo images, while CHANNEL_LOGOS holds the drawables a channel
     * picker shows; both are indexed by channel minus one.
     */
    private static final int[] LOGOS = {R.id.logo1, R.id.logo2, R.id.logo3, R.id.logo4, R.id.logo5,
            R.id.logo6, R.id.logo7, R.id.logo8, R.id.logo9, R.id.logo10, R.id.logo11, R.id.logo12};
    private static final int[] CHANNEL_LOGOS = {R.drawable.ch1, R.drawable.ch2, R.drawable.ch3,
            R.drawable.ch4, R.drawable.ch5, R.drawable.ch6, R.drawable.ch7, R.drawable.ch8,
            R.drawable.ch9, R.drawable.ch10, R.drawable.ch11, R.drawable.ch12};
    /**
     * Base of every page address the home hands out, as the assertions build them.
     */
    private static final String PAGES = "https://tvapp.example/tvAndro/tv/";

    /**
     * Holds the trimmed copy of the backend's files; JUnit deletes it after each test.
     */
    @Rule
    public final TemporaryFolder temp = new TemporaryFolder();

    private Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Starts the home and lets its downloads finish. */
    private static Index open() throws InterruptedException {
        Index home = Robolectric.setupActivity(Index.class);
        loaded();
        return home;
    }

    /** Lets the home's logo and list downloads (AsyncTask's serial executor) finish. */
    private static void loaded() throws InterruptedException {
        CountDownLatch downloaded = new CountDownLatch(1);
        // Tasks run in submission order one at a time, so countDown fires only after the logo and
        // list downloads queued before it; idling the looper then applies their results.
        AsyncTask.SERIAL_EXECUTOR.execute(downloaded::countDown);
        assertTrue(downloaded.await(60, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Drawable logo(Index home, int channel) {
        return ((ImageView) home.findViewById(LOGOS[channel - 1])).getDrawable();
    }

    private static Intent click(Index home, int id) {
        home.findViewById(id).performClick();
        // The returned intent is removed from the recorded queue, so each click is checked against
        // its own launch.
        return shadowOf(home).getNextStartedActivity();
    }

    private static WebView page(Intent intent) throws ClassNotFoundException {
        // asSubclass throws if the started screen is not showAll or a subclass, so only such
        // screens can be inspected here.
        Class<? extends showAll> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(showAll.class);
        return Robolectric.buildActivity(screen, intent).setup().get().webView;
    }

    @Test
    public void startsWithTheLogosOfItsBackendAndAHiddenBanner() throws Exception {
        Index home = open();
        for (int channel = 1; channel <= 12; channel++) {
            // The cast and the 64-pixel width check the image downloaded from the backend.
            BitmapDrawable downloaded = (BitmapDrawable) logo(home, channel);
            assertEquals(64, downloaded.getBitmap().getWidth());
        }
        assertEquals("fonts/Ubuntu-R.ttf", shadowOf(home.titre.getTypeface()).getFontDescription().getFamilyName());
        assertEquals("fonts/AraAqeeqBold.ttf", shadowOf(home.txt1.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(View.GONE, home.findViewById(R.id.linearad).getVisibility());
    }

    @Test
    public void aLogoThatTheServerDoesNotHaveShowsTheDefaultLogo() throws Exception {
        backend.stop();
        Path files = temp.getRoot().toPath();
        // Copies the backend's tree file by file into the temporary folder, skipping directories
        // and channel 2's logo; parents are created as needed, so only non-empty directories
        // reappear.
        try (Stream<Path> paths = Files.walk(Backend.FILES)) {
            for (Path from : (Iterable<Path>) paths::iterator) {
                // The relative path is resolved as a string, which works even if FILES lies on a
                // different file system than the temporary folder.
                Path to = files.resolve(Backend.FILES.relativize(from).toString());
                if (!Files.isDirectory(from) && !from.endsWith("tvAndro/img/ch2.png")) {
                    Files.createDirectories(to.getParent());
                    Files.copy(from, to);
                }
            }
        }
        // The backend restarts on the copy, so the request for channel 2's logo finds nothing.
        backend = Backend.start(files);
        Index home = open();
        // A missing logo falls back to the drawable logo_ch1, while channel 1 still gets its
        // downloaded 64-pixel image.
        assertEquals(R.drawable.logo_ch1, shadowOf(logo(home, 2)).getCreatedFromResId());
        assertEquals(64, ((BitmapDrawable) logo(home, 1)).getBitmap().getWidth());
    }

    @Test
    public void itStartsWhileTheServerIsSilentAndAChannelWithoutItsListOpensNothing() throws Exception {
        backend.stop();
        // Backend.silent holds port 443 in the backend's place; onCreate must return while it is
        // still open, and once it closes and the downloads end, a channel without its list must
        // open no dialog.
        ServerSocket silent = Backend.silent(443);
        try {
            Index home = Robolectric.setupActivity(Index.class);
            assertFalse("onCreate waited for the server", silent.isClosed());
            home.findViewById(R.id.ch1).performClick();
            silent.close();
            loaded();
            home.findViewById(R.id.ch2).performClick();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Closing again has no effect; the backend restarts because stopBackend stops it after
            // each test.
            silent.close();
            backend = Backend.start();
        }
    }

    @Test
    public void tappingAChannelOffersTheThreeSourcesOfItsList() throws Exception {
        Index home = open();
        for (int channel = 1; channel <= 12; channel++) {
            home.findViewById(ROWS[channel - 1]).performClick();
            SelectQuality3 dialog = (SelectQuality3) ShadowDialog.getLatestDialog();
            assertEquals(CHANNEL_LOGOS[channel - 1], shadowOf(dialog.ch.getDrawable()).getCreatedFromResId());
            assertEquals(PAGES + "test.php?ch=" + channel + "&src=1", dialog.url1mq1);
            // Channel 12 lists "none" as its second source, so only that entry differs from the
            // pattern.
            assertEquals(channel == 12 ? "none" : PAGES + "test.php?ch=" + channel + "&src=2", dialog.url2mq2);
            assertEquals(PAGES + "test.php?ch=" + channel + "&src=3", dialog.url3hq);
            dialog.dismiss();
        }
    }

    @Test
    public void itsRowsOpenTheirScreens() throws Exception {
        Index home = open();
        Intent ostora = click(home, R.id.ostora);
        // ostora and showgoals share showAll and differ only in urlToLoad; today's matches and the
        // tips have their own activities.
        assertEquals(showAll.class.getName(), ostora.getComponent().getClassName());
        assertEquals(PAGES + "test.php", ostora.getStringExtra("urlToLoad"));
        Intent goals = click(home, R.id.showgoals);
        assertEquals(showAll.class.getName(), goals.getComponent().getClassName());
        assertEquals(PAGES + "getvideos.php", goals.getStringExtra("urlToLoad"));
        assertEquals(selectMatch.class.getName(), click(home, R.id.todaymatchs).getComponent().getClassName());
        assertEquals(Conseils.class.getName(), click(home, R.id.conseils_linear).getComponent().getClassName());
    }

    @Test
    public void thePagesShowTheirAddressesWithLinksInsideAndTheTipsShowTheirText() throws Exception {
        Index home = open();
        for (int row : new int[] {R.id.ostora, R.id.showgoals, R.id.todaymatchs}) {
            Intent intent = click(home, row);
            WebView page = page(intent);
            ShadowWebView shadow = shadowOf(page);
            // selectMatch replaces whatever urlToLoad the intent carried, so its page is checked
            // against the matches address.
            String expected = row == R.id.todaymatchs ? PAGES + "matchs.php" : intent.getStringExtra("urlToLoad");
            assertEquals(expected, shadow.getLastLoadedUrl());
            assertTrue(page.getSettings().getJavaScriptEnabled());
            // false means the WebView loads the link itself instead of handing it to another app.
            assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(page, PAGES + "test.php?video=1"));
        }
        // Builds the tips screen from the very intent the home started and checks its text against
        // the tips string.
        Conseils tips = Robolectric.buildActivity(Conseils.class, click(home, R.id.conseils_linear)).setup().get();
        assertEquals(tips.getString(R.string.tips), ((TextView) tips.findViewById(R.id.tips)).getText().toString());
    }

    @Test
    public void fbGroupRateUsAndBackWork() throws Exception {
        Index home = open();
        // With no app package installed the group opens on the web; after the package is
        // registered, the same click uses the fb: scheme instead.
        assertEquals("https://www.facebook.com/groups/000000000000000/", click(home, R.id.fb_group_linear).getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        shadowOf(home.getPackageManager()).installPackage(facebook);
        assertEquals("fb://group/000000000000000", click(home, R.id.fb_group_linear).getDataString());
        assertEquals("market://details?id=net.dalsano.koora", click(home, R.id.rate_us_linear).getDataString());

        // no leaves the home running; yes finishes it.
        home.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.no.performClick();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((ExitDialog) ShadowDialog.getLatestDialog()).yes.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aChannelTapShowsTheNoticeWhileTheBannerIsLoadedAndNoAdWasOpened() throws Exception {
        Index home = open();
        // NCP at 0 and a loaded banner make a tap on a channel, here 7, show PleaseCOSDA instead
        // of a picker.
        home.NCP = 0;
        ((AdView) home.findViewById(R.id.adView)).getAdListener().onAdLoaded();
        home.findViewById(R.id.ch7).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PleaseCOSDA);
    }
}
