/*
 * Builds the failure panel around its parent's origin: a box, a title, a bar, an exit button,
 * REPLAY and MENU buttons, and score and best labels. Every image comes from GameScreen.atlas, and
 * each position is an offset from the box's edges or center, so moving the box moves the whole
 * layout. The scores are read once from GameController.instance when the panel is built and are
 * not refreshed later. Exit and REPLAY both go through exitLevel, which restarts the level. MENU
 * hides the panel and opens the menu.
 */
package ze.gamelogic.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import ze.gamegdx.Assets;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;
import ze.gamegdx.ui.helper.BaseButton;
import ze.gamegdx.ui.helper.WidgetFactory;
import ze.gamegdx.ui.widget.IconButton;
import ze.gamelogic.mvc.game.GameController;
import ze.gamelogic.mvc.gun.GameScreen;

import static ze.gamegdx.Platform.findAtlasRegion;

/**
 * Dialog hiển thị khi thất bại
 */
public class FailDialog extends BaseButton {
    public FailDialog(Group parent) {
        super(parent);

        final Image box = new Image(findAtlasRegion(GameScreen.atlas, "box"));
        addActor(box);
        // The box is centered on (0,0) first because every later position is read from box.getX or
        // box.getY.
        box.setPosition(0, 0, Align.center);

        Image title = new Image(findAtlasRegion(GameScreen.atlas, "failed"));
        addActor(title);
        // The title's center sits titleOffset below the box's top edge; with the value 190 that is
        // 190 units down.
        title.setPosition(0, box.getY(Align.top) - titleOffset, Align.center);

        Image bar = new Image(findAtlasRegion(GameScreen.atlas, "box_mini bar"));
        addActor(bar);
        bar.setPosition(0, 20, Align.center);

        //button exit
        Button exit = WidgetFactory.createDrawableButton(findAtlasRegion(GameScreen.atlas, "exit"));
        addActor(exit);
        // Centered 80 units in from the box's right edge and 300 below its top.
        exit.setPosition(box.getX(Align.right) - 80, box.getY(Align.top) - 300, Align.center);
        exit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The exit button does the same as REPLAY, so it restarts rather than just
                // closing.
                exitLevel();
            }
        });

        //button replay
        IconButton replay = WidgetFactory.createIconButton(findAtlasRegion(GameScreen.atlas, "no"), "REPLAY", Assets.font);
        replay.label.setFontScale(0.5f);
        replay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                exitLevel();
            }
        });
        addActor(replay);
        // REPLAY and MENU mirror each other, 110 units right and left of the box center and 200
        // below it.
        replay.setPosition(box.getX(Align.center) + 110, box.getY(Align.center) - 200, Align.center);

        //button menu
        IconButton menu = WidgetFactory.createIconButton(findAtlasRegion(GameScreen.atlas, "yes"), "MENU", Assets.font);
        menu.label.setFontScale(0.5f);
        menu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
                GameController.instance.openMenu();
            }
        });
        addActor(menu);
        menu.setPosition(box.getX(Align.center) - 110, box.getY(Align.center) - 200, Align.center);

        //label score
        Label score = WidgetFactory.createLabel("SCORE: ", Assets.font);
        score.setFontScale(1.2f);
        score.setColor(Color.YELLOW);
        score.setPosition(box.getX(Align.center), box.getY(Align.center) + 100, Align.center);
        // Needs GameController.instance to be set before the dialog is built, or this throws
        // NullPointerException.
        score.setText("SCORE: " + GameController.instance.score);
        addActor(score);

        //label best score
        Label best = WidgetFactory.createLabel("BEST: ", Assets.font);
        best.setFontScale(1.2f);
        best.setColor(Color.RED);
        best.setPosition(box.getX(Align.center), box.getY(Align.center), Align.center);
        best.setText("BEST: " + GameController.instance.bestScore);
        addActor(best);
    }

    /**
     * Static and public, so a new value moves the title of every FailDialog built afterwards.
     */
    public static float titleOffset = 190;

    /**
     * hide comes before restart, so the panel is already hidden when the controller restarts.
     */
    private void exitLevel() {
        hide();
        GameController.instance.restart();
    }
}
