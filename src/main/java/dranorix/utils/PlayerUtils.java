package dranorix.utils;

import com.artemis.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.utils.Array;

import dranorix.components.BodyComponent;
import dranorix.components.SpawnPointComponent;
import dranorix.components.SpriteComponent;

public class PlayerUtils {
	/** Direction vectors **/
	static Vector2 right = new Vector2(8.0f, 0.0f);			//Right movement
	static Vector2 left  = new Vector2(-8.0f, 0.0f);				//Left movement
	/**
	 * An impulse of 360 against a mass of 28 gives about 12.9 units per second upward.
	 */
	static Vector2 up =  new Vector2(0.0f, 360.0f);	//Jump

	/** Freeze ability cooldown (in seconds) **/
	static float freezeCooldown = 0.0f;

	/** Jump cooldown (in seconds) **/
	static float jumpCooldown = 0.0f;

	/** Sounds for in-game events **/
	static Sound jumpSound;
	static Sound freezeSound;
	static Sound deathSound;
	
	static {
		jumpSound = Gdx.audio.newSound(Gdx.files.internal("data/jump.wav"));
		freezeSound = Gdx.audio.newSound(Gdx.files.internal("data/freeze.wav"));
		deathSound = Gdx.audio.newSound(Gdx.files.internal("data/death.wav"));
	}
	
	/**
	 * Cooldowns only decrease when this is called. Clamping at zero lets the exact equality checks
	 * in canFreeze and jump pass.
	 */
	public static void update(float delta) {
		freezeCooldown -= delta;
		if (freezeCooldown < 0) freezeCooldown = 0;
		jumpCooldown -= delta;
		if (jumpCooldown < 0) jumpCooldown = 0;
	}
	
	public static boolean canFreeze() {
		if (freezeCooldown == 0.0f) {
			return true;
		}

		return false;
	}
	
	public static void reset(Entity entity, SpawnPointComponent spawn) {
		EntityFactory.resetPlayer(spawn, entity);
		
		deathSound.play(1f);
	}

	/**
	 * Handles the player freezing and reseting.
	 * @param entity Entity of the player.
	 * @param sprite Sprite component of the player.
	 * @param body Body component of the player.
	 * @param spawn Spawn point component of the player.
	 */
	public static void freeze(Entity entity, SpriteComponent sprite, BodyComponent body, SpawnPointComponent spawn) {
		//Reset the cooldown if pressed
		freezeCooldown = 0.5f;
		
		// The cooldown is set before the player is replaced, so another freeze can't happen for
		// 0.5 seconds.
		EntityFactory.freezeAndReset(spawn, body, entity, sprite.isFlipX());
		
		freezeSound.play(1f);
	}
	
	/**
	 * Handles the player jumping.
	 * @param body Body component of the player.
	 */
	public static void jump(BodyComponent body) {
		if (jumpCooldown == 0f && canJump(body)) {
			// The 0.5 second cooldown stops repeated impulses while the body is still touching the
			// ground.
			jumpCooldown = 0.5f;
			body.getBody().applyLinearImpulse(up, body.getBody().getLocalCenter(), true);
			jumpSound.play(1f);
		}
	}
	
	/**
	 * Determines whether the player can jump. They can jump if they
	 * are moving vertically (jumping or falling) no more than 2 meters
	 * per second, and if their body is touching any other body.
	 * @param body Body to check
	 * @return True if can jump, false if cannot.
	 */
	public static boolean canJump(BodyComponent body) {
		// A vertical speed above 2, whether rising or falling, blocks the jump.
		if (Math.abs(body.getBody().getLinearVelocity().y) > 2) {
			return false;
		}
		
		Array<Contact> contacts = body.getBody().getWorld().getContactList();
		// Any touching contact in the world's list that involves this body counts, including walls
		// and frozen players.
		for (Contact contact : contacts) {
			if (contact.isTouching() && (contact.getFixtureA().getBody() == body.getBody() || 
				contact.getFixtureB().getBody() == body.getBody())) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Moves the player left.
	 * @param sprite Reference to the player sprite.
	 * @param body Reference to the player body.
	 */
	public static void left(SpriteComponent sprite, BodyComponent body) {
		sprite.setFlipX(true);
		
		body.getBody().applyLinearImpulse(left, body.getBody().getLocalCenter(), true);
	}
	
	/**
	 * Moves the player right.
	 * @param sprite Reference to the player sprite.
	 * @param body Reference to the player body.
	 */
	public static void right(SpriteComponent sprite, BodyComponent body) {
		sprite.setFlipX(false);
		
		body.getBody().applyLinearImpulse(right, body.getBody().getLocalCenter(), true);
	}
	
}
