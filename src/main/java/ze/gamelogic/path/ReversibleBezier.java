package ze.gamelogic.path;

import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Đường cong có thể sử dụng hai chiều
 * Khi reverse sẽ tạo ra một ReversibleBezier mới
 */
public class ReversibleBezier extends Bezier {
    public float length;

    public ReversibleBezier(Vector2[] cp) {
        super(cp);
        length = approxLength(500);
    }

    /**
     * Returns a new curve with the control points in reverse order, and its length is sampled
     * again from 500 points; this curve is left unchanged.
     */
    public ReversibleBezier reverse() {
        Array<Vector2> ps = this.points;
        Vector2[] cps = new Vector2[ps.size];
        for (int i = ps.size - 1, j = 0; i >= 0; i--, j++) {
            cps[j] = ps.get(i);
        }
        return new ReversibleBezier(cps);
    }
}
