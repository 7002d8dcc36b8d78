/*
 * Loads level definitions from local JSON files and turns one of them into entities. loadLevels
 * reads levels/levelList.json, whose "levels" array names each level file, and deserializes every
 * file through read, which fills the platform list, the name and the spawn and goal coordinates.
 * buildLevel then sets the window title, resets the world through EntityFactory and creates
 * floors, the goal, the player and a frame from that data, so read must have run before
 * buildLevel.
 */
package dranorix.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

import dranorix.utils.EntityFactory;

public class Level implements Json.Serializable {

	/**
	 * Every platform in every level is drawn with this one dark grey.
	 */
	private static final Color PLATFORM_COLOR = new Color(0.125f, 0.125f, 0.125f, 1f);

	static class Platform {
		Vector2 position;
		Vector2 dimensions;

		public Vector2 getPosition() {
			return position;
		}

		public void setPosition(Vector2 position) {
			this.position = position;
		}

		public Vector2 getDimensions() {
			return dimensions;
		}

		public void setDimensions(Vector2 dimensions) {
			this.dimensions = dimensions;
		}
	}

	String name;
	float spawnX;
	float spawnY;
	float goalX;
	float goalY;
	List<Platform> platformList;

	public static List<Level> loadLevels() {
		List<Level> levels = new ArrayList<Level>();
		
		Json json = new Json();
		JsonValue levelList = new JsonReader().parse(Gdx.files.local("levels/levelList.json")).get("levels");
		
		for(int i = 0; i < levelList.size; i++) {
			// Each entry is a file name relative to the levels folder, and the list keeps the
			// order given in levelList.json.
			levels.add(json.fromJson(Level.class, Gdx.files.local("levels/" + levelList.getString(i))));
		}
		
		return levels;
	}

	public void buildLevel() {
		Gdx.graphics.setTitle("Captain Timewarp - " + name);
		// The reset comes first, then platforms, the goal, the player and the frame are created in
		// that order.
		EntityFactory.resetWorld();
		
		for (Platform plat : platformList) {
			EntityFactory.createFloor(plat.getPosition().x, plat.getPosition().y, plat.getDimensions().x,
					plat.getDimensions().y, PLATFORM_COLOR);
		}

		EntityFactory.createGoalPoint(goalX, goalY);
		
		EntityFactory.createPlayer(spawnX, spawnY);
		EntityFactory.makeFrame();
	}

	/**
	 * Nothing is written, so serializing a Level yields no fields; only reading is supported.
	 */
	@Override
	public void write(Json json) {
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		// The "platforms" array is required, and each entry must carry x, y, width and height.
		JsonValue platformJson = jsonData.get("platforms");
		platformList = new ArrayList<Platform>();
		for (int i = 0; i < platformJson.size; i++) {
			JsonValue platform = platformJson.get(i);
			Platform plat = new Platform();
			plat.setDimensions(new Vector2(platform.getFloat("width"), platform.getFloat("height")));
			plat.setPosition(new Vector2(platform.getFloat("x"), platform.getFloat("y")));
			platformList.add(plat);
		}
		name = jsonData.getString("name");
		spawnX = jsonData.getFloat("spawnX");
		spawnY = jsonData.getFloat("spawnY");
		goalX = jsonData.getFloat("goalX");
		goalY = jsonData.getFloat("goalY");
	}
}
