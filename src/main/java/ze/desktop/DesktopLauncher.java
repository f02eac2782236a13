package ze.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import ze.Game;

/**
 * Starts the game in a desktop window at half the world size. Run it with assets/ as the working
 * directory.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Ball Shooter");
        config.setWindowedMode(360, 640);
        new Lwjgl3Application(new Game(), config);
    }
}
