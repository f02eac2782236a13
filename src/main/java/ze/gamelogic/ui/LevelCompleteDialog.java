/*
 * Builds the level-complete panel around its parent's origin: a box, a title with a glow behind
 * it, an exit button, NEXT and MENU buttons, and score and best labels. All images come from
 * GameScreen.atlas, and positions are offsets from the box's edges and center. The scores are read
 * once from GameController.instance when the panel is built. Exit and NEXT both go through
 * goToNextLevel. MENU hides the panel and opens the menu.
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
 * Dialog hiển thị khi chiến thắng
 */
public class LevelCompleteDialog extends BaseButton {
    public LevelCompleteDialog(Group parent) {
        super(parent);

        final Image box = new Image(findAtlasRegion(GameScreen.atlas, "box"));
        addActor(box);
        // The box must be placed before the other widgets because their positions are computed
        // from its edges and center.
        box.setPosition(0, 0, Align.center);

        Image title = new Image(findAtlasRegion(GameScreen.atlas, "completed"));
        addActor(title);
        // The title's center sits titleOffset below the box's top edge; with the value 190 that is
        // 190 units down.
        title.setPosition(0, box.getY(Align.top) - titleOffset, Align.center);

        Image glowing = new Image(findAtlasRegion(GameScreen.atlas, "completed_glowing"));
        addActor(glowing);
        // The glow is centered exactly on the box's top edge, so half of it extends above the box.
        glowing.setPosition(0, box.getY(Align.top), Align.center);
        // toBack makes the glow the first child, so it draws behind the box and title even though
        // it was added after them.
        glowing.toBack();

        //button exit
        Button exit = WidgetFactory.createDrawableButton(findAtlasRegion(GameScreen.atlas, "exit"));
        addActor(exit);
        // Centered 80 units in from the box's right edge and 300 below its top.
        exit.setPosition(box.getX(Align.right) - 80, box.getY(Align.top) - 300, Align.center);
        exit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The exit button also advances to the next level instead of only closing.
                goToNextLevel();
            }
        });

        //button next
        IconButton next = WidgetFactory.createIconButton(findAtlasRegion(GameScreen.atlas, "no"), "NEXT", Assets.font);
        next.label.setFontScale(0.5f);
        next.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                goToNextLevel();
            }
        });
        addActor(next);
        // NEXT and MENU mirror each other, 110 units right and left of the box center and 200
        // below it.
        next.setPosition(box.getX(Align.center) + 110, box.getY(Align.center) - 200, Align.center);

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
     * Static and public, so a new value moves the title of every LevelCompleteDialog built
     * afterwards.
     */
    public static float titleOffset = 190;

    private void goToNextLevel() {
        hide();
        // hide comes before advanceLevel, so the panel is already hidden when the next level
        // starts.
        GameController.instance.advanceLevel();
    }
}
