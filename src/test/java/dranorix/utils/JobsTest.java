/*
 * Drives the running game from JUnit. startGame launches it once and replaces Gdx.input with a
 * proxy whose isKeyPressed answers from the shared held set, so tests press keys without a
 * keyboard. Each test body goes through play, which posts it to the game's thread and waits for
 * it. Inside, newGame resets to the first level, hold sets the keys, step renders fixed frames,
 * and with and group look up entities in the world the game built. The tests then check positions,
 * velocities, texts, entity counts and the window title.
 */
package dranorix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.artemis.Component;
import com.artemis.Entity;
import com.artemis.managers.GroupManager;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.controllers.Controllers;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Json;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.opengl.Display;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import dranorix.Main;
import dranorix.StandInGamepad;
import dranorix.components.BodyComponent;
import dranorix.components.BoxComponent;
import dranorix.components.NinePatchComponent;
import dranorix.components.PositionComponent;
import dranorix.components.SpriteComponent;
import dranorix.components.TemporaryComponent;
import dranorix.components.TextComponent;
import dranorix.components.VelocityComponent;
import dranorix.data.Level;
import dranorix.screens.GameScreen;
import dranorix.systems.XboxControlSystem.Xbox360Pad;

/**
 * One test a job of ../shared/JOBS.md, with the rules it rests on. The game is started once, as a
 * player starts it (Main, in assets/); each test then runs on the game's thread with a new
 * GameScreen, stepped in 60 frames a second, holding keys through Gdx.input.
 */
public class JobsTest {

	/**
	 * step divides by this, so step(0.5f) renders Math.round(30.0) = 30 frames and step(FRAME)
	 * renders exactly one.
	 */
	static final float FRAME = 1 / 60f;
	static final String TITLE = "Captain Timewarp - ";
	/**
	 * Written by hold and emptied by play after every test, so no key carries over into the next
	 * test.
	 */
	static final Set<Integer> held = new HashSet<Integer>();
	static Game game;

	@BeforeClass
	public static void startGame() throws Throwable {
		Main.main(new String[0]);
		final Input keyboard = Gdx.input;
		// Every call except isKeyPressed is passed on to the real input. isKeyPressed answers only
		// from held, so a real key press is ignored. args[0] is a boxed Integer, which contains
		// compares by value.
		Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class },
				(proxy, method, args) -> method.getName().equals("isKeyPressed") ? held.contains(args[0])
						: method.invoke(keyboard, args));
		// Runs on the game's thread, once the application is up; every test shares this one Game.
		play(() -> game = (Game) Gdx.app.getApplicationListener());
	}

	/** Runs a test on the game's thread between two of its frames. */
	static void play(Runnable test) throws Throwable {
		// A one-element array lets the lambda, which may capture only effectively final locals,
		// hand the error back to the waiting JUnit thread.
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				test.run();
			} catch (Throwable t) {
				// Catching Throwable, AssertionError included, lets the latch still count down;
				// the failure is then rethrown below on the JUnit thread.
				failure[0] = t;
			} finally {
				held.clear();
				done.countDown();
			}
		});
		// A stuck game thread fails the test after 120 seconds instead of hanging it.
		assertTrue("the game's thread ran the test", done.await(120, TimeUnit.SECONDS));
		if (failure[0] != null)
			throw failure[0];
	}

	/**
	 * Resets the level index before building the screen, so each test starts on the first level
	 * whatever level an earlier test reached.
	 */
	static void newGame() {
		LevelFactory.currentLevel = 0;
		game.setScreen(new GameScreen());
	}

	/**
	 * Renders only whole frames: step(9) renders 540 of them, and a time shorter than half a frame
	 * renders none.
	 */
	static void step(float seconds) {
		for (int i = 0; i < Math.round(seconds / FRAME); i++)
			game.getScreen().render(FRAME);
	}

	/**
	 * Replaces the held keys rather than adding to them: hold() releases every key, and
	 * hold(Keys.A) after hold(Keys.D) lets go of D.
	 */
	static void hold(Integer... keys) {
		held.clear();
		held.addAll(Arrays.asList(keys));
	}

	@SafeVarargs
	static List<Entity> with(Class<? extends Component>... types) {
		List<Entity> found = new ArrayList<Entity>();
		ImmutableBag<Entity> all = EntityFactory.world.getManager(GroupManager.class).getEntities("all");
		for (int i = 0; i < all.size(); i++) {
			boolean has = true;
			for (Class<? extends Component> type : types)
				has &= all.get(i).getComponent(type) != null;
			if (has)
				found.add(all.get(i));
		}
		return found;
	}

	static Entity group(String name) {
		// Takes the group's first entity; an empty group makes get(0) fail.
		return EntityFactory.world.getManager(GroupManager.class).getEntities(name).get(0);
	}

	static PositionComponent position(Entity entity) {
		return entity.getComponent(PositionComponent.class);
	}

	static void assertAt(float x, float y, Entity entity) {
		assertEquals(x, position(entity).getPosition().x, 0.05f);
		assertEquals(y, position(entity).getPosition().y, 0.05f);
	}

	/** Moves the entity's body there and wakes it, as a body asleep on the floor stays put. */
	static void moveTo(Entity entity, float x, float y) {
		position(entity).setPosition(new Vector2(x, y));
		body(entity).setAwake(true);
	}

	static Body body(Entity entity) {
		return entity.getComponent(BodyComponent.class).getBody();
	}

	/**
	 * A sprite flipped on x counts as facing left.
	 */
	static boolean facesLeft(Entity entity) {
		return entity.getComponent(SpriteComponent.class).isFlipX();
	}

	@Test
	public void startShowsLevelOne() throws Throwable {
		play(() -> {
			newGame();
			assertEquals(TITLE + "The Floor", Display.getTitle());
			assertEquals(1024, Gdx.graphics.getWidth());
			assertEquals(640, Gdx.graphics.getHeight());
			// Exactly one entity has both a box and a nine patch; the level test treats such
			// entities as floors.
			assertEquals(1, with(BoxComponent.class, NinePatchComponent.class).size());
			assertAt(28, 2.5f, group("goal"));
			assertAt(3, 3, group("player"));
			// Twenty particles exist at the start; the particle test finds them on a circle around
			// the spawn (3, 3).
			assertEquals(20, with(VelocityComponent.class).size());
			step(FRAME);
		});
	}

	@Test
	public void walkWithADAndDWinsOverA() throws Throwable {
		play(() -> {
			newGame();
			step(1);
			hold(Keys.D);
			step(0.5f);
			assertTrue(body(group("player")).getLinearVelocity().x > 1);
			assertFalse(facesLeft(group("player")));
			hold(Keys.A);
			step(1);
			assertTrue(body(group("player")).getLinearVelocity().x < -1);
			assertTrue(facesLeft(group("player")));
			// With both keys held the velocity turns positive, so D wins over A.
			hold(Keys.A, Keys.D);
			step(1);
			assertTrue(body(group("player")).getLinearVelocity().x > 1);
			assertFalse(facesLeft(group("player")));
		});
	}

	@Test
	public void jumpOnlyFromSomethingAndEveryHalfSecond() throws Throwable {
		play(() -> {
			newGame();
			step(1);
			Entity player = group("player");
			Vector2 floor = position(player).getPosition().cpy();
			hold(Keys.W);
			step(FRAME);
			assertTrue("W jumps from the floor", body(player).getLinearVelocity().y > 10);

			// The player is put back on the floor with no velocity, still within half a second of
			// the first jump.
			moveTo(player, floor.x, floor.y);
			body(player).setLinearVelocity(0, 0);
			step(FRAME);
			assertTrue("no second jump within 0.5 s", body(player).getLinearVelocity().y < 1);

			hold();
			step(0.5f);
			// Half a second has passed, so the wait between jumps is over and only the lack of
			// ground stops this jump. The frame lets contacts update before jump is called
			// directly.
			moveTo(player, floor.x, 12);
			step(FRAME);
			body(player).setLinearVelocity(0, 0);
			PlayerUtils.jump(player.getComponent(BodyComponent.class));
			assertEquals("no jump in the air", 0, body(player).getLinearVelocity().y, 0.01f);

			// 0.1 above where the player stood on the floor still does not count as standing.
			moveTo(player, floor.x, floor.y + 0.1f);
			step(FRAME);
			body(player).setLinearVelocity(0, 0);
			PlayerUtils.jump(player.getComponent(BodyComponent.class));
			assertEquals("no jump just above the floor", 0, body(player).getLinearVelocity().y, 0.01f);
		});
	}

	@Test
	public void freezeLeavesACopyWithACountdown() throws Throwable {
		play(() -> {
			newGame();
			step(1);
			hold(Keys.D);
			step(0.5f);
			// Records where walking right left the player; the copy must appear within 0.3 of this
			// x.
			float x = position(group("player")).getPosition().x;
			hold(Keys.S);
			step(FRAME);
			List<Entity> copies = with(TemporaryComponent.class, SpriteComponent.class);
			assertEquals(1, copies.size());
			Entity copy = copies.get(0);
			Vector2 at = position(copy).getPosition().cpy();
			assertEquals(x, at.x, 0.3f);
			Entity countdown = with(TextComponent.class).get(0);
			assertEquals("10", countdown.getComponent(TextComponent.class).getText());
			// The countdown starts at "10" and sits 0.5 below the copy, while the player itself
			// goes back to the spawn.
			assertAt(at.x, at.y - 0.5f, countdown);
			assertAt(3, 3, group("player"));
			// The first twenty particles are gone by now (the particle test finds none after 0.8
			// s), so the freeze itself made these forty.
			assertEquals(40, with(VelocityComponent.class).size());

			// S is still held, but only 0.3 s have passed, so no second copy appears.
			step(0.3f);
			assertEquals("a second S within 0.5 s does nothing", 1,
					with(TemporaryComponent.class, SpriteComponent.class).size());

			hold();
			// Dropped 1.5 above the copy, after a second the player must rest higher than at.y +
			// 0.8, on top of the copy.
			moveTo(group("player"), at.x, at.y + 1.5f);
			step(1);
			assertTrue("the copy is solid", position(group("player")).getPosition().y > at.y + 0.8f);
			assertEquals("9", countdown.getComponent(TextComponent.class).getText());

			// 10.3 s after the freeze the copy and countdown are gone and the copy's body has been
			// destroyed, leaving two bodies in the physics world.
			step(9);
			assertEquals(0, with(TemporaryComponent.class).size());
			assertEquals(2, EntityFactory.physicsWorld.getBodyCount());
		});
	}

	@Test
	public void gamepadStickMovesAJumpsXFreezes() throws Throwable {
		play(() -> {
			StandInGamepad pad = new StandInGamepad();
			// The finally removes the pad by identity, so later tests see no pad even when this
			// one fails.
			Controllers.getControllers().add(pad);
			try {
				newGame();
				step(1);
				float x = position(group("player")).getPosition().x;
				// 0.09 on the stick's x axis moves the player less than 0.01 in half a second; 0.5
				// makes it walk.
				pad.axes[Xbox360Pad.AXIS_LEFT_X] = 0.09f;
				step(0.5f);
				assertEquals("inside the dead zone", x, position(group("player")).getPosition().x, 0.01f);
				pad.axes[Xbox360Pad.AXIS_LEFT_X] = 0.5f;
				step(0.5f);
				assertTrue(body(group("player")).getLinearVelocity().x > 1);
				pad.axes[Xbox360Pad.AXIS_LEFT_X] = -0.5f;
				step(1);
				assertTrue(body(group("player")).getLinearVelocity().x < -1);
				assertTrue(facesLeft(group("player")));

				// The stick is centred, so A alone must give the jump; X then leaves exactly one
				// copy.
				pad.axes[Xbox360Pad.AXIS_LEFT_X] = 0;
				pad.buttons[Xbox360Pad.BUTTON_A] = true;
				step(FRAME);
				assertTrue(body(group("player")).getLinearVelocity().y > 10);
				pad.buttons[Xbox360Pad.BUTTON_A] = false;
				pad.buttons[Xbox360Pad.BUTTON_X] = true;
				step(FRAME);
				assertEquals(1, with(TemporaryComponent.class, SpriteComponent.class).size());
			} finally {
				Controllers.getControllers().removeValue(pad, true);
			}
		});
	}

	@Test
	public void fallingBelowTheWorldStartsAgain() throws Throwable {
		play(() -> {
			newGame();
			step(1);
			Entity player = group("player");
			// (10, -3) lies below the world; within two frames the game replaces the player with a
			// new entity at the spawn.
			moveTo(player, 10, -3);
			step(2 * FRAME);
			assertNotSame(player, group("player"));
			assertAt(3, 3, group("player"));
		});
	}

	@Test
	public void goalBuildsTheNextLevelUntilTheLast() throws Throwable {
		play(() -> {
			newGame();
			step(1);
			hold(Keys.D);
			// Walks right for at most 300 frames (5 s) and stops as soon as the title changes.
			for (int i = 0; i < 300 && Display.getTitle().equals(TITLE + "The Floor"); i++)
				step(FRAME);
			assertEquals(TITLE + "The Ledge", Display.getTitle());
			assertAt(3, 3, group("player"));

			hold();
			Entity player = group("player");
			// Puts the player on the second level's goal, which the level test finds at (28, 5.5).
			moveTo(player, 28, 5.5f);
			PrintStream out = System.out;
			ByteArrayOutputStream log = new ByteArrayOutputStream();
			// Captures System.out for one frame to read the line printed at the last goal; the
			// finally restores it even if the frame throws.
			System.setOut(new PrintStream(log));
			try {
				step(FRAME);
			} finally {
				System.setOut(out);
			}
			assertTrue(log.toString().contains("COMBOLATIONS: U-1"));
			assertEquals(TITLE + "The Ledge", Display.getTitle());
			// The same player entity remains, so nothing was rebuilt.
			assertSame("past the last level nothing is built", player, group("player"));
		});
	}

	@Test
	public void levelsLoadFromTheirFiles() throws Throwable {
		play(() -> {
			List<Level> levels = Level.loadLevels();
			assertEquals(2, levels.size());
			newGame();
			// Builds level two over a fresh first-level screen; one frame then shows its title.
			levels.get(1).buildLevel();
			step(FRAME);
			assertEquals(TITLE + "The Ledge", Display.getTitle());
			assertAt(28, 5.5f, group("goal"));
			List<Entity> floors = with(BoxComponent.class, NinePatchComponent.class);
			assertEquals(2, floors.size());
			// Of the two floors, the one 12 wide is the ledge; it must be 5 high and centred at
			// (25, 2.5).
			Entity ledge = floors.get(floors.get(0).getComponent(BoxComponent.class).getW() == 12 ? 0 : 1);
			assertEquals(5, ledge.getComponent(BoxComponent.class).getH(), 0);
			assertAt(25, 2.5f, ledge);

			String level = "{name: Empty, spawnX: 3, spawnY: 3, goalX: 28, goalY: 2.5";
			try {
				// Reading a level with no platforms field must throw; with an empty array the
				// level builds and has no floors.
				new Json().fromJson(Level.class, level + "}");
				fail("a level without platforms was read");
			} catch (RuntimeException expected) {
			}
			new Json().fromJson(Level.class, level + ", platforms: []}").buildLevel();
			step(FRAME);
			assertEquals(0, with(BoxComponent.class, NinePatchComponent.class).size());
		});
	}

	@Test
	public void particlesFlyOutAndColoursFlash() throws Throwable {
		play(() -> {
			newGame();
			// Copied before stepping, because the goal's Color object is changed in place.
			Color goal = new Color(group("goal").getComponent(BoxComponent.class).getColor());
			step(0.5f);
			List<Float> angles = new ArrayList<Float>();
			for (Entity particle : with(VelocityComponent.class)) {
				// After half a second each particle is 4 from (3, 3). Sorted, their angles lie 18
				// degrees apart, and 20 × 18 = 360, so they are spread evenly around the circle.
				Vector2 away = position(particle).getPosition().cpy().sub(3, 3);
				assertEquals(4, away.len(), 0.05f);
				angles.add(away.angle());
				assertFalse(Color.BLUE.equals(particle.getComponent(BoxComponent.class).getColor()));
			}
			angles.sort(null);
			for (int i = 1; i < 20; i++)
				assertEquals(18, angles.get(i) - angles.get(i - 1), 0.5f);
			assertFalse(goal.equals(group("goal").getComponent(BoxComponent.class).getColor()));
			// The constants keep their values, so the color changes never wrote into the shared
			// Color.BLUE or Color.WHITE.
			assertEquals(new Color(0, 0, 1, 1), Color.BLUE);
			assertEquals(new Color(1, 1, 1, 1), Color.WHITE);

			// 0.8 s after the start no particle is left.
			step(0.3f);
			assertEquals(0, with(VelocityComponent.class).size());
		});
	}
}
