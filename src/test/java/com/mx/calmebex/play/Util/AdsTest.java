/*
 * Checks four ad helpers, AdMob, AdMob_Extra, InterstitialFaceb and InterstitialFaceb_Extra, on a
 * bare Activity: that loading starts with the expected unit id and that each show call opens no
 * activity. Facebook load failures are counted from log lines under the tag FACEBOOK that start
 * with "erro ", which tells the helper that reloads apart from the one that only logs.
 */
package com.mx.calmebex.play.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mx.calmebex.play.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.Start;

/**
 * Offline, no ad ever loads: the helpers must load, show nothing and throw nothing. Here the
 * Audience Network SDK cannot load its dex, so each load ends in onError and its ad keeps no
 * placement id to check.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static long erros() {
        // Counts only the error lines, so growth in the count means another load was attempted and
        // failed.
        return ShadowLog.getLogsForTag("FACEBOOK").stream().filter(l -> l.msg.startsWith("erro ")).count();
    }

    private void nadaAparece() {
        // A shown interstitial would start an activity; null means nothing was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private AdView banner() {
        AdView banner = new AdView(activity);
        banner.setAdSize(AdSize.BANNER);
        banner.setAdUnitId(activity.getString(R.string.interstial_ad_unit_id));
        return banner;
    }

    @Test
    public void admobCarregaENaoMostraSemAnuncio() throws Exception {
        // Cleared first so that the field read next is the one this constructor set.
        AdMob.mInterstitialAd = null;
        new AdMob(activity, activity);
        InterstitialAd anuncio = AdMob.mInterstitialAd;
        assertEquals(activity.getString(R.string.interstial_ad_unit_id), anuncio.getAdUnitId());
        assertTrue(anuncio.isLoading());
        assertFalse(anuncio.isLoaded());
        AdMob.showInterstitialAd();
        AdMob.showAdWithDelay();
        // The condition never holds, so the full 6500 ms passes, enough for a delayed show to have
        // fired.
        Start.rodarAte(() -> false, 6500);
        nadaAparece();
        AdView banner = banner();
        new AdMob(activity, activity).setBannerAd(banner);
        assertTrue(banner.isLoading());

        AdMob_Extra.mInterstitialAd = null;
        new AdMob_Extra(activity, activity);
        assertEquals(activity.getString(R.string.interstial_ad_unit_id), AdMob_Extra.mInterstitialAd.getAdUnitId());
        assertTrue(AdMob_Extra.mInterstitialAd.isLoading());
        AdMob_Extra.showInterstitialAd();
        AdMob_Extra.showAdWithDelay();
        Start.rodarAte(() -> false, 4500);
        nadaAparece();
        banner = banner();
        new AdMob_Extra(activity, activity).setBannerAd(banner);
        assertTrue(banner.isLoading());
    }

    @Test
    public void facebookSemAnuncioRecarregaAoPedirParaMostrar() throws Exception {
        new InterstitialFaceb(activity, activity);
        assertTrue(Start.rodarAte(() -> erros() > 0, 5000));
        // An extra 500 ms lets any trailing error lines arrive before the baseline count is taken.
        Start.rodarAte(() -> false, 500);
        long antes = erros();

        InterstitialFaceb.showInterstitialAd_face();
        // Asking to show with no ad loaded starts a new load, seen here as one more error line.
        assertTrue(Start.rodarAte(() -> erros() > antes, 5000));
        new InterstitialFaceb(activity, activity).showAdWithDelay();
        Start.rodarAte(() -> false, 6500);
        nadaAparece();
    }

    @Test
    public void facebookExtraSemAnuncioSoRegistra() throws Exception {
        new InterstitialFaceb_Extra(activity);
        assertTrue(Start.rodarAte(() -> erros() > 0, 5000));
        Start.rodarAte(() -> false, 500);
        long antes = erros();

        InterstitialFaceb_Extra.showInterstitialAd_face();
        Start.rodarAte(() -> false, 3000);
        // No new error line: the Extra helper's show does not load again.
        assertEquals(antes, erros());
        new InterstitialFaceb_Extra(activity).showAdWithDelay();
        Start.rodarAte(() -> false, 5500);
        nadaAparece();
    }
}
