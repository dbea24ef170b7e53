/*
 * Each test gets a fresh backend and a home Index that is set up and idle after its downloads;
 * tests click rows and buttons and read the dialogs and started intents Robolectric records. The
 * backend is stopped after every test, so a test that stops it must start it again.
 */
package net.dalsano.koora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/** koora's home screen, its channel dialogs and its dialogs, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KooraHomeTest {

    /**
     * Row ids in channel order, so ROWS[channel - 1] is the row of a channel numbered 1 to 12.
     */
    private static final int[] ROWS = {R.id.ch1, R.id.ch2, R.id.ch3, R.id.ch4, R.id.ch5, R.id.ch6,
            R.id.ch7, R.id.ch8, R.id.ch9, R.id.ch10, R.id.ch11, R.id.ch12};
    /**
     * Logo drawables in the same order; LOGOS[1] belongs to channel 2.
     */
    private static final int[] LOGOS = {R.drawable.ch1, R.drawable.ch2, R.drawable.ch3, R.drawable.ch4,
            R.drawable.ch5, R.drawable.ch6, R.drawable.ch7, R.drawable.ch8, R.drawable.ch9,
            R.drawable.ch10, R.drawable.ch11, R.drawable.ch12};

    private Backend backend;
    private Index home;

    @Before
    public void open() throws Exception {
        backend = Backend.start();
        // setupActivity runs create, start and resume, so the list download is already queued when
        // loaded() drains it.
        home = Robolectric.setupActivity(Index.class);
        loaded();
    }

    /** Lets the home's list download (AsyncTask's serial executor) finish. */
    private static void loaded() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs one task at a time in order, so this countDown runs only once
        // every task queued before it has ended; idling the main looper then delivers their
        // results to the views.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // A download still running after 60 seconds fails the test instead of hanging it.
        assertTrue(done.await(60, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void close() {
        backend.stop();
    }

    /**
     * The address the backend lists as source number entry of a channel; dialog fields and started
     * intents are compared with it.
     */
    static String source(int channel, int entry) {
        return "http://media.example/tvAndro/tv/test.php?ch=" + channel + "&src=" + entry;
    }

    private String font(int id) {
        // The shadow typeface records the asset path it was created from as its family name, so
        // fonts are compared by path.
        return shadowOf(((TextView) home.findViewById(id)).getTypeface()).getFontDescription().getFamilyName();
    }

    private SelectQuality3 tap(int channel) {
        home.findViewById(ROWS[channel - 1]).performClick();
        // getLatestDialog returns the last dialog shown; the cast fails if the tap showed the
        // notice instead of the channel picker.
        return (SelectQuality3) ShadowDialog.getLatestDialog();
    }

    private void assertStarts(Class<?> player, String url, View button) {
        button.performClick();
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive launches in click order.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(player.getName(), started.getComponent().getClassName());
        assertEquals(url, started.getStringExtra("url"));
    }

    @Test
    public void startsWithItsFontsHiddenBannerAndTheTwelveListsOfItsBackend() {
        assertEquals("fonts/Ubuntu-R.ttf", font(R.id.titre));
        assertEquals("fonts/AraAqeeqBold.ttf", font(R.id.chn1));
        assertEquals("fonts/AraAqeeqBold.ttf", font(R.id.rate_us));
        assertEquals(View.GONE, home.findViewById(R.id.linearad).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
        for (int channel = 1; channel <= 12; channel++) {
            SelectQuality3 dialog = tap(channel);
            assertEquals(source(channel, 1), dialog.url1mq1);
            // Each picker is dismissed before the next tap, so only one dialog is open at a time.
            dialog.dismiss();
        }
    }

    @Test
    public void itStartsWhileTheServerIsSilentAndAChannelWithoutItsListOpensNothing() throws Exception {
        // Backend.silent takes the freed port 80; the check below proves onCreate returned while
        // that socket is still open.
        backend.stop();
        ServerSocket silent = Backend.silent(80);
        try {
            Index waiting = Robolectric.setupActivity(Index.class);
            assertFalse("onCreate waited for the server", silent.isClosed());
            waiting.findViewById(R.id.ch1).performClick();
            // Closing the socket lets the pending download end; loaded() waits for that, and then
            // a channel without its list must show no dialog.
            silent.close();
            loaded();
            waiting.findViewById(R.id.ch2).performClick();
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            silent.close();
            // Closing twice has no effect, and the backend is restarted because close() stops it
            // after every test.
            backend = Backend.start();
        }
    }

    @Test
    public void tappingAChannelShowsItsLogoAndItsThreeSources() {
        SelectQuality3 dialog = tap(5);
        assertTrue(dialog.isShowing());
        assertEquals(R.drawable.ch5, shadowOf(dialog.ch.getDrawable()).getCreatedFromResId());
        assertEquals(source(5, 1), dialog.url1mq1);
        assertEquals(source(5, 2), dialog.url2mq2);
        assertEquals(source(5, 3), dialog.url3hq);
        for (View button : new View[] {dialog.mq1, dialog.mq2, dialog.hq}) {
            assertEquals(View.VISIBLE, button.getVisibility());
        }
    }

    @Test
    public void aSourceShorterThanTenCharactersHasNoButton() {
        SelectQuality3 dialog = tap(12);
        // The backend lists "none" as channel 12's second source; at four characters it is under
        // the ten-character threshold, so mq2 is GONE while the other two stay visible.
        assertEquals("none", dialog.url2mq2);
        assertEquals(View.GONE, dialog.mq2.getVisibility());
        assertEquals(View.VISIBLE, dialog.mq1.getVisibility());
        assertEquals(View.VISIBLE, dialog.hq.getVisibility());
    }

    @Test
    public void theChannelDialogsButtonsOpenTheirPlayers() {
        SelectQuality3 dialog = tap(1);
        // Each button starts a different player with its own source: mq1 the first, mq2 the
        // second, hq the third.
        assertStarts(Multiquality.class, source(1, 1), dialog.mq1);
        assertStarts(StreamShowSport.class, source(1, 2), dialog.mq2);
        assertStarts(Kora360.class, source(1, 3), dialog.hq);
    }

    @Test
    public void theOtherTwoPickersOpenTheirPlayers() {
        // These pickers are built directly from a channel number string and three sources, not by
        // a row tap.
        SelectQuality first = new SelectQuality(home, "2", source(2, 1), source(2, 2), source(2, 3));
        first.show();
        // Channel "2" maps to LOGOS[1], one below its number; "3" likewise maps to LOGOS[2].
        assertEquals(LOGOS[1], shadowOf(first.ch.getDrawable()).getCreatedFromResId());
        assertStarts(Kora360.class, source(2, 1), first.dq);
        assertStarts(Stream.class, source(2, 2), first.hq);
        assertStarts(StreamShowSport.class, source(2, 3), first.mq);

        SelectQuality2 second = new SelectQuality2(home, "3", source(3, 1), source(3, 2), source(3, 3));
        second.show();
        assertEquals(LOGOS[2], shadowOf(second.ch.getDrawable()).getCreatedFromResId());
        assertStarts(MediumQuality.class, source(3, 1), second.mq1);
        assertStarts(StreamShowSport.class, source(3, 2), second.mq2);
        assertStarts(Stream.class, source(3, 3), second.hq);
    }

    @Test
    public void withoutTheFacebookAppTheGroupOpensOnTheWebAndRateUsOpensTheStore() {
        // No such app is installed in a fresh test, so the group opens as a web address.
        home.findViewById(R.id.fb_group_linear).performClick();
        assertEquals("https://www.facebook.com/groups/SampleGroup/",
                shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.rate_us_linear).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=net.dalsano.koora", rate.getDataString());
    }

    @Test
    public void withTheFacebookAppTheGroupOpensInIt() {
        // Registering a package with the Facebook app's name in the shadow package manager
        // switches the group link to the fb: scheme.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        shadowOf(home.getPackageManager()).installPackage(facebook);
        home.findViewById(R.id.fb_group_linear).performClick();
        assertEquals("fb://group/YOUR_FACEBOOK_GROUP_ID", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        home.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        // no only dismisses; yes runs finish() on the activity the dialog was given, here home.
        dialog.no.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        dialog.yes.performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aChannelTapShowsTheNoticeWhileTheBannerIsLoadedAndNoAdWasOpened() {
        // NCP at 0 together with a loaded banner, which also makes linearad visible, is the state
        // in which a channel tap shows the notice.
        home.NCP = 0;
        ((AdView) home.findViewById(R.id.adView)).getAdListener().onAdLoaded();
        assertEquals(View.VISIBLE, home.findViewById(R.id.linearad).getVisibility());
        home.findViewById(R.id.ch1).performClick();
        PleaseCOSDA notice = (PleaseCOSDA) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        notice.ok.performClick();
        assertFalse(notice.isShowing());
    }
}
