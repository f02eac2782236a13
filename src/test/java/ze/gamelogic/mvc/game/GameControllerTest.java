/*
 * Tests GameController's scoring rules on a running game: 70 points end the level exactly once,
 * combo steps add growing points and set the chain's BACK effect on the fourth call, and a score
 * below the stored best changes neither the field nor the saved preference. Each test starts a
 * seeded level with play, then makes its calls and checks inside run against the live controller
 * instance.
 */
package ze.gamelogic.mvc.game;

import static org.junit.jupiter.api.Assertions.*;
import static ze.GameHarness.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ze.core.manager.Layer;
import ze.core.manager.SceneManager;
import ze.gamegdx.Prefs;
import ze.gamelogic.mvc.gun.BallChain;
import ze.gamelogic.mvc.gun.Ball.BallType;
import ze.gamelogic.ui.LevelCompleteDialog;

class GameControllerTest {

    @BeforeAll
    static void startGame() {
        start();
    }

    @Test
    void reachingTheTargetCompletesTheLevelOnceAndNothingFailsItAfterwards() {
        play(31);
        // Marks the current end of the log, so only lines written after this point are searched
        // for a fail report.
        int from = log.size();
        run(() -> {
            GameController game = GameController.instance;
            // 69 points leave the level PLAYING and the 70th switches it to END, so the target
            // here is 70.
            game.addPoints(69);
            assertEquals(GameController.GameState.PLAYING, game.state);
            game.addPoints(1);
            assertEquals(GameController.GameState.END, game.state);
            // Both calls come after the level has already ended: the checks below allow exactly
            // one dialog and no "level fail" line, so neither call may act a second time.
            game.completeLevel();
            game.failLevel();
        });
        waitUntil("the dialog", 5, () -> find(LevelCompleteDialog.class) != null);
        // Extra frames give a second dialog time to appear, if one were shown.
        waitFrames(10);
        int dialogs = onRender(() -> {
            int n = 0;
            for (Object actor : SceneManager.getLayer(Layer.ui).getChildren()) if (actor instanceof LevelCompleteDialog) n++;
            return n;
        });
        assertEquals(1, dialogs);
        assertTrue(log.subList(from, log.size()).stream().noneMatch(line -> line.contains("level fail")));
    }

    @Test
    void theComboShowsFromItsSecondStepAndAtThreeSendsTheChainBack() {
        play(32);
        run(() -> {
            GameController game = GameController.instance;
            // The score goes 0, 2, 6, 12: the first step adds nothing, then each step adds two
            // more than the one before (+2, +4, +6).
            game.incrementCombo();
            assertEquals(0, game.score);
            game.incrementCombo();
            assertEquals(2, game.score);
            game.incrementCombo();
            assertEquals(6, game.score);
            // Three steps do not yet set BACK; the fourth does.
            assertNotEquals(BallType.BACK, BallChain.instance.effect);
            game.incrementCombo();
            assertEquals(12, game.score);
            assertEquals(BallType.BACK, BallChain.instance.effect);
        });
    }

    @Test
    void aLowerScoreLeavesTheBestAsItIs() {
        play(33);
        run(() -> {
            GameController game = GameController.instance;
            // The best is set both in memory and in the preferences, so the check covers both
            // copies.
            game.bestScore = 1000;
            Prefs.putInt("bestScore", 1000);
            game.addPoints(5);
            assertEquals(1000, game.bestScore);
            assertEquals(1000, Prefs.getInt("bestScore", 0));
        });
    }
}
