package ze.gamelogic.geometry;

import com.badlogic.gdx.math.Vector2;

public class Quadratic {
	public float xCoefficient, yCoefficient, constant;

	public Quadratic(float xCoefficient, float yCoefficient, float constant) {
		this.xCoefficient = xCoefficient;
		this.yCoefficient = yCoefficient;
		this.constant = constant;
	}

	/**
	 * Result is in the form x^2 + y^2 + xCoefficient*x + yCoefficient*y + constant. Example:
	 * center (1,2) and radius 3 give -2, -4, -4.
	 */
	static public Quadratic fromCircle(Vector2 center, float radius) {
		// circle: (x-x0)^2 + (y-y0)^2 - r^2
		// x^2 - 2x0 x + (x0^2 + y0^2 - r^2) + y^2 - 2y0 y
		float a = -2 * center.x;
		float b = -2 * center.y;
		float c = center.x * center.x + center.y * center.y - radius * radius;
		
		return new Quadratic(a, b, c);
	}
}
