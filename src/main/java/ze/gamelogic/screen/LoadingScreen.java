/*
 * Creates the shared assets, particle templates and main menu in create, then switches to the Menu
 * screen. The first render after that starts the game once.
 */
package ze.gamelogic.screen;

import ze.Game;
import ze.core.manager.GameScreen;
import ze.core.manager.Layer;
import ze.core.manager.SceneManager;
import ze.gamegdx.Assets;
import ze.gamelogic.common.ParticleEffects;
import ze.gamelogic.ui.MainMenu;

/**
 * Class đại diện cho màn hình loading đầu tiên
 */
public class LoadingScreen extends GameScreen {

    @Override
    public void create() {
        new Assets();
        new ParticleEffects();

        new MainMenu(SceneManager.getLayer(Layer.ui));
        Game.get().showScreen("Menu");
    }

    /**
     * Static, so Game.get().start() runs at most once per process even if another LoadingScreen is
     * created and rendered.
     */
    static boolean initialized;

    @Override
    public void render() {
        super.render();
        if (!initialized) {
            initialized = true;
            Game.get().start();
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }
}
