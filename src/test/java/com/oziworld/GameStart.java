package com.oziworld;

import app.decor.ActionListenerWrapper;
import app.render.text.TextLabel;
import app.screen.SceneController;
import app.stage.Actor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ui.Panel;

/** The start: launches GameActivity, runs three seconds of game time and prints what is on screen. */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() {
        GameDriver.launch(1000);
        GameDriver.run(3);
        Panel screen = SceneController.instance.activeScreen;
        System.out.println("screen: " + screen.getClass().getName());
        print(screen);
    }

    /** The labels' texts and the touchable items, of the scene and of the scene shown over it. */
    static void print(Actor actor) {
        if (actor instanceof TextLabel label) {
            System.out.println("label: " + label.text);
        }
        for (Actor child : actor.children) {
            print(child);
        }
        if (actor instanceof Panel panel) {
            for (Actor area : panel.touchAreas) {
                String name = area instanceof ActionListenerWrapper item ? "item " + item.item.id + " (" + item.item.region.file + ")" : area.getClass().getSimpleName();
                System.out.println("button: " + name + " at " + area.x + ", " + area.y);
            }
            if (panel.childScene != null) {
                print(panel.childScene);
            }
        }
    }
}
