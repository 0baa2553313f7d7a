/*
 * Ad unit IDs and keywords for the three ad networks, shared as constants by every mediator. Each
 * field reads the default preferences through App.getContext(), so App.onCreate must have stored
 * the context before the interface is first initialised.
 */
package advertising;

import android.preference.PreferenceManager;

import com.media.music.player.App;

/**
 * The ad settings that the mediators read, taken from the preferences that AdConfigLoader stores
 * (null where none is stored). The fields are read once, when a mediator first touches them.
 */
public interface AdMediator {
    /**
     * These fields are static final, so a config stored after the first read is not seen until the
     * process restarts.
     */
    String KEYWORDS = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("keywords_admob", null);
    String BANNER_AD_UNIT_ID = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("admob_banner", null);
    String INTERSTITIAL_AD_UNIT_ID = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("admob_interstitial", null);
    String APPLOVIN_BANNER_ID = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("applovin_banner", null);
    String APPLOVIN_INTERSTITIAL_ID = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("applovin_interstitial", null);
    String FACEBOOK_BANNER_ID = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("fan_banner", null);
    String FACEBOOK_INTERSTITIAL_ID = PreferenceManager.getDefaultSharedPreferences(App.getContext()).getString("fan_interstitial", null);
}
