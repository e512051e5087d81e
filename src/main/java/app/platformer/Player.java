package app.platformer;

import app.castle.GameScene;
import app.screen.Game;
import camera.Camera;
import physics.BodyFactory;
import physics.PhysicsWorld;
import view.Viewport;
import actions.ActionSequence;
import actions.ActionSystem;
import actions.Color;
import actions.ColorPath;
import actions.DelayedAction;
import actions.MoveToAction;
import actions.ScaleAction;
import actions.TintAction;
import timer.TimedAction;
import timer.TimerListener;
import app.stage.ActionTarget;
import groups.Group;
import com.badlogic.gdx.math.Vector2;
import app.event.ActionEvent;
import app.sprite.BaseActor;
import app.sprite.Ground;
import effects.Effect;
import audio.SoundEffect;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * Base actor for the controllable character. Pixels convert to Box2D meters at 32 per meter: body
 * transforms divide by 32, and groundLine is placed at camera.left / 32.
 */
public abstract class Player extends BaseActor
{
   
    public boolean isRespawning = false;
    public Body body;
    public Body groundLine;
    public PhysicsWorld physicsWorld;
    public PlayerBody physicsListener;
    public Fixture bodyFixture;
    public short collisionMask;
    public short categoryBits;
    public Group shadow;	
    public boolean directionHeld = false;
    public boolean facingRight = true;
    public boolean isChangingForm = false;  
    public int powerLevel = 0; 
    public long jumpCount = 0;    
    public Effect ambientSound;
    public int groundedFrames = 0;
    public boolean inputLocked = false;
    public boolean isInvincible = false; 
    public Effect savedMusic; 
    public boolean isPaused = false;

    public boolean hasLanded = false;

    public boolean isFinished = false;
    public int smallPoweredSpeed = 5;
    public int smallUnpoweredSpeed = 8;
    public int walkSpeed = 11;

    public float smallFormScaleX = 0.75f;
    public float smallFormScaleY = 0.55f;

    public float bigFormScale = 0.9f;
    public boolean isSmall = false;
    public boolean isLaunching = false;

    public boolean pendingRestore = false;

    public long[] largeWalkFrames = {0, 60, 60, 60, 60, 60, 60, 60, 60};
    public long[] largeRunFrames = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 60, 60, 60, 60, 60, 60, 60, 60};
    public long[] smallWalkFrames = {0, 30, 30, 30, 30, 30, 30, 30, 30};
    public long[] smallRunFrames = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 30, 30, 30, 30, 30, 30, 30, 30};
    public long[] smallIdleFrames = {0, 100, 100, 100, 100, 100, 100, 100, 100};
    public long[] smallJumpFrames = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 100, 100, 100, 100, 100, 100, 100, 100};

    public boolean isTurning = false;
    public int jumpSpeed = 20;

    public float jumpStartY = 0;

    public boolean jumpRising = false;
    public Vector2 savedVelocity = new Vector2();
    public boolean isFrozen = false;


    public int formIndex;
    public Camera camera;
    /** The form the launch button switches the player to (ActionButton sets 0 as the scene's formState.mode becomes 1). */
    public int mode;
    /** Set while a respawn has the player's collisions off; RespawnListener clears it. */
    public boolean collisionFlag;

    /**
     * How far (whole px) the player's feet are above the line where it has fallen out of the level
     * (y = -height / 2, PlayerBody's test); 0 once it is at or below that line.
     */
    public int getFallDepth() {
        return (int) Math.max(0f, y + height / 2f);
    }

    /** The power level under the flower's name (GoalTrigger: 0 grows to form 1, more to form 2; LevelFinishHandler: 500 points each); copied each frame. */
    public int bonusCount;
    /** Set by the level while the player's death runs (dying) and once it is over (dead). */
    public boolean dying;
    public boolean dead;
    /** The carriers' names for onGround and airborne (LevelContactListener keeps those); copied each frame. */
    public boolean grounded;
    public boolean jumping;
    /** The touch pad's name for !facingRight; copied each frame. */
    public boolean facingLeft;

    @Override
    public void update(float dt) {
        super.update(dt);
        grounded = onGround;
        jumping = airborne;
        facingLeft = !facingRight;
        bonusCount = powerLevel;
    }

    /** respawnAt under JumpTrigger's name; the launch actor is a sprite (every sprite is a Ground). */
    public final void jumpTo(app.stage.Actor target, float startX, float targetX, float targetY) {
        respawnAt((Ground) target, startX, targetX, targetY);
    }

    /**
     * Called by the power-up items after setState (ItemBlock, GoalTrigger);
     * the form change and its sound are setState's, so nothing is left to do here.
     */
    public void growBig() {
    }

    /** The level is over for the player (LevelFinishHandler): no more input; the respawn and music callbacks check isFinished. */
    public final void finishLevel() {
        isFinished = true;
        inputLocked = true;
    }

    /** Whether the player, alive, touches the pickup (TimedPickup). */
    public boolean canCollect(app.stage.Actor pickup) {
        return !dead && overlaps(pickup);
    }
    /** Foot-on-ground state that LevelContactListener keeps (the "foot" fixture against "ground"). */
    public int groundContacts;
    public float groundTimer;
    public boolean onGround;
    /** Set when the player leaves the ground (jump, bounce, fall); cleared on landing. */
    public boolean airborne;
    /** A jump asked for in the air: it runs when the foot next touches ground. */
    public boolean canJump;
    /** A bounce asked for on the ground: it runs when the foot leaves the ground. */
    public boolean bounceQueued;
    /** Whether the touch pad's timers may restart the walk cycle (off during its launch pose). */
    public boolean needsAnimate = true;

    /** Jumps off the ground just touched, at the jump pad's upward speed (jumpSpeed). */
    public final void jump() {
        canJump = false;
        airborne = true;
        body.setLinearVelocity(body.getLinearVelocity().x, jumpSpeed);
        updateAnimation();
    }

    /** Bounces as the foot leaves the ground, at half the jump speed. */
    public final void bounce() {
        airborne = true;
        body.setLinearVelocity(body.getLinearVelocity().x, jumpSpeed / 2f);
        updateAnimation();
    }

    /** The foot left the ground without a bounce: the player is in the air, with the in-air frame. */
    public final void land() {
        airborne = true;
        updateAnimation();
    }

    /**
     * Whether the player rests on top of the actor: its bottom edge within 8 px of the actor's top,
     * overlapping it along x, and not rising.
     */
    public boolean isStandingOn(app.stage.Actor other) {
        float gap = (y - height / 2f) - (other.y + other.height / 2f);
        return Math.abs(x - other.x) < (width + other.width) / 2f && Math.abs(gap) <= 8f
                && body.getLinearVelocity().y <= 0.01f;
    }

    /**
     * Builds the sprite, shadow, main polygon fixture, foot fixture and a separate line body. It
     * then registers PlayerBody as the per-frame listener and points the camera at this actor.
     */
    public Player (float x, float y,Viewport viewport,Camera sharedCamera,PhysicsWorld physics, FixtureDef fixtureDef, FixtureDef groundFixtureDef,FixtureDef footFixtureDef,int formType)
	{
		
		super(x, y, Game.Instance.playerRegion, viewport);
		physicsWorld = physics;
		collisionMask = 1995;
		categoryBits = 2;
                formIndex = formType;
		setupSprite();

		// Forms above 0 scale uniformly; form 0 uses different X and Y scales. scaleY is written
		// directly, so both dirty flags must be raised by hand for the new scale to apply.
		if (formType > 0) {
			setScale(bigFormScale, bigFormScale);
		} else {
			setScaleX(smallFormScaleX);
			scaleY = smallFormScaleY;
         	 scaleDirty = true;
         	 transformDirty = true;

		}
		

		float offsetX = width * 0.5f;
		float offsetY = height / 2f;
		
		shadow = new Group(offsetX, offsetY - 10, width * 0.5f, height * 0.7f,viewport);
		shadow.setAlpha(0);
		attachChild(shadow);

                camera = sharedCamera;

              

                // Forms above 0 move the polygon's upper edge to 0.56 of h. Form 0 keeps that edge
                // at the body origin.
                float topFraction = (formIndex > 0) ? (560f / 1000f) : 0;
                
                // Outline in meters. Example: a 64x64 sprite gives w = 1.2 and h = 0.9. Above form 0
                // the quad then spans x = ±0.408 and y from -0.882 to 0.504.
                float w = width * 0.6f / 32f; 
                float h = height * 0.45f / 32f;

                float topY = topFraction * h;
                float bottomY = -h * 4.9f / 5;
                float leftX = -w * 1.7f / 5;

                Vector2 bottomRight = new Vector2(w * 1.7f / 5, bottomY);
                Vector2 topRight = new Vector2(w *1.7f / 5, topY);
                Vector2 topLeft = new Vector2(leftX, topY);
                Vector2 bottomLeft = new Vector2(leftX, bottomY);

                
                Vector2[] vertices = {bottomRight, topRight, topLeft, bottomLeft};
		
		
		body = BodyFactory.createPolygonBody(physics,this,vertices, BodyDef.BodyType.DynamicBody, fixtureDef);
		// Cached so rebuildFixture can destroy exactly this fixture later. Index 0 is the polygon
		// just created.
		bodyFixture = body.getFixtureList() .get(0);
		body.setUserData("player");
		// Fixed rotation keeps the box upright through collisions. Bullet mode turns on continuous
		// collision for this body.
		body.setFixedRotation(true);
		body.getFixtureList().get(0).setUserData("playerBody");
                body.setBullet(true);

		PolygonShape footShape = new PolygonShape();
		
		// Box half-extents and center in meters: 0.606 to each side, 0.3125 high, centered 1.36
		// below the body origin.
		float footHalfWidth = 0.606f; 
			float footHeight = 0.625f / 2f; 
			float footOffsetY = -1.36f; 

			footShape.setAsBox(footHalfWidth, footHeight, new Vector2(0, footOffsetY), 0);
			
			footFixtureDef.shape = footShape;
			body.createFixture(footFixtureDef).setUserData("foot");
                // createFixture copies the shape, so the native shape can be freed right away.
                footShape.dispose(); 

                
		// Separate line body. resetGroundLine and PlayerBody later move it to camera.left / 32 and
		// keep its y.
		groundLine = BodyFactory.createEdge(physics,0.0f,0.0f , 0.0f, 2000.0f, groundFixtureDef);
		groundLine.setUserData("line");
		
                // Every instance must be a GameScene.Player, or this cast throws.
                GameScene.Player self = (GameScene.Player) this;
                physicsListener = new PlayerBody(self, self, body,camera);
                physics.addBinding(physicsListener); 

		camera.target = this;
		// Same value that refreshJumps sets. PlayerBody only applies movement while this count is
		// above 0.
		groundedFrames = 2;

	}
    /**
     * Stops the body in place, since kinematic bodies ignore gravity. The velocity is saved first
     * because the type change and zeroing follow.
     */
    public static void freezeBody(Player player) {
    player.isFrozen = true;
    
    player.savedVelocity = new Vector2(player.body.getLinearVelocity());
    
    player.body.setType(BodyDef.BodyType.KinematicBody);
    player.body.setLinearVelocity(0f, 0f);
}

/**
 * Only the saved vertical velocity comes back; horizontal motion restarts from 0. Without a prior
 * freezeBody, savedVelocity is the initial zero vector.
 */
public static void unfreezeBody(Player player) {
    player.body.setLinearVelocity(0f, player.savedVelocity.y);   
    
    player.body.setType(BodyDef.BodyType.DynamicBody);
    
    player.isFrozen = false;
}
/**
 * Frames 32 and 33 apply only when powerLevel is above 0; otherwise the frame is left unchanged.
 */
public final void updateLevelFrame() {
	if (powerLevel > 0) {
	    if (formIndex == 2) {
	        currentFrame = 33;
	    } else {
	        currentFrame = 32;
	    }
    	}
}

   
    
    /**
     * When the form is above 0, drops to form 0 and returns 1; otherwise returns 0 with no sound.
     * formIndex is set before rebuildFixture, which starts the changeForm(1) animation.
     */
    public final int tryShrink() {
         if (formIndex > 0) {
            
            SoundEffect shrinkSound = Game.Instance.shrinkSound;
            if (shrinkSound != null) {
                shrinkSound.play(); // Som de encolher
            }
            
            formIndex = 0;
            rebuildFixture(true); 
            return 1; // Sucesso: ficou pequeno
        }
	return 0;
    
    }
    public final void refreshJumps() {
    groundedFrames = 2; // Reseta o contador de frames permitidos para pular
}



/**
 * Input stays locked until the color path has run 8 times and ResetTransitionCallback clears it.
 */
public final void playEffect() {
    this.inputLocked = true;

    Color colorA = new Color(0.1f, 1f, 0f);
    Color colorB = new Color(0.1f, 0f, 1f);

    this.addAction(new ActionSequence(
        new ColorPath(colorA, colorB),
        8,
        new ResetTransitionCallback(this)
    ));
}

/**
 * The star (ItemBlock, ScorePickup): the flashing run with the transition music.
 * The current scene music is kept in savedMusic before being replaced, and cancelTransition or
 * TransitionCallback puts it back. isInvincible marks the transition as running, so only one of them
 * restores it.
 */
public final void startTransition() {
    Game game = Game.Instance;
    Effect currentMusic = game.scene.music;
    savedMusic = currentMusic;
    if (currentMusic != null) {
        currentMusic.pause();
    }
    Effect transitionMusic = game.transitionMusic;
    game.scene.music = transitionMusic;
    if (transitionMusic != null) {
        transitionMusic.play();
    }
    inputLocked = true;
    isInvincible = true;

    // Pisca entre a cor atual e a cor de destaque
    app.stage.Tint flashColor = app.stage.Tint.YELLOW;
    this.addAction(new ActionSequence(
        new ColorPath(
            new TintAction(color, flashColor), 
            new TintAction(flashColor, color)
        ),
        50, 
        new TransitionCallback((GameScene.Player) this)
    ));
}
/**
 * Snaps groundLine to the camera's left edge, converted to meters, and keeps its height.
 */
public final void resetGroundLine() {
        Vector2 pos = new Vector2(
            camera.left / 32f, 
            groundLine.getWorldCenter().y 
        );
        groundLine.setTransform(pos, 0);
    }
/**
 * The grow sound plays for any value; only 1 and 2 change form.
 */
public final void setState(int newState) {
        
        SoundEffect growSound = Game.Instance.growSound;
        if (growSound != null) {
            growSound.play();
        }

        if (newState == 1) {
            // rebuildFixture(false) runs changeForm(0) while formIndex still holds the previous
            // form.
            rebuildFixture(false);
            formIndex = 1;
            } 
         else if (newState == 2) {
            // changeForm reads formIndex before it becomes 2, so it picks 5 toggles from form 0 or
            // 1 and 4 from form 2.
            changeForm(2);
            formIndex = 2;
            
        }
    }
    /**
     * When small, loops four frames of 120 each (24-27, or 28-31 in form 2) and never restarts one
     * already running. Otherwise it sets the still frame only on a dynamic body, so a frozen or
     * launching body keeps its frame.
     */
    public final void updateFrame() 
{
    if (isSmall) 
    {
        if (formIndex == 2)
        {
	    long[] frameDurations = {120, 120, 120, 120};
	    if (animating==true) return;  
            playFrameRange(frameDurations, 28,31,true);
	}
	else
	{
	   
	   long[] frameDurations = {120, 120, 120, 120};
	    if (animating==true) return;  
            playFrameRange(frameDurations, 24,27,true);

	}
        
    } 
    else 
    {
	if(body.getType()==BodyDef.BodyType.DynamicBody)
        {
		if (formIndex == 2) {
            		
			currentFrame=20;

		}
        	else
		{
			currentFrame = 9;
		}
        }
    }

}
/**
 * Form 2 frames are the form 0 frames shifted by 11: 0 becomes 11, and 9 becomes 20.
 */
public final void resetFrame() {
    if (formIndex == 2) {
        currentFrame = 11;
    } else {
        currentFrame = 0;
    }
}
public final void updateAnimation() {
    if (!isSmall) {
        if (body.getType() == BodyDef.BodyType.DynamicBody) {
            if (formIndex == 2) {
                currentFrame = 20;
            } else {
                currentFrame = 9;
            }
        }
    } else if (body.getType() == BodyDef.BodyType.DynamicBody) {
        updateFrame();
    }
}
/**
 * Walk and run cycles need powerLevel of at least 1, a grounded count above 0 and no form change. A
 * walkSpeed other than its initial 11 selects the shorter-duration arrays. Otherwise a small
 * player gets a one-shot range. pendingRestore forces a restart even mid-animation and is then
 * cleared.
 */
public final void animate() {
    if (powerLevel >= 1 && groundedFrames > 0 && !isChangingForm) {
        if (formIndex == 2) {
            if (isSmall) {
                animate(smallJumpFrames, null);
            } else if (walkSpeed != 11 && !isTurning) {
                animate(smallRunFrames, null);
            } else {
                animate(largeRunFrames, null);
            }
        } else if (isSmall) {
            animate(smallIdleFrames, null);
        } else if (walkSpeed != 11 && !isTurning) {
            animate(smallWalkFrames, null);
        } else {
            animate(largeWalkFrames, null);
        }
    } else if (isSmall) {
        if (formIndex == 2) {
            long[] frameDurations = {120, 120, 120, 120};
            if (!animating || pendingRestore) {
                playFrameRange(frameDurations, 28, 31, false);
                pendingRestore = false;
            }
        } else {
            long[] frameDurations = {120, 120, 120, 120};
            if (!animating || pendingRestore) {
                playFrameRange(frameDurations, 24, 27, false);
                pendingRestore = false;
            }
        }
    }
}
/**
 * Each listener's savedSpeed is captured when the listener is built, before onActionStarted sets
 * walkSpeed to 0, so the finish restores the earlier speed. Frames 9 and 20 freeze the body for
 * the duration instead of setting a frame.
 */
public final void changeForm(int state) {
    isChangingForm = true;
    inputLocked = true;
    if (state == 0) {
        addAction(new ActionSequence(new ColorPath(
                new ScaleAction(bigFormScale, smallFormScaleX, bigFormScale, smallFormScaleY),
                new ScaleAction(smallFormScaleX, bigFormScale, smallFormScaleY, bigFormScale)), 3,
                new ActionSystem.ActionListener<ActionTarget>() {
            public int savedSpeed = Player.this.walkSpeed;

            @Override
            public final void onActionFinished(ActionEvent event, ActionTarget target) {
                if (isFrozen) {
                    unfreezeBody(Player.this);
                }
                walkSpeed = savedSpeed;
                isChangingForm = false;
                int frame = currentFrame;
                if (frame != 9 && frame != 20 && directionHeld) {
                    animate();
                }
            }

            @Override
            public final void onActionStarted(ActionTarget target) {
                walkSpeed = 0;
                int frame = currentFrame;
                if (frame != 9 && frame != 20) {
                    setFrame(frame);
                } else {
                    freezeBody(Player.this);
                }
            }
        }));
    } else if (state == 1) {
        // A small player without power snaps straight to form 0 scale with no animation.
        // pendingRestore makes animate restart the small range.
        if (isSmall && powerLevel <= 0) {
            setScaleX(smallFormScaleX);
            scaleY = smallFormScaleY;
            scaleDirty = true;
            transformDirty = true;
            pendingRestore = true;
            animate();
            isChangingForm = false;
        } else {
            addAction(new ActionSequence(new ColorPath(
                    new ScaleAction(smallFormScaleX, bigFormScale, smallFormScaleY, bigFormScale),
                    new ScaleAction(bigFormScale, smallFormScaleX, bigFormScale, smallFormScaleY)), 3,
                    new ActionSystem.ActionListener<ActionTarget>() {
                public int savedSpeed = Player.this.walkSpeed;

                @Override
                public final void onActionFinished(ActionEvent event, ActionTarget target) {
                    if (isFrozen) {
                        unfreezeBody(Player.this);
                    }
                    walkSpeed = savedSpeed;
                    isChangingForm = false;
                    int frame = currentFrame;
                    if (frame != 9 && frame != 20 && directionHeld) {
                        animate();
                    }
                }

                @Override
                public final void onActionStarted(ActionTarget target) {
                    walkSpeed = 0;
                    // Maps a form 2 frame to its form 0 counterpart: 20 becomes 9, and 15 becomes
                    // 4.
                    int frame = currentFrame % 11;
                    currentFrame = frame;
                    if (frame != 9 && frame != 20) {
                        setFrame(frame);
                    } else {
                        freezeBody(Player.this);
                    }
                }
            }));
        }
    } else if (state == 2) {
        // Each step adds 11 modulo 22, toggling frame sets (9 → 20 → 9). Five toggles from form 0
        // end on the form 2 set; four from form 2 stay there.
        int loops = formIndex == 2 ? 4 : 5;
        addAction(new ActionSequence(new DelayedAction(0.1f, new ActionSystem.ActionListener<ActionTarget>() {
            @Override
            public final void onActionFinished(ActionEvent event, ActionTarget target) {
            }

            @Override
            public final void onActionStarted(ActionTarget target) {
                // Alterna entre os quadros das duas formas
                currentFrame = (currentFrame + 11) % 22;
            }
        }), loops, new ActionSystem.ActionListener<ActionTarget>() {
            public int savedSpeed = Player.this.walkSpeed;

            @Override
            public final void onActionFinished(ActionEvent event, ActionTarget target) {
                if (isFrozen) {
                    unfreezeBody(Player.this);
                }
                walkSpeed = savedSpeed;
                isChangingForm = false;
                int frame = currentFrame;
                if (frame != 9 && frame != 20 && directionHeld) {
                    animate();
                }
            }

            @Override
            public final void onActionStarted(ActionTarget target) {
                walkSpeed = 0;
                int frame = currentFrame;
                if (frame != 9 && frame != 20) {
                    setFrame(frame);
                } else {
                    freezeBody(Player.this);
                }
            }
        }));
    }
    // Input unlocks on this 1.0 timer regardless of the animation's length, including on the
    // instant state 1 path.
    addTimer(new TimedAction(1.0f, false, new TimerListener() {
        @Override
        public final void onTimer(TimedAction action) {
            Player.this.inputLocked = false;
        }
    }));
}
/**
 * Does nothing unless a transition is running, so a second call, or a call after
 * TransitionCallback has finished, has no effect.
 */
public final void cancelTransition() {
    if (isInvincible) 
    {
        // Para o som de transição e retoma a música principal
        if (Game.Instance.transitionMusic != null) Game.Instance.transitionMusic.pause();
        isInvincible = false;
        inputLocked = false;
        Game.Instance.scene.music = savedMusic;
        if (savedMusic != null) savedMusic.play(); 
    }
}
/**
 * Any running transition is cancelled first, so the saved music is back in the scene. The body
 * turns kinematic so gravity does not fight the MoveToAction, and horizontal velocity is cleared.
 */
public final void respawnAt(Ground ground, float startX,float targetX,float targetY) 
{
	
	cancelTransition();
inputLocked = true;
	SoundEffect launchSound = Game.Instance.launchSound;
	if (launchSound != null)
	{
		launchSound.play();
	}

	isLaunching = true;
	body.setType(BodyDef.BodyType.KinematicBody);
	stopHorizontal();
	
	float staticX;
	float staticY;

	// Form-specific pixel offsets from the ground. The body gets the same point divided by 32.
	if (formIndex<1)
	{
		staticX = ground.x - 29;
		staticY = ground.y - height/2+37;

	}
	else
	{
		staticX = ground.x - 31;
		staticY = ground.y - height/2+16;
	}

	// Posicionar e configurar estado inicial
	body.setTransform(staticX / 32, staticY/32f, 0);
	setY(staticY);
	setX(staticX);
	setFlipped(false);
        // this.y already equals staticY here. Example: in form 0 with height 64, staticY =
        // ground.y + 5, so distToGround = -5 and travelDistance = 905.
        float distToGround = ground.y - this.y; 
        float travelDistance = (450+450) - distToGround; 

	addAction(new MoveToAction(2, this.y, travelDistance, 
		new PipeEntryCallback((GameScene.Player) this, startX, targetX, targetY)));

}

	
/**
 * Acts only while grounded: clears the held direction, shows the form's first frame once landed,
 * and zeroes horizontal velocity while keeping vertical.
 */
public final void stopHorizontal() {
	if (groundedFrames>0)
	{directionHeld = false;
	if(hasLanded)
	{
		if(formIndex ==2)
		{
			
			setFrame(11);
		}
		else
		{
			
			setFrame(0);
		}	
			
	}
	body.setLinearVelocity(new Vector2(0, body.getLinearVelocity().y));
        
    }

}
    /**
     * Swaps the main polygon for the new form, leaving the foot fixture untouched. shrink = true
     * gives the outline the constructor builds for form 0. The filter reuses categoryBits
     * and collisionMask.
     */
    public final void rebuildFixture(boolean shrink) {
    // 1. Remover a fixture atual
    body.destroyFixture(bodyFixture);

    // 2. Calcular novo topFraction
    float topFraction = shrink ? 0 : (560f / 1000f);
    
    // The scale animation starts before the new fixture exists: shrinking plays changeForm(1), and
    // growing plays changeForm(0).
    if (shrink) changeForm(1); 
    else changeForm(0);
 
    float w = width * 0.6f / 32f; 
    float h = height * 0.45f / 32f;
    
    float topY = topFraction * h;
    float bottomY = -h * 4.9f / 5.0f;
    float leftX = -w * 1.7f / 5;

    Vector2[] vertices = new Vector2[4];
    vertices[0] = new Vector2(w * 1.7f / 5, bottomY);  
    vertices[1] = new Vector2(w * 1.7f/5, topY); 
    vertices[2] = new Vector2(leftX, topY); 
    vertices[3] = new Vector2(leftX, bottomY);

    PolygonShape shape = new PolygonShape();
    shape.set(vertices); 
    // 5. Recriar e anexar nova fixture
    FixtureDef fixtureDef = new FixtureDef();
    fixtureDef.shape = shape;
    fixtureDef.filter.categoryBits = categoryBits;
    fixtureDef.filter.maskBits = collisionMask;
    fixtureDef.isSensor = false;
    fixtureDef.friction = 1.0f;
    fixtureDef.restitution = 0.0f;

    bodyFixture = body.createFixture(fixtureDef);
    bodyFixture.setUserData("playerBody");
 
    shape.dispose(); 
}
    public final Body getBody() {
        return this.body; }
}
