package com.oziworld;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import app.qualavik.AssetLoadCallback;
import app.screen.Game;
import billing.BillingHelper;
import billing.PurchaseListener;
import camera.Camera;
import core.GameCore;
import input.InputEvent;
import timer.TimedAction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

/** The game's only Activity: it creates the engine core, the camera and Game.Instance, hands touches to the core and starts the asset load. */
public class GameActivity extends Activity {
    public static final float CAMERA_WIDTH = 1200f;
    public static final float CAMERA_HEIGHT = 704f;

    public GameCore engine;
    public Camera camera;
    public Game game;
    public View view;
    public SharedPreferences preferences;
    public FirebaseAnalytics analytics;
    public InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    public BillingHelper billingClient;
    public PurchaseListener purchaseListener;
    public boolean adsDisabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new GameCore();
        camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        engine.camera = camera;
        preferences = getSharedPreferences("play_games", Context.MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(this);
        billingClient = new BillingHelper(this);
        game = new Game(this, engine, camera);
        Game.Instance = game;

        view = new View(this);
        view.setOnTouchListener((v, event) -> onTouch(v, event));
        setContentView(view);

        engine.registerUpdateHandler(new TimedAction(0.1f, false, new AssetLoadCallback(this)));
        engine.start();
    }

    /** Converts a touch on the content view to camera coordinates (0..1200 x 0..704, y up) and hands it to the core. */
    public boolean onTouch(View v, MotionEvent event) {
        int width = v.getWidth() > 0 ? v.getWidth() : (int) CAMERA_WIDTH;
        int height = v.getHeight() > 0 ? v.getHeight() : (int) CAMERA_HEIGHT;
        float x = event.getX() * camera.getWidth() / width;
        float y = camera.getHeight() - event.getY() * camera.getHeight() / height;
        engine.onTouch(new InputEvent(event.getActionMasked(), x, y, event.getPointerId(event.getActionIndex())));
        return true;
    }

    public void loadRewardedAd() {
        RewardedAd.load(this, "rewarded-unit", new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                rewardedAd = null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        engine.stop();
        super.onDestroy();
    }
}
