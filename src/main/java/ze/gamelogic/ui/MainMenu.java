package ze.gamelogic.ui;

import com.badlogic.gdx.f.a.b.a;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;

import ze.Game;
import ze.core.manager.Layer;
import ze.core.manager.SceneManager;
import ze.gamegdx.ClickListener;
import ze.gamegdx.ui.helper.ActorUtils;
import ze.gamegdx.ui.helper.BaseButton;
import ze.gamegdx.ui.helper.WidgetFactory;
import ze.gamelogic.mvc.game.GameController;
import ze.gamelogic.mvc.view.GameView;

import static ze.gamegdx.AtlasUtils.findAtlasRegion;

/**
 * Màn hình menu đầu tiên
 */
public class MainMenu extends BaseButton {
    /**
     * Every widget comes from GameView.atlas, so that atlas must be loaded before the menu is
     * built.
     */
    public MainMenu(e parent) {
        super(parent);

        d bg = new d(findAtlasRegion(GameView.atlas, "START_BG"));
        b(bg);
        bg.a(0, 0, 1);
        ActorUtils.fillScreen(bg);

        d logo = new d(findAtlasRegion(GameView.atlas, "logo"));
        b(logo);
        logo.a(0, SceneManager.getHeight() / 2 - 100, 2);

        a play = WidgetFactory.createDrawableButton(findAtlasRegion(GameView.atlas, "START_play"));
        b(play);
        play.a(0, 0, 1);
        play.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                // startGame also calls hide, so hide runs both before and after the game objects
                // are built.
                hide();
                startGame();
            }
        });

        a leaderboard = WidgetFactory.createDrawableButton(findAtlasRegion(GameView.atlas, "START_leaderboard"));
        b(leaderboard);
        leaderboard.a(-SceneManager.getWidth() / 2 + 35, -SceneManager.getHeight() / 2 + 35, 12);
        leaderboard.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                Game.get().showLeaderboard();
            }
        });

        a setting = WidgetFactory.createDrawableButton(findAtlasRegion(GameView.atlas, "START_setting"));
        b(setting);
        // x is the leaderboard's value negated and y is the same, so this button mirrors the
        // leaderboard horizontally.
        setting.a(-leaderboard.a(1), leaderboard.b(1), 1);
        setting.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                // Every tap builds a new SettingsDialog.
                new SettingsDialog(SceneManager.getLayer(Layer.ui));
            }
        });
    }

    /**
     * GameView and GameHud are created before GameController. Each call builds a new set, and
     * GameHud replaces its static instance.
     */
    public void startGame() {
        new GameView(SceneManager.getLayer(Layer.sprite));
        new GameHud(SceneManager.getLayer(Layer.ui));
        new GameController();

        hide();
        Game.get().showScreen("inGame");

    }
}
