/*
 * Stores an entity's position, but once setBody has attached a BodyComponent, reads and writes go
 * to that body so physics-driven entities report their simulated location.
 */
package dranorix.components;

import com.artemis.Component;
import com.badlogic.gdx.math.Vector2;

public class PositionComponent extends Component {

	Vector2 position;
	private BodyComponent body;

	public PositionComponent(Vector2 position) {
		this.position = position;
	}

	public Vector2 getPosition() {
		if (body != null)
			return body.getPosition();
		return position;
	}

	public void setPosition(Vector2 position) {
		if (body != null)
			body.setPosition(position);
		// The local vector is updated even when a body is attached, so it keeps the last value
		// set.
		this.position = position;
	}

	public void setBody(BodyComponent body) {
		this.body = body;
	}
}
