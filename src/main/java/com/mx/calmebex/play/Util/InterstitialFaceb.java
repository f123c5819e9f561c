/*
 * Loads and shows a Facebook ads SDK interstitial held in a static field. Each constructor call
 * replaces that interstitial with a new one for the configured placement and starts a load through
 * carregar. carregar attaches a listener that logs events and sets isAdLoadedOnce when an ad loads
 * or is displayed. showInterstitialAd_face shows a ready ad and hides the navigation bar, or else
 * starts another load. showAdWithDelay tries once after six seconds and skips ads reported as
 * invalidated.
 */
package com.mx.calmebex.play.Util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mx.calmebex.play.R;

import java.util.EnumSet;

public class InterstitialFaceb {
    private static String TAG = "FACEBOOK";
    /**
     * Static and replaced on every construction, so the static methods act on the most recently
     * created ad.
     */
    private static InterstitialAd interstitialAd;
    Context context;
    Handler handler;
    static Activity Aactivity;


    /**
     * Always null; passed as it is to withCacheFlags.
     */
    private static final EnumSet<CacheFlag> ALL = null;
    /**
     * Only ever set to true in this class, after an ad has loaded or been displayed at least once.
     */
    public static boolean isAdLoadedOnce = false;

    public InterstitialFaceb(Context c, Activity a) {
       this.context=c;
       this.Aactivity=a;
       interstitialAd = new InterstitialAd(c, c.getResources().getString(R.string.interstial_fb_ad_unit_id) );

        carregar();
    }

    private static void carregar() {
        // The listener is built into the load config, so each call to carregar attaches a fresh
        // listener to the current ad.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                Log.e(TAG, "onInterstitialDisplayed "  );
                                isAdLoadedOnce = true;
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                Log.e(TAG, "InterstitialDismissed "+ad  );
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.e(TAG, "erro "+adError  );
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                Log.e(TAG, "carregado FACEBOOK "  );
                                isAdLoadedOnce = true;
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }





                        })
                        .withCacheFlags(ALL)
                        .build());
          interstitialAd.loadAd();
    }

    public static void showInterstitialAd_face() {

            // Static, so a constructor call must come first; before that interstitialAd and
            // Aactivity are null.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                Aactivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }else{
                // Starts a new load instead of showing, so a later call can find an ad ready.
                carregar();
                Log.e(TAG, "O intersticial ainda não estava carregado... "+ interstitialAd.isAdLoaded());
            }

    }

    /**
     * The Handler uses the calling thread's Looper; 6000 ms later an ad is shown only if it is
     * loaded and not invalidated, and no new load starts otherwise.
     */
    public void showAdWithDelay() {


        handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {
                        Log.e(TAG, "FACEBOOK anúncio já expirou");
                    } else {
                        interstitialAd.show();
                    }
                } else {
                    Log.e(TAG, "FACEBOOK anúncio intersticial foi carregado com sucesso");
                }

            }
        },6000);
    }

}
