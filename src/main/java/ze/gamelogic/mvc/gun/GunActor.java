package ze.gamelogic.mvc.gun;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f_2;
import com.badlogic.gdx.math.Vector2;

import ze.core.manager.SoundManager;
import ze.gamegdx.ClickListener;
import ze.gamegdx.Platform;
import ze.gamegdx.ui.helper.ActorUtils;
import ze.gamelogic.common.ParticleEffects;
import ze.gamelogic.mvc.game.GameController;
import ze.gamelogic.mvc.game.GameState;

/**
 * 持有炮口和炮 对齐
 */
public class GunActor extends com.badlogic.gdx.f.a.e {
    /**
     * Set by each constructor call, so it always refers to the most recently built GunActor.
     */
    public static GunActor instance;
    public Ball bullet;
    b_2 dragPad;
    Vector2 aimVector;
    public float angle;
    AimLine launcher;
    com.badlogic.gdx.f.a.b.d gunImage;
    com.badlogic.gdx.f.a.b.d stageImage;
    Vector2 gunTip;
    Vector2 offset;

    /**
     * The launcher, stage image and gun image are added in that order. offset and aimVector are
     * ready before the first shoot() or release().
     */
    public GunActor() {
        instance = this;
        this.launcher = new AimLine();
        b(this.launcher);

        this.gunImage = new com.badlogic.gdx.f.a.b.d(Platform.findAtlasRegion(GameScreen.atlas, "PLAY_gun"));
        Vector2 shooter = new Vector2(PipeLevel.instance.shooterPosition.x, PipeLevel.instance.shooterPosition.y);

        this.gunImage.a(shooter.x, shooter.y - Ball.ballWidth / 2.0f + 20.0f, 2);
        this.gunImage.d(this.gunImage.l() / 2, 30.0f);
        this.stageImage = new com.badlogic.gdx.f.a.b.d(Platform.findAtlasRegion(GameScreen.atlas, "gun_stage"));
        b(this.stageImage);
        this.stageImage.a(this.gunImage.a(1), this.gunImage.b(4) + 30f, 1);
        b(this.gunImage);
        initInput();
        this.gunTip = new Vector2(this.gunImage.a(1), this.gunImage.b(4) + 30f);
        // Offset from the gun tip to the shooter position. fire() adds the rotated offset back to
        // gunTip, so at angle 0 the bullet sits on the shooter position.
        this.offset = new Vector2(shooter.x - this.gunTip.x, shooter.y - this.gunTip.y);
        // Sets the initial aimVector, which fire() and release() depend on.
        setAngle(0.0f);
    }

    void setAngle(float angle) {
        this.angle = angle;
        this.gunImage.e(angle);
        // rotate() changes the vector in place, so rotate a fresh copy. Rotating aimVector itself
        // would add up the angles over successive calls.
        this.aimVector = new Vector2(this.offset);
        this.aimVector.rotate(angle);
    }

    /**
     * Does nothing until a bullet is loaded and an aim exists.
     */
    void fire() {
        if (this.bullet == null || this.aimVector == null) {
            return;
        }
        Vector2 target = new Vector2(this.aimVector.x + this.gunTip.x, this.aimVector.y + this.gunTip.y);
        this.bullet.a(target.x, target.y, 1);
    }

    void aimAt(Vector2 target) {
        Vector2 direction = new Vector2(target.x - this.gunTip.x, target.y - this.gunTip.y);
        // 由触点方向求角度，0 度为正上方
        setAngle((float)(Math.atan2((double)direction.y, (double)direction.x) * 180.0 / 3.141592653589793 - 90.0));
        fire();
        this.launcher.updateAim();
    }

    private void initInput() {
        this.dragPad = ActorUtils.createDimBackground();
        this.dragPad.a(com.badlogic.gdx.f.a.a.a.a(0.0f));
        b(this.dragPad);
        this.dragPad.a(0.0f, 0.0f, 1);
        this.dragPad.a(new ClickListener() {
            @Override
            public void b(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                super.b(event, x, y, pointer, button);
                Vector2 position = GunActor.this.a(new Vector2(f_2.d.a(), f_2.d.b()));
                GunActor.this.release(position.x, position.y);
            }

            @Override
            public boolean a(b_2 actor, float x, float y) {
                Vector2 position = GunActor.this.a(new Vector2(f_2.d.a(), f_2.d.b()));
                GunActor.this.aimAt(position);
                return super.a(actor, x, y);
            }

            @Override
            public boolean a(com.badlogic.gdx.f.a.f event, float x, float y, int pointer, int button) {
                Vector2 position = GunActor.this.a(new Vector2(f_2.d.a(), f_2.d.b()));
                GunActor.this.aimAt(position);
                return super.a(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Loads at most one bullet, and only while the game is PLAYING.
     */
    public void shoot() {
        if (GameController.state != GameState.PLAYING) {
            return;
        }
        if (this.bullet != null) {
            return;
        }

        this.bullet = new Ball(BallChain.randomBallType());
        fire();
        this.bullet.setType(Ball.BallType.NORMAL);

        // Runs after setType(NORMAL), so the permanent effect replaces the normal type.
        if (Ball.isChangeOrThrough(BallChain.instance.permanentEffect)) {
            reclaim();
        }

        ParticleEffects.spawnEffect(3, this.bullet.getCenter(), this);
        b(this.bullet);
    }

    void reclaim() {
        if (this.bullet == null) {
            return;
        }

        this.bullet.setType(BallChain.instance.permanentEffect);
        // Cleared after use, so the effect applies to a single bullet only.
        BallChain.instance.permanentEffect = null;
    }

    private void release(float x, float y) {
        if (this.bullet == null) {
            return;
        }
        // A release dropped by any of these checks keeps the bullet loaded for a later release.
        if (!BallChain.instance.active || BallChain.instance.animating || BallChain.instance.pendingInsert) {
            return;
        }
        if (this.bullet.b(4) < GameScreen.instance.bottomBound) {
            return;
        }
        if (GameController.state != GameState.PLAYING) {
            return;
        }

        GameController.setCombo(0);
        BallChain.instance.b((b_2) this.bullet);
        // A copy, so launch() does not share the object held in aimVector.
        Vector2 direction = new Vector2(this.aimVector);
        this.bullet.launch(direction);
        // Clearing the bullet lets shoot() load the next one.
        this.bullet = null;
        this.launcher.aimSegment = null;
        SoundManager.playSound("shoot.mp3");

    }

    @Override
    public void a(float delta) {
        super.a(delta);
        updateBullet();
    }

    private void updateBullet() {
        if (this.bullet == null) {
            return;
        }
    }

    /**
     * Requires a loaded bullet. It throws NullPointerException when bullet is null.
     */
    public Vector2 getBulletPosition() {
        return new Vector2(this.bullet.a(1), this.bullet.b(1));
    }
}
