package app.level;

/** The screen of a level: the screen base (app.scene.GameScene) that app.castle.GameScene, the level scene, extends. */
public abstract class LevelScreen extends app.scene.GameScene {
}
