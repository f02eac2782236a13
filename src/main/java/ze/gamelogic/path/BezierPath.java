package ze.gamelogic.path;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Class biểu diễn danh sách các đường cong bezier
 */
public class BezierPath {
    public static int RESOLUTION = 100;
    public static float STEP = 1f / RESOLUTION;
    /**
     * totalLength is an int, so the running sum is truncated as each length is added: 0 + 120.7
     * gives 120, then 120 + 80.6 gives 200.
     */
    public int totalLength;
    public float baseRate;
    public float speed;
    public float rate;
    public Array<ReversibleBezier> segments;

    public BezierPath(Array<ReversibleBezier> segments) {
        this.segments = segments;
        computeTotalLength();
    }

    /**
     * rate is speed as a fraction of totalLength; when totalLength is 0 this gives
     * infinity or NaN.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        rate = speed / totalLength;
        baseRate = rate;
    }

    /**
     * Lấy vị trí tại một thời điểm cụ thể
     * @param time một số từ [0->1]
     * @return vị trí
     */
    public Vector2 pointAt(float time) {
        //real length
        float rLength = time * totalLength;
        // Finds the first segment whose running end reaches the distance. With lengths 100 and 50
        // and time 0.8 of 150, the distance is 120, so the second segment is picked; the local
        // distance is 20 and t is 0.4.
        float length = 0;
        ReversibleBezier b = null;
        for (ReversibleBezier tmp : segments) {
            length += tmp.length;
            if (length >= rLength) {
                b = tmp;
                break;
            }
        }

        Vector2 ret;

        // No segment is found when the list is empty or time goes past the end, and a fixed point
        // is returned instead.
        if (b == null) {
            ret = new Vector2(1000, 1000);
        } else {
            float d = localDistance(b, time);
            float t = segmentParameter(b, d);
            ret=new Vector2(0, 0);;
                b.valueAt(ret, t);
        }

        return ret;
    }

    /**
     * tính toán lại time (từ [0->1)  thành range [0->length] của segment đó
     */
    public float localDistance(ReversibleBezier bez, float time) {
        // The search is by identity, so bez must be one of the segments; otherwise index is -1 and
        // the full distance is returned.
        int index = segments.indexOf(bez, false);

        float ret = time * totalLength;
        //trừ dần các segment trước đó
        for (int i = index - 1; i >= 0; i--) {
            ret -= segments.get(i).length;
        }
        return ret;
    }

    /**
     * Treats the distance as proportional to t along the curve.
     */
    public float segmentParameter(ReversibleBezier bez, float time) {
        return time / segmentLength(bez);
    }

    public float segmentLength(ReversibleBezier bez) {
        return bez.length;
    }

    /**
     * Adds onto the current totalLength; the constructor calls it once, starting from 0.
     */
    public void computeTotalLength() {
        for (ReversibleBezier bez : segments) {
            totalLength += bez.length;
        }
    }

    /**
     * Example: start 10, spacing 2, count 50 and totalLength 200 give 10 - 0.5 = 9.5.
     */
    public float scaledOffset(float start, float startLength, float spacing, int count) {
        float offset = -spacing * count / totalLength;
        return start + offset;
    }

}
