package ze.gamelogic.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import ze.gamegdx.Assets;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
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
    /**
     * Both labels read GameController.instance when the dialog is built and do not update
     * afterwards.
     */
    public LevelCompleteDialog(Group parent) {
        super(parent);

        final Image box = new Image(findAtlasRegion(GameScreen.atlas, "box"));
        addActor(box);
        box.setPosition(0, 0, 1);

        Image title = new Image(findAtlasRegion(GameScreen.atlas, "completed"));
        addActor(title);
        title.setPosition(0, box.getY(2) - titleOffset, 1);

        Image glowing = new Image(findAtlasRegion(GameScreen.atlas, "completed_glowing"));
        addActor(glowing);
        glowing.setPosition(0, box.getY(2), 1);
        glowing.toBack();

        //button exit
        Button exit = WidgetFactory.createDrawableButton(findAtlasRegion(GameScreen.atlas, "exit"));
        addActor(exit);
        exit.setPosition(box.getX(16) - 80, box.getY(2) - 300, 1);
        // The close button also advances to the next level, the same as NEXT.
        exit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                goToNextLevel();
            }
        });

        //button next
        IconButton replay = WidgetFactory.createIconButton(findAtlasRegion(GameScreen.atlas, "no"), "NEXT", Assets.font);
        replay.button.setFontScale(0.5f);
        replay.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                goToNextLevel();
            }
        });
        addActor(replay);
        replay.setPosition(box.getX(1) + 110, box.getY(1) - 200, 1);

        //button menu
        IconButton menu = WidgetFactory.createIconButton(findAtlasRegion(GameScreen.atlas, "yes"), "MENU", Assets.font);
        menu.button.setFontScale(0.5f);
        menu.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // MENU leaves without advancing the level.
                super.clicked(event, x, y);
                hide();
                GameController.instance.openMenu();
            }
        });
        addActor(menu);
        menu.setPosition(box.getX(1) - 110, box.getY(1) - 200, 1);

        //label score
        com.badlogic.gdx.scenes.scene2d.ui.Label score = WidgetFactory.createLabel("SCORE: ", Assets.font);
        score.setFontScale(1.2f);
        score.setColor(com.badlogic.gdx.graphics.Color.YELLOW);
        score.setPosition(box.getX(1), box.getY(1) + 100, 1);
        score.setText((CharSequence) ("SCORE: " + GameController.instance.score));
        addActor(score);

        //label best score
        com.badlogic.gdx.scenes.scene2d.ui.Label best = WidgetFactory.createLabel("BEST: ", Assets.font);
        best.setFontScale(1.2f);
        best.setColor(com.badlogic.gdx.graphics.Color.RED);
        best.setPosition(box.getX(1), box.getY(1), 1);
        best.setText((CharSequence) ("BEST: " + GameController.instance.bestScore));
        addActor(best);
    }

    /**
     * Each dialog keeps its own copy of this offset; all are 190.
     */
    public static float titleOffset = 190;

    /**
     * Used by both close and NEXT: hides the dialog first, then advances the level.
     * GameController.instance must already exist.
     */
    private void goToNextLevel() {
        hide();
        GameController.instance.advanceLevel();
    }
}
