/*
 * Exercises ConsentManager, AdConfigLoader and AdNetworkRouter under Robolectric against
 * BackendServer. Each test starts with the config already fetched and stored, drives the ad code,
 * and counts onFinished calls in a shared array. Ad and consent work is posted to the main looper,
 * so tests idle the looper before asserting, and an assert made before idling checks that nothing
 * has run yet.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;

import advertising.AdCallback;

import app.music.AdConfigLoader;
import app.music.PrefsStore;

import backend.BackendServer;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.ump.ConsentInformation;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import support.Await;

/** Consent, the ad config, banners and interstitials, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * An array so that lambdas can count; JUnit makes a new instance per test, so each test starts
     * at zero.
     */
    private final int[] finished = {0};
    private final AdCallback countFinished = () -> finished[0]++;
    private Activity activity;

    @BeforeClass
    public static void serveBackend() throws Exception {
        BackendServer.start();
    }

    /** Stores the config before any mediator reads it, as the start does. */
    @Before
    public void storeConfig() throws Exception {
        // ConsentManager and AdNetworkRouter take an Activity, so one is set up for each test.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] stored = {0};
        new AdConfigLoader(app).fetchConfig(() -> stored[0]++);
        // Await.until polls until the single callback has run.
        Await.until(() -> stored[0] == 1);
    }

    private void idle() {
        // Runs every task queued on the main looper, including posted ad callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void consentShowsTheFormOnceThenFinishesWithoutItLater() {
        int[] formLoads = {0};
        // Counts how often the form is loaded and shown, while keeping the real behaviour.
        ConsentManager manager = new ConsentManager() {
            @Override
            public void showConsentForm(Activity activity, AdCallback callback) {
                formLoads[0]++;
                super.showConsentForm(activity, callback);
            }
        };

        manager.requestConsent(activity, countFinished);
        idle();
        // Loaded and shown, then loaded again once consent was obtained.
        assertEquals(2, formLoads[0]);
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED,
                manager.consentInformation.getConsentStatus());
        assertEquals(1, finished[0]);

        // A later request still loads the form once more but finishes only once: three loads and
        // two finishes in all.
        manager.requestConsent(activity, countFinished);
        idle();
        assertEquals(3, formLoads[0]);
        assertEquals(2, finished[0]);
    }

    @Test
    public void fetchConfigStoresEveryKeyThenCallsBack() {
        PrefsStore prefs = new PrefsStore(app);
        // ads_type "1" selects AdMob, the network whose banner the launcher test expects.
        assertEquals("1", prefs.getString("ads_type", null));
        assertEquals("music,songs,videos", prefs.getString("keywords_youtube", null));
        // The AdMob keywords are stored as one comma-separated string of eleven entries.
        assertEquals(11, prefs.getString("keywords_admob", "").split(",").length);
        assertEquals(12, prefs.getInt("version_code", 0));
        assertEquals("https://example.com/new-version", prefs.getString("redirect_to", null));
        assertEquals("admob-app-id", prefs.getString("admob_app_id", null));
        assertEquals("admob-open-ads-unit", prefs.getString("admob_open_ads", null));
        assertEquals("admob-interstitial-unit", prefs.getString("admob_interstitial", null));
        assertEquals("applovin-interstitial-unit", prefs.getString("applovin_interstitial", null));
        assertEquals("fan-interstitial-placement", prefs.getString("fan_interstitial", null));
        assertEquals("[{\"name\":\"Radio\",\"link\":\"https:\\/\\/example.com\\/radio\"}]",
                prefs.getString("more_data", null));
    }

    @Test
    public void emptyConfigStoresNothingAndDoesNotCallBack() throws Exception {
        // Clears what @Before stored, so a stored ads_type could only come from this fetch.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        // For this test the backend answers config.json with three empty arrays.
        BackendServer.reply("config.json", "{\"config\": [], \"ads_data\": [], \"more_app\": []}");
        try {
            new AdConfigLoader(app).fetchConfig(() -> finished[0]++);
            // No callback is expected, so the test waits a fixed second and then idles the looper
            // to flush anything posted.
            Thread.sleep(1000);
            idle();
        } finally {
            BackendServer.reply("config.json", null);
        }
        assertEquals(0, finished[0]);
        assertEquals(null, new PrefsStore(app).getString("ads_type", null));
    }

    @Test
    public void eachNetworkPutsItsBannerWithTheStoredUnitId() {
        FrameLayout frame = new FrameLayout(activity);
        AdNetworkRouter router = new AdNetworkRouter(activity);
        // Each call adds one view to the same frame, so child order follows call order: "1" AdMob,
        // "2" AppLovin, "3" Facebook.
        router.loadBanner("1", frame);
        router.loadBanner("2", frame);
        router.loadBanner("3", frame);

        assertEquals("admob-banner-unit",
                ((com.google.android.gms.ads.AdView) frame.getChildAt(0)).getAdUnitId());
        assertEquals("applovin-banner-unit", ((MaxAdView) frame.getChildAt(1)).getAdUnitId());
        assertEquals("fan-banner-placement",
                ((com.facebook.ads.AdView) frame.getChildAt(2)).getPlacementId());
    }

    @Test
    public void interstitialsFinishOnceAfterTheAdIsDismissed() {
        for (String network : new String[] {"1", "2", "3"}) {
            // Reset for each network, so each pass checks a single finish.
            finished[0] = 0;
            AdNetworkRouter router = new AdNetworkRouter(activity);
            // "2" reuses the mediator that its banner made.
            router.loadBanner(network, new FrameLayout(activity));
            router.createInterstitial(network);
            // Lets the interstitial finish loading before it is shown.
            idle();

            router.showInterstitial(network, countFinished);
            // Showing alone finishes nothing; the dismissal is processed only when the looper next
            // idles.
            assertEquals(network, 0, finished[0]);
            idle();
            assertEquals(network, 1, finished[0]);
        }
    }

    @Test
    public void showBeforeALoadOrWithNoNetworkFinishesAtOnce() {
        AdNetworkRouter router = new AdNetworkRouter(activity);
        // There is no idle between create and show, so the ad has not loaded and show must finish
        // at once.
        router.createInterstitial("1");
        router.showInterstitial("1", countFinished);
        router.loadBanner("2", new FrameLayout(activity));
        router.createInterstitial("2");
        router.showInterstitial("2", countFinished);
        // "0" selects no network and finishes at once.
        router.showInterstitial("0", countFinished);
        assertEquals(3, finished[0]);
    }

    @Test
    public void failedInterstitialLoadsStopAndFinishTheCallbackOnce() {
        // With no active network, the interstitial loads fail.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AdNetworkRouter router = new AdNetworkRouter(activity);
        router.createInterstitial("1");
        router.showInterstitial("1", countFinished);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 100 tasks run, so loads that kept retrying would leave the looper busy and fail
        // the isIdle assert instead of hanging the test.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());

        router.loadBanner("2", new FrameLayout(activity));
        router.createInterstitial("2");
        router.showInterstitial("2", countFinished);
        idle();
        // Both shows finished exactly once despite the failed loads.
        assertEquals(2, finished[0]);
    }
}
