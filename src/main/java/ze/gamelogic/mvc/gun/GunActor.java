/*
 * Draws the gun over its stage image, keeps one loaded ball at the muzzle and fires it into
 * BallChain when a touch ends. Touches land on an invisible pad, which calls aimAt(). aimAt()
 * turns the gun toward the touch point, swings the bullet around the pivot and refreshes the aim
 * line. release() runs only when BallChain is idle and the game is PLAYING. It hands the bullet to
 * BallChain with aimVector as its velocity and clears it, so the next loadBullet() can create
 * another.
 */
package ze.gamelogic.mvc.gun;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import ze.core.manager.SoundManager;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import ze.gamegdx.Platform;
import ze.gamegdx.ui.helper.ActorUtils;
import ze.gamelogic.common.ParticleEffects;
import ze.gamelogic.mvc.game.GameController;
import ze.gamelogic.mvc.game.GameController.GameState;

/**
 * 持有炮口和炮 对齐
 */
public class GunActor extends Group {
    /**
     * Set by the constructor, so it refers to the most recently built GunActor.
     */
    public static GunActor instance;
    /**
     * The loaded ball, or null between a release and the next loadBullet(); placeBullet() and
     * release() do nothing while it is null.
     */
    public Ball bullet;
    Actor dragPad;
    /**
     * Recomputed by setAngle(), so its length always equals offset's length; release() copies it
     * as the bullet's velocity.
     */
    Vector2 aimVector;
    public float angle;
    AimLine aimLine;
    Image gunImage;
    Image stageImage;
    /**
     * Gun's rotation pivot in this group's space: the image's horizontal center, 30 above its
     * bottom, which matches the origin set on gunImage.
     */
    Vector2 gunTip;
    Vector2 offset;

    /**
     * The aim line, stage image and gun image are added in that order. offset and aimVector are
     * ready before the first loadBullet() or release().
     */
    public GunActor() {
        instance = this;
        this.aimLine = new AimLine();
        addActor(this.aimLine);

        this.gunImage = new Image(Platform.findAtlasRegion(GameScreen.atlas, "PLAY_gun"));
        Vector2 shooter = new Vector2(PipeLevel.instance.shooterPosition.x, PipeLevel.instance.shooterPosition.y);

        this.gunImage.setPosition(shooter.x, shooter.y - Ball.ballWidth / 2.0f + 20.0f, Align.top);
        // Origin (width / 2, 30) in image space is the same point stored in gunTip, so the gun
        // rotates about gunTip.
        this.gunImage.setOrigin(this.gunImage.getWidth() / 2, 30.0f);
        this.stageImage = new Image(Platform.findAtlasRegion(GameScreen.atlas, "gun_stage"));
        addActor(this.stageImage);
        // Centers the stage image on the gun's pivot point.
        this.stageImage.setPosition(this.gunImage.getX(Align.center), this.gunImage.getY(Align.bottom) + 30f, Align.center);
        addActor(this.gunImage);
        initInput();
        this.gunTip = new Vector2(this.gunImage.getX(Align.center), this.gunImage.getY(Align.bottom) + 30f);
        // Offset from the gun tip to the shooter position. placeBullet() adds the rotated offset
        // back to gunTip, so at angle 0 the bullet sits on the shooter position.
        this.offset = new Vector2(shooter.x - this.gunTip.x, shooter.y - this.gunTip.y);
        // Sets the initial aimVector, which placeBullet() and release() depend on.
        setAngle(0.0f);
    }

    /**
     * Builds aimVector fresh from offset each call, so turns never add up; e.g. offset (0, 80) at
     * angle 90 gives (-80, 0), since Vector2.rotate turns counterclockwise in degrees.
     */
    void setAngle(float angle) {
        this.angle = angle;
        this.gunImage.setRotation(angle);
        this.aimVector = new Vector2(this.offset);
        this.aimVector.rotate(angle);
    }

    void placeBullet() {
        if (this.bullet == null || this.aimVector == null) {
            return;
        }
        // Bullet center = pivot + rotated offset, so the bullet swings with the gun.
        Vector2 target = new Vector2(this.aimVector.x + this.gunTip.x, this.aimVector.y + this.gunTip.y);
        this.bullet.setPosition(target.x, target.y, Align.center);
    }

    void aimAt(Vector2 target) {
        // Measured from the pivot: a touch straight above gives atan2 = 90 and angle 0, while a
        // touch to the right gives -90, a clockwise turn.
        Vector2 direction = new Vector2(target.x - this.gunTip.x, target.y - this.gunTip.y);
        // 由触点方向求角度，0 度为正上方
        setAngle((float)(Math.atan2(direction.y, direction.x) * 180.0 / Math.PI - 90.0));
        placeBullet();
        this.aimLine.updateAim();
    }

    private void initInput() {
        // Faded to alpha 0, so the pad stays invisible but still receives touches for aiming and
        // firing.
        this.dragPad = ActorUtils.createDimBackground();
        this.dragPad.addAction(Actions.alpha(0.0f));
        addActor(this.dragPad);
        this.dragPad.setPosition(0.0f, 0.0f, Align.center);
        this.dragPad.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Reads Gdx.input's raw screen position, not the event's x and y, which are
                // relative to dragPad; screenToLocalCoordinates also flips the y axis.
                Vector2 position = GunActor.this.screenToLocalCoordinates(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
                GunActor.this.release(position.x, position.y);
            }

            @Override
            public boolean isOver(Actor actor, float x, float y) {
                // ClickListener calls isOver while the pressed pointer drags, so this keeps the
                // gun following the finger.
                Vector2 position = GunActor.this.screenToLocalCoordinates(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
                GunActor.this.aimAt(position);
                return super.isOver(actor, x, y);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Vector2 position = GunActor.this.screenToLocalCoordinates(new Vector2(Gdx.input.getX(), Gdx.input.getY()));
                GunActor.this.aimAt(position);
                // Its true result for an accepted pointer keeps the drag and touchUp events coming
                // to this listener.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Creates a bullet only while the game is PLAYING and no bullet is loaded, so repeat calls
     * never stack balls.
     */
    public void loadBullet() {
        if (GameController.instance.state != GameState.PLAYING) {
            return;
        }
        if (this.bullet != null) {
            return;
        }

        this.bullet = new Ball(BallChain.randomBallType());
        placeBullet();
        // The ball is built with a random type, then set to NORMAL unless a pending permanent
        // effect replaces it below.
        this.bullet.setType(Ball.BallType.NORMAL);

        // Only effects that isChangeOrThrough accepts move onto the bullet; any other effect stays
        // on BallChain.
        if (Ball.isChangeOrThrough(BallChain.instance.permanentEffect)) {
            applyPermanentEffect();
        }

        ParticleEffects.spawnEffect(3, this.bullet.getCenter(), this);
        addActor(this.bullet);
    }

    /**
     * Moves BallChain's permanent effect onto the loaded bullet and clears it there, so a single
     * bullet consumes it.
     */
    void applyPermanentEffect() {
        if (this.bullet == null) {
            return;
        }

        this.bullet.setType(BallChain.instance.permanentEffect);
        BallChain.instance.permanentEffect = null;
    }

    private void release(float x, float y) {
        if (this.bullet == null) {
            return;
        }
        // Any failing check below returns early and leaves the bullet loaded and aimable.
        if (!BallChain.instance.active || BallChain.instance.animating || BallChain.instance.pendingInsert) {
            return;
        }
        if (this.bullet.getY(Align.bottom) < GameScreen.instance.bottomBound) {
            return;
        }
        if (GameController.instance.state != GameState.PLAYING) {
            return;
        }

        GameController.instance.setCombo(0);
        // Adding it to BallChain takes it out of this group, so it no longer follows the gun.
        BallChain.instance.addActor(this.bullet);
        // A copy, so setVelocity() does not share the object held in aimVector.
        Vector2 direction = new Vector2(this.aimVector);
        this.bullet.setVelocity(direction);
        // Clearing the bullet lets loadBullet() load the next one.
        this.bullet = null;
        this.aimLine.aimSegment = null;
        SoundManager.playSound("shoot.mp3");

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        updateBullet();
    }

    private void updateBullet() {
        if (this.bullet == null) {
            return;
        }
    }

    /**
     * Requires a loaded bullet; returns a new vector at its center, in this group's coordinates.
     */
    public Vector2 getBulletPosition() {
        return new Vector2(this.bullet.getX(Align.center), this.bullet.getY(Align.center));
    }
}
