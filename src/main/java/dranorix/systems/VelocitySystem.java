/*
 * Moves each entity that has both a position and a velocity by simple Euler integration every
 * frame, scaling velocity by the world's delta so speed is per unit of delta rather than per
 * frame.
 */
package dranorix.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;

import dranorix.components.PositionComponent;
import dranorix.components.VelocityComponent;

public class VelocitySystem extends EntityProcessingSystem {
	@Mapper ComponentMapper<PositionComponent> positionMapper;
	@Mapper ComponentMapper<VelocityComponent> velocityMapper;
	
	public VelocitySystem() {
		super(Aspect.getAspectForAll(PositionComponent.class, VelocityComponent.class));
	}
	
	@Override
	protected void process(Entity entity) {
		PositionComponent position = positionMapper.get(entity);
		VelocityComponent velocity = velocityMapper.get(entity);
		
		// The position vector is changed in place; for example, velocity (8, 0) with delta 0.016
		// adds 0.128 to x and leaves y unchanged.
		position.getPosition().set(
				position.getPosition().x + velocity.getVelocity().x * world.getDelta(), 
				position.getPosition().y + velocity.getVelocity().y * world.getDelta());
	}
}
