/*
 * Tests BezierPath's distance arithmetic using straight two-point ReversibleBezier segments, whose
 * lengths are known. The tests cover the total length, finding a point from a path fraction across
 * joined segments, the fixed point returned past the end, reversal of a segment, and the rate,
 * base rate and segment-local distances derived from speed and truncated lengths.
 */
package ze.gamelogic.path;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import org.junit.jupiter.api.Test;

class BezierPathTest {

    static ReversibleBezier straight(float x1, float y1, float x2, float y2) {
        return new ReversibleBezier(new Vector2[]{new Vector2(x1, y1), new Vector2(x2, y2)});
    }

    @Test
    void pointsAreFoundAlongJoinedSegmentsAndPastTheEndIsOffBoard() {
        // 100 units right, then 50 units up.
        BezierPath path = new BezierPath(Array.with(straight(0, 0, 100, 0), straight(100, 0, 100, 50)));
        // 150 is the sum of the two segments, 100 + 50.
        assertEquals(150, path.totalLength);

        Vector2 onFirst = path.pointAt(0.5f);
        // 0.5 of 150 is 75, which lies on the first segment.
        assertEquals(75, onFirst.x, 0.5f);
        assertEquals(0, onFirst.y, 0.5f);
        // 0.8 of 150 is 120: 20 units into the second segment.
        Vector2 onSecond = path.pointAt(0.8f);
        assertEquals(100, onSecond.x, 0.5f);
        assertEquals(20, onSecond.y, 0.5f);
        // A fraction past 1 gives the fixed point (1000, 1000), off the board.
        assertEquals(new Vector2(1000, 1000), path.pointAt(1.5f));

        // Reversing keeps the length and starts the points at the old end, (100, 50).
        ReversibleBezier back = path.segments.get(1).reverse();
        assertEquals(path.segments.get(1).length, back.length, 0.01f);
        assertEquals(new Vector2(100, 50), back.points.first());
    }

    @Test
    void speedAndOffsetsAreFractionsOfTheTruncatedLength() {
        // 120.7 and 80.6 add up to 200 once each is truncated on the way.
        BezierPath path = new BezierPath(Array.with(straight(0, 0, 120.7f, 0), straight(0, 0, 80.6f, 0)));
        assertEquals(200, path.totalLength);

        path.setSpeed(50);
        // Speed 50 over a length of 200 gives rate 0.25, and the base rate takes the same value.
        assertEquals(0.25f, path.rate, 1e-6);
        assertEquals(path.rate, path.baseRate);

        assertEquals(9.5f, path.scaledOffset(10, 0, 2, 50), 1e-6);
        // The end of the path lies 200 - 120.7 units into the second segment.
        assertEquals(79.3f, path.localDistance(path.segments.get(1), 1f), 0.05f);
    }
}
