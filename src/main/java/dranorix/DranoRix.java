/*
 * Starts the game by showing a new GameScreen once the application is created.
 */
package dranorix;

import com.badlogic.gdx.Game;

import dranorix.screens.GameScreen;

public class DranoRix extends Game {

	@Override
	public void create() {
		setScreen(new GameScreen());
	}
}
