package dranorix.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector2;

import dranorix.components.BodyComponent;
import dranorix.components.ControlsComponent;
import dranorix.components.SpawnPointComponent;
import dranorix.components.SpriteComponent;
import dranorix.utils.PlayerUtils;

public class XboxControlSystem extends EntityProcessingSystem {
	
	private static final double DEADZONE = 0.1d;

	@Mapper ComponentMapper<ControlsComponent> controlMapper;
	@Mapper ComponentMapper<SpriteComponent> spriteMapper;
	@Mapper ComponentMapper<BodyComponent> bodyMapper;
	@Mapper ComponentMapper<SpawnPointComponent> spawnMapper;
	
	/** Direction vectors **/
	Vector2 right = new Vector2(4.0f, 0.0f);			//Right movement
	Vector2	left  = new Vector2(-4.0f, 0.0f);				//Left movement
	Vector2 up =  new Vector2(0.0f, 300.0f);	//Jump
	
	/** Xbox controller. Falls back to the first connected controller if none is provided **/
	Controller controller;
	
	/** Freeze ability cooldown (in seconds) **/
	float freezeCooldown = 0.0f;
	
	/** Sounds for in-game events **/
	Sound jumpSound;
	Sound freezeSound;
	
	public XboxControlSystem(Controller controller) {
		super(Aspect.getAspectForAll(SpriteComponent.class, SpawnPointComponent.class,
				ControlsComponent.class, BodyComponent.class)); 
		
		this.controller = controller;
		// A null controller falls back to the first connected one. If none is connected, the field
		// stays null.
		if (this.controller == null && Controllers.getControllers().size > 0) {
			this.controller = Controllers.getControllers().first();
		}
		
		/** Set up jump and freeze sounds **/
		jumpSound = Gdx.audio.newSound(Gdx.files.internal("data/jump.wav"));
		freezeSound = Gdx.audio.newSound(Gdx.files.internal("data/freeze.wav"));
	}
	
	@Override
	protected void begin() {
		super.begin();
		
		freezeCooldown -= world.getDelta();
		if (freezeCooldown < 0) freezeCooldown = 0;
	}
	
	@Override
	protected boolean checkProcessing() {
		// Returning false skips the whole system, so process never runs with a null controller.
		if (controller != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Applies controller input to a controllable player entity.
	 */
	@Override
	protected void process(Entity entity) {
		SpriteComponent sprite = spriteMapper.get(entity);
		BodyComponent body = bodyMapper.get(entity);
		SpawnPointComponent spawn = spawnMapper.get(entity);
		
		
		/** Left and right movement
		 * Ignore deadzone
		 */
		if (controller.getAxis(Xbox360Pad.AXIS_LEFT_X) > DEADZONE) {
			PlayerUtils.right(sprite, body);
		} else if (controller.getAxis(Xbox360Pad.AXIS_LEFT_X) < -DEADZONE) {
			PlayerUtils.left(sprite, body);
		}
		
		/** Jump **/
		if (controller.getButton(Xbox360Pad.BUTTON_A) && Math.abs(body.getBody().getLinearVelocity().y) < 0.05) {
			PlayerUtils.jump(body);
		}

		/** Freeze **/
		if (controller.getButton(Xbox360Pad.BUTTON_X) && PlayerUtils.canFreeze()) {
			PlayerUtils.freeze(entity, sprite, body, spawn);
		}
	}
	
	/**
	 * List of xbox controller button IDs.
	 */
	public static class Xbox360Pad {
		public static final int BUTTON_X = 2;
		public static final int BUTTON_Y = 3;
		public static final int BUTTON_A = 0;
		public static final int BUTTON_B = 1;
		
		public static final int BUTTON_BACK = 6;
		public static final int BUTTON_START = 7;
		public static final PovDirection BUTTON_DPAD_UP = PovDirection.north;
		public static final PovDirection BUTTON_DPAD_DOWN = PovDirection.south;
		public static final PovDirection BUTTON_DPAD_RIGHT = PovDirection.east;
		public static final PovDirection BUTTON_DPAD_LEFT = PovDirection.west;
		public static final int BUTTON_LB = 4;
		public static final int BUTTON_L3 = 8;  //Push left stick
		public static final int BUTTON_RB = 5;
		public static final int BUTTON_R3 = 9;
		
		public static final int AXIS_LEFT_X = 1; //-1 is left | +1 is right
		public static final int AXIS_LEFT_Y = 0; //-1 is up | +1 is down
		/**
		 * Both triggers share axis 4, and the sign of the value tells which one is pressed.
		 */
		public static final int AXIS_LEFT_TRIGGER = 4; //LT and RT are on the same axis
													   //LT is positive
		public static final int AXIS_RIGHT_X = 3; //-1 is left | +1 is right
		public static final int AXIS_RIGHT_Y = 2; //-1 is up | +1 is down
		public static final int AXIS_RIGHT_TRIGGER = 4; //LT and RT are on the same axis
														//RT is negative
	}
}
