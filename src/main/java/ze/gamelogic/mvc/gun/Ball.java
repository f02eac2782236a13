/*
 * A single ball, used both as a chain member and as the shot fired from the gun. A ball with a
 * non-null velocity is in flight: each act moves it at launchSpeed, tests it against the attached
 * balls of BallChain.instance, and reflects it off GameScreen's bounds. A normal hit hands the
 * ball to BallChain.insertBall and stops it, while color-change and through balls apply their
 * effect and keep flying until a wall removes them and reloads the gun. The group queries and
 * collision checks read the chain's ball array, so they assume BallChain.instance exists.
 */
package ze.gamelogic.mvc.gun;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import ze.core.manager.Layer;
import ze.core.manager.SceneManager;
import ze.core.manager.SoundManager;
import ze.gamegdx.Platform;
import ze.gamelogic.common.ParticleEffects;

public class Ball extends Group {
    public enum BallType {
        NORMAL, BOMB, BACK, THROUGH, CHANGECOLOR ,FREEZE, SLOW
    }
    public static float ballWidth = 65;
    public static float ballHeight = 65;
    static float launchSpeed = 2500;

    /**
     * Null for a ball at rest in the chain; otherwise a unit direction, since setVelocity
     * normalizes it.
     */
    Vector2 velocity;
    public float distance;
    Image ballImage, typeIcon, freezeIcon;
    public int colorIndex;
    BallType type;
    /**
     * Counts wall reflections of this shot; a normal ball is removed when it reaches 2.
     */
    int bounceCount = 0;


    @Override
    public void act(float delta) {
        super.act(delta);
        if(velocity != null) {
            moveBall();
            checkCollisions();
            bounceOffWalls();
        }
    }

    private void bounceOffWalls() {
        if(velocity == null) return;
        boolean bounced = false;
        if(getX(Align.left) < GameScreen.instance.leftBound || getX(Align.right) > GameScreen.instance.rightBound) {
            velocity.x *= -1;
            bounced = true;
        }
        if(getY(Align.bottom) < GameScreen.instance.bottomBound || getY(Align.top) > GameScreen.instance.topBound) {
            velocity.y *= -1;
            bounced = true;
        }
        if(bounced) {
            bounceCount++;
            // special balls vanish on the first wall hit, others on the second
            if(isChangeOrThrough(type) || bounceCount == 2) {
                GunActor.instance.loadBullet();
                remove();
                velocity = null;
                ParticleEffects.spawnEffect(0, getCenter(), SceneManager.getLayer(Layer.ui));
                SoundManager.playSound("ball destroy.mp3");
            }
            else {
                // Pulling the ball back inside keeps it from still being out of bounds next frame,
                // which would flip its velocity again.
                if (getX(Align.left) < GameScreen.instance.leftBound) {
                    setX(GameScreen.instance.leftBound, Align.left);
                } else if (getX(Align.right) > GameScreen.instance.rightBound) {
                    setX(GameScreen.instance.rightBound, Align.right);
                }
                if (getY(Align.bottom) < GameScreen.instance.bottomBound) {
                    setY(GameScreen.instance.bottomBound, Align.bottom);
                } else if (getY(Align.top) > GameScreen.instance.topBound) {
                    setY(GameScreen.instance.topBound, Align.top);
                }

                SoundManager.playSound("btn_pop.wav");
            }
        }
    }

    public static boolean isChangeOrThrough(BallType type) {
        return type == BallType.CHANGECOLOR || type == BallType.THROUGH;
    }


    public Ball(int colorIndex) {
        ballImage = new Image(getBallImage(colorIndex));

        addActor(ballImage);
        ballImage.setPosition(0,0, Align.center);
        this.colorIndex = colorIndex;

        ballImage.setSize(ballWidth, ballHeight);

        velocity = null;
        distance = 0;
        setType(pickRandomType());

        freezeIcon = new Image(Platform.findAtlasRegion(GameScreen.atlas, "freeze opt"));
        freezeIcon.setPosition(0,0, Align.center);
        setTouchable(Touchable.disabled);
    }

    public void setColorIndex(int color) {
        colorIndex = color;
        ballImage.setDrawable(new TextureRegionDrawable(getBallImage(colorIndex)));
    }

    public void setType(BallType t) {
        type = t;
        if(typeIcon != null) typeIcon.remove();
        typeIcon = new Image(getIconImage(type));
        addActor(typeIcon);
        typeIcon.setPosition(0,0, Align.center);

    }

    BallType pickRandomType() {
        // random(0, 20) is inclusive, so 20 of 21 outcomes give NORMAL; the remaining one picks an
        // index from 1 to 6, any type except NORMAL, each equally likely.
        if(MathUtils.random(0, 20) >= 1) {
            return BallType.NORMAL;
        }
        else {
            int count = BallType.values().length;
            int index = MathUtils.random(1, count-1);
            return BallType.values()[index];
        }
    }

    public static TextureRegion getBallImage(int color) {
        // Valid color indexes are 0 to 5; the array order decides which index maps to which ball
        // image.
        String[] colors = {"red", "blue", "green", "grey", "purple", "yellow"};
        return Platform.findAtlasRegion(GameScreen.atlas, "ball_" + colors[color]);
    }

    public static TextureRegion getIconImage(BallType type) {
        // Indexed by ordinal, so this array must keep the same order and length as BallType.
        String[] types = {"normal", "explode", "rewind", "fire", "color", "freeze", "slow"};
        return Platform.findAtlasRegion(GameScreen.atlas, "icon_" + types[type.ordinal()]);
    }

    void checkCollisions() {
        if(velocity == null) return;
        Array<Ball> balls = BallChain.instance.balls;
        for (int i = 0; i < balls.size;i++) {
            Ball nextBall = balls.get(i);
            // Returns at the first detached ball, treating the attached balls as the front of the
            // array.
            if(!nextBall.hasParent()) return;
            if (circlesOverlap(getX(Align.center), getY(Align.center), ballWidth/2, nextBall.getX(Align.center), nextBall.getY(Align.center), ballWidth/2)) {
                if(!isChangeOrThrough(type)) {
                    BallChain.instance.insertBall(this, nextBall);
                    // Clearing velocity stops movement and bounce handling, and the return keeps
                    // one shot from being inserted twice.
                    velocity = null;
                    SoundManager.playSound("joint ball.mp3");
                    return;
                }
                else{
                    // These types keep flying, so every overlapping ball on their path gets the
                    // effect, and the same ball can be hit again on later frames while still
                    // overlapping.
                    BallChain.instance.applyColorEffect(this, nextBall, type);
                }
            }
        }
    }

    public static boolean circlesOverlap(float x, float y, float r, float x2, float y2, float r2) {
        float dX = x-x2;
        float dY = y-y2;
        float len = (float)Math.sqrt(dX*dX + dY*dY);
        // Strict comparison: two balls of radius 32.5 whose centers are exactly 65 apart do not
        // count as overlapping.
        return len < r+r2;
    }

    public static boolean ballsOverlap(Ball ball1, Ball ball2, float radius) {
        return circlesOverlap(ball1.getX(Align.center), ball1.getY(Align.center), radius,
                ball2.getX(Align.center), ball2.getY(Align.center), radius);
    }

    public void setVelocity(Vector2 vel) {
        // Vector2.nor normalizes the given vector in place and returns it, so velocity is the
        // caller's own vector object.
        velocity = vel.nor();
    }

    public void moveBall() {
        if(velocity == null) return;
        Vector2 vel = new Vector2(velocity);
        // Speed is launchSpeed units per second; at a 1/60 s frame the ball moves about 41.7 units
        // along its direction.
        vel.scl(launchSpeed * Gdx.graphics.getDeltaTime());
        Vector2 nextPos = new Vector2(getX(Align.center)+vel.x, getY(Align.center)+vel.y);
        setPosition(nextPos.x, nextPos.y, Align.center);
    }

    public int getIndex() {
        // Gives -1 when the ball is not in the chain array.
        return BallChain.instance.balls.indexOf(this, false);
    }

    public Array<Ball> getConnectedGroup() {
        Array<Ball> balls = BallChain.instance.balls;
        Array<Ball> group = new Array<Ball>();
        group.add(this);
        int i;
        // Walks backward while each pair touches and the earlier ball has this color, then forward
        // the same way; for colors red, red, blue all touching, starting at index 1 yields indexes
        // 1 and 0.
        for(i = getIndex()-1; i >= 0; i--) {
            if(BallChain.instance.isTouching(balls.get(i+1), balls.get(i))
                    && balls.get(i).colorIndex == colorIndex) {
                group.add(balls.get(i));
            }
            else {
                break;
            }
        }
        i = getIndex()+1;

        for(; i < balls.size; i++) {
            if(i-1 >= 0) {
                if (!BallChain.instance.isTouching(balls.get(i - 1), balls.get(i))) break;
            }
            if(balls.get(i).colorIndex == colorIndex) {
                group.add(balls.get(i));
            }
            else {
                break;
            }
        }
        return group;
    }

    public Vector2 getCenter() {
        return new Vector2(getX(Align.center), getY(Align.center));
    }

    public Array<Ball> getNearbyBalls() {
        Array<Ball> nearby = new Array<Ball>();
        Array<Ball> balls = BallChain.instance.balls;
        for(int i = 0; i < balls.size;i++) {
            Ball ball = balls.get(i);
            if(!ball.hasParent()) break;
            // Nearby means centers within three ball widths, 195 units at the current width.
            if(getCenter().dst(ball.getCenter()) < ballWidth*3) {
                nearby.add(ball);
            }
        }
        return nearby;
    }

    public void setFrozen(boolean b) {
        if(b) {
            addActor(freezeIcon);
        }
        else {
            removeActor(freezeIcon);
        }
    }

    public static boolean isTimeType(BallType type) {
        return type == BallType.SLOW || type == BallType.BACK || type == BallType.FREEZE;
    }
}
