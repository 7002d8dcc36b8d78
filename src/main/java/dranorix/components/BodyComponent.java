package dranorix.components;

import com.artemis.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

/**
 * Holds the entity's physics body; its position is the body's own.
 */
public class BodyComponent extends Component {

	private Body body;

	public BodyComponent(Body body) {
		this.body = body;
	}

	public Body getBody() {
		return body;
	}

	public Vector2 getPosition() {
		return body.getPosition();
	}

	public void setPosition(Vector2 position) {
		body.setTransform(position, body.getAngle());
	}

	public float getX() {
		return body.getPosition().x;
	}

	public float getY() {
		return body.getPosition().y;
	}

	/**
	 * Removes the body from its physics world.
	 */
	public void destroy() {
		body.getWorld().destroyBody(body);
	}
}
