/*
 * Drives the store overlay through the launched activity, the way a player would. Each test first
 * gets to level select, sets the coin balance in the "play_games" preferences, and then taps the
 * store button. It then checks the balance label, the item flags saved in "in_app_billing_prefs",
 * toasts, dialogs and the purchase listener's last result. The ownership set in
 * IInAppBillingService.owned is static, so it is emptied after every test. Helpers such as
 * openStore rely on launch having already set select.
 */
package app.castle;

import static com.oziworld.GameDriver.run;
import static com.oziworld.GameDriver.tap;
import static com.oziworld.GameDriver.tapAt;
import static com.oziworld.GameDriver.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import app.qualavik.PurchaseFinishedListener;
import app.render.text.TextLabel;
import app.screen.Game;
import app.screen.SceneController;
import app.stage.Actor;
import com.android.vending.billing.IInAppBillingService;
import com.oziworld.GameActivity;
import com.oziworld.GameDriver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The store overlay through the real activity: opened with the level select's store button, then
 * touches at its controls' view positions (1200 x 704, y up). Items: 0 remove ads (money), 1 the
 * rewarded video, 2 a 200-coin item (flag "mushroom").
 */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Set by launch and used by every tap, preference read and listener check.
     */
    GameActivity activity;
    /**
     * The level select screen the store opens over; openStore reads its childScene to get the
     * store.
     */
    LevelSelectScreen select;

    /**
     * After 2.5 s of run the title menu is up, and its item 1 leads to level select; 0.5 s more
     * lets that screen become active before the cast.
     */
    @Before
    public void launch() {
        activity = GameDriver.launch(60000);
        run(2.5);
        tapAt(activity, ((MainMenuScreen) SceneController.instance.activeScreen).menu.items.get(1)); // "levels"
        run(0.5);
        select = (LevelSelectScreen) SceneController.instance.activeScreen;
    }

    /**
     * The owned set is static and so outlives each test; without this, a test that marks
     * "remove_ads" as owned would change the billing result for the tests after it.
     */
    @After
    public void forgetOwned() {
        IInAppBillingService.owned.clear();
    }

    /**
     * The balance is written before the tap, so the store shows it when it opens; commit() writes
     * it synchronously so it is in place by then. If the tap misses the button, childScene is not
     * a MenuScreen and the cast fails.
     */
    MenuScreen openStore(int coins) {
        playGames().edit().putInt("coinsCollectedGP", coins).commit();
        tap(activity, 1080, 120); // NextLevelButton
        return (MenuScreen) select.childScene;
    }

    /**
     * A 400 px drag left (1000 to 600) leaves the scroller at x -400. The later 1000 px drag right
     * stops at 0, not +600, so scrolling is clamped at the start.
     */
    @Test
    public void opensFromLevelSelectWithItemsPricesAndTheBalanceAndScrollsByDrag() {
        MenuScreen store = openStore(300);
        assertSame(store, Game.Instance.storeScene);
        assertTrue(Game.Instance.paused);
        assertEquals("Coins: 300", store.coinLabel.text.toString());
        List<String> texts = new ArrayList<>();
        for (Actor panel : store.scroller.children) {
            for (Actor a : panel.children) {
                if (a instanceof TextLabel t) texts.add(t.text.toString());
            }
        }
        // Each of the 12 item panels holds two labels, a name and a price, giving 24 texts.
        assertEquals(24, texts.size()); // 12 items: name and price each
        assertTrue(texts.contains("Remove ads") && texts.contains("2$"));
        assertTrue(texts.contains("Strawberry") && texts.contains("200 coins"));
        assertTrue(texts.contains("Unlock world 4"));
        touch(activity, MotionEvent.ACTION_DOWN, 1000, 600);
        touch(activity, MotionEvent.ACTION_MOVE, 600, 600);
        touch(activity, MotionEvent.ACTION_UP, 600, 600);
        assertEquals(-400, store.scroller.x, 0f);
        touch(activity, MotionEvent.ACTION_DOWN, 100, 600);
        touch(activity, MotionEvent.ACTION_MOVE, 1100, 600); // no further right than the start
        touch(activity, MotionEvent.ACTION_UP, 1100, 600);
        assertEquals(0, store.scroller.x, 0f);
    }

    /**
     * Example: 300 coins less the 200-coin price leaves 100, both in the preferences and on the
     * label, and the item's flag is saved as true.
     */
    @Test
    public void enoughCoinsBuyTheItemAndSaveItsFlag() {
        MenuScreen store = openStore(300);
        tap(activity, 670, 250); // item 2's buy button: 200 coins
        assertEquals(100, playGames().getInt("coinsCollectedGP", 0));
        assertEquals("Coins: 100", store.coinLabel.text.toString());
        assertTrue(billingPrefs().getBoolean("mushroom", false));
        assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With a balance of 0 the purchase is refused: the balance stays 0 and no flag is written.
     */
    @Test
    public void tooFewCoinsShowTheNoCoinsToast() {
        MenuScreen store = openStore(0);
        tap(activity, 670, 250);
        assertEquals("Not enough coins", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.coins);
        assertFalse(billingPrefs().getBoolean("mushroom", false));
    }

    /**
     * With nothing owned, the money purchase ends with response 3 and no dialog. Once this test
     * marks "remove_ads" as owned, the same tap gives response 7 and an alert dialog. Ads stay
     * enabled in both cases.
     */
    @Test
    public void buyingWithMoneyEndsUnpaidThroughTheBillingStandIn() {
        openStore(0);
        tap(activity, 150, 250); // item 0: remove ads, 2$
        PurchaseFinishedListener listener = (PurchaseFinishedListener) activity.purchaseListener;
        assertEquals(3, listener.lastResult.response); // billing unavailable: unpaid
        assertFalse(activity.billingClient.purchaseInProgress);
        assertFalse(activity.adsDisabled);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        IInAppBillingService.owned.add("remove_ads"); // this test's own call: the account owns it
        tap(activity, 150, 250);
        assertEquals(7, listener.lastResult.response);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // "already purchased"
        assertFalse(activity.adsDisabled);
    }

    /**
     * The video reward is checked after 0.1 s of run: 50 plus 100 gives 150 in the preferences,
     * the store's count and the label.
     */
    @Test
    public void theRewardedVideoAddsOneHundredCoins() {
        MenuScreen store = openStore(50);
        tap(activity, 410, 250); // item 1: watch a video
        run(0.1);
        assertEquals(150, playGames().getInt("coinsCollectedGP", 0));
        assertEquals(150, store.coins);
        assertEquals("Coins: 150", store.coinLabel.text.toString());
    }

    /**
     * The world 2 unlock is written while the store is open. Pressing back must close the store,
     * clear the game's store scene and pause flag, and then show world 2's first button (level 21)
     * as open while level 41 stays locked.
     */
    @Test
    public void backClosesTheStoreAndTheLevelSelectOpensWorldsUnlockedMeanwhile() {
        MenuScreen store = openStore(0);
        assertEquals(2, LevelSelectTest.buttons(select).get(21).currentFrame); // world 2 locked
        billingPrefs().edit().putBoolean("world_unlocked1", true).commit();
        tap(activity, 600, 85); // StoreBackButton
        assertNull(select.childScene);
        assertNull(Game.Instance.storeScene);
        assertFalse(Game.Instance.paused);
        LevelSelectTest.assertOpen(select, LevelSelectTest.buttons(select).get(21), true);
        LevelSelectTest.assertOpen(select, LevelSelectTest.buttons(select).get(41), false);
        assertSame(select, store.parentScreen);
    }

    /**
     * Opened from the HUD, the store moves the HUD to x -5000 and play time stops. Back returns
     * the HUD to 0, and 1 s of run then adds more than 0.9 s. The HUD's ShopButton opens a store
     * with four coin offers whose balance includes the coin taken in the level, and the level
     * keeps that coin after back.
     */
    @Test
    public void fromTheLevelsHudTheStoreFreezesTheLevelAndBackResumesIt() {
        SceneController.instance.showLevel(Game.Instance.core, 1);
        run(1);
        GameScene level = (GameScene) SceneController.instance.activeScreen;
        run(1.5); // the countdown
        assertTrue(level.ready);
        tap(activity, 80, 650); // StoreButton on the HUD
        MenuScreen store = (MenuScreen) level.childScene;
        assertTrue(store.fromGame);
        assertEquals(-5000, level.camera.hud.x, 0f);
        float time = level.playTime;
        run(1);
        assertEquals(time, level.playTime, 0f);
        tap(activity, 600, 85); // back
        assertNull(level.childScene);
        assertEquals(0, level.camera.hud.x, 0f);
        run(1);
        assertTrue(level.playTime > time + 0.9f);
        assertFalse(level.player.inputLocked); // back in play, not in a star run
        touch(activity, MotionEvent.ACTION_DOWN, 300, 150); // right on the pad, over the low coin at x 816
        run(1.5);
        touch(activity, MotionEvent.ACTION_UP, 300, 150);
        assertEquals(1, level.coins);
        tap(activity, 420, 668); // ShopButton: the store with the coin offers only
        store = (MenuScreen) level.childScene;
        assertEquals(4, store.scroller.children.size()); // the video and the 1000, 5000, 10000 coin packs
        assertEquals(1, store.coins); // the level's coin in the store's balance
        tap(activity, 600, 85); // back: the level keeps it
        assertEquals(1, level.coins);
    }

    /**
     * 750 coins are spent on three items, leaving 0. The drag moves the items 400 px left, so the
     * taps reach later panels. Each saved flag then shows in level 1: player form 1, invincible,
     * and every hidden block visible.
     */
    @Test
    public void unlocksBoughtWithCoinsShowInTheNextLevel() {
        openStore(750);
        touch(activity, MotionEvent.ACTION_DOWN, 1000, 600); // the items dragged 400 left
        touch(activity, MotionEvent.ACTION_MOVE, 600, 600);
        touch(activity, MotionEvent.ACTION_UP, 600, 600);
        tap(activity, 270, 250); // strawberry: "mushroom"
        tap(activity, 790, 250); // shield: "star"
        tap(activity, 1050, 250); // show hidden blocks: "hidden_block"
        assertEquals(0, playGames().getInt("coinsCollectedGP", -1));
        tap(activity, 600, 85); // back
        SceneController.instance.showLevel(Game.Instance.core, 1);
        run(1);
        GameScene level = (GameScene) SceneController.instance.activeScreen;
        assertEquals(1, level.player.formIndex); // big
        assertTrue(level.player.isInvincible); // the star run
        for (Actor hidden : level.built.get("hidden")) assertTrue(hidden.visible);
    }

    /**
     * Holds the coin balance, under "coinsCollectedGP".
     */
    SharedPreferences playGames() {
        return activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
    }

    /**
     * Holds the item flags and the world unlocks.
     */
    SharedPreferences billingPrefs() {
        return activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
    }
}
