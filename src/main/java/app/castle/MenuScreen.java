/*
 * Builds the store: one panel per item on a strip that can be dragged sideways, plus a coin
 * counter and a back button. Each item's name, price text, product id, icon frame, coin cost and
 * unlock key sit at the same index in parallel arrays, and each StoreItemButton keeps that index.
 * Items with a product id are bought through billing or a rewarded video, and the rest with the
 * coin balance saved under coinsCollectedGP. Building the screen pauses the game and makes this
 * the game's store scene, and StoreBackButton undoes both.
 */
package app.castle;

import android.content.Context;
import android.content.SharedPreferences;

import app.screen.Game;
import com.oziworld.GameActivity;
import com.superjungleadventure.castle.R;

import app.layout.Alignment;
import effects.Effect;
import app.stage.Actor;
import textures.Textures;
import input.InputEvent;
import groups.Group;
import ui.Panel;
import view.Viewport;
import app.render.text.TextLabel;
import app.sprite.ActorWithBody;
import camera.Camera;

public final class MenuScreen extends Panel {
    /**
     * Holds every item panel; dragging moves its x between minScrollX and maxScrollX.
     */
    public Actor scroller;

    public float maxScrollX;
    public GameActivity activity;
    public TextLabel coinLabel;
    public Viewport viewport;
    public Camera camera;
    public Game game;
    public Panel parentScreen;
    public Effect soundPlayer;
    public int coins;
    public boolean coinsOnly = false;
    public SharedPreferences prefs;
    /**
     * Leftmost scroll position, worked out from the last panel built.
     */
    public float minScrollX;
    /**
     * Screen x where the current drag began; 0 means no drag is active, so onInput ignores moves.
     */
    public float dragStartX;
    public int returnWorld;
    public boolean fromGame;
    public float startScrollX;
    /**
     * The item arrays below run in parallel and each has twelve entries, so an entry must be added
     * or removed in all of them together.
     */
    public String[] itemNames;
    public String[] itemPrices;
    public String[] productIds;
    /**
     * Shared by every item button: a press sets it and a 0.3 s timer clears it, so only a quick
     * tap buys.
     */
    public boolean accepting = true;
    public int[] iconIndices;
    /**
     * Coin price per item; only read for items whose product id is null.
     */
    public int[] itemCosts;
    /**
     * Key set to true in the unlock preferences when a coin item is bought; null for the other
     * items.
     */
    public String[] unlockKeys;

    public MenuScreen(Camera camera, Game game, Viewport viewport, Panel previousScreen, boolean fromGame, int returnWorld, Effect soundPlayer, boolean coinsOnly) {
        activity = Game.Instance.activity;
        itemNames = new String[] {
            activity.getString(R.string.store_remove_ads),
            activity.getString(R.string.store_ads_coins),
            activity.getString(R.string.store_strawberry),
            activity.getString(R.string.store_lollipop),
            activity.getString(R.string.store_shield),
            activity.getString(R.string.store_show_hidden),
            activity.getString(R.string.store_1000_coins),
            activity.getString(R.string.store_5000_coins),
            activity.getString(R.string.store_10000_coins),
            activity.getString(R.string.store_unlock_world2),
            activity.getString(R.string.store_unlock_world3),
            activity.getString(R.string.store_unlock_world4),
        };

        itemPrices = new String[] {
            "2$",
            activity.getString(R.string.store_free),
            activity.getString(R.string.store_200_coins),
            activity.getString(R.string.store_300_coins),
            activity.getString(R.string.store_250_coins),
            activity.getString(R.string.store_300_coins),
            "3$",
            "9$",
            "13$",
            "3$",
            "3$",
            "3$"

        };

        // A null id marks a coin item, WATCH_VIDEO_REWARDED shows a rewarded ad, and any other id
        // is sent to billing as the product sku.
        productIds = new String[] {
              "remove_ads",
                "WATCH_VIDEO_REWARDED",
                null,
                null,
                null,
                null,
                "mushroom",
                "flower",
                "star",
                "unlock_world_2",
            "unlock_world_3",
            "unlock_world_4"

        };
        // Frame numbers in the store icon sheet; the video and the three coin packs share frame 8.
        iconIndices = new int[] { 0, 8, 1, 2, 3, 4, 8, 8, 8, 5, 6, 7 };
        itemCosts = new int[] { 0, 0, 200, 300, 250, 300, 0, 0, 0, 0, 0, 0 };
        unlockKeys = new String[] { null, null, "mushroom", "flower", "star", "hidden_block", null, null, null, null, null, null };
        dragStartX = 0;
        this.fromGame = fromGame;
        this.camera = camera;
        this.game = game;
        this.viewport = viewport;
        parentScreen = previousScreen;
        this.returnWorld = returnWorld;
        this.soundPlayer = soundPlayer;
        // The game stays paused until StoreBackButton clears this flag.
        game.paused = true;
        prefs = Game.Instance.activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
        // The balance is read once here; refreshCoins reads it again later.
        coins = prefs.getInt("coinsCollectedGP", 0);
        this.coinsOnly = coinsOnly;
        // Coin purchases write their unlock flags to this separate store, which every item button
        // receives.
        final SharedPreferences unlocks = game.activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
        // The strip is created at the panel's x and y before setPosition runs; maxScrollX takes
        // that starting x.
        scroller = new Actor(x, y, 0, 0);
        maxScrollX = scroller.x;
        setPosition(this.camera.getWidth() - 600, this.camera.getHeight() - 352);
        // The panel covers the view (its children are placed from the view's lower left), centred where the camera looks.
        setSize(this.camera.getWidth(), this.camera.getHeight());
        setPosition(this.camera.getCenterX(), this.camera.getCenterY());
        backgroundEnabled = false;
        Actor menuBackSprite = new WallSprite(this, game.backdrop, viewport);
        attachChild(menuBackSprite);
        attachChild(scroller);
        coinLabel = new TextLabel(600, 650, game.font, game.activity.getString(R.string.coins) + " XXXXXXXXXXXXXXXXX" + String.valueOf(coins), game.viewport);
        coinLabel.setText(game.activity.getString(R.string.coins) + " " + String.valueOf(coins));
        attachChild(coinLabel);
        // returnWorld chooses the part of the wide backdrop to show: world 0 sets x to 2475, each
        // later world sits 1250 further left, and any value other than 0, 1 or 2 uses -1275.
        if(returnWorld == 0) {
            menuBackSprite.setX(2475);
        } else if(returnWorld == 1) {
            menuBackSprite.setX(1225);
        } else if(returnWorld == 2) {
            menuBackSprite.setX(-25);
        } else {
            menuBackSprite.setX(-1275);
        }
        // Counts only the panels actually built, so items that are filtered out leave no gap.
        int panelCount = 0;
        for(int i = 0;i < productIds.length;i++) {
            // With coinsOnly set, only the rewarded video and the mushroom, flower and star
            // products get panels. Panels are packed by panelCount, while each button keeps the
            // array index i.
            if(coinsOnly) {
                if(productIds[i] != null && (productIds[i].equals("WATCH_VIDEO_REWARDED") || productIds[i].equals("mushroom") ||
                        productIds[i].equals("flower") || productIds[i].equals("star"))) {
                    // Panels are 220 wide and placed every 260 from x 150, so the third panel
                    // (panelCount 2) sits at 670.
                    Group itemPanel = new Group(panelCount * 260 + 150, 400, 220, 400, viewport);
                    itemPanel.setTexture(Textures.button);
                    itemPanel.setAlpha(0.5f);
                    scroller.attachChild(itemPanel);
                    // Inside a panel the icon sits at 4/6 of the height, the title at 7/8, the
                    // price at 3/8 and the buy button at 1/8.
                    ActorWithBody iconSprite = new ActorWithBody(itemPanel.width / 2, itemPanel.height / 6f * 4, game.storeIcons, viewport);
                    iconSprite.currentFrame = iconIndices[i];
                    iconSprite.setScale(1.4f, 1.4f);
                    itemPanel.attachChild(iconSprite);
                    Actor itemTitle = new TextLabel(itemPanel.width / 2, itemPanel.height / 8f * 7, game.font, itemNames[i], new Alignment(2, 0), viewport);
                    itemTitle.setScale(0.7f, 0.7f);
                    itemPanel.attachChild(itemTitle);
                    Actor itemPrice = new TextLabel(itemPanel.width / 2, itemPanel.height / 8f * 3, game.font, itemPrices[i], new Alignment(2, 0), viewport);
                    itemPrice.setScale(0.7f, 0.7f);
                    itemPanel.attachChild(itemPrice);
                    final StoreItemButton itemButton = new StoreItemButton(this, itemPanel.width / 2, itemPanel.height / 8f * 1, game.buyButton, viewport, i, unlocks);
                    // The button is registered with this screen as a touch area as well as
                    // attached to its panel.
                    registerTouchArea(itemButton);
                    itemPanel.attachChild(itemButton);

                    // After the loop this holds the last panel's value: with all twelve panels the
                    // last is at 11 * 260 + 150 = 3010, so minScrollX = -(3010 - 1200 + 150) =
                    // -1960.
                    minScrollX = -(itemPanel.x - 1200 + 150);
                    panelCount++;
                }
            } else {
                // Without coinsOnly every item gets a panel, so panelCount equals i here.
                Group itemPanel = new Group(panelCount * 260 + 150, 400, 220, 400, viewport);
                itemPanel.setTexture(Textures.button);
                itemPanel.setAlpha(0.5f);
                scroller.attachChild(itemPanel);
                ActorWithBody iconSprite = new ActorWithBody(itemPanel.width / 2, itemPanel.height / 6f * 4, game.storeIcons, viewport);
                iconSprite.currentFrame = iconIndices[i];
                iconSprite.setScale(1.4f, 1.4f);
                itemPanel.attachChild(iconSprite);
                Actor itemTitle = new TextLabel(itemPanel.width / 2, itemPanel.height / 8f * 7, game.font, itemNames[i], new Alignment(2, 0), viewport);
                itemTitle.setScale(0.7f, 0.7f);
                itemPanel.attachChild(itemTitle);
                Actor itemPrice = new TextLabel(itemPanel.width / 2, itemPanel.height / 8f * 3, game.font, itemPrices[i], new Alignment(2, 0), viewport);
                itemPrice.setScale(0.7f, 0.7f);
                itemPanel.attachChild(itemPrice);
                final StoreItemButton itemButton = new StoreItemButton(this, itemPanel.width / 2, itemPanel.height / 8f * 1, game.buyButton, viewport, i, unlocks);
                registerTouchArea(itemButton);
                itemPanel.attachChild(itemButton);

                minScrollX = -(itemPanel.x - 1200 + 150);
                panelCount++;
            }
        }
        StoreBackButton storeBackButton = new StoreBackButton(this, game.storeBackRegion, viewport);
        storeBackButton.setScale(0.7f, 0.7f);
        registerTouchArea(storeBackButton);
        attachChild(storeBackButton);
        // StoreBackButton sets this back to null when the store closes.
        game.storeScene = this;
        setupScroller();
    }

    /**
     * Reads the stored balance again and redraws the label with it.
     */
    public final void refreshCoins() {
        coins = prefs.getInt("coinsCollectedGP", 0);
        coinLabel.setText(game.activity.getString(R.string.coins) + " " + String.valueOf(coins));
    }

    @Override
    public final boolean onInput(InputEvent e) {
        // A press records the finger's x and the strip's x, a move shifts the strip by how far the
        // finger has travelled, and a release ends the drag.
        if(e.isPress()) {
            dragStartX = e.x;
            startScrollX = scroller.x;
        } else if(e.isRelease()) {
            dragStartX = 0;
        } else if(e.type == InputEvent.ACTION_MOVE) {
            // A drag that began at screen x 0 counts as no drag, since 0 is the idle value.
            if(dragStartX > 0) {
                float dragDeltaX = dragStartX - e.x;
                float targetX = startScrollX - dragDeltaX;
                // Moves to the right are capped at maxScrollX and moves to the left at minScrollX.
                // Example: the press is at 800 with the strip at 0 and the finger moves to 700, so
                // the delta is 100 and the target is -100, which is kept unless it is below
                // minScrollX.
                if(targetX >= startScrollX) {
                    float newX = Math.min(targetX, maxScrollX);
                    scroller.setX(newX);
                } else {
                    float newX = Math.max(targetX, minScrollX);
                    scroller.setX(newX);
                }
            }
        }
        return super.onInput(e);
    }
}
