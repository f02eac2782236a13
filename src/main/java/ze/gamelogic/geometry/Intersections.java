package ze.gamelogic.geometry;

import com.badlogic.gdx.math.Vector2;

public class Intersections {

	/**
	 * Example: y = 2x + 1 and y = -x + 4 meet at (1,3). Equal slopes give a zero determinant and
	 * null.
	 */
	public static Vector2 intersectLines(Line lineA, Line lineB) {
		// y = slope * x + intercept  =>  slope * x - y = -intercept
		return solveLinearSystem(lineA.slope, -1, -lineA.intercept, lineB.slope, -1, -lineB.intercept);
	}
	
	public static PointPair intersectLineCircle(Line line, Quadratic quad) {
		// line: y = dir * x + offset
        float dir = line.slope;
        float offset = line.intercept;
        
        // substitute y into x^2 + y^2 + xCoefficient * x + yCoefficient * y + constant = 0
		// and collect the terms of a x^2 + b x + c = 0
        float a = dir * dir + 1;
        float b = 2 * dir * offset + quad.xCoefficient + quad.yCoefficient * dir;
		float c = offset * offset + quad.yCoefficient * offset + quad.constant;
		    		
        // quadratic equation
		Vector2 ts = solveQuadratic(a, b, c);
		// null means the line misses the circle; a tangent line returns the same point twice.
		if (ts == null)
			return null;

		Vector2 collidePointA = new Vector2(ts.x, dir * ts.x + offset);
		Vector2 collidePointB = new Vector2(ts.y, dir * ts.y + offset);
		return new PointPair(collidePointA, collidePointB);
	}

	// solves a x + b y = c1, d x + e y = c2 by Cramer's rule
	public static Vector2 solveLinearSystem(float a, float b, float c1, float d, float e, float c2) {
		float det = a * e - d * b;
		float xdet = e * c1 - b * c2;
		float ydet = a * c2 - d * c1;
		
		// no unique solution
		if (det == 0) {
			if (c1 == c2)
				return null;
			return null;
		}
		
		return new Vector2(xdet / det, ydet / det);
	}
	
	// real roots of a x^2 + b x + c = 0, (-b + sqrt) / 2a in .x; null if there are none
	static Vector2 solveQuadratic(float a, float b, float c) {
		
		float d = (b * b -4 * a * c);
		if (d < 0)
			return null; // solutions contain an imaginary part
		else  if (d == 0) {
			float t = -b / (2 * a);
			return new Vector2(t, t);
		} 
		else {
			float s = (float) Math.sqrt(d);
			return new Vector2((-b + s) / (2 * a), (-b - s) / (2 * a));
		}		
	}
}
