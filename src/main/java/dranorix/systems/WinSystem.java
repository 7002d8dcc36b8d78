/*
 * Compares each controllable entity's position with the first entity in the "goal" group, and once
 * they are closer than 0.5 units it plays the goal sound and asks LevelFactory to build the next
 * level.
 */
package dranorix.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.managers.GroupManager;
import com.artemis.systems.EntityProcessingSystem;
import com.artemis.utils.ImmutableBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

import dranorix.components.ControlsComponent;
import dranorix.components.PositionComponent;
import dranorix.utils.LevelFactory;

public class WinSystem extends EntityProcessingSystem {
	@Mapper ComponentMapper<PositionComponent> positionMapper;
	
	ImmutableBag<Entity> goalBag;
	
	Sound winSound;
	
	public WinSystem() {
		super(Aspect.getAspectForAll(ControlsComponent.class, PositionComponent.class));
		winSound = Gdx.audio.newSound(Gdx.files.internal("data/goal.wav"));
	}
	
	@Override
	protected void begin() {
		super.begin();
		// Fetched at the start of every pass so goals added or removed between frames are seen.
		goalBag = world.getManager(GroupManager.class).getEntities("goal");
	}

	@Override
	protected void process(Entity entity) {
		// With no goal nothing is compared; if several goals exist only index 0 is checked.
		if (goalBag.size() > 0) {
			PositionComponent playerPosition = positionMapper.get(entity);
			PositionComponent goalPosition = positionMapper.get(goalBag.get(0));
			// Euclidean distance: a player at (3, 2) and a goal at (3, 2.4) are 0.4 apart, which
			// counts as reaching the goal.
			if (playerPosition.getPosition().dst(goalPosition.getPosition()) < .5f) {
				winSound.play(1f);
				LevelFactory.nextLevel();
			}
		}
	}
}
