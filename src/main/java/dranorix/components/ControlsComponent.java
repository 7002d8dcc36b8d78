/*
 * Holds four key codes for one controllable entity, fixed at construction and read by
 * ControlSystem each frame.
 */
package dranorix.components;

import com.artemis.Component;

public class ControlsComponent extends Component {

	private int up, freeze;
	private int left, right;

	/**
	 * The argument order is up, left, right, freeze, which differs from the field declaration
	 * order.
	 */
	public ControlsComponent(int up, int left, int right, int freeze) {
		this.up = up;
		this.left = left;
		this.right = right;
		this.freeze = freeze;
	}

	public int getUp() {
		return up;
	}

	public int getLeft() {
		return left;
	}

	public int getRight() {
		return right;
	}

	public int getFreeze() {
		return freeze;
	}
}
