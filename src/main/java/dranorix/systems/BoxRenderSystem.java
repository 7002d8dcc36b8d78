/*
 * Draws every entity that has both a box and a position as a filled rectangle in world units.
 * begin updates the camera and opens a ShapeRenderer pass, process adds one centred rectangle per
 * entity, and end closes the pass, so all boxes in a frame share that one pass.
 */
package dranorix.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import dranorix.components.BoxComponent;
import dranorix.components.PositionComponent;

public class BoxRenderSystem extends EntityProcessingSystem {

	@Mapper
	ComponentMapper<BoxComponent> boxMapper;
	@Mapper
	ComponentMapper<PositionComponent> positionMapper;
	
	private OrthographicCamera camera;
	private ShapeRenderer render;

	@SuppressWarnings("unchecked")
	public BoxRenderSystem(OrthographicCamera camera) {
		super(Aspect.getAspectForAll(BoxComponent.class, PositionComponent.class));
		
		this.camera = camera;
		render = new ShapeRenderer();

	}

	@Override
	protected void begin() {
		super.begin();

		camera.update();
		render.setProjectionMatrix(camera.combined);
		render.begin(ShapeRenderer.ShapeType.Filled);
	}

	@Override
	protected void process(Entity entity) {

		PositionComponent position = positionMapper.get(entity);
		BoxComponent box = boxMapper.get(entity);
		render.setColor(box.getColor());
		// The position is the box centre: a 4 by 1 box at (10, 5) spans x 8 to 12 and y 4.5 to
		// 5.5.
		render.rect(
				position.getPosition().x - box.getW() / 2f, 
				position.getPosition().y - box.getH() / 2f, 
				box.getW(),
				box.getH());
	}

	@Override
	protected void end() {
		super.end();
		render.end();
	}

}
