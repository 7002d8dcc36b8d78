/*
 * Holds an entity's velocity vector; the setter and constructor keep the passed reference rather
 * than copying it.
 */
package dranorix.components;

import com.artemis.Component;
import com.badlogic.gdx.math.Vector2;

public class VelocityComponent extends Component {

	Vector2 velocity;

	public Vector2 getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector2 velocity) {
		this.velocity = velocity;
	}

	public VelocityComponent(Vector2 velocity) {
		this.velocity = velocity;
	}
}
