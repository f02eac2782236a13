package ze.gamelogic.geometry;

import com.badlogic.gdx.math.Vector2;

public class Line {

	public float slope; // line slope
	public float intercept;
	
	public Line(float slope, float intercept) {
		this.slope = slope;
		this.intercept = intercept;
	}
	
	@Override
	public String toString() {
		return "y = " + slope + "x + " + intercept;
	}
	
	public static Line fromPoints(Vector2 pointA, Vector2 pointB) {
		// solve x * slope + 1 * intercept = y for both points
		Vector2 solution = Intersections.solveLinearSystem(pointA.x, 1, pointA.y, pointB.x, 1, pointB.y);
		// points with one x have no slope: the line is vertical, made as at 90 degrees
		if (solution == null)
			return fromPointAngle(pointA, 90);

		return new Line(solution.x, solution.y);
	}

	/**
	 * angle is in degrees. Example: point (2,3) at 45 degrees gives slope of about 1 and intercept
	 * 1.
	 */
	public static Line fromPointAngle(Vector2 point, float angle) {
		float slope = (float) Math.tan((float) Math.toRadians(angle));
		float intercept = -slope * point.x + point.y;
		return new Line(slope, intercept);
	}
}
