package ui;

import app.stage.Actor;

/** A scene: an Actor with touch areas, a child scene and a background. */
public class Panel extends Actor {
}
