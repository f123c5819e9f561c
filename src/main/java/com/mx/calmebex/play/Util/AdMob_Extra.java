/*
 * Same static interstitial and banner handling as AdMob, with its own static fields, but the
 * constructor does not call MobileAds.initialize, no fullscreen flags are applied, and the delayed
 * show waits four seconds. Its interstitial is separate from AdMob's, although both read the same
 * ad unit id resource. The listener repeats load requests after a close or a failed load. The
 * static methods need a prior constructor call to set mInterstitialAd.
 */
package com.mx.calmebex.play.Util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mx.calmebex.play.R;

public class AdMob_Extra {

    public static String TAG="AdMob_Extra";
    Context context;

    /**
     * Separate from AdMob.mInterstitialAd, so both classes can hold and load ads at the same time.
     */
    public static InterstitialAd mInterstitialAd ;
    private static Handler handler;
    static Activity Aactivity;


    public AdMob_Extra(Context context, Activity a) {
        this.context=context;
        this.Aactivity=a;


        // Created once per process; later constructors keep the first activity as the ad's owner.
        if(mInterstitialAd==null){
            mInterstitialAd= new InterstitialAd(a);
            mInterstitialAd.setAdUnitId(context.getResources().getString( R.string.interstial_ad_unit_id));
        }

        // A load starts only when nothing is loading and no ad is ready.
        if(!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()){
            loadNewInterstitialAd();
        }
    }

    public static void loadNewInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // Replaced with a new listener on every load; onAdClosed and onAdFailedToLoad both call
        // back into this method.
        mInterstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdClosed() {
                super.onAdClosed();
              loadNewInterstitialAd();
                Log.e("fecha ", "interstitial "  );
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Log.e(TAG, "The interstitial  carregado ");
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.e(TAG, "The interstitial nao carregado");
                loadNewInterstitialAd();

            }
        });
    }

    /**
     * Needs a prior constructor call, since mInterstitialAd is null before that; a new request
     * follows each show.
     */
    public static void showInterstitialAd() {
        if(mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            loadNewInterstitialAd();
        } else {
            Log.e(TAG,"The interstitial wasn't loaded yet.");
        }
    }

    /**
     * Visibility follows the load result: VISIBLE once loaded, GONE on failure.
     */
    public void setBannerAd(final AdView bannerAd) {
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);

        bannerAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                bannerAd.setVisibility(View.GONE);
                Log.e("Banner","O banner ainda não estava carregado.");
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }
        });
    }

    /**
     * Posts one attempt 4000 ms later on the calling thread's Looper; it falls through to
     * showInterstitialAd, which only logs when no ad is ready.
     */
    public static void showAdWithDelay() {


        handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    if (mInterstitialAd.isLoading()) {
                        Log.e(TAG, "anúncio já expirou");
                    }else {
                        showInterstitialAd();
                    }
                } else {
                    Log.e(TAG, "anúncio intersticial foi carregado com sucesso");
                    showInterstitialAd();
                }

            }
        },4000);
    }





}
