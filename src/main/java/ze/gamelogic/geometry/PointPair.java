package ze.gamelogic.geometry;

import com.badlogic.gdx.math.Vector2;

public class PointPair {
	public Vector2 first, second;
	
	public PointPair(Vector2 first, Vector2 second) {
		this.first = first;
		this.second = second;
	}
	
	// returns the point closer to the given one
	public Vector2 nearestTo(Vector2 other) {
		// On a tie the second point is returned.
		if (first.dst(other) < second.dst(other))
			return first;
		else
			return second;
	}
}
