/*
 * Turns keyboard state into PlayerUtils actions for entities that have sprite, spawn point,
 * controls and body components. begin advances PlayerUtils by the world delta once per frame
 * before any entity is handled; process then applies horizontal movement, jumping and freezing for
 * each entity.
 */
package dranorix.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.Gdx;

import dranorix.components.BodyComponent;
import dranorix.components.ControlsComponent;
import dranorix.components.SpawnPointComponent;
import dranorix.components.SpriteComponent;
import dranorix.utils.PlayerUtils;

/**
 * Controls position and other fun bits...
 */
public class ControlSystem extends EntityProcessingSystem {

	@Mapper
	ComponentMapper<ControlsComponent> controlMapper;
	@Mapper
	ComponentMapper<SpriteComponent> spriteMapper;
	@Mapper
	ComponentMapper<BodyComponent> bodyMapper;
	@Mapper
	ComponentMapper<SpawnPointComponent> spawnMapper;

	@SuppressWarnings("unchecked")
	public ControlSystem() {
		super(Aspect.getAspectForAll(SpriteComponent.class, SpawnPointComponent.class, ControlsComponent.class,
				BodyComponent.class));
	}

	@Override
	protected void begin() {
		super.begin();

		PlayerUtils.update(world.getDelta());

	}

	@Override
	protected void process(Entity entity) {
		SpriteComponent sprite = spriteMapper.get(entity);
		ControlsComponent controls = controlMapper.get(entity);
		BodyComponent body = bodyMapper.get(entity);
		SpawnPointComponent spawn = spawnMapper.get(entity);

		// Because of the else-if, right wins when both direction keys are held.
		if (Gdx.input.isKeyPressed(controls.getRight())) {

			PlayerUtils.right(sprite, body);

		} else if (Gdx.input.isKeyPressed(controls.getLeft())) {

			PlayerUtils.left(sprite, body);
		}
		if (Gdx.input.isKeyPressed(controls.getUp())) {
			// A jump starts only while the body's vertical speed is below 0.05 in either
			// direction, so holding the key in mid-fall does nothing.
			if (Math.abs(body.getBody().getLinearVelocity().y) < 0.05)
				PlayerUtils.jump(body);
		}

		// If the freeze key is pressed
		if (Gdx.input.isKeyPressed(controls.getFreeze()) && PlayerUtils.canFreeze()) {
			// Freezing also needs PlayerUtils.canFreeze to allow it, so holding the key does not
			// freeze on every frame unless that check passes.
			PlayerUtils.freeze(entity, sprite, body, spawn);
		}
	}
}
