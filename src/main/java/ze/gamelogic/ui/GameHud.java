package ze.gamelogic.ui;

import com.badlogic.gdx.f.a.b.a;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;

import ze.core.manager.Layer;
import ze.core.manager.SceneManager;
import ze.gamegdx.Assets;
import ze.gamegdx.ClickListener;
import ze.gamegdx.ui.helper.BaseButton;
import ze.gamegdx.ui.helper.WidgetFactory;
import ze.gamelogic.mvc.model.TargetModel;
import ze.gamelogic.mvc.view.GameView;

import static ze.gamegdx.AtlasUtils.findAtlasRegion;

/**
 * Caption của gameplay
 */
public class GameHud extends BaseButton {
    public static GameHud instance;

    public com.badlogic.gdx.f.a.b.e progressLabel;
    public com.badlogic.gdx.f.a.b.e levelLabel;
    public com.badlogic.gdx.f.a.b.e scoreLabel;

    /**
     * Stores itself as the static instance; each new GameHud replaces the earlier reference.
     */
    public GameHud(e parent) {
        super(parent);
        instance = this;
        buildHud();
        e(false);
    }

    private void buildHud() {
        a pause = WidgetFactory.createDrawableButton(findAtlasRegion(GameView.atlas, "PLAY_pause"));
        b(pause);
        pause.a(SceneManager.getWidth() / 2 - 20, SceneManager.getHeight() / 2 - 40, 18);
        pause.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                // Every tap builds a new PauseDialog, so several taps before it closes create
                // several dialogs.
                new PauseDialog(SceneManager.getLayer(Layer.ui));
            }
        });

        progressLabel = WidgetFactory.createLabel("", Assets.font);
        b(progressLabel);
        progressLabel.f(.7f);
        progressLabel.a(0, SceneManager.getHeight() / 2 - 100, 2);

        levelLabel = WidgetFactory.createLabel("", Assets.font);
        b(levelLabel);
        progressLabel.f(.65f);
        levelLabel.a(0, SceneManager.getHeight() / 2 - 40, 2);

        final d score = new d(findAtlasRegion(GameView.atlas, "score"));
        b(score);
        // scoreLabel takes its position from values read off this icon, so moving the icon before
        // that line moves the label too.
        score.a(-SceneManager.getWidth() / 2 + 20, SceneManager.getHeight() / 2 - 95, 8);

        scoreLabel = WidgetFactory.createLabel("", Assets.font);
        b(scoreLabel);
        scoreLabel.f(.8f);
        scoreLabel.a(score.a(1), score.b(1), 1);

        // The score shows 0 until updateScore is called.
        updateScore(0);
    }

    /**
     * Shows current over target and passes the ratio to the bar. For example, 3 of 12 shows "3/12"
     * and passes 0.25. The float cast keeps the division fractional. A target of 0 gives infinity
     * or NaN.
     */
    public void updateProgress(int current) {
        progressLabel.a((CharSequence) (current + "/" + TargetModel.instance.target));
        GameView.instance.targetBar.f((float) current / TargetModel.instance.target);
    }

    public void updateScore(int score) {
        scoreLabel.a((CharSequence) ("" + score));

    }

    public void updateLevel(int level) {
        levelLabel.a((CharSequence) ("LEVEL " + level));
    }
}
