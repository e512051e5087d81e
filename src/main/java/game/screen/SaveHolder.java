package game.screen;

import actors.EnemyBase;

import java.io.Serializable;

/**
 * Serializable holder for one EnemyBase. The no-argument constructor leaves save null.
 */
public final class SaveHolder implements Serializable {
	public EnemyBase save;
	public SaveHolder(final EnemyBase set) {
		 save = set;
	}

	public SaveHolder() {
	}
}
