/*
 * Respawns entities that have a spawn point once they fall out of the level: any position below
 * -DEATHBOUND is passed, with its spawn point, to PlayerUtils.reset.
 */
package dranorix.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;

import dranorix.components.PositionComponent;
import dranorix.components.SpawnPointComponent;
import dranorix.utils.PlayerUtils;

public class DeathSystem extends EntityProcessingSystem {

	@Mapper
	ComponentMapper<PositionComponent> positionMapper;
	@Mapper
	ComponentMapper<SpawnPointComponent> spawnMapper;

	public static final float DEATHBOUND = 2f;

	@SuppressWarnings("unchecked")
	public DeathSystem() {
		super(Aspect.getAspectForAll(SpawnPointComponent.class, PositionComponent.class));
	}

	@Override
	protected void process(Entity entity) {

		PositionComponent position = positionMapper.get(entity);
		SpawnPointComponent spawn = spawnMapper.get(entity);

		// The test is strict: y of -2.5 triggers a reset, while exactly -2 does not.
		if (position.getPosition().y < -DEATHBOUND) {
			PlayerUtils.reset(entity, spawn);
		}
	}
}
