/*
 * Tests chain rules on a stopped board: which side a shot is inserted on, how the chain shifts
 * after an insert, how far connected same-colour groups reach, how often special ball types are
 * drawn, how many walls a flying ball survives, and where the aim line ends. The board helper
 * plays a seeded level, sets the path rate to 0 and recolours the balls on the board to alternate
 * 0 and 1, so each test starts from a known pattern. shotBetween builds a new shot placed halfway
 * between two balls, so it overlaps both neighbours for the insert checks.
 */
package ze.gamelogic.mvc.gun;

import static org.junit.jupiter.api.Assertions.*;
import static ze.GameHarness.*;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ze.gamelogic.geometry.PointPair;
import ze.gamelogic.mvc.game.GameController;
import ze.gamelogic.mvc.gun.Ball.BallType;

/** The rules of balls, the chain and the aim line, on a running board with the chain stopped. */
class ChainRulesTest {

    @BeforeAll
    static void startGame() {
        start();
    }

    /** A frozen level whose balls on the board alternate colours 0 and 1, all normal. */
    static Array<Ball> board(long seed) {
        play(seed);
        return onRender(() -> {
            // With rate 0 the chain stays where it is while colours and types are set.
            PipeLevel.instance.path.rate = 0;
            Array<Ball> balls = new Array<>();
            for (Ball ball : BallChain.instance.balls) {
                // Balls without a parent are not on the board yet and are skipped, so index 0 of
                // the result is the first ball on the board, not necessarily the chain's first.
                if (!ball.hasParent()) continue;
                // The running count decides the colour, so colours go 0, 1, 0, 1 in board order.
                ball.setColorIndex(balls.size % 2);
                ball.setType(BallType.NORMAL);
                balls.add(ball);
            }
            return balls;
        });
    }

    /** A new ball of the colour, between the centres of a and b. */
    static Ball shotBetween(int colour, Ball a, Ball b) {
        Ball shot = new Ball(colour);
        shot.setType(BallType.NORMAL);
        Vector2 at = a.getCenter().lerp(b.getCenter(), .5f);
        shot.setPosition(at.x, at.y, Align.center);
        return shot;
    }

    @Test
    void aShotGoesOnTheSideItCameFromAndAPairDoesNotBurst() {
        Array<Ball> board = board(21);
        BallChain chain = BallChain.instance;
        float[] distances = new float[2];
        run(() -> {
            distances[0] = board.get(0).distance;
            distances[1] = board.get(5).distance;
            // Between balls 3 and 4, hitting 4, the shot goes in front of 4 at index 4; between 4
            // and 5, hitting 4, it goes behind 4 at index 5. The side the shot came from decides.
            assertEquals(4, chain.insertIndex(shotBetween(2, board.get(3), board.get(4)), board.get(4)));
            assertEquals(5, chain.insertIndex(shotBetween(2, board.get(4), board.get(5)), board.get(4)));

            // Ball 4 keeps colour 0 and ball 5 now matches the shot's colour 2, so the insert
            // makes a pair of two, which must not burst.
            board.get(5).setColorIndex(2);
            Ball shot = shotBetween(2, board.get(4), board.get(5));
            chain.insertBall(shot, board.get(4));
            assertEquals(5, shot.getIndex());
            // The insert is still pending right after the call; the slide that makes room finishes
            // over later frames.
            assertTrue(chain.pendingInsert);
        });
        waitUntil("the slide to end", 2, () -> !chain.pendingInsert && chain.active);
        run(() -> {
            assertTrue(chain.balls.contains(board.get(5), true));
            assertEquals(0, GameController.instance.score);
            // The chain grew by a slot: the balls ahead of the shot moved one slot on, those
            // behind it kept their places.
            assertEquals(distances[0] + Ball.ballWidth / PipeLevel.instance.path.totalLength, board.get(0).distance, 1e-4);
            assertEquals(distances[1], board.get(5).distance, 1e-4);
        });
    }

    @Test
    void aShotIntoTheRunAheadOfAGapGrowsThatRunForward() {
        Array<Ball> board = board(22);
        BallChain chain = BallChain.instance;
        float[] front = new float[1];
        run(() -> {
            // Ball 3 bursts: the balls behind it push on, the run 0..2 ahead waits, and the
            // colours facing each other across the gap (0 and 1) differ.
            board.get(4).setColorIndex(1);
            // Board index 3 is removed here, so the gap sits between ball 2 and ball 4.
            chain.removeBall(board.get(3));
            chain.setCurrent(board.get(4));
            // Records the front ball's position to measure how far the insert pushes the front
            // run.
            front[0] = board.get(0).distance;
            // A colour 5 shot between balls 0 and 1, hitting 1, joins the front run ahead of the
            // gap.
            chain.insertBall(shotBetween(5, board.get(0), board.get(1)), board.get(1));
        });
        waitUntil("the slide to end", 2, () -> !chain.pendingInsert);
        run(() -> {
            // The front ball moves one slot on, so the run grows forward and the gap does not
            // close.
            assertEquals(front[0] + Ball.ballWidth / PipeLevel.instance.path.totalLength, board.get(0).distance, 1e-4);
            // The shot lands at chain index 1, right behind the front ball.
            assertEquals(5, chain.balls.get(1).colorIndex);
            // Colours 1 and 0 face each other across the gap: nothing is pulled back.
            assertNull(chain.findMatchStart());
        });
    }

    @Test
    void connectedGroupsStopAtAColourChangeOrAGapAndOverlapIsStrict() {
        Array<Ball> board = board(23);
        run(() -> {
            // Balls 2 to 6 become colour 2, while balls 1 and 7 keep colour 1, so the group around
            // ball 4 is exactly five.
            for (int i = 2; i <= 6; i++) board.get(i).setColorIndex(2);
            assertEquals(5, board.get(4).getConnectedGroup().size);
            // Removing the middle ball leaves groups 2–3 and 5–6 of two each: a gap ends a group
            // just as a colour change does.
            BallChain.instance.removeBall(board.get(4));
            assertEquals(2, board.get(2).getConnectedGroup().size);
            assertEquals(2, board.get(5).getConnectedGroup().size);

            // Two circles of radius 32.5 whose centres are 65 apart only touch, and touching is
            // not overlap; at 64.9 apart they overlap.
            assertFalse(Ball.circlesOverlap(0, 0, 32.5f, 65, 0, 32.5f));
            assertTrue(Ball.circlesOverlap(0, 0, 32.5f, 64.9f, 0, 32.5f));
        });
    }

    @Test
    void aboutOneBallInTwentyOneIsSpecialAndEverySpecialTypeComesUp() {
        play(24);
        run(() -> {
            // Seeding the shared random source makes the 21000 draws the same on every run.
            MathUtils.random.setSeed(24);
            Ball ball = new Ball(0);
            int[] counts = new int[BallType.values().length];
            for (int i = 0; i < 21000; i++) counts[ball.pickRandomType().ordinal()]++;
            // The first type should come up about 20000 times in 21000 (20 in 21), within 300.
            assertEquals(20000, counts[0], 300);
            // The other 1000 draws are expected to split evenly, about 1000/6 ≈ 167 for each type,
            // within 60.
            for (int i = 1; i < counts.length; i++) assertEquals(1000 / 6f, counts[i], 60);
        });
    }

    @Test
    void aNormalShotVanishesOnItsSecondWallAndAThroughShotOnItsFirst() {
        play(25);
        // With the chain stopped, only the two flying balls move.
        run(() -> PipeLevel.instance.path.rate = 0);
        Ball normal = flyIntoTheCorner(BallType.NORMAL);
        Ball through = flyIntoTheCorner(BallType.THROUGH);
        waitUntil("both to vanish", 2, () -> !normal.hasParent() && !through.hasParent());
        // A normal ball is gone after its second wall, a through ball after its first.
        assertEquals(2, normal.bounceCount);
        assertEquals(1, through.bounceCount);
    }

    /** Sends a ball toward the bottom right corner of the board, clear of the chain. */
    static Ball flyIntoTheCorner(BallType type) {
        return onRender(() -> {
            Ball ball = new Ball(0);
            ball.setType(type);
            GameScreen.instance.gameLayer.addActor(ball);
            // 40 units left of the right wall and 60 above the bottom, moving right and down, the
            // ball reaches both walls close to the corner and clear of the chain.
            ball.setPosition(GameScreen.instance.rightBound - 40, GameScreen.instance.bottomBound + 60, Align.center);
            ball.setVelocity(new Vector2(1, -1));
            return ball;
        });
    }

    @Test
    void theAimLineEndsOnAWallOrTheNearestBallWithADotEveryThirtyUnits() {
        play(26);
        run(() -> {
            PipeLevel.instance.path.rate = 0;
            GunActor gun = GunActor.instance;
            AimLine line = gun.aimLine;
            // Angle 80 makes the line end on the left wall and -80 on the right, so positive
            // angles turn left.
            gun.setAngle(80);
            assertEquals(GameScreen.instance.leftBound, line.findAimPoint().x, 0.5f);
            gun.setAngle(-80);
            assertEquals(GameScreen.instance.rightBound, line.findAimPoint().x, 0.5f);

            Ball ball = BallChain.instance.balls.first();
            Vector2 toBall = ball.getCenter().sub(gun.gunTip);
            // Subtracting 90 turns the direction to the ball into a gun angle, where 0 points
            // straight up: a ball straight above has angleDeg 90, which gives gun angle 0.
            gun.setAngle(toBall.angleDeg() - 90);
            Vector2 hit = line.findAimPoint();
            // The hit lies where the line first touches the ball: half a ball width from its
            // centre, on the gun's side of it.
            assertEquals(Ball.ballWidth / 2, hit.dst(ball.getCenter()), 1f);
            assertTrue(hit.dst(gun.gunTip) < ball.getCenter().dst(gun.gunTip));

            Vector2 org = new Vector2(0, 0);
            // Each point is paired with an angle: (1,1) passes at 45 but (-1,1) does not, each
            // other quadrant passes with its own angle, and the point on the 90-degree axis is
            // rejected.
            assertTrue(line.isValidHit(new Vector2(1, 1), 45, org));
            assertFalse(line.isValidHit(new Vector2(-1, 1), 45, org));
            assertTrue(line.isValidHit(new Vector2(-1, 1), 135, org));
            assertTrue(line.isValidHit(new Vector2(-1, -1), 225, org));
            assertTrue(line.isValidHit(new Vector2(1, -1), 315, org));
            assertFalse(line.isValidHit(new Vector2(0, 1), 90, org));

            // A 100-unit segment with a dot every 30 units gives dots at 30, 60 and 90; 120 would
            // lie past the end.
            line.aimSegment = new PointPair(new Vector2(0, 0), new Vector2(100, 0));
            Array<Vector2> dots = line.getDotPositions();
            assertEquals(3, dots.size);
            assertEquals(90, dots.peek().x, 1e-4);
        });
    }
}
