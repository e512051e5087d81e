/*
 * Box2D contact listener that turns collisions into game state by matching the string tags or
 * SaveHolder objects stored as body user data. Box2D does not fix which fixture is A, so every
 * pairing is tested in both orders, and the first matching else-if branch wins. beginContact and
 * endContact keep the shared counters and flags on the level in step: footTouching, footContacts,
 * touchingTrap and touchingSaveHolder. They also update the player's grounding fields. preSolve
 * turns off the physical response between the player and SaveHolder bodies.
 */
package app.castle;

import actors.EnemyBase;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import game.screen.SaveHolder;

public class LevelContactListener implements ContactListener {

	public final GameScene level;

	public LevelContactListener(GameScene level) {
		this.level = level;
	}

	@Override
	public void beginContact(Contact contact) {
		Fixture fixtureA = contact.getFixtureA();
		Fixture fixtureB = contact.getFixtureB();

		// Contacts with an untagged body are dropped here, which also keeps GameUtil.hasUserData
		// from calling equals on null.
		if (fixtureA.getBody().getUserData() == null || fixtureB.getBody().getUserData() == null)
			return;

		if (GameUtil.hasUserData(fixtureB, "player") && GameUtil.hasUserData(fixtureA, "ground")) {
			// Only the player fixture whose own user data is "foot" counts; other player fixtures
			// touching ground change nothing.
			if (fixtureB.getUserData().toString().equals("foot")) {
				level.footTouching = true;

				// footContacts counts foot–ground contacts, and grounding is reset only on the
				// first one. Example: landing across two tiles runs this block on the first
				// contact (0 to 1), then only increments to 2 on the second.
				if (level.footContacts == 0) {
					level.player.groundContacts = 1;
					level.player.groundTimer = 0;
					level.player.onGround = true;
					level.player.bounceQueued = false;
					level.player.airborne = false;

					if (fixtureB.getBody().getLinearVelocity().x == 0 && level.player.groundedFrames > 0)
						level.player.resetFrame();

					// airborne was set false just above, so in practice only canJump decides
					// whether jump() runs.
					if (level.player.canJump && !level.player.airborne)
						level.player.jump();
				}

				level.footContacts++;
			}
		}

		else if (GameUtil.hasUserData(fixtureA, "player") && GameUtil.hasUserData(fixtureB, "ground")) {
			if (fixtureA.getUserData().toString().equals("foot")) {
				level.footTouching = true;

				if (level.footContacts == 0) {
					level.player.groundContacts = 1;
					level.player.groundTimer = 0;
					level.player.onGround = true;
					level.player.bounceQueued = false;
					level.player.airborne = false;

					if (fixtureA.getBody().getLinearVelocity().x == 0 && level.player.groundedFrames > 0)
						level.player.resetFrame();

					if (level.player.canJump && !level.player.airborne)
						level.player.jump();
				}

				level.footContacts++;
			}
		}

		else if (GameUtil.hasUserData(fixtureB, "player") && GameUtil.hasUserData(fixtureA, "trap")) {
			level.touchingTrap = true;
		}

		else if (GameUtil.hasUserData(fixtureB, "trap") && GameUtil.hasUserData(fixtureA, "player")) {
			level.touchingTrap = true;
		}

		else if (GameUtil.hasUserData(fixtureB, "star") && GameUtil.hasUserData(fixtureA, "ground")) {
			// The star's first fixture becomes a sensor only when the star's centre is below the
			// ground centre minus both radii. Example: ground y 5 with radius 0.5, star radius
			// 0.3: y 4.1 is under 4.2 and becomes a sensor, while y 4.5 stays solid.
			fixtureB.getBody().getFixtureList().get(0)
					.setSensor(fixtureB.getBody().getPosition().y < fixtureA.getBody().getPosition().y
							- fixtureA.getBody().getFixtureList().get(0).getShape().getRadius()
							- fixtureB.getBody().getFixtureList().get(0).getShape().getRadius());
		}

		else if (GameUtil.hasUserData(fixtureB, "ground") && GameUtil.hasUserData(fixtureA, "star")) {
			fixtureA.getBody().getFixtureList().get(0)
					.setSensor(fixtureA.getBody().getPosition().y < fixtureB.getBody().getPosition().y
							- fixtureA.getBody().getFixtureList().get(0).getShape().getRadius()
							- fixtureB.getBody().getFixtureList().get(0).getShape().getRadius());
		}

		else if (GameUtil.hasUserData(fixtureB, "bullet")
				&& (GameUtil.hasUserData(fixtureA, "ground") || GameUtil.hasUserData(fixtureA, "physics"))) {
			// A bullet hitting ground or a "physics" body keeps its horizontal speed and has its
			// vertical speed set to 8.
			fixtureB.getBody().setLinearVelocity(new Vector2(fixtureB.getBody().getLinearVelocity().x, 8));
		}

		else if ((GameUtil.hasUserData(fixtureB, "ground") || GameUtil.hasUserData(fixtureB, "physics"))
				&& GameUtil.hasUserData(fixtureA, "bullet")) {
			fixtureA.getBody().setLinearVelocity(new Vector2(fixtureA.getBody().getLinearVelocity().x, 8));
		}

		else if (GameUtil.hasUserData(fixtureB, "player") && (fixtureA.getBody().getUserData() instanceof SaveHolder)) {
			// Only the flag is set here; preSolve disables the actual collision for this pair.
			level.touchingSaveHolder = true;
		}

		else if ((fixtureB.getBody().getUserData() instanceof SaveHolder) && GameUtil.hasUserData(fixtureA, "player")) {
			level.touchingSaveHolder = true;
		}

		else if ((fixtureB.getBody().getUserData() instanceof SaveHolder) && GameUtil.hasUserData(fixtureA, "trap")) {
			// Only a shell-sliding enemy is turned: it is launched with -1 and sliding is
			// cleared. Non-sliding enemies pass untouched.
			SaveHolder holder = (SaveHolder) fixtureB.getBody().getUserData();
			EnemyBase e = holder.enemy;
			if (e.sliding) {
				e.launch(-1);
				e.sliding = false;
			}
		}

		else if ((fixtureA.getBody().getUserData() instanceof SaveHolder) && GameUtil.hasUserData(fixtureB, "trap")) {
			// Same handling as the previous branch with the holder on fixture A.
			SaveHolder holder = (SaveHolder) fixtureA.getBody().getUserData();
			EnemyBase e = holder.enemy;
			if (e.sliding) {
				e.launch(-1);
				e.sliding = false;
			}
		}

		else if ((fixtureB.getBody().getUserData() instanceof SaveHolder)
				&& (fixtureA.getBody().getUserData() instanceof SaveHolder)) {

			// A shell-sliding enemy launches the other. When neither is sliding, both living
			// enemies reverse horizontal velocity.
			SaveHolder ra = (SaveHolder) fixtureA.getBody().getUserData();
			SaveHolder rb = (SaveHolder) fixtureB.getBody().getUserData();

			EnemyBase eA = ra.enemy;
			EnemyBase eB = rb.enemy;

			// Dead enemies are never launched, even when hit by a sliding one.
			if (eA.sliding && eB.sliding) {

				if (!eA.dead)
					eA.launch(-1);
				if (!eB.dead)
					eB.launch(-1);

			} else if (eA.sliding) {
				if (!eB.dead)
					eB.launch(-1);

			} else if (eB.sliding) {
				if (!eA.dead)
					eA.launch(-1);

			} else if (!eA.dead && !eB.dead) {
				// Each body's x velocity is negated and its y velocity kept, e.g. (2, -1) becomes
				// (-2, -1).
				fixtureA.getBody().setLinearVelocity(-fixtureA.getBody().getLinearVelocity().x,
						fixtureA.getBody().getLinearVelocity().y);
				fixtureB.getBody().setLinearVelocity(-fixtureB.getBody().getLinearVelocity().x,
						fixtureB.getBody().getLinearVelocity().y);
			}
		}
	}

	@Override
	public void endContact(Contact contact) {
		Fixture fixtureA = contact.getFixtureA();
		Fixture fixtureB = contact.getFixtureB();

		if (fixtureA.getBody().getUserData() == null || fixtureB.getBody().getUserData() == null)
			return;

		if (GameUtil.hasUserData(fixtureA, "ground") && GameUtil.hasUserData(fixtureB, "player")) {
			if (fixtureB.getUserData().toString().equals("foot")) {
				// When groundedFrames is 0 or the body is inactive, nothing changes, including
				// footContacts.
				if (level.player.groundedFrames > 0 && level.player.body.isActive()) {
					// Only leaving the last ground contact takes the player off the ground; with
					// two contacts this just drops the count to 1. A queued bounce wins over
					// land().
					if (level.footContacts == 1) {
						level.player.onGround = false;
						level.player.groundContacts = 0;
						level.player.airborne = false;

						if (level.player.groundedFrames > 0) {
							if (level.player.bounceQueued) {
								level.player.bounce();
								level.player.bounceQueued = false;
							} else {
								level.player.land();

								// walkSpeed 11 adds nothing after land(). Any other value sets
								// vertical velocity to 3.8.
								if (level.player.walkSpeed != 11) {
									level.player.body.setLinearVelocity(level.player.body.getLinearVelocity().x, 3.8f);
								}
							}
						}
					}

					// The count is clamped at zero so an unmatched endContact cannot leave it
					// negative.
					level.footContacts--;
					if (level.footContacts < 0)
						level.footContacts = 0;
				}
			}
		}

		else if (GameUtil.hasUserData(fixtureB, "ground") && GameUtil.hasUserData(fixtureA, "player")) {
			// Same handling as the branch above with A and B swapped.
			if (fixtureA.getUserData().toString().equals("foot")) {
				if (level.player.groundedFrames > 0 && level.player.body.isActive()) {
					if (level.footContacts == 1) {
						level.player.onGround = false;
						level.player.groundContacts = 0;
						level.player.airborne = false;

						if (level.player.groundedFrames > 0) {
							if (level.player.bounceQueued) {
								level.player.bounce();
								level.player.bounceQueued = false;
							} else {
								level.player.land();

								if (level.player.walkSpeed != 11) {
									level.player.body.setLinearVelocity(level.player.body.getLinearVelocity().x, 3.8f);
								}
							}
						}
					}

					level.footContacts--;
					if (level.footContacts < 0)
						level.footContacts = 0;
				}
			}
		}

		else if (GameUtil.hasUserData(fixtureB, "player") && GameUtil.hasUserData(fixtureA, "trap")) {
			// touchingTrap is a plain flag, not a count: ending any player–trap contact clears it.
			level.touchingTrap = false;
		}

		else if (GameUtil.hasUserData(fixtureB, "trap") && GameUtil.hasUserData(fixtureA, "player")) {
			level.touchingTrap = false;
		}

		else if (GameUtil.hasUserData(fixtureB, "player") && (fixtureA.getBody().getUserData() instanceof SaveHolder)) {
			level.touchingSaveHolder = false;
		}

		else if ((fixtureB.getBody().getUserData() instanceof SaveHolder) && GameUtil.hasUserData(fixtureA, "player")) {
			level.touchingSaveHolder = false;
		}
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

		Fixture fixtureA = contact.getFixtureA();
		Fixture fixtureB = contact.getFixtureB();

		// Null fixtures are also checked here before any user data is read.
		if (fixtureA == null || fixtureB == null || fixtureA.getBody().getUserData() == null
				|| fixtureB.getBody().getUserData() == null)
			return;

		if (GameUtil.hasUserData(fixtureB, "player") && (fixtureA.getBody().getUserData() instanceof SaveHolder)) {
			// setEnabled(false) lasts one step, and Box2D calls preSolve each step, so the player
			// keeps passing through SaveHolder bodies while they overlap.
			contact.setEnabled(false);
		}

		else if ((fixtureB.getBody().getUserData() instanceof SaveHolder) && GameUtil.hasUserData(fixtureA, "player")) {
			contact.setEnabled(false);
		}
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
