/*
 * Picks a fresh random opaque color for the box of each entity that has both a
 * RandomColorComponent and a BoxComponent, every time the system runs.
 */
package dranorix.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.math.MathUtils;

import dranorix.components.BoxComponent;
import dranorix.components.RandomColorComponent;

/**
 * Gives every box with a RandomColorComponent a new random color each frame.
 */
public class RandomColorSystem extends EntityProcessingSystem {

	@Mapper
	ComponentMapper<BoxComponent> boxMapper;

	@SuppressWarnings("unchecked")
	public RandomColorSystem() {
		super(Aspect.getAspectForAll(RandomColorComponent.class, BoxComponent.class));
	}

	@Override
	protected void process(Entity entity) {
		// Changes the stored Color in place, which recolours only this box because BoxComponent
		// copies the color it is given.
		boxMapper.get(entity).getColor().set(MathUtils.random(), MathUtils.random(), MathUtils.random(), 1f);
	}
}
