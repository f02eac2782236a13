/*
 * Plays the game end to end through simulated input (menu clicks, touches on the board, the Enter
 * key and dialog buttons), then checks the board, the HUD labels, the dialogs, the best score and
 * the lines the platform bridge writes to the log. Helpers wrap common steps: freeze stops the
 * chain, onBoard lists the chain balls that have a parent, nearestToTheGun picks the one closest
 * to the gun tip, shootAt presses and releases on a ball's centre, and reachLevelTwo completes
 * level one with Enter and NEXT. Each test plays a seeded level, and the tests that arrange balls
 * freeze the chain before changing colours or types.
 */
package ze.gamelogic.mvc.gun;

import static org.junit.jupiter.api.Assertions.*;
import static ze.GameHarness.*;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import ze.core.effect.particle.ParticleActor;
import ze.core.manager.Layer;
import ze.core.manager.SceneManager;
import ze.gamelogic.common.ParticleEffects;
import ze.gamelogic.mvc.game.GameController;
import ze.gamelogic.mvc.game.GameController.GameState;
import ze.gamelogic.mvc.gun.Ball.BallType;
import ze.gamelogic.mvc.model.TargetModel;
import ze.gamelogic.path.BezierPath;
import ze.gamelogic.ui.FailDialog;
import ze.gamelogic.ui.GameHud;
import ze.gamelogic.ui.LevelCompleteDialog;
import ze.gamelogic.ui.MainMenu;
import ze.gamelogic.ui.PauseDialog;

/** A game, played through the running program. */
class PlayTest {

    @BeforeAll
    static void startGame() {
        start();
    }

    static BallChain chain() {
        return BallChain.instance;
    }

    /** Stops the chain where it is, as FREEZE does, so a test can set up its balls. */
    static void freeze() {
        run(() -> PipeLevel.instance.path.rate = 0);
    }

    /** The chain's balls that are on the board, front first. */
    static Array<Ball> onBoard() {
        return onRender(() -> {
            Array<Ball> balls = new Array<>();
            // Balls without a parent are not on the board and are left out.
            for (Ball ball : chain().balls) if (ball.hasParent()) balls.add(ball);
            return balls;
        });
    }

    static Ball nearestToTheGun() {
        return onRender(() -> {
            Ball nearest = null;
            // A linear scan by distance from the gun tip; on equal distances the ball nearer the
            // front wins.
            for (Ball ball : onBoard())
                if (nearest == null || ball.getCenter().dst(GunActor.instance.gunTip) < nearest.getCenter().dst(GunActor.instance.gunTip))
                    nearest = ball;
            return nearest;
        });
    }

    static String hud(Label label) {
        return onRender(() -> label.getText().toString());
    }

    static void pressEnter() {
        key(GLFW.GLFW_KEY_ENTER, true);
        waitFrames(2);
        key(GLFW.GLFW_KEY_ENTER, false);
    }

    @Test
    void playBuildsTheBoardAndRollsTheChainInFastThenAtTheLevelSpeed() {
        showMenu();
        GameController before = GameController.instance;
        click(menuItem(2));
        // menuItem(2) starts a game; a new controller instance replacing the old one shows that
        // the board has been built.
        waitUntil("the board", 5, () -> GameController.instance != before);
        run(() -> {
            BezierPath path = PipeLevel.instance.path;
            assertEquals(GameState.START, GameController.instance.state);
            // While the state is START the base rate is 20 times the level speed of 41, taken as a
            // fraction of the path length, so the chain rolls in fast.
            assertEquals(41 * 20f / path.totalLength, path.baseRate, 1e-6);
            assertTrue(PipeLevel.instance.getChildren().size >= 4);
            Vector2 end = path.pointAt(1);
            // The hole image is centred on the path's end point, pointAt(1).
            assertEquals(end.x, PipeLevel.instance.holeImage.getX(Align.center), 0.01f);
            assertEquals(end.y, PipeLevel.instance.holeImage.getY(Align.center), 0.01f);
            for (Ball ball : chain().balls) assertTrue(ball.colorIndex >= 0 && ball.colorIndex <= 2);
            // No bullet exists during START; once PLAYING, one is on the board.
            assertNull(GunActor.instance.bullet);
        });
        assertEquals("LEVEL 1", hud(GameHud.instance.levelLabel));
        // The first level's target is 70.
        assertEquals("0/70", hud(GameHud.instance.progressLabel));
        assertEquals("0", hud(GameHud.instance.scoreLabel));

        waitUntil("the level to play", 10, () -> GameController.instance.state == GameState.PLAYING);
        run(() -> {
            // Once PLAYING, the rate falls back to 41 / totalLength.
            assertEquals(41f / PipeLevel.instance.path.totalLength, PipeLevel.instance.path.baseRate, 1e-6);
            // By then the front ball has covered at least half the path.
            assertTrue(chain().balls.first().distance >= .5f);
            assertTrue(GunActor.instance.bullet.hasParent());
        });
    }

    @Test
    void dragAimsTheGunAndDrawsTheAimLineAndReleaseShootsIntoTheChain() {
        play(2);
        freeze();
        Ball bullet = GunActor.instance.bullet;
        // Colour 5 differs from colours 0 to 2 used on the board at this level, so the landing
        // shot cannot burst and has to stay in the chain.
        run(() -> bullet.setColorIndex(5));
        Ball target = nearestToTheGun();
        // A touch down and to the left of the gun turns it to a positive angle.
        touchDown(toScreen(-200, -200));
        float leftAngle = GunActor.instance.angle;
        Vector2 aim = onRender(target::getCenter);
        // Dragging onto the target's centre moves the gun away from the left angle.
        touchDragged(toScreen(aim.x, aim.y));
        run(() -> {
            assertTrue(leftAngle > 0);
            assertNotEquals(leftAngle, GunActor.instance.angle);
            AimLine line = GunActor.instance.aimLine;
            assertNotNull(line.aimSegment);
            // The aim segment ends where the line first hits a ball.
            assertEquals(line.findBallHit(), line.aimSegment.second);
            assertFalse(line.getDotPositions().isEmpty());
        });

        // Releasing fires: the bullet gets a velocity and the gun's bullet slot is emptied.
        touchUp(toScreen(aim.x, aim.y));
        run(() -> {
            assertNotNull(bullet.velocity);
            assertNull(GunActor.instance.bullet);
        });
        // The velocity becomes null once the shot has landed.
        waitUntil("the shot to land", 3, () -> bullet.velocity == null);
        run(() -> assertTrue(chain().balls.contains(bullet, true)));
        waitUntil("a new bullet", 3, () -> GunActor.instance.bullet != null && GunActor.instance.bullet != bullet);
    }

    @Test
    void aMatchOfThreeBurstsAndTheRunAheadIsPulledBackForAComboBurst() {
        play(3);
        freeze();
        // 0 2 2 [4 4] 2 0 1 0 1 ...: a purple shot between the two purples bursts them, then the
        // run ahead of the gap (ending in 2 2) meets the 2 behind it and bursts as a combo.
        int[] colours = {0, 2, 2, 4, 4, 2};
        Array<Ball> board = onBoard();
        run(() -> {
            for (int i = 0; i < board.size; i++) {
                // Balls past the six listed alternate 0, 1 by index, which gives the 0 1 0 1 tail.
                board.get(i).setColorIndex(i < colours.length ? colours[i] : i % 2);
                board.get(i).setType(BallType.NORMAL);
            }
            Ball shot = new Ball(4);
            shot.setType(BallType.NORMAL);
            Vector2 between = board.get(3).getCenter().add(board.get(4).getCenter()).scl(.5f);
            shot.setPosition(between.x, between.y, Align.center);
            chain().insertBall(shot, board.get(3));
        });
        // 8 is one point for each of the six burst balls (the shot and balls 1 to 5) plus the +2
        // the combo label shows.
        waitUntil("both bursts", 5, () -> GameController.instance.score == 8);
        run(() -> {
            for (int i = 1; i < 6; i++) assertFalse(chain().balls.contains(board.get(i), true));
            assertTrue(chain().balls.contains(board.get(0), true));
            // The target bar shows 8 of the target of 70 as a fraction.
            assertEquals(8f / 70, GameScreen.instance.targetBar.progress, 1e-6);
            Label combo = (Label) GameScreen.instance.comboLabel.getChildren().first();
            assertEquals("x1 COMBO\n+2", combo.getText().toString());
        });
        assertEquals("8/70", hud(GameHud.instance.progressLabel));
        assertEquals("8", hud(GameHud.instance.scoreLabel));
    }

    @Test
    void timedEffectsChangeTheSpeedForThreeSecondsAndShowTheirLabel() {
        play(4);
        run(() -> {
            BezierPath path = PipeLevel.instance.path;
            chain().applyEffect(BallType.FREEZE, null);
            assertEquals(0, path.rate);
            // Every chain ball shows a freeze icon while FREEZE lasts.
            for (Ball ball : chain().balls) assertTrue(ball.freezeIcon.hasParent());
            assertEquals("FREEZE", ((Label) chain().effectLabel.getChildren().first()).getText().toString());

            // A new timed effect ends the one before it.
            chain().applyEffect(BallType.SLOW, null);
            // SLOW sets the rate to 0.3 times the base rate.
            assertEquals(path.baseRate * .3f, path.rate, 1e-9);
            for (Ball ball : chain().balls) assertFalse(ball.freezeIcon.hasParent());
            assertEquals("SLOW", ((Label) chain().effectLabel.getChildren().first()).getText().toString());
        });
        // 3.2 seconds is just past the three-second effect length; two more frames give the expiry
        // time to run.
        sleep(3200);
        waitFrames(2);
        run(() -> {
            assertNull(chain().effect);
            assertEquals(PipeLevel.instance.path.baseRate, PipeLevel.instance.path.rate);
            // BACK makes the front ball's distance shrink over the following frames, so the chain
            // runs backward.
            chain().applyEffect(BallType.BACK, null);
        });
        float before = onRender(() -> chain().balls.first().distance);
        waitFrames(5);
        assertTrue(onRender(() -> chain().balls.first().distance) < before);
    }

    @Test
    void aBombClearsItsNeighboursWithADoubleSizeExplosion() {
        play(5);
        freeze();
        Array<Ball> board = onBoard();
        run(() -> {
            for (Ball ball : board) ball.setType(BallType.NORMAL);
            Ball bomb = board.get(4);
            bomb.setType(BallType.BOMB);
            Array<Ball> near = bomb.getNearbyBalls();
            // The nearby list includes the bomb itself; removing it leaves only the neighbours.
            near.removeValue(bomb, true);
            chain().destroyBall(bomb);
            for (Ball ball : near) assertFalse(chain().balls.contains(ball, true));
            // The score equals the number of neighbours cleared.
            assertEquals(near.size, GameController.instance.score);
            // The last actor added to the ui layer is taken as the bomb's explosion.
            ParticleActor explosion = (ParticleActor) SceneManager.getLayer(Layer.ui).getChildren().peek();
            // A plain effect 2 spawned at the same spot gives the base size; the explosion's
            // x-scale maximum must be twice that.
            ParticleActor plain = ParticleEffects.spawnEffect(2, bomb.getCenter(), SceneManager.getLayer(Layer.ui));
            assertEquals(2 * plain.getEffect().getEmitters().first().getXScale().getHighMax(),
                    explosion.getEffect().getEmitters().first().getXScale().getHighMax(), 1e-3);
            plain.remove();
        });
    }

    @Test
    void throughAndChangeColourShotsActOnEveryBallTheyCross() {
        play(6);
        freeze();
        Array<Ball> board = onBoard();
        run(() -> {
            for (Ball ball : board) ball.setType(BallType.NORMAL);
            // THROUGH applied as an effect turns the gun's bullet into a THROUGH ball and sets no
            // permanent effect.
            chain().applyEffect(BallType.THROUGH, null);
            assertEquals(BallType.THROUGH, GunActor.instance.bullet.type);
            assertNull(chain().permanentEffect);
        });
        Ball through = GunActor.instance.bullet;
        shootAt(nearestToTheGun());
        // The through ball passes over the chain and leaves the board instead of joining it.
        waitUntil("the through ball to leave", 3, () -> !through.hasParent());
        int destroyed = onRender(() -> {
            int gone = 0;
            for (Ball ball : board) if (!chain().balls.contains(ball, true)) gone++;
            return gone;
        });
        assertTrue(destroyed > 0);
        // A point each, and more where the gaps it leaves close into matches.
        assertTrue(GameController.instance.score >= destroyed);
        assertFalse(onRender(() -> chain().balls.contains(through, true)));

        waitUntil("a new bullet", 3, () -> GunActor.instance.bullet != null);
        // CHANGECOLOR likewise goes onto the next bullet.
        run(() -> chain().applyEffect(BallType.CHANGECOLOR, null));
        Ball paint = GunActor.instance.bullet;
        // Colour 5 makes the painted balls easy to count.
        run(() -> paint.setColorIndex(5));
        Array<Ball> left = onBoard();
        shootAt(nearestToTheGun());
        waitUntil("the colour ball to leave", 3, () -> !paint.hasParent());
        run(() -> {
            int painted = 0;
            for (Ball ball : left) if (ball.colorIndex == 5) painted++;
            assertTrue(painted > 0);
            // Painting removes no ball: the number on the board stays the same.
            assertEquals(left.size, onBoard().size);
        });
    }

    /** Aims at the ball's centre and lets go, as a drag on the board does. */
    static void shootAt(Ball ball) {
        Vector2 aim = onRender(ball::getCenter);
        touchDown(toScreen(aim.x, aim.y));
        touchUp(toScreen(aim.x, aim.y));
    }

    @Test
    void enterCompletesTheLevelAndNextStartsLevelTwoFaster() {
        play(7);
        // 12 points is short of the target of 70, so the level ends only through Enter.
        run(() -> GameController.instance.addPoints(12));
        Array<Ball> board = onBoard();
        pressEnter();
        LevelCompleteDialog dialog = waitFor(LevelCompleteDialog.class);
        run(() -> {
            // Every ball of the old board has been removed once the dialog shows.
            for (Ball ball : board) assertFalse(ball.hasParent());
        });
        assertEquals("SCORE: 12", text(dialog, "SCORE"));
        assertEquals("BEST: " + GameController.instance.bestScore, text(dialog, "BEST"));

        click(iconButton(dialog, "NEXT"));
        run(() -> {
            assertEquals(2, TargetModel.instance.level);
            // Level two starts at 42 × 20, one more than level one's 41 before the START
            // multiplier.
            assertEquals(42 * 20f, PipeLevel.instance.path.speed);
        });
        assertEquals("LEVEL 2", hud(GameHud.instance.levelLabel));
        // The level two target is 90, and the score of 12 carries over.
        assertEquals("0/90", hud(GameHud.instance.progressLabel));
        assertEquals("12", hud(GameHud.instance.scoreLabel));
    }

    static <T extends Actor> T waitFor(Class<T> type) {
        // Waits up to 10 for an actor of the type to appear, then looks it up again to return it.
        waitUntil(type.getSimpleName(), 10, () -> find(type) != null);
        return find(type);
    }

    static void reachLevelTwo() {
        pressEnter();
        click(iconButton(waitFor(LevelCompleteDialog.class), "NEXT"));
        // Both conditions are required, so the helper returns only once level two is playing.
        waitUntil("level 2 to play", 10, () -> TargetModel.instance.level == 2 && GameController.instance.state == GameState.PLAYING);
    }

    @Test
    void aBallInTheHoleFailsTheLevelAndReplayStartsAgainAtLevelOne() {
        play(8);
        reachLevelTwo();
        run(() -> GameController.instance.addPoints(5));
        int best = GameController.instance.bestScore;
        // 300 times the base rate drives the chain into the hole within the wait.
        run(() -> PipeLevel.instance.path.rate = PipeLevel.instance.path.baseRate * 300);
        waitUntil("the fail", 5, () -> GameController.instance.state == GameState.END);
        // The fail report carries the level, the score and the map index.
        assertTrue(log.contains("PlatformBridge: level fail 2 score 5 map " + PipeLevel.instance.index));
        FailDialog dialog = waitFor(FailDialog.class);
        run(() -> {
            // Any ball still on the board must be at distance 1 or more, that is, at the end of
            // the path.
            for (Ball ball : chain().balls) assertFalse(ball.hasParent() && ball.distance < 1);
        });
        assertEquals("SCORE: 5", text(dialog, "SCORE"));
        assertEquals("BEST: " + best, text(dialog, "BEST"));

        // REPLAY goes back to level one with the score at 0 and the best unchanged.
        click(iconButton(dialog, "REPLAY"));
        run(() -> {
            assertEquals(1, TargetModel.instance.level);
            assertEquals(0, GameController.instance.score);
            assertEquals(best, GameController.instance.bestScore);
        });
        assertEquals("0", hud(GameHud.instance.scoreLabel));
        waitUntil("the level to play again", 10, () -> GameController.instance.state == GameState.PLAYING);
    }

    @Test
    void pauseFreezesTheBoardUntilResumedAndMenuLeavesForANewGame() {
        play(9);
        reachLevelTwo();
        // The pause button is the first child of the HUD's content.
        Actor pause = onRender(() -> content(GameHud.instance).getChildren().first());
        click(pause);
        PauseDialog dialog = find(PauseDialog.class);
        float frozen = onRender(() -> chain().balls.first().distance);
        waitFrames(10);
        // While paused, the front ball does not move over 10 frames.
        assertEquals(frozen, onRender(() -> chain().balls.first().distance));

        click(iconButton(dialog, "RESUME"));
        waitFrames(10);
        assertTrue(onRender(() -> chain().balls.first().distance) > frozen);

        click(pause);
        click(iconButton(find(PauseDialog.class), "MENU"));
        // MENU removes the game screen and shows the main menu.
        assertFalse(onRender(() -> GameScreen.instance.hasParent()));
        GameController before = GameController.instance;
        assertNotNull(find(MainMenu.class));
        click(menuItem(2));
        // A new controller in PLAYING shows that a fresh game started, and it starts at level one.
        waitUntil("a new game", 10, () -> GameController.instance != before && GameController.instance.state == GameState.PLAYING);
        assertEquals(1, TargetModel.instance.level);
    }

    @Test
    void theBestScoreIsStoredAndShownAfterTheProgramStartsAgain() {
        play(10);
        // Adding best + 3 points pushes the score past the stored best, so the best is updated.
        run(() -> GameController.instance.addPoints(GameController.instance.bestScore + 3));
        int best = GameController.instance.bestScore;
        // Next start: the preferences come back from their file.
        run(() -> reloadPrefs());
        play(11);
        assertEquals(best, GameController.instance.bestScore);
        pressEnter();
        assertEquals("BEST: " + best, text(waitFor(LevelCompleteDialog.class), "BEST"));
    }

    @Test
    void theLevelsAndScreensAreReportedToThePlatform() {
        // Marks the log so only reports from this run are compared.
        int from = log.size();
        play(12);
        pressEnter();
        LevelCompleteDialog dialog = waitFor(LevelCompleteDialog.class);
        click(iconButton(dialog, "NEXT"));
        click(onRender(() -> content(GameHud.instance).getChildren().first()));
        click(iconButton(find(PauseDialog.class), "MENU"));
        List<String> reports = new ArrayList<>();
        for (String line : log.subList(from, log.size())) if (line.startsWith("PlatformBridge")) reports.add(line);
        // The expected reports in order: level start, the game screen, the dialog, level complete,
        // the next level's start, a score submission with the best score, and the menu screen.
        assertEquals(List.of("PlatformBridge: level start 1", "PlatformBridge: screen inGame",
                "PlatformBridge: dialog shown", "PlatformBridge: level complete 1", "PlatformBridge: level start 2",
                "PlatformBridge: submit score " + GameController.instance.bestScore + " to ''",
                "PlatformBridge: screen Menu"), reports);
    }
}
