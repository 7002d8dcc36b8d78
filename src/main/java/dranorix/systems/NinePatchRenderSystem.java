/*
 * Draws nine-patch panels placed in world units but rendered through a separate pixel-space
 * camera, so borders keep a fixed pixel size. For each entity the centre and size are projected
 * with the world camera to window pixels, flipped to the top-left origin that unproject expects,
 * and unprojected into the second camera before drawing centred.
 */
package dranorix.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import dranorix.components.NinePatchComponent;
import dranorix.components.PositionComponent;

/**
 * Displays nine patch.
 */
public class NinePatchRenderSystem extends EntityProcessingSystem {

	@Mapper
	ComponentMapper<PositionComponent> positionMapper;
	@Mapper
	ComponentMapper<NinePatchComponent> nineMapper;

	private OrthographicCamera camera;
	private OrthographicCamera pixelPerfectCamera;
	private SpriteBatch batch;

	@SuppressWarnings("unchecked")
	public NinePatchRenderSystem(OrthographicCamera camera, OrthographicCamera pixelPerfectCamera) {
		super(Aspect.getAspectForAll(PositionComponent.class, NinePatchComponent.class));

		this.camera = camera;
		this.pixelPerfectCamera = pixelPerfectCamera;
		batch = new SpriteBatch();

	}

	@Override
	protected void begin() {
		super.begin();

		camera.update();
		pixelPerfectCamera.update();
		batch.setProjectionMatrix(pixelPerfectCamera.combined);
		batch.begin();
	}

	@Override
	protected void process(Entity entity) {

		NinePatchComponent nine = nineMapper.get(entity);
		PositionComponent position = positionMapper.get(entity);
		// The size is projected as a point, so it turns into a pixel extent only while the world
		// camera's view starts at the origin.
		Vector3 dimensions = new Vector3(nine.getW(), nine.getH(), 0);
		Vector3 positionMapped = new Vector3(position.getPosition().x, position.getPosition().y, 0);
		camera.project(dimensions);
		camera.project(positionMapped);
		// project gives y up from the bottom while unproject expects y down from the top, hence
		// the subtraction; the extra 2 shifts the panel up by two window pixels.
		positionMapped.y = Gdx.graphics.getHeight() - positionMapped.y - 2;
		// Example at 1024 by 640 with a 32-unit-wide world camera and the 256 by 160 camera from
		// GameScreen: a 4 by 2 patch projects to 128 by 64 pixels, flips to y 576, and unprojects
		// to 32 by 16 units.
		dimensions.y = Gdx.graphics.getHeight() - dimensions.y;
		pixelPerfectCamera.unproject(dimensions);
		pixelPerfectCamera.unproject(positionMapped);

		// The patch is drawn centred on the converted position, using the converted size.
		nine.getNine().draw(batch, positionMapped.x - dimensions.x / 2f, positionMapped.y - dimensions.y / 2f,
				dimensions.x, dimensions.y);
	}

	@Override
	protected void end() {
		super.end();

		batch.end();
	}

}
