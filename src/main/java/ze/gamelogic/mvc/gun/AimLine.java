/*
 * Computes and draws the dotted aim guide from the loaded bullet to where a shot along the gun's
 * direction would land. updateAim clears the segment when the game is not PLAYING, there is no
 * bullet, or the bullet sits below the bottom bound; otherwise findAimPoint picks the nearest
 * chain ball hit, or failing that the wall the ray heads toward. Drawing turns the segment into
 * evenly spaced dots rendered by a ShapeRenderer while the sprite batch is paused. The walls come
 * from GameScreen's bounds in the constructor, so those must be computed first.
 */
package ze.gamelogic.mvc.gun;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import ze.core.manager.SceneManager;
import ze.gamelogic.geometry.Intersections;
import ze.gamelogic.geometry.Line;
import ze.gamelogic.geometry.PointPair;
import ze.gamelogic.geometry.Quadratic;
import ze.gamelogic.mvc.game.GameController;

public class AimLine extends Actor {
    PointPair aimSegment;
    Line leftWall, rightWall, topWall, bottomWall;
    ShapeRenderer shapeRenderer;
    /**
     * Tolerance in world units so a wall intersection landing slightly past a corner still counts
     * as inside.
     */
    float snapMargin = 20;

    public AimLine() {
        leftWall = Line.fromPointAngle(new Vector2(GameScreen.instance.leftBound, 0), 90);
        rightWall = Line.fromPointAngle(new Vector2(GameScreen.instance.rightBound, 0), 90);
        topWall = Line.fromPoints(new Vector2(0, GameScreen.instance.topBound), new Vector2(1, GameScreen.instance.topBound));
        bottomWall = Line.fromPoints(new Vector2(0, GameScreen.instance.bottomBound), new Vector2(1, GameScreen.instance.bottomBound));
        shapeRenderer = new ShapeRenderer();


    }

    public void updateAim() {
        if (GameController.instance.state != GameController.GameState.PLAYING || GunActor.instance.bullet == null
                || GunActor.instance.bullet.getY(Align.bottom) < GameScreen.instance.bottomBound) {
            aimSegment = null;
            return;
        }
        Vector2 aimPoint = findAimPoint();
        if (aimPoint == null) {
            aimSegment = null;
            return;
        }
        if (GunActor.instance.bullet == null) return;
        aimSegment = new PointPair(GunActor.instance.getBulletPosition(), aimPoint);
    }
    public Vector2 findAimPoint() {
        // Gun angle plus 90 gives the ray direction, with 0 treated as pointing right; a gun angle
        // of -120 gives -30, which the remap below turns into 330.
        float lineAngle = GunActor.instance.angle + 90;
        // aim angle mapped into [0, 360) for the direction checks
        float aimAngle = lineAngle;
        if(aimAngle < 0) {
            aimAngle = 180 - Math.abs(aimAngle) + 180;
        }
        Vector2 ball = findBallHit();
        if(ball != null) return ball;
        // Reached only when no ball is in the way; each wall is accepted only if the ray heads
        // toward it, because the infinite line meets both opposite walls.
        Line line = Line.fromPointAngle(GunActor.instance.gunTip, lineAngle);

        // Exactly 90 or 270 counts as not left, and exactly 0 or 180 as not up, so those rays are
        // tested against the right or bottom wall.
        boolean left = aimAngle > 90 && aimAngle < 270;
        boolean up = aimAngle > 0 && aimAngle < 180;

        Vector2 leftHit = Intersections.intersectLines(line, leftWall);
        if (left && isInsideBounds(leftHit)) {
            //left
            return leftHit;
        }
        Vector2 rightHit = Intersections.intersectLines(line, rightWall);
        if (!left && isInsideBounds(rightHit)) {
            //right
            return rightHit;
        }
        Vector2 topHit = Intersections.intersectLines(line, topWall);
        if (up && isInsideBounds(topHit)) {
            //up
            return topHit;
        }
        Vector2 bottomHit = Intersections.intersectLines(line, bottomWall);
        if (!up && isInsideBounds(bottomHit)) {
            //down
            return bottomHit;
        }
        return null;
    }

    public Vector2 findBallHit() {
        float lineAngle = GunActor.instance.angle + 90;
        float aimAngle = lineAngle;
        if(aimAngle < 0) {
            aimAngle = 180-Math.abs(aimAngle)+180;
        }
        Vector2 best = null;
        Line line = Line.fromPointAngle(GunActor.instance.gunTip, lineAngle);
        Vector2 org = GunActor.instance.bullet.getCenter();
        for(int i = 0; i<BallChain.instance.balls.size; i++) {
            Ball ball = BallChain.instance.balls.get(i);
            // The scan stops at the first ball not on the stage, so only the leading run of
            // attached chain balls is tested.
            if(!ball.hasParent()) break;
            Quadratic quad = Quadratic.fromCircle(ball.getCenter(), Ball.ballWidth/2);
            PointPair intersect = Intersections.intersectLineCircle(line, quad);
            if(intersect != null) {
                // Of the two circle crossings, the one closer to the bullet is where the shot
                // would touch.
                Vector2 point = intersect.nearestTo(org);
                // Rejects hits behind the bullet, since the line also extends backwards from the
                // gun tip.
                if (isValidHit(point, aimAngle, org)) {
                    if(best != null) {
                        PointPair p = new PointPair(best, point);
                        point = p.nearestTo(org);
                    }
                    best = point;
                }
            }
        }
        return best;
    }

    /**
     * Requires the hit to lie strictly in the quadrant the angle points into, measured from org;
     * for 45 the point must be both right of and above org.
     */
    boolean isValidHit(Vector2 point, float angle, Vector2 org) {
        if(angle >= 0 && angle < 90) {
            return point.x > org.x && point.y > org.y;
        }
        else if(angle >= 90 && angle < 180) {
            return point.x < org.x && point.y > org.y;
        }
        else if(angle >= 180 && angle < 270) {
            return point.x < org.x && point.y < org.y;
        }
        else {
            return point.x > org.x && point.y < org.y;
        }
    }

    boolean isInsideBounds(Vector2 point) {
        if(point == null) return false;
        return point.x >= GameScreen.instance.leftBound-snapMargin && point.x <= GameScreen.instance.rightBound+snapMargin
        && point.y >= GameScreen.instance.bottomBound-snapMargin && point.y <= GameScreen.instance.topBound+snapMargin;
    }

    public Array<Vector2> getDotPositions() {
        Array<Vector2> dots = new Array<Vector2>();
        // Only reached after drawDots checks that aimSegment is set.
        Vector2 start = aimSegment.first;
        Vector2 end = aimSegment.second;
        Vector2 unitVector = new Vector2(end.x-start.x, end.y-start.y);
        unitVector.nor();
        float rate = 30;
        unitVector.scl(rate);
        Vector2 dot = new Vector2(start);
        float distance = start.dst(end);
        float traveled = 0;
        // Dots are placed every 30 units starting one step past the start, and only while short of
        // the end: a 100-unit segment gets dots at 30, 60 and 90.
        while(traveled < distance) {
            dot = new Vector2(dot.x+unitVector.x, dot.y+unitVector.y);
            traveled = dot.dst(start);
            if(traveled < distance) {
                dots.add(dot);
            }

        }
        return dots;



    }

    void drawDots() {
        if(aimSegment == null) return;
        shapeRenderer.setProjectionMatrix(SceneManager.getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.WHITE);

        for(Vector2 dot : getDotPositions()) {
            shapeRenderer.circle(dot.x, dot.y, 5);
        }

        shapeRenderer.end();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The sprite batch is ended before the ShapeRenderer begins and restarted afterwards so
        // later actors can still draw.
        batch.end();
        drawDots();
        batch.begin();
    }
}
