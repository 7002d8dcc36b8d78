/*
 * Draws each entity with a position and a sprite, scaled to the component's width and height in
 * world units and centred on the position. begin applies the world camera to one SpriteBatch and
 * opens it, process queues each entity, and end flushes the frame's sprites.
 */
package dranorix.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import dranorix.components.PositionComponent;
import dranorix.components.SpriteComponent;

/**
 * Displays sprite.
 */
public class SpriteRenderSystem extends EntityProcessingSystem {

	@Mapper
	ComponentMapper<PositionComponent> positionMapper;
	@Mapper
	ComponentMapper<SpriteComponent> spriteMapper;

	private OrthographicCamera camera;
	private SpriteBatch batch;

	@SuppressWarnings("unchecked")
	public SpriteRenderSystem(OrthographicCamera camera) {
		super(Aspect.getAspectForAll(PositionComponent.class, SpriteComponent.class));

		this.camera = camera;
		batch = new SpriteBatch();

	}

	@Override
	protected void begin() {
		super.begin();

		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
	}

	@Override
	protected void process(Entity entity) {

		SpriteComponent sprite = spriteMapper.get(entity);
		PositionComponent position = positionMapper.get(entity);

		// The sprite is passed as a texture region, so its region and flip state choose the pixels
		// while size and placement come from the component.
		batch.draw(sprite.getSprite(), position.getPosition().x - sprite.getW() / 2f,
				position.getPosition().y - sprite.getH() / 2f, sprite.getW(), sprite.getH());
	}

	@Override
	protected void end() {
		super.end();

		batch.end();
	}

}
