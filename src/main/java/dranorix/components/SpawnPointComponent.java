package dranorix.components;

import com.artemis.Component;

/**
 * Where the player starts again after a freeze or a death.
 */
public class SpawnPointComponent extends Component {

	private float x, y;

	public SpawnPointComponent(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
