/*
 * Runs gameplay: builds three orthographic cameras, an Artemis entity world and a Box2D physics
 * world, registers the render, control and rule systems, then builds level one through
 * LevelFactory. EntityFactory is handed both worlds before the level is created. Each render call
 * first steps the physics world, then passes the same delta to the entity world and processes its
 * systems, so systems read body positions after that frame's step.
 */
package dranorix.screens;

import com.artemis.World;
import com.artemis.managers.GroupManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import dranorix.systems.BoxRenderSystem;
import dranorix.systems.ControlSystem;
import dranorix.systems.DeathSystem;
import dranorix.systems.NinePatchRenderSystem;
import dranorix.systems.RandomColorSystem;
import dranorix.systems.SpriteRenderSystem;
import dranorix.systems.TemporarySystem;
import dranorix.systems.TextRenderSystem;
import dranorix.systems.TimerSystem;
import dranorix.systems.VelocitySystem;
import dranorix.systems.WinSystem;
import dranorix.systems.XboxControlSystem;
import dranorix.utils.EntityFactory;
import dranorix.utils.LevelFactory;

public class GameScreen extends BaseScreen {
	private OrthographicCamera camera;
	private OrthographicCamera pixelPerfectCamera;
	private OrthographicCamera quarterCamera;
	public static int WIDTH = 32;
	/**
	 * Height in world units follows the window's aspect ratio: at 1024 by 640 it is 32 / 1024 *
	 * 640 = 20. It is computed when the class loads, so graphics must already exist by then.
	 */
	public static int HEIGHT = (int) ((float) WIDTH / Gdx.graphics.getWidth() * Gdx.graphics.getHeight());

	World world;
	com.badlogic.gdx.physics.box2d.World physicsWorld;
	Box2DDebugRenderer debugRenderer;

	public GameScreen() {
		super();
		setupCamera();
		setupWorld();
		debugRenderer = new Box2DDebugRenderer();
	}

	public void show() {
		super.show();
	}

	/**
	 * At 1024 by 640 these give a 32 by 20 world view, a 1024 by 640 pixel view and, by integer
	 * division, a 256 by 160 quarter-resolution view.
	 */
	private void setupCamera() {
		camera = new OrthographicCamera();
		camera.setToOrtho(false, WIDTH, HEIGHT);
		pixelPerfectCamera = new OrthographicCamera();
		pixelPerfectCamera.setToOrtho(false, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		quarterCamera = new OrthographicCamera();
		quarterCamera.setToOrtho(false, Gdx.graphics.getWidth() / 4, Gdx.graphics.getHeight() / 4);
	}

	private void setupWorld() {
		world = new World();
		// The boolean lets resting bodies sleep.
		physicsWorld = new com.badlogic.gdx.physics.box2d.World(new Vector2(0, -19.62f), true);
		physicsWorld.setContactListener(new ContactListener() {

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}

			@Override
			public void endContact(Contact contact) {
			}

			@Override
			public void beginContact(Contact contact) {
			}
		});
		EntityFactory.init(world, physicsWorld);

		world.setManager(new GroupManager());
		world.setSystem(new VelocitySystem());
		world.setSystem(new BoxRenderSystem(camera));
		world.setSystem(new ControlSystem());
		world.setSystem(new SpriteRenderSystem(camera));
		// The quarter camera is passed as the nine-patch system's pixel camera, so each nine-patch
		// pixel covers four window pixels.
		world.setSystem(new NinePatchRenderSystem(camera, quarterCamera));
		world.setSystem(new TextRenderSystem(camera, pixelPerfectCamera));
		world.setSystem(new TemporarySystem());
		world.setSystem(new RandomColorSystem());
		world.setSystem(new XboxControlSystem(null));
		world.setSystem(new TimerSystem());
		world.setSystem(new WinSystem());
		world.setSystem(new DeathSystem());
		// Initialization must follow registration of every manager and system.
		world.initialize();

		LevelFactory.createLevelOne();
	}

	public void render(float delta) {
		super.render(delta);

		// A variable timestep with 16 velocity and 16 position iterations per step.
		physicsWorld.step(delta, 16, 16);
		world.setDelta(delta);
		world.process();
	}
}
