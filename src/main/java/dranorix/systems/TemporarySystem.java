/*
 * Counts down each TemporaryComponent's lifespan by the world delta every frame; at zero or below
 * it destroys the physics body if the entity has one, then deletes the entity.
 */
package dranorix.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;

import dranorix.components.BodyComponent;
import dranorix.components.TemporaryComponent;

/**
 * Deletes entities tagged with TemporaryComponent if they've outlived their
 * usefulness.
 */
public class TemporarySystem extends EntityProcessingSystem {

	@Mapper
	ComponentMapper<TemporaryComponent> tempMapper;
	@Mapper
	ComponentMapper<BodyComponent> bodyMapper;

	@SuppressWarnings("unchecked")
	public TemporarySystem() {
		super(Aspect.getAspectForAll(TemporaryComponent.class));
	}

	@Override
	protected void process(Entity entity) {
		TemporaryComponent temp = tempMapper.get(entity);

		// With a lifespan of 1.0 and a delta of about 0.016, an entity lasts about 63 frames.
		temp.setLifespan(temp.getLifespan() - world.getDelta());
		if (temp.getLifespan() <= 0) {
			// getSafe returns null for entities without a body, so temporaries without physics are
			// deleted too.
			BodyComponent body = bodyMapper.getSafe(entity);
			if (body != null)
				body.destroy();
			world.deleteEntity(entity);
		}

	}
}
