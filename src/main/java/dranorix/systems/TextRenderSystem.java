/*
 * Draws each entity's text with one shared bitmap font in window pixels. begin updates both
 * cameras and opens a blending SpriteBatch in the pixel camera, process sets the font scale,
 * projects the world position to window pixels and draws the string there, and end closes the
 * batch.
 */
package dranorix.systems;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.Entity;
import com.artemis.annotations.Mapper;
import com.artemis.systems.EntityProcessingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

import dranorix.components.PositionComponent;
import dranorix.components.TextComponent;

/**
 * Displays a text.
 */
public class TextRenderSystem extends EntityProcessingSystem {

	@Mapper
	ComponentMapper<TextComponent> textMapper;
	@Mapper
	ComponentMapper<PositionComponent> positionMapper;

	private OrthographicCamera camera;
	private OrthographicCamera pixelPerfectCamera;
	private SpriteBatch batch;
	private BitmapFont font;

	@SuppressWarnings("unchecked")
	public TextRenderSystem(OrthographicCamera camera, OrthographicCamera pixelPerfectCamera) {
		super(Aspect.getAspectForAll(TextComponent.class, PositionComponent.class));

		this.camera = camera;
		this.pixelPerfectCamera = pixelPerfectCamera;
		batch = new SpriteBatch();
		// The font is read from internal data files, and linear filtering smooths glyphs when the
		// font is scaled.
		font = new BitmapFont(Gdx.files.internal("data/font.fnt"), Gdx.files.internal("data/font.png"), false);
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	@Override
	protected void begin() {
		super.begin();

		camera.update();
		pixelPerfectCamera.update();
		batch.setProjectionMatrix(pixelPerfectCamera.combined);
		batch.enableBlending();
		batch.begin();
	}

	@Override
	protected void process(Entity entity) {

		TextComponent text = textMapper.get(entity);
		PositionComponent position = positionMapper.get(entity);
		// The scale is set on the shared font before every draw, so each entity gets its own size,
		// and the last scale stays on the font afterwards.
		font.setScale(text.getSize());
		// The anchor moves half a world unit left before projection, which is 16 pixels when one
		// unit spans 32 window pixels.
		Vector3 pos = new Vector3(position.getPosition().x - .5f, position.getPosition().y, 0);
		camera.project(pos);

		// Projected coordinates are used directly, because the pixel camera maps one unit to one
		// window pixel with its origin at the bottom left.
		font.draw(batch, text.getText(), pos.x, pos.y);
	}

	@Override
	protected void end() {
		super.end();

		batch.end();
	}

}
