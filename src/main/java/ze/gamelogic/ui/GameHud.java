/*
 * Builds the in-game overlay: a pause button, progress and level labels, and a score image with a
 * label centered on it. The HUD registers itself in the static instance so that gameplay code can
 * push new values into those labels. The parent's origin is the screen center, so half the
 * SceneManager width and height reach the edges. The update methods only set text, except
 * updateProgress, which also passes the same ratio to GameScreen.instance.targetBar.
 */
package ze.gamelogic.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import ze.core.manager.Layer;
import ze.core.manager.SceneManager;
import ze.gamegdx.Assets;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import ze.gamegdx.ui.helper.BaseButton;
import ze.gamegdx.ui.helper.WidgetFactory;
import ze.gamelogic.mvc.model.TargetModel;
import ze.gamelogic.mvc.gun.GameScreen;

import static ze.gamegdx.Platform.findAtlasRegion;

/**
 * Caption của gameplay
 */
public class GameHud extends BaseButton {
    public static GameHud instance;

    public Label progressLabel;
    public Label levelLabel;
    public Label scoreLabel;

    public GameHud(Group parent) {
        super(parent);
        // Set before buildHud, so the newest HUD replaces any earlier one as the target of update
        // calls.
        instance = this;
        buildHud();
        setHighlighted(false);
    }

    private void buildHud() {
        Button pause = WidgetFactory.createDrawableButton(findAtlasRegion(GameScreen.atlas, "PLAY_pause"));
        addActor(pause);
        // Anchored by its top-right corner, 20 units in from the right edge and 40 down from the
        // top.
        pause.setPosition(SceneManager.getWidth() / 2 - 20, SceneManager.getHeight() / 2 - 40, Align.topRight);
        pause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Each click builds a new PauseDialog, and its constructor pauses the board.
                new PauseDialog(SceneManager.getLayer(Layer.ui));
            }
        });

        progressLabel = WidgetFactory.createLabel("", Assets.font);
        addActor(progressLabel);
        progressLabel.setFontScale(.7f);
        progressLabel.setPosition(0, SceneManager.getHeight() / 2 - 100, Align.top);

        levelLabel = WidgetFactory.createLabel("", Assets.font);
        addActor(levelLabel);
        levelLabel.setFontScale(.65f);
        levelLabel.setPosition(0, SceneManager.getHeight() / 2 - 40, Align.top);

        final Image score = new Image(findAtlasRegion(GameScreen.atlas, "score"));
        addActor(score);
        score.setPosition(-SceneManager.getWidth() / 2 + 20, SceneManager.getHeight() / 2 - 95, Align.left);

        scoreLabel = WidgetFactory.createLabel("", Assets.font);
        addActor(scoreLabel);
        scoreLabel.setFontScale(.8f);
        // Centered on the score image, so that image must be positioned first.
        scoreLabel.setPosition(score.getX(Align.center), score.getY(Align.center), Align.center);

        // The label shows 0 until gameplay calls updateScore.
        updateScore(0);
    }

    /**
     * Example: current 3 with target 10 shows "3/10" and sets the bar to 0.3. The float cast keeps
     * the ratio fractional, and a target of 0 gives infinity or NaN.
     */
    public void updateProgress(int current) {
        progressLabel.setText(current + "/" + TargetModel.instance.target);
        GameScreen.instance.targetBar.setProgress((float) current / TargetModel.instance.target);
    }

    public void updateScore(int score) {
        scoreLabel.setText("" + score);

    }

    public void updateLevel(int level) {
        levelLabel.setText("LEVEL " + level);
    }
}
