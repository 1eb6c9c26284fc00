package com.renrovio.base2019;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Entry screen: initializes Mobile Ads and starts loading an interstitial. 3500 ms after each
 * resume it shows the ad or goes straight to MainActivity, and then finishes.
 */
public class Splash extends AppCompatActivity {

    private InterstitialAd mInterstitialAdSplash;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        String admobID = (String) getText(R.string.admob_id);
        MobileAds.initialize(this,admobID);

        //RODAR ANUNCIO DE ENTRADA INTERSTICIAL
        String anuncio_splash = (String)this.getText(R.string.anuncio_splash);
        mInterstitialAdSplash = new InterstitialAd(this);
        mInterstitialAdSplash.setAdUnitId(anuncio_splash);
        mInterstitialAdSplash.loadAd(new AdRequest.Builder().build());
        mInterstitialAdSplash.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                // When the ad was shown, MainActivity opens only once it closes.
                Log.d("TAG","fechou!");
                Intent intent = new Intent(Splash.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume and removed on pause, so leaving this screen stops the wait.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mInterstitialAdSplash.isLoaded()) { //SE FOI CARREGADO PELA INTERNET
                    mInterstitialAdSplash.show();
                    Log.d("TAG","carregou");
                } else {
                    Intent intent = new Intent(Splash.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        },3500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }



}
