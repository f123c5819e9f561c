/*
 * Keeps one process-wide interstitial from the Google Mobile Ads library in static fields, and
 * also sets up banners. The constructor initializes the SDK, creates the interstitial once, and
 * starts a load if none is loading or ready. The listener then reloads after every close or failed
 * load, so later ads are requested without further calls. The static methods use mInterstitialAd
 * and Aactivity directly, so a constructor call must come first. After an ad is shown or closed,
 * the activity's decor view is set to fullscreen with the navigation bar hidden.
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
import com.google.android.gms.ads.MobileAds;
import com.mx.calmebex.play.R;

public class AdMob {

    public static String TAG="AdMob";
    Context context;

    /**
     * Static, so every AdMob instance shares one interstitial; null until the first constructor
     * call.
     */
    public static InterstitialAd mInterstitialAd ;
    private static Handler handler;
    /**
     * Overwritten by each constructor call; the fullscreen flags go to the latest activity given.
     */
    static Activity Aactivity;


    public AdMob(Context context,Activity a) {
        this.context=context;
        this.Aactivity=a;
        MobileAds.initialize(a, context.getResources().getString(R.string.native_ad_app_id));

        // The null check keeps later instances from replacing the ad and its unit id.
        if(mInterstitialAd==null){
            mInterstitialAd= new InterstitialAd(a);
            mInterstitialAd.setAdUnitId(context.getResources().getString( R.string.interstial_ad_unit_id));
        }

        // Skipped while a load is running or an ad is ready, which avoids a duplicate request.
        if(!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()){
            loadNewInterstitialAd();
        }
    }

    public static void loadNewInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // A new listener is set on every call; it requests another ad on close and on failed load,
        // so a failing network leads to repeated requests.
        mInterstitialAd.setAdListener(new AdListener(){

            @Override
            public void onAdClosed() {
                super.onAdClosed();
              loadNewInterstitialAd();
                Aactivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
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

    public static void showInterstitialAd() {
        if(mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            Aactivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            // A new request starts right after show, so an ad can be ready for the next call.
            loadNewInterstitialAd();
        } else {
            Log.e(TAG,"The interstitial wasn't loaded yet.");
        }
    }

    /**
     * The banner becomes VISIBLE when its ad loads and GONE when loading fails, so no empty slot
     * stays on screen.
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
                Log.e(TAG,"The banner wasn't loaded yet.");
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
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the main thread; the show attempt runs 6000 ms later.
     */
    public static void showAdWithDelay() {


        handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every path calls showInterstitialAd except a loaded ad that reports isLoading;
                // that method only logs when no ad is ready.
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
        },6000);
    }





}
