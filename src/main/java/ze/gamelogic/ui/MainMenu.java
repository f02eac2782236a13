/*
 * Builds the start menu on the given group: a full-screen background, a logo, a centered play
 * button, and leaderboard and settings buttons in the bottom corners. Play hides the menu and
 * calls startGame, which builds the game screen, HUD and controller and switches to the inGame
 * screen. The leaderboard button hands off to Game, and settings opens a SettingsDialog on the ui
 * layer.
 */
package ze.gamelogic.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import ze.Game;
import ze.core.manager.Layer;
import ze.core.manager.SceneManager;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import ze.gamegdx.ui.helper.ActorUtils;
import ze.gamegdx.ui.helper.BaseButton;
import ze.gamegdx.ui.helper.WidgetFactory;
import ze.gamelogic.mvc.game.GameController;
import ze.gamelogic.mvc.gun.GameScreen;

import static ze.gamegdx.Platform.findAtlasRegion;

/**
 * Màn hình menu đầu tiên
 */
public class MainMenu extends BaseButton {
    /**
     * Every widget comes from GameScreen.atlas, so that atlas must be loaded before the menu is
     * built.
     */
    public MainMenu(Group parent) {
        super(parent);

        Image bg = new Image(findAtlasRegion(GameScreen.atlas, "START_BG"));
        // Added first so it draws beneath every other widget in this group.
        addActor(bg);
        bg.setPosition(0, 0, Align.center);
        ActorUtils.fillScreen(bg);

        Image logo = new Image(findAtlasRegion(GameScreen.atlas, "logo"));
        addActor(logo);
        // Anchored by its top edge, 100 units below the top of the screen, with the origin at the
        // screen center.
        logo.setPosition(0, SceneManager.getHeight() / 2 - 100, Align.top);

        Button play = WidgetFactory.createDrawableButton(findAtlasRegion(GameScreen.atlas, "START_play"));
        addActor(play);
        play.setPosition(0, 0, Align.center);
        play.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
                // startGame also calls hide, so the menu is hidden once here and again inside
                // startGame.
                startGame();
            }
        });

        Button leaderboard = WidgetFactory.createDrawableButton(findAtlasRegion(GameScreen.atlas, "START_leaderboard"));
        addActor(leaderboard);
        // Anchored by its bottom-left corner, 35 units in from the left and bottom edges.
        leaderboard.setPosition(-SceneManager.getWidth() / 2 + 35, -SceneManager.getHeight() / 2 + 35, Align.bottomLeft);
        leaderboard.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Game.get().showLeaderboard();
            }
        });

        Button setting = WidgetFactory.createDrawableButton(findAtlasRegion(GameScreen.atlas, "START_setting"));
        addActor(setting);
        // Negating the leaderboard's center x mirrors it horizontally, which puts settings the
        // same distance from the right edge at the same height. The leaderboard must therefore be
        // positioned first.
        setting.setPosition(-leaderboard.getX(Align.center), leaderboard.getY(Align.center), Align.center);
        setting.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Each click builds a new SettingsDialog on the ui layer.
                new SettingsDialog(SceneManager.getLayer(Layer.ui));
            }
        });
    }

    /**
     * GameScreen and GameHud are created before GameController. Each call builds a new set, and
     * GameHud replaces its static instance.
     */
    public void startGame() {
        // Gameplay goes on the sprite layer and the HUD on the ui layer.
        new GameScreen(SceneManager.getLayer(Layer.sprite));
        new GameHud(SceneManager.getLayer(Layer.ui));
        new GameController();

        hide();
        // hide runs before the screen switch, so the menu is hidden while inGame is shown.
        Game.get().showScreen("inGame");

    }
}
