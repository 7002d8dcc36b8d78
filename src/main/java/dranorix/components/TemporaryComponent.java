package dranorix.components;

import com.artemis.Component;

/**
 * Defines a time for which the entity is available before being
 * destroyed.
 */
public class TemporaryComponent extends Component {

	/**
	 * Seconds left; TemporarySystem subtracts each frame's delta and deletes the entity at zero or
	 * below.
	 */
	float lifespan;

	public float getLifespan() {
		return lifespan;
	}

	public void setLifespan(float lifespan) {
		this.lifespan = lifespan;
	}

	/**
	 * All entities with this component won't live longer than desired lifespan.
	 * 
	 * @param lifespan
	 */
	public TemporaryComponent(float lifespan) {
		this.lifespan = lifespan;
	}
}
