/*
 * Runs one play session: it keeps score, combo, level progress and best score, starts levels
 * through GameScreen and GameHud, and ends a level by completing or failing it. Points arrive
 * through addPoints, which updates the HUD and calls completeLevel once progress reaches
 * TargetModel's target. Both endings are guarded by the PLAYING state, switch to END, and wait for
 * a BallChain animation before showing their dialog and pausing the board. The constructor needs
 * GameScreen.instance, GameHud.instance and PlatformBridge ready, because it creates the
 * TargetModel at level 1 and starts the first level at once.
 */
package ze.gamelogic.mvc.game;

import com.badlogic.gdx.scenes.scene2d.Action;

import ze.PlatformBridge;
import ze.core.manager.Layer;
import ze.core.manager.SceneManager;
import ze.core.manager.SoundManager;
import ze.gamegdx.Prefs;
import ze.gamelogic.ui.FailDialog;
import ze.gamelogic.ui.GameHud;
import ze.gamelogic.ui.LevelCompleteDialog;
import ze.gamelogic.ui.MainMenu;
import ze.gamelogic.mvc.gun.BallChain;
import ze.gamelogic.mvc.gun.GameScreen;
import ze.gamelogic.mvc.gun.PipeLevel;
import ze.gamelogic.mvc.model.TargetModel;

public class GameController {
    public enum GameState {
        START, PLAYING, END
    }

    /**
     * Set by the constructor; the screen, gun and ball code reach the controller through it, so
     * only the latest controller is visible.
     */
    public static GameController instance;
    public GameController() {
        instance = this;
        score = 0;
        bestScore = Prefs.getInt("bestScore", 0);

        new TargetModel(1);
        startLevel();
    }

    public GameState state;
    public int score, combo, targetProgress, bestScore;
    public void advanceLevel() {
        // Reported with the level just finished, before nextLevel moves the model on.
        PlatformBridge.getInstance().onLevelComplete(TargetModel.instance.level);

        TargetModel.instance.nextLevel();
        startLevel();

        PlatformBridge.getInstance().submitScore("", bestScore);
    }

    private void startLevel() {
        PlatformBridge.getInstance().onLevelStart(TargetModel.instance.level);

        // Progress and combo restart each level, while score carries over until restart.
        targetProgress = 0;
        setCombo(0);
        GameHud.instance.updateProgress(targetProgress);
        GameHud.instance.updateLevel(TargetModel.instance.level);

        GameScreen.instance.resetLevel();
        instance.setBoardPaused(false);
        // The level begins in START, not PLAYING, so completeLevel and failLevel return early
        // until something sets PLAYING.
        instance.state = GameState.START;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public void incrementCombo() {
        this.combo++;
        // The first hit of a streak gives combo 1 and c 0, so nothing shows; the second gives c 1,
        // which showCombo turns into 2 points.
        final int c = combo - 1;
        if(c > 0) {
            GameScreen.instance.showCombo(c);
        }
    }

    public void addPoints(int pts) {
        targetProgress += pts;
        score += pts;
        if(score >= bestScore) {
            bestScore = score;
            Prefs.putInt("bestScore", bestScore);
        }
        GameHud.instance.updateProgress(targetProgress);
        GameHud.instance.updateScore(score);
        if(isTargetReached()) {
            completeLevel();
        }
    }

    public void completeLevel() {
        // Setting END before anything else makes repeated calls, such as Enter held over several
        // frames or points added after the target, return here.
        if(instance.state != GameState.PLAYING) return;
        instance.state = GameState.END;
        SoundManager.playSound("levelcomplete1.mp3");

        Action action = new Action() {
            @Override
            public boolean act(float delta) {
                new LevelCompleteDialog(SceneManager.getLayer(Layer.ui));
                instance.setBoardPaused(true);

                SoundManager.playSound("level_up.mp3");

                PlatformBridge.getInstance().onDialogShown();

                return true;
            }
        };
        // The dialog and pause wait until the chain's destroy sequence runs this action.
        BallChain.instance.destroyAllThen(action);


    }

    boolean isTargetReached() {
        return targetProgress >= TargetModel.instance.target;
    }

    public void failLevel() {
        if(instance.state != GameState.PLAYING) return;
        instance.state = GameState.END;
        Action action = new Action() {
            @Override
            public boolean act(float delta) {
                new FailDialog(SceneManager.getLayer(Layer.ui));
                instance.setBoardPaused(true);

                PlatformBridge.getInstance().onDialogShown();
                return true;
            }
        };
        PlatformBridge.getInstance().onLevelFail(TargetModel.instance.level, score, PipeLevel.instance.index);
        SoundManager.playSound("fail2.mp3");
        SoundManager.playSound("Balls Roll Out Loop.mp3");
        // The fail dialog appears only after the chain collapse runs this action.
        BallChain.instance.collapseThen(action);
    }

    public void restart() {
        score = 0;
        GameHud.instance.updateScore(score);
        TargetModel.instance.setLevel(1);
        startLevel();
    }

    public void setBoardPaused(boolean paused) {
        GameScreen.instance.setPaused(paused);
    }

    public void openMenu() {
        GameHud.instance.remove();
        GameScreen.instance.remove();
        new MainMenu(SceneManager.getLayer(Layer.ui));
        PlatformBridge.getInstance().onScreen("Menu");
    }
}
