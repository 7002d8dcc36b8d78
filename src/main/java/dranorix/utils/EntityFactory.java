package dranorix.utils;

import com.artemis.Entity;
import com.artemis.World;
import com.artemis.managers.GroupManager;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

import dranorix.components.BodyComponent;
import dranorix.components.BoxComponent;
import dranorix.components.ControlsComponent;
import dranorix.components.GoalComponent;
import dranorix.components.NinePatchComponent;
import dranorix.components.PositionComponent;
import dranorix.components.RandomColorComponent;
import dranorix.components.SpawnPointComponent;
import dranorix.components.SpriteComponent;
import dranorix.components.TemporaryComponent;
import dranorix.components.TextComponent;
import dranorix.components.TimerComponent;
import dranorix.components.VelocityComponent;
import dranorix.screens.GameScreen;

/**
 * Static helpers that build entities. init must be called first, since every method uses the
 * static worlds.
 */
public class EntityFactory {
	/** Speed for pixels to move out from explosions**/
	private static final int PARTICLE_SPEED = 8;

	static World world;
	static com.badlogic.gdx.physics.box2d.World physicsWorld;
	static Random rand;
	
	/**
	 * Stores both worlds for all later create calls. Calling it again points every factory method
	 * at the new worlds.
	 */
	public static void init(World world, com.badlogic.gdx.physics.box2d.World physicsWorld) {
		EntityFactory.world = world;
		EntityFactory.physicsWorld = physicsWorld;
		rand = new Random();
	}
	
	public static void createFloor(float x, float y, float w, float h, Color color) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(x, y);
		
		Body body = physicsWorld.createBody(bodyDef);
		
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents and the body position is the center, so w=4 at x=10 spans 8
		// to 12.
		shape.setAsBox(w/2, h/2);
		// Tagged "floor" in user data, the same tag that frozen players get.
		body.setUserData("floor");
		body.createFixture(shape, 20);
		shape.dispose();
		
		
		BodyComponent bodyComponent = new BodyComponent(body);
		PositionComponent positionComponent = new PositionComponent(new Vector2(x, y));
		positionComponent.setBody(bodyComponent);
		
		BoxComponent boxComponent = new BoxComponent(w, h, color);
		NinePatchComponent nineComponent = new NinePatchComponent(w, h, 
				new NinePatch(new Texture(Gdx.files.internal("data/tile.png")), 6, 6, 6, 6));
		
		Entity entity = world.createEntity();
		entity.addComponent(bodyComponent);
		entity.addComponent(positionComponent);
		entity.addComponent(nineComponent);
		entity.addComponent(boxComponent);
		
		// resetWorld clears the "all" group, so an entity left out of it survives a level reset.
		world.getManager(GroupManager.class).add(entity, "all");
		world.addEntity(entity);
	}
	
	public static void makeFrame() {
		//Frame
		PositionComponent positionComponent = new PositionComponent(new Vector2(GameScreen.WIDTH/2, GameScreen.HEIGHT/2));
		
		NinePatchComponent nineComponent = new NinePatchComponent(GameScreen.WIDTH, GameScreen.HEIGHT, 
				new NinePatch(new Texture(Gdx.files.internal("data/frame.png")), 8, 8, 8, 8));
		
		Entity entity = world.createEntity();
		entity.addComponent(positionComponent);
		entity.addComponent(nineComponent);
		
		world.getManager(GroupManager.class).add(entity, "all");
		world.addEntity(entity);
	}

	/**
	 * Creates an 'frozen' player. Triggered when the player uses the Freeze ability.
	 * @param x X-position to create frozen player
	 * @param y Y-position to create frozen player.
	 */
	public static void createFrozenPlayer(float x, float y, boolean flip) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		bodyDef.position.set(x, y);
		
		Body body = physicsWorld.createBody(bodyDef);
		
		PolygonShape shape = new PolygonShape();
		// Half extents 0.4 by 0.5 give a 0.8 by 1 box, which matches the sprite's height of 1.
		shape.setAsBox(0.4f, 0.5f);
		body.setUserData("floor");
		Fixture fix = body.createFixture(shape, 20);
		shape.dispose();
		// With zero friction, bodies pressing against it slide rather than grip.
		fix.setFriction(0.0f);
		
		BodyComponent bodyComponent = new BodyComponent(body);
		PositionComponent positionComponent = new PositionComponent(new Vector2(x, y));
		positionComponent.setBody(bodyComponent);
		
		//Make gray sprite
		SpriteComponent spriteComponent = new SpriteComponent(1f, 1f,
				new Sprite(new Texture(Gdx.files.internal("data/character_g.png"))));
		spriteComponent.setFlipX(flip);
		
		Entity entity = world.createEntity();
		entity.addComponent(bodyComponent);
		entity.addComponent(positionComponent);
		entity.addComponent(spriteComponent);
		
		// Same 10 second lifespan as the timer entity below, so both entities share one lifespan.
		entity.addComponent(new TemporaryComponent(10.0f));
		
		world.getManager(GroupManager.class).add(entity, "all");
		
		world.addEntity(entity);
		
		//Create a countdown timer as a separate entity below the frozen player
		entity = world.createEntity();
		// Half a unit below the center puts the text at the bottom edge of the 1 unit tall box.
		entity.addComponent(new PositionComponent(new Vector2(x, y-0.5f)));
		// The starting text matches the lifespan, so it reads correctly before TimerSystem's first
		// one second tick.
		entity.addComponent(new TextComponent("10", 0.5f));
		entity.addComponent(new TemporaryComponent(10.0f));
		entity.addComponent(new TimerComponent());
		
		world.getManager(GroupManager.class).add(entity, "all");
		
		entity.addToWorld();
	}
	
	/**
	 * Shoot out particles from a location.
	 * @param num Number of particles to create.
	 * @param x X-position to explode from.
	 * @param y Y-position to explode from.
	 * @param color Base color of particles.
	 */
	public static void createParticles(int num, float x, float y, Color color) {
		
		// When num is zero or less the loop never runs, so the division below never sees zero.
		for (int i=0; i<num; i++) {
			// Spreads the particles evenly around a full circle. num=20 gives one every 18
			// degrees.
			float angle = 360f / num * i;
			
			Vector2 dir = new Vector2(1.0f, 1.0f);
			dir = dir.setAngle(angle);
			// Normalising and then scaling gives every particle the speed PARTICLE_SPEED, 8 units
			// per second.
			dir = dir.nor();
			dir = dir.scl(PARTICLE_SPEED);
			
			PositionComponent positionComponent = new PositionComponent(new Vector2(x, y));
			BoxComponent boxComponent = new BoxComponent(0.1f, 0.1f, color);
			VelocityComponent velocityComponent = new VelocityComponent(dir);
			
			Entity entity = world.createEntity();
			entity.addComponent(positionComponent);
			entity.addComponent(boxComponent);
			entity.addComponent(velocityComponent);
			entity.addComponent(new RandomColorComponent());
			
			// At 8 units per second, a particle travels 6 units from the origin in 0.75 seconds.
			entity.addComponent(new TemporaryComponent(0.75f));
			
			world.getManager(GroupManager.class).add(entity, "all");
			world.addEntity(entity);
		}
	}
	
	/**
	 * Creates a player character at given position. Will create particles
	 * to highlight location.
	 * @param x X-position of player.
	 * @param y Y-position of player.
	 */
	public static void createPlayer(float x, float y) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		bodyDef.position.set(x, y);
		
		Body body = physicsWorld.createBody(bodyDef);
		
		PolygonShape shape = new PolygonShape();
		// Half extents 0.35 by 0.5 make a 0.7 by 1 box. With density 40 its mass is 28, and the
		// impulses in PlayerUtils act on that mass.
		shape.setAsBox(0.35f, 0.5f);
		Fixture fix = body.createFixture(shape, 40);
		shape.dispose();
		fix.setFriction(0.11f);
		// Keeps the box upright, so impulses and collisions never tip it over.
		body.setFixedRotation(true);
		
		BodyComponent bodyComponent = new BodyComponent(body);
		PositionComponent positionComponent = new PositionComponent(new Vector2(x, y));
		positionComponent.setBody(bodyComponent);
		
		ControlsComponent controlsComponent = new ControlsComponent(Keys.W, Keys.A, Keys.D, Keys.S);
		SpriteComponent spriteComponent = new SpriteComponent(1f, 1f,
				new Sprite(new Texture(Gdx.files.internal("data/character.png"))));
		
		Entity entity = world.createEntity();
		entity.addComponent(bodyComponent);
		entity.addComponent(positionComponent);
		entity.addComponent(controlsComponent);
		entity.addComponent(new SpawnPointComponent(x, y));
		entity.addComponent(spriteComponent);
		
		// "player" tags the controllable entity, and "all" lets resetWorld remove it.
		world.getManager(GroupManager.class).add(entity, "player");
		world.getManager(GroupManager.class).add(entity, "all");
		
		world.addEntity(entity);
		
		createParticles(20, x, y, Color.BLUE);
	}

	/**
	 * Freezes the player and resets to the spawn point
	 * @param spawn Spawn point of player, in case of death or freeze.
	 * @param body Reference to body component.
	 * @param entity Entity of player.
	 */
	public static void freezeAndReset(SpawnPointComponent spawn, BodyComponent body, Entity entity, boolean flip) {
		//Freeze the player
		createFrozenPlayer(body.getX(), body.getY(), flip);
		
		//Create particles at the frozen position
		createParticles(20, body.getX(), body.getY(), Color.BLUE);

		// The position was read above before this call, because it can't be read from a destroyed
		// body.
		physicsWorld.destroyBody(body.getBody());
		
		//Reset the player
		resetPlayer(spawn, entity);
	}
	
	/**
	 * Spawns and resets the player at a given spawn point.
	 * @param spawn Spawn point to respawn at
	 * @param entity Entity to create new player and delete old.
	 */
	public static void resetPlayer(SpawnPointComponent spawn, Entity entity) {
		// A fresh player, with a new body and spawn particles, is built at the spawn point before
		// the old entity is deleted.
		createPlayer(spawn.getX(), spawn.getY());
		world.deleteEntity(entity);
	}
	
	/**
	 * Creates the level goal.
	 * @param x X point of goal.
	 * @param y Y point of goal.
	 */
	public static void createGoalPoint(float x, float y) {
		// The box and the sprite are both 1 by 2 units. The goal has no physics body, so WinSystem
		// checks it by distance.
		BoxComponent box = new BoxComponent(1, 2, Color.WHITE);
		RandomColorComponent randomColor = new RandomColorComponent();
		PositionComponent position = new PositionComponent(new Vector2(x, y));
		SpriteComponent sprite = new SpriteComponent(1f, 2f,
				new Sprite(new Texture(Gdx.files.internal("data/door.png"))));
		Entity entity = world.createEntity();
		entity.addComponent(box);
		entity.addComponent(position);
		entity.addComponent(randomColor);
		entity.addComponent(sprite);
		entity.addComponent(new GoalComponent());
		
		// WinSystem reads the "goal" group and uses only the first entity in it.
		world.getManager(GroupManager.class).add(entity, "goal");
		world.getManager(GroupManager.class).add(entity, "all");
		
		entity.addToWorld();
	}
	
	/**
	 * Deletes all entities in the 'all' Group, including the Player,
	 * and destroys all physics bodies.
	 */
	public static void resetWorld() {
		GroupManager group = world.getManager(GroupManager.class);
		ImmutableBag<Entity> entities = group.getEntities("all");
		
		// Removes everything registered in "all", including the player, frozen players and timers.
		for (int i=0; i<entities.size(); i++) {
			world.deleteEntity(entities.get(i));
		}
		
		// The bodies are copied into a separate Array before any is destroyed, so the loop doesn't
		// walk a list that is changing. This removes every body in the physics world, including
		// any not owned by an entity.
		Array<Body> bodies = new Array<Body>();
		physicsWorld.getBodies(bodies);
		for (Body body : bodies) {
			physicsWorld.destroyBody(body);
		}
	}
}
