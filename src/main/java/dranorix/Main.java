/*
 * Launches the desktop build: fills an LWJGL configuration with a title, a 1024 by 640 window
 * using GL20 and an icon read from a local file, then starts DranoRix with it.
 */
package dranorix;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class Main {

	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Captain Timewarp";
		cfg.useGL20 = true;
		cfg.width = 1024;
		cfg.height = 640;
		cfg.addIcon("character.png", Files.FileType.Local);

		new LwjglApplication(new DranoRix(), cfg);
	}

}
