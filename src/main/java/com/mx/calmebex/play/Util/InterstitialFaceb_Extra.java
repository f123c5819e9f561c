/*
 * Same Facebook ads SDK interstitial flow as InterstitialFaceb, with its own static ad. Here the
 * constructor takes only a Context, showing applies no fullscreen flags, a failed show starts no
 * new load, and the delayed attempt waits five seconds. The constructor builds the ad for the
 * configured placement and starts loading it through carregar, whose listener logs each event and
 * sets isAdLoadedOnce on load or display.
 */
package com.mx.calmebex.play.Util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mx.calmebex.play.R;

import java.util.EnumSet;

public class InterstitialFaceb_Extra {
    private static String TAG = "FACEBOOK";
    /**
     * Replaced on each construction; the static show method works on the latest ad and needs at
     * least one constructor call first.
     */
    private static InterstitialAd interstitialAd;
    Context context;
    Handler handler;
    static Activity Aactivity;


    private static final EnumSet<CacheFlag> ALL = null;
    /**
     * Only ever set to true here, after a load or a display.
     */
    public static boolean isAdLoadedOnce = false;

    public InterstitialFaceb_Extra(Context c) {
       this.context=c;

        interstitialAd = new InterstitialAd(c, c.getResources().getString(R.string.interstial_fb_ad_unit_id) );

        carregar();
    }

    /**
     * The listener is part of the load config built here, so each call attaches a fresh listener
     * to the current ad.
     */
    private static void carregar() {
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
                            public void onError(Ad ad, AdError e) {
                                Log.e(TAG, "erro "+e  );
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

    /**
     * When no ad is ready this only logs; carregar runs only from the constructor, so another load
     * needs a new instance.
     */
    public static void showInterstitialAd_face() {

            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }else{
                Log.e(TAG, "O intersticial ainda não estava carregado...");
            }

    }

    /**
     * Posts a single attempt 5000 ms later on the calling thread's Looper; an ad that is loaded
     * but invalidated is logged and not shown.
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
        },5000);
    }

}
