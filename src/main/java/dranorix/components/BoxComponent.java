package dranorix.components;

import com.artemis.Component;
import com.badlogic.gdx.graphics.Color;

/**
 * A filled rectangle of width w and height h, centred on the entity's position.
 */
public class BoxComponent extends Component {

	private float w, h;
	private Color color;

	/**
	 * Keeps a copy of the color, so changing it leaves the caller's color, such as Color.WHITE, as
	 * it is.
	 */
	public BoxComponent(float w, float h, Color color) {
		this.w = w;
		this.h = h;
		this.color = new Color(color);
	}

	public float getW() {
		return w;
	}

	public float getH() {
		return h;
	}

	public Color getColor() {
		return color;
	}
}
