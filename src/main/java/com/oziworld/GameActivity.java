package com.oziworld;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.graphics.RegionFactory;
import app.castle.StageScene;
import app.graphics.PixelFormat;
import app.graphics.Texture;
import app.qualavik.AssetLoadCallback;
import app.screen.Game;
import app.screen.SceneController;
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
        // One core a process: SceneController.instance keeps the core it saw first, so an activity
        // created again in the same process carries on with that core, stopped and emptied first.
        engine = Game.Instance != null ? Game.Instance.core : new GameCore();
        engine.stop();
        engine.updateHandlers.clear();
        camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        engine.camera = camera;
        preferences = getSharedPreferences("play_games", Context.MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(this);
        purchaseListener = new app.qualavik.PurchaseFinishedListener(this);
        // Ads: the SDK is started once, and a rewarded video is loaded ahead for the store (ShowRewardedAdTask loads the next).
        com.google.android.gms.ads.MobileAds.initialize(this, new app.qualavik.AdInitializationListener());
        loadRewardedAd();
        Game game = new Game(this, engine, camera);
        Game.Instance = game;
        // The controller outlives the activity: a level select built for the previous Game has its atlas there.
        SceneController.instance.levelSelectScreen = null;

        view = new View(this);
        view.setOnTouchListener((v, event) -> onTouch(v, event));
        // The share listener is the one View.OnClickListener the code has; this is the one view. Touches go to the engine, so it runs on a click: a confirm key (keyboard, remote) on the view.
        view.setOnClickListener(new app.qualavik.ShareButtonListener(this));
        setContentView(view);

        // The splash: the loading picture grows in on StageScene (a 0.2 s wait, then 1.8 s); AssetLoadCallback then
        // loads the rest and drops both loading fields and the splash once the title is up.
        game.loadingTexture = new Texture(engine.textureManager, 1024, 256, PixelFormat.RGBA);
        RegionFactory.setBasePath("gfx/");
        game.loadingImage = RegionFactory.createRegion(game.loadingTexture, this, "loading_background.png");
        game.loadingTexture.load();
        SceneController.instance.splashScreen = new StageScene();
        SceneController.instance.setScreen(SceneController.instance.splashScreen);

        engine.registerUpdateHandler(new TimedAction(2.1f, false, new AssetLoadCallback(this)));
        engine.start();
    }

    /**
     * Converts a touch on the content view to camera coordinates (0..1200 x 0..704, y up) and hands it
     * to the core: a further finger's down and up as a press and a release at that finger's own
     * position, a move as a move of each finger at its own position.
     */
    public boolean onTouch(View v, MotionEvent event) {
        int width = v.getWidth() > 0 ? v.getWidth() : (int) CAMERA_WIDTH;
        int height = v.getHeight() > 0 ? v.getHeight() : (int) CAMERA_HEIGHT;
        int action = event.getActionMasked();
        int type = action == MotionEvent.ACTION_POINTER_DOWN ? MotionEvent.ACTION_DOWN
                : action == MotionEvent.ACTION_POINTER_UP ? MotionEvent.ACTION_UP : action;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (action == MotionEvent.ACTION_MOVE || i == event.getActionIndex()) {
                float x = event.getX(i) * camera.getWidth() / width;
                float y = camera.getHeight() - event.getY(i) * camera.getHeight() / height;
                engine.onTouch(new InputEvent(type, x, y, event.getPointerId(i)));
            }
        }
        return true;
    }

    /** The back key goes to the current screen's onBack (on the title it ends the process); other keys to its onKeyUp. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && SceneController.instance.activeScreen != null) {
            SceneController.instance.activeScreen.onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK && SceneController.instance.activeScreen != null) {
            SceneController.instance.activeScreen.onKeyUp(keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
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
