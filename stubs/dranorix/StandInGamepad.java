package dranorix;

import com.badlogic.gdx.controllers.Controller;
import com.badlogic.gdx.controllers.ControllerListener;
import com.badlogic.gdx.controllers.PovDirection;
import com.badlogic.gdx.math.Vector3;

/**
 * Stand-in for a gamepad, a device this machine has none of: a Controller whose axes and buttons
 * the caller sets. The game reads only getAxis and getButton; the other members are not served.
 */
public class StandInGamepad implements Controller {

	public final float[] axes = new float[8];
	public final boolean[] buttons = new boolean[16];

	@Override
	public float getAxis(int axisCode) {
		return axes[axisCode];
	}

	@Override
	public boolean getButton(int buttonCode) {
		return buttons[buttonCode];
	}

	@Override
	public PovDirection getPov(int povCode) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getSliderX(int sliderCode) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getSliderY(int sliderCode) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Vector3 getAccelerometer(int accelerometerCode) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setAccelerometerSensitivity(float sensitivity) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getName() {
		throw new UnsupportedOperationException();
	}

	@Override
	public void addListener(ControllerListener listener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void removeListener(ControllerListener listener) {
		throw new UnsupportedOperationException();
	}
}
