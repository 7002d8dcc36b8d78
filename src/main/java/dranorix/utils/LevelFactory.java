/*
 * Keeps the loaded level list and a static index; nextLevel advances the index and builds that
 * level, or only logs once the index passes the last level.
 */
package dranorix.utils;

import com.badlogic.gdx.Gdx;

import java.util.List;

import dranorix.data.Level;

public class LevelFactory {

	static List<Level> levels;
	static int currentLevel = 0;
	
	static {
		levels = Level.loadLevels();
	}
	
	public static void createLevelOne() {
		List<Level> levels = Level.loadLevels();
		Level level = levels.get(0);
		level.buildLevel();
	}
	
	public static void nextLevel() {
		currentLevel++;
		
		if (currentLevel >= levels.size()) {
			Gdx.app.log("COMBOLATIONS", "U-1");
			
		} else {
			levels.get(currentLevel).buildLevel();
		}
	}
}
