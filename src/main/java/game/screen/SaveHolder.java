package game.screen;

import actors.EnemyBase;

import java.io.Serializable;

/**
 * Serializable holder for one EnemyBase. The no-argument constructor leaves enemy null.
 */
public final class SaveHolder implements Serializable {
	public EnemyBase enemy;
	public SaveHolder(final EnemyBase enemy) {
		 this.enemy = enemy;
	}

	public SaveHolder() {
	}
}
