/*
 * Checks the line, circle and point-pair helpers against results worked by hand.
 */
package ze.gamelogic.geometry;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.math.Vector2;
import org.junit.jupiter.api.Test;

class GeometryTest {

    @Test
    void linesMeetAtOnePointAndParallelLinesNever() {
        // y=2x+1 and y=-x+4 meet where 2x+1=-x+4, so x=1 and y=3.
        Vector2 p = Intersections.intersectLines(new Line(2, 1), new Line(-1, 4));
        assertEquals(1, p.x, 1e-5);
        assertEquals(3, p.y, 1e-5);
        // Equal slopes give no single meeting point, so the result is null.
        assertNull(Intersections.intersectLines(new Line(2, 1), new Line(2, 5)));

        // Slope (5-1)/(2-0)=2, and the point (0,1) gives an intercept of 1.
        Line through = Line.fromPoints(new Vector2(0, 1), new Vector2(2, 5));
        assertEquals(2, through.slope, 1e-5);
        assertEquals(1, through.intercept, 1e-5);

        // The vertical line x=3 meets y=2 at (3,2).
        Vector2 upright = Intersections.intersectLines(Line.fromPoints(new Vector2(3, 0), new Vector2(3, 1)), new Line(0, 2));
        assertEquals(3, upright.x, 1e-3);
        assertEquals(2, upright.y, 1e-3);

        // tan 45° is 1, and 3=1·2+b gives b=1.
        Line angled = Line.fromPointAngle(new Vector2(2, 3), 45);
        assertEquals(1, angled.slope, 1e-5);
        assertEquals(1, angled.intercept, 1e-5);
    }

    @Test
    void lineCrossesTouchesOrMissesACircle() {
        // (x-1)²+(y-2)²=25 expands to x²+y²-2x-4y+(1+4-25)=0, so the constant is -20.
        Quadratic circle = Quadratic.fromCircle(new Vector2(1, 2), 5);
        assertEquals(-2, circle.xCoefficient, 1e-6);
        assertEquals(-4, circle.yCoefficient, 1e-6);
        assertEquals(-20, circle.constant, 1e-6);

        // At y=5, (x-1)²+9=25 gives x=5 or x=-3.
        PointPair both = Intersections.intersectLineCircle(new Line(0, 5), circle);
        assertEquals(5, both.first.x, 1e-4);
        assertEquals(-3, both.second.x, 1e-4);
        assertEquals(5, both.first.y, 1e-4);

        // y=7 lies exactly 5 above the centre, so it touches the circle once, at x=1.
        PointPair tangent = Intersections.intersectLineCircle(new Line(0, 7), circle);
        assertEquals(tangent.first.x, tangent.second.x, 1e-3);
        assertEquals(1, tangent.first.x, 1e-2);

        // y=8 lies 6 above the centre, beyond the radius of 5.
        assertNull(Intersections.intersectLineCircle(new Line(0, 8), circle));
    }

    @Test
    void nearestPointPrefersTheSecondOnATie() {
        Vector2 a = new Vector2(0, 0), b = new Vector2(10, 0);
        PointPair pair = new PointPair(a, b);
        assertSame(a, pair.nearestTo(new Vector2(2, 0)));
        assertSame(b, pair.nearestTo(new Vector2(9, 0)));
        // (5,0) is 5 from both points, and a tie returns the second.
        assertSame(b, pair.nearestTo(new Vector2(5, 0)));
    }
}
