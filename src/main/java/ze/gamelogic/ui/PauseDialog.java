/*
 * Builds the pause panel and keeps the board paused while it is open. The constructor pauses
 * before any widget is created. Exit and RESUME share resumeGame, which hides the panel and
 * unpauses the board, while MENU hides it and opens the menu. The layout follows the other
 * dialogs, with each position measured from the box's edges or center.
 */
package ze.gamelogic.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import ze.gamegdx.Assets;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import ze.gamegdx.ui.helper.BaseButton;
import ze.gamegdx.ui.helper.WidgetFactory;
import ze.gamegdx.ui.widget.IconButton;
import ze.gamelogic.mvc.game.GameController;
import ze.gamelogic.mvc.gun.GameScreen;

import static ze.gamegdx.Platform.findAtlasRegion;

/**
 * Dialog hiển thị khi bạn bấm nút pause
 */
public class PauseDialog extends BaseButton {
    /**
     * Opening calls setBoardPaused(true) and resumeGame calls it with false, so the two calls
     * must stay paired.
     */
    public PauseDialog(Group parent) {
        super(parent);
        // Runs before any widget exists, so the board is already paused while the panel is built.
        // It needs GameController.instance to be set.
        GameController.instance.setBoardPaused(true);

        final Image box = new Image(findAtlasRegion(GameScreen.atlas, "box"));
        addActor(box);
        // The box is centered on (0,0) first because the title and buttons are positioned from its
        // edges and center.
        box.setPosition(0, 0, Align.center);

        Image title = new Image(findAtlasRegion(GameScreen.atlas, "pause"));
        addActor(title);
        // The title's center sits titleOffset below the box's top edge; with the value 190 that is
        // 190 units down.
        title.setPosition(0, box.getY(Align.top) - titleOffset, Align.center);

        //button exit
        Button exit = WidgetFactory.createDrawableButton(findAtlasRegion(GameScreen.atlas, "exit"));
        addActor(exit);
        // Centered 80 units in from the box's right edge and 300 below its top.
        exit.setPosition(box.getX(Align.right) - 80, box.getY(Align.top) - 300, Align.center);
        exit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The exit button unpauses exactly as RESUME does.
                resumeGame();
            }
        });

        //button resume
        IconButton resume = WidgetFactory.createIconButton(findAtlasRegion(GameScreen.atlas, "no"), "RESUME", Assets.font);
        // This label is scaled to 0.6, slightly larger than the 0.5 used on the result dialogs'
        // buttons.
        resume.label.setFontScale(.6f);
        resume.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                resumeGame();
            }
        });
        addActor(resume);
        // RESUME and MENU mirror each other, 110 units right and left of the box center and 200
        // below it.
        resume.setPosition(box.getX(Align.center) + 110, box.getY(Align.center) - 200, Align.center);

        //button menu
        IconButton menu = WidgetFactory.createIconButton(findAtlasRegion(GameScreen.atlas, "yes"), "MENU", Assets.font);
        menu.label.setFontScale(.6f);
        menu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // MENU skips resumeGame, so setBoardPaused(false) is not called on this path.
                super.clicked(event, x, y);
                hide();
                GameController.instance.openMenu();
            }
        });
        addActor(menu);
        menu.setPosition(box.getX(Align.center) - 110, box.getY(Align.center) - 200, Align.center);
    }

    /**
     * Static and public, so a new value moves the title of every PauseDialog built afterwards.
     */
    public static float titleOffset = 190;

    private void resumeGame() {
        // Hides the dialog first, then calls setBoardPaused(false), the opposite of the call made
        // on opening.
        hide();
        GameController.instance.setBoardPaused(false);
    }
}
