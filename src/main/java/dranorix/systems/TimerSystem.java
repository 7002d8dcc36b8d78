/*
 * Shows a countdown: every 1.0 of world delta, each entity with timer, text and temporary
 * components gets its text replaced by the lifespan its TemporaryComponent currently reports.
 */
package dranorix.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.IntervalEntityProcessingSystem;

import dranorix.components.TemporaryComponent;
import dranorix.components.TextComponent;
import dranorix.components.TimerComponent;

public class TimerSystem extends IntervalEntityProcessingSystem {
	@Mapper ComponentMapper<TextComponent> textMapper;
	@Mapper ComponentMapper<TemporaryComponent> tempMapper;
	
	public TimerSystem() {
		super(Aspect.getAspectForAll(TimerComponent.class, TextComponent.class, TemporaryComponent.class), 1.0f);
	}
	
	@Override
	protected void process(Entity entity) {
		TemporaryComponent temp = tempMapper.get(entity);
		TextComponent text = textMapper.get(entity);
		
		// The int cast truncates toward zero, so a lifespan of 9.7 displays as "9" and anything
		// below 1 displays as "0".
		text.setText(String.valueOf((int)temp.getLifespan()));
	}
}
