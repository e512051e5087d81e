package app.platformer;

import app.castle.GameScene;
import physics.BodyBinding;
import camera.Camera;
import com.badlogic.gdx.math.Vector2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * Per-frame hook registered by Player. It updates the camera and handles falling out of the level,
 * fall speed, horizontal movement and rightward scrolling.
 */
public final class PlayerBody extends BodyBinding {
        public final Player player;
        public final Camera camera;

        public PlayerBody(GameScene.Player player, GameScene.Player actor, Body body, Camera camera) {
            super(actor, body, true, false);
            this.player = player;
            this.camera = camera;
        }

        @Override
        public final void update(float delta) {
            super.update(delta);
            camera.update(0.1f);

// Skipped during a launch or after finishing. Below -height/2 the scene's player body moves to y =
// -12.5 m (-400 px), then playerFell runs.
if (!player.isLaunching && !player.isFinished)
{
            if (player.y <= (0.0f - player.height / 2)) 
            {
                GameScene.Player scenePlayer = (GameScene.Player) player;
                Body playerBody = scenePlayer.scene.player.body; 
                playerBody.setTransform(playerBody.getPosition().x, -12.5f, 0);
                scenePlayer.scene.playerFell(false,false); 
            }
}
           
            // Melhorando o Pulo Variável / Gravidade de Queda
            if (player.body.getLinearVelocity().y <0 && player.body.isActive() && player.body.getType()==BodyDef.BodyType.DynamicBody) 
            {
                // While falling on an active dynamic body, damping is off, and non-small players
                // lose another 1.5 m/s each update so they fall faster than they rise. Otherwise
                // damping is 3, except during a form change.
                player.body.setLinearDamping(0);
                if(!player.isSmall)
                {
                    player.body.setLinearVelocity(player.body.getLinearVelocity().x, player.body.getLinearVelocity().y - 1.5f);
                }
            } 
                
            else 
            {
		if (!player.isChangingForm) player.body.setLinearDamping(3f);
            }
	    // Movement applies only while a direction is held, with a grounded count above 0 and an active
	    // dynamic body. A small player with power uses smallPoweredSpeed, a small one without power uses
	    // smallUnpoweredSpeed, and others use walkSpeed, which changeForm zeroes while it animates.
	    if (player.directionHeld && player.groundedFrames > 0 && player.body.isActive() && player.body.getType()==BodyDef.BodyType.DynamicBody) 
        {
            // Verifica para onde o player está olhando
            if (!player.facingRight) 
            { 
                // Movimento PARA ESQUERDA (X negativo)
                if (player.isSmall) {
                    if(player.powerLevel>0)player.body.setLinearVelocity(new Vector2(-player.smallPoweredSpeed, player.body.getLinearVelocity().y));
                    else player.body.setLinearVelocity(new Vector2(-player.smallUnpoweredSpeed, player.body.getLinearVelocity().y));
                } 
                else {
                    player.body.setLinearVelocity(new Vector2(-player.walkSpeed, player.body.getLinearVelocity().y));
                }
                player.setFlipped(true);		
               
            } 
            else 
            { 

                if (player.isSmall) {
                    if(player.powerLevel>0)player.body.setLinearVelocity(new Vector2(player.smallPoweredSpeed, player.body.getLinearVelocity().y));
                    else player.body.setLinearVelocity(new Vector2(player.smallUnpoweredSpeed, player.body.getLinearVelocity().y));
                } 
                else {
                    player.body.setLinearVelocity(new Vector2(player.walkSpeed, player.body.getLinearVelocity().y));
                }
                // Movimento PARA DIREITA (X positivo)
                if (player.x > 600) {
                    // A câmera acompanha o player para a direita
                    float currentCamX = camera.left;
                    // The camera only scrolls right, keeping the player 600 px from its left edge,
                    // and stops once the player is within 600 px of camera.right. Example: x = 900
                    // and left = 250 give targetX 300, and groundLine moves to 300 / 32 = 9.375 m.
                    float targetX = player.x - 600;
                    
                    if (currentCamX < targetX && player.x < (camera.right - 600)) {
                        camera.setLimits(targetX,camera.right,camera.bottom); 
                              
                        Vector2 newLinePos = new Vector2(
                            (camera.left / 32), 
                            player.groundLine.getWorldCenter().y
                        );
                        player.groundLine.setTransform(newLinePos, 0);
                   
                    
                    }      }  

                player.setFlipped(false);
            }
	}

	}
	
    }
