/*
 * Creates one shared interstitial ad, in either a personalised or a non-personalised form, and
 * keeps it loaded. Each create method builds a new InterstitialAd in the static field, starts the
 * first load and attaches a listener. On close, the listener resets Config.INTERSTITIAL_COUNTER to
 * 1 and loads the next ad with the same kind of request. The load methods and getAd read the
 * static field, so a create method has to run before any of them.
 */
package com.cyvinia.recettespourthermomix;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {
    private Context context;
    /**
     * Static, so it is shared by every AdManager instance; each create call replaces it, and getAd
     * returns the one from the latest call.
     */
    static InterstitialAd ad;

    public void createPersonalisedAd(Context context)
    {


        ad= new InterstitialAd(context);
        ad.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        LoadPersonalisedInterstitial();
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Setting the counter back to 1 restarts the count in Config after each dismissal.
                Config.INTERSTITIAL_COUNTER=1;

                Log.d("Admob", "Admanager : Interstitial Ad counter  reset = "+Config.INTERSTITIAL_COUNTER);
                Log.d("Admob", "Admanager : Interstitial Ad Closed ");
                // Reloading right after the close means an ad is ready for the next show.
                LoadPersonalisedInterstitial();
            }


            @Override
            public void onAdLoaded() {


                Log.d("Admob", "Admanager : Interstitial Ad Loaded/Reloading succesfully ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.d("Admob", "Admanager : Personalised Interstitial Ad Loading Failed :");
            }

            @Override
            public void onAdOpened() {

                Log.d("Admob", "Admanager : Interstitial Ad Opened");

            }
        });
    }

    /**
     * Needs ad to be non-null, so a create method must run first or this throws a
     * NullPointerException.
     */
    public void LoadPersonalisedInterstitial()
    {


        // No network extras are added, so this is a standard, personalised request; the listed
        // devices receive test ads.
        AdRequest interstitialRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("F035E5FD242B9778D412089E4DA22774")
                .addTestDevice("4AD7482CB20426F11698B4B9F2B5BF88")
                .build();




        ad.loadAd(interstitialRequest);


    }


    public void createNonPersonalisedAd(Context ctxt)
    {
        ad= new InterstitialAd(ctxt);
        ad.setAdUnitId("ca-app-pub-0000000000000000/0000000000");


        LoadNonPersonalisedInterstitial();
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                Config.INTERSTITIAL_COUNTER=1;

                Log.d("Admob", "Admanager : Interstitial Ad counter  reset = "+Config.INTERSTITIAL_COUNTER);
                Log.d("Admob", "Admanager : Interstitial Ad Closed ");
                // The reload uses the non-personalised request, so the kind chosen at create time
                // holds across every close.
                LoadNonPersonalisedInterstitial();
            }


            @Override
            public void onAdLoaded() {


                Log.d("Admob", "Admanager : Interstitial Ad Loaded/Reloading succesfully ");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.d("Admob", "Admanager : Non Personalised Interstitial Ad Loading Failed :");


            }

            @Override
            public void onAdOpened() {

                Log.d("Admob", "Admanager : Interstitial Ad Opened");

            }

        });




    }



    public void LoadNonPersonalisedInterstitial()
    {

        // The AdMobAdapter extras bundle carries the non-personalised flag on this request.
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("F035E5FD242B9778D412089E4DA22774")
                .addTestDevice("4AD7482CB20426F11698B4B9F2B5BF88")
                .build();



        ad.loadAd(request);
    }


    /**
     * Builds a new bundle on each call, with "npa" set to "1", the AdMob extra that asks for
     * non-personalised ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }



    /**
     * Returns null until createPersonalisedAd or createNonPersonalisedAd has run.
     */
    public static InterstitialAd getAd() {
        return ad;
    }




}
