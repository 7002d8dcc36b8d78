package dranorix.components;

import com.artemis.Component;
import com.badlogic.gdx.graphics.g2d.NinePatch;

/**
 * A nine patch stretched over w by h world units, centred on the entity's position.
 */
public class NinePatchComponent extends Component {

	private float w, h;
	private NinePatch nine;

	public NinePatchComponent(float w, float h, NinePatch nine) {
		this.w = w;
		this.h = h;
		this.nine = nine;
	}

	public float getW() {
		return w;
	}

	public float getH() {
		return h;
	}

	public NinePatch getNine() {
		return nine;
	}
}
