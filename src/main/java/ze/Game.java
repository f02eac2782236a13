package ze;

import com.badlogic.gdx.ApplicationAdapter;

import ze.core.manager.GameScreen;
import ze.core.manager.SceneManager;
import ze.core.manager.SoundManager;
import ze.gamelogic.screen.LoadingScreen;

/**
 * The application: a 720x1280 world centred on the origin, showing the loading screen, which
 * builds the assets and the main menu.
 */
public class Game extends ApplicationAdapter {

    private static Game instance;
    private GameScreen screen;

    public static Game get() {
        return instance;
    }

    @Override
    public void create() {
        instance = this;
        SceneManager.init(720, 1280, -360, -640, null);
        screen = new LoadingScreen();
        screen.create();
        screen.onShow();
    }

    @Override
    public void render() {
        screen.render();
    }

    @Override
    public void resize(int width, int height) {
        // false keeps the camera where init put it, on the origin.
        SceneManager.getStage().getViewport().update(width, height, false);
    }

    @Override
    public void pause() {
        SoundManager.pauseAll();
    }

    @Override
    public void resume() {
        SoundManager.resumeAll();
    }

    public void showScreen(String name) {
        PlatformBridge.getInstance().onScreen(name);
    }

    public void start() {
        PlatformBridge.getInstance().onGameLoaded();
    }

    public void showLeaderboard() {
        PlatformBridge.getInstance().showLeaderboard();
    }
}
