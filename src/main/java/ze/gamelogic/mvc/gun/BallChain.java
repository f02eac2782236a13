/*
 * Runs the ball chain each frame: act moves the pushed segment forward from current along
 * level.path and runs the BACK effect. It then looks for a detached run whose rear ball has the
 * same colour as the ball behind the gap, pulls that run back, and removes escaped balls. Shots
 * come in through insertBall, which slots the ball in, animates its neighbours for 0.15 s and then
 * calls destroyGroup to clear runs of three or more. The flags active, animating and pendingInsert
 * are shared by these steps and decide which of them run in a given frame. Special balls feed
 * timed and permanent effects in through destroyBall and applyEffect.
 */
package ze.gamelogic.mvc.gun;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;

import ze.core.manager.Layer;
import ze.core.manager.SceneManager;
import ze.core.manager.SoundManager;
import ze.gamegdx.Assets;
import ze.gamegdx.ui.helper.WidgetFactory;
import ze.gamelogic.common.ParticleEffects;
import ze.gamelogic.mvc.game.GameController;
import ze.gamelogic.mvc.model.TargetModel;
import ze.gamelogic.mvc.gun.Ball.BallType;

/**
 * The chain of balls that travels along the level path. A ball's distance is its place along the
 * path as a fraction of totalLength. Below 0 is before the path start, and 1 or more has
 * escaped. Index 0 is the frontmost ball. Each frame, only current and the balls behind it (higher
 * indices) are moved. Balls ahead of current stay where they are unless shootMatch pulls them
 * back.
 */
public class BallChain extends Group {
    /**
     * Assigned by the constructor, so it holds the most recently built chain.
     */
    public static BallChain instance;

    public Array<Ball> balls;
    /**
     * Gates advanceBalls, moveBack and checkMatch. insertBallAhead clears it and destroyGroup sets
     * it again, so the chain halts while a shot settles in the pushed segment.
     */
    boolean active;
    float speed;
    /**
     * effect holds the running timed effect and is nulled by clearEffect or when BACK reaches the
     * start. permanentEffect keeps the last type that passes Ball.isChangeOrThrough.
     */
    public BallType effect, permanentEffect;
    /**
     * The pending 3 s delay that ends the timed effect, kept so that a newer timed effect can
     * remove it before it fires.
     */
    Action effectTimer;
    Group effectLabel;
    /**
     * Lead ball of the segment that advanceBalls pushes; every ball at its index or higher is laid
     * out from its distance.
     */
    Ball current;
    /**
     * Lower bound kept by removeAndRespawn, which appends a fresh ball whenever a removal drops
     * the count below it.
     */
    int minBalls;
    public PipeLevel level;

    /**
     * True from insertBall until the shot's 0.15 s delayed action runs; checkMatch waits on it so
     * a match scan never sees balls that are still sliding.
     */
    boolean pendingInsert = false;
    /**
     * True while shootMatch pulls a group back; advanceBalls, moveBack and checkMatch all skip
     * their work until the gap closes.
     */
    boolean animating = false;

    /**
     * PipeLevel.instance must already exist, since the path length and the speed setting come from
     * it.
     */
    public BallChain(float speed) {
        instance = this;
        this.level = PipeLevel.instance;
        this.speed = speed;

        this.balls = new Array<>();

        // enough balls to cover the path one and a half times
        minBalls = level.path.totalLength / (int) Ball.ballWidth;
        // Worked example: totalLength 1000 and ballWidth 40 give 25, plus 12, so 37 balls; the
        // integer division drops any remainder.
        minBalls += minBalls/2;

        for (int i=0;i<minBalls;i++) {
            Ball ball = new Ball(randomBallType());
            balls.add(ball);
        }

        // The front ball starts as current so that advanceBalls lays out the whole chain from it.
        setCurrent(balls.first());

        level.path.setSpeed(speed);
        startRound();
    }

    /**
     * Moves current forward by one frame's share of the path and lays out every ball behind it
     * from current's distance, then checks whether the pushed segment has caught up with a run
     * ahead.
     */
    public void advanceBalls() {
        if (effect == BallType.BACK) return;
        if (!active) return;
        if (animating) return;

        if (this.current.getIndex() < 0){ // fall back to the first ball when the current one has no index
            this.setCurrent(balls.first());
        }

        // A ball not yet on the stage has never been laid out, so its distance is reset before
        // stepping.
        boolean isCurrentAdded = this.current.hasParent();

        // A negative distance is snapped to 0 before stepping, so the lead ball never advances from
        // before the path start.
        if (!isCurrentAdded || this.current.distance < 0)
            this.current.distance = 0;
        // rate is the path fraction moved per second. FREEZE sets it to 0 and SLOW sets it to
        // 0.3 × baseRate, so this one line applies both effects.
        this.current.distance += this.level.path.rate * Gdx.graphics.getDeltaTime();

        // Balls behind current are spaced one slot apart through distanceAt. The loop stops at the
        // first ball still before the path start, so later balls keep their old positions and are
        // only added to the group once their distance reaches 0.
        for (int i= this.current.getIndex(); i< balls.size;i++) {
            Ball ball = balls.get(i);

            float distance = this.distanceAt(ball.getIndex());
            Vector2 position = level.path.pointAt(distance);
            ball.distance = distance;
            ball.setPosition(position.x, position.y, Align.center);

            if (distance < 0) break;

            if (!ball.hasParent())
                addActor(ball);
        }

        // Runs after layout so that the threshold check sees this frame's distances.
        updateCurrentBall();
    }

    /**
     * Same slot offset as distanceAt, converted to a point on the path.
     */
    public Vector2 positionAt(int index) {
        int dstTo = index - current.getIndex();
        float length = level.path.totalLength * current.distance;
        float distance = level.path.scaledOffset(current.distance, length, Ball.ballWidth, dstTo);
        return level.path.pointAt(distance);
    }

    /**
     * Gives the distance of a slot counted from current. dstTo is positive for balls behind
     * current and negative for balls ahead, and scaledOffset turns that slot count into a path
     * fraction using current's distance and its length in pixels. Example: with current at index 5
     * and distance 0.4 on a 1000-long path, index 7 passes dstTo 2 and length 400.
     */
    public float distanceAt(int index) {
        int dstTo = index - current.getIndex();
        float length = level.path.totalLength * current.distance;
        return level.path.scaledOffset(current.distance, length, Ball.ballWidth, dstTo);
    }

    /**
     * Like positionAt and distanceAt, but measured from target instead of current; moveBack and
     * the insert code use it to lay out a run from its own head.
     */
    public Vector2 positionRelativeTo(int index, Ball target) {
        int dstTo = index - target.getIndex();
        float length = level.path.totalLength * target.distance;
        float distance = level.path.scaledOffset(target.distance, length, Ball.ballWidth, dstTo);
        return level.path.pointAt(distance);
    }

    public float distanceRelativeTo(int index, Ball target) {
        int dstTo = index - target.getIndex();
        float length = level.path.totalLength * target.distance;
        return level.path.scaledOffset(target.distance, length, Ball.ballWidth, dstTo);
    }

    /**
     * Restarts the chain at the path start and rolls it in at 20 × speed. An inline action polls
     * each frame until the front ball is halfway along, then restores speed, switches to PLAYING
     * and loads the gun. Returning false keeps the action alive; returning true removes it.
     */
    public void startRound() {
        this.current.distance = 0;

        active = true;

        // roll the chain in fast, then drop back to the normal speed
        this.level.path.setSpeed(this.speed * 20);
        addAction(new Action(){
            @Override
            public boolean act(float delta) {
                if (balls.first().distance < .5f) return false;

                level.path.setSpeed(speed);
                GameController.instance.state = GameController.GameState.PLAYING;

                GunActor.instance.loadBullet();
                return true;
            }
        });
    }

    /**
     * The result range grows with the TargetModel level, and MathUtils.random(int, int) includes
     * both ends. For example, level 5 gives 0 to 2, three values, and level 20 gives 0 to 5, six
     * values.
     */
    public static int randomBallType() {
        int ballsSet = 0;
        if(TargetModel.instance.level < 7) ballsSet = 2;
        else if(TargetModel.instance.level < 13) ballsSet = 3;
        else if(TargetModel.instance.level < 19) ballsSet = 4;
        else ballsSet = 5;

        return MathUtils.random(0, ballsSet);
    }

    @Override
    public void act(float delta) {
        // In END state super.act is skipped too, so the chain's own pending actions also stop.
        if (GameController.instance.state == GameController.GameState.END)
            return;
        // Order matters: balls are moved first, then matches and escapes are judged on this
        // frame's distances, and only then do queued actions such as shootMatch's pull run.
        this.advanceBalls();
        this.moveBack();
        this.checkMatch();
        this.removeEscaped();
        super.act(delta);
    }

    /**
     * While BACK is active, the front ball is moved backward at 4 × baseRate per step. The balls
     * behind it follow only as far as the first pair that no longer touch.
     */
    private void moveBack() { // perform effect BACK
        if (effect != BallType.BACK) return;
        if (!active) return;
        if (animating) return;

        // Reaching the start clears BACK, but the backward step below still runs once more this
        // frame, so the front ball can end slightly below 0.
        Ball first = balls.first();
        if (first.distance <= 0)
            effect = null;

        first.distance -= this.level.path.baseRate * 4.0F * Gdx.graphics.getDeltaTime();

        // Each ball is laid out from first's new distance. The touching test compares against
        // next's position from the previous frame, since next is only moved on the following
        // iteration.
        for (int  i=0;i< balls.size-1;i++) {
            Ball ball = balls.get(i);
            Ball next = balls.get(i+1);

            Vector2 position = positionRelativeTo(ball.getIndex(), first);
            float distance = distanceRelativeTo(ball.getIndex(), first);
            ball.distance = distance;
            ball.setPosition(position.x, position.y, Align.center);

            if (distance < 0) break;

            if (!isTouching(ball, next))
                break;
        }
    }

    /**
     * Only the unbroken leading run of balls with distance ≥ 1 is removed, scanning from the front.
     * Any removal fails the level.
     */
    private void removeEscaped() {
        Array<Ball> removeList = new Array<Ball>();

        for (int i=0;i< balls.size;i++) {
            Ball ball = balls.get(i);
            if (!(ball.distance >= 1)) {
                break;
            } else {
                removeList.add(ball);
            }
        }

        for (int i=0;i<removeList.size;i++)
            removeBall(removeList.get(i));

        // Removed balls lose their place in balls, so current falls back to the new front ball
        // when it was one of them.
        if (removeList.contains(current, false))
            current = balls.first();

        if (removeList.size>0)
            GameController.instance.failLevel();
    }

    /**
     * The threshold is one ball width as a path fraction; for example, width 40 on length 1000
     * gives 0.04. An overlap, where the front ball's distance is at or below current's, also counts.
     */
    private void updateCurrentBall() {
        if ( this.current.getIndex() == 0) return;

        Ball frontTouching = balls.get( this.current.getIndex()-1);
        boolean distanceThresholdMet =
                frontTouching.distance - this.current.distance <= Ball.ballWidth / level.path.totalLength
                        || frontTouching.distance <= this.current.distance;

        // When the pushed segment has reached the ball ahead, the lead moves forward to the head
        // of that run, so the next frame pushes both as one.
        if (distanceThresholdMet)
            this.setCurrent(findFrontBall());

    }

    /**
     * Walks forward from current, and each step compares the ball ahead with current itself, not
     * with the ball being visited. The first ball within a ball width hands over to findGapStart,
     * which returns the head of its touching run; ball 0 is returned when none qualifies. When
     * called from updateCurrentBall, the first step already meets the test.
     */
    Ball findFrontBall() {
        for (int i= this.current.getIndex(); i>=0; i--) {
            Ball ball = balls.get(i);

            if (i==0) return ball;

            if (i>=1) {
                Ball prev = balls.get(i - 1);
                boolean distanceThresholdMet =
                        prev.distance - this.current.distance <= Ball.ballWidth / level.path.totalLength
                                || prev.distance <= this.current.distance;

                if (distanceThresholdMet)
                    return findGapStart(prev);
            }
        }

        return null;
    }

    /**
     * Keeps promoting the ball ahead to current while it lies closer than 0.8 ball width (under
     * 0.032 for width 40 on length 1000). Each promoted ball gets distanceAt of the slot in front
     * of it, now measured from itself. Stops at index 0 or at the first larger gap.
     */
    void closeGaps() {
        while (true) {
            if ( this.current.getIndex() == 0) return;

            Ball front = balls.get( this.current.getIndex() - 1);
            boolean distanceThresholdMet = front.distance -  this.current.distance < Ball.ballWidth * 0.8f / level.path.totalLength;

            if (distanceThresholdMet) {
                this.setCurrent(front);
                float distance = distanceAt( this.current.getIndex() -1);
                 this.current.distance = distance;
            } else return;
        }
    }

    /**
     * Walks forward from ball while each ball touches the one ahead, and returns the frontmost
     * ball of that touching run, or ball 0. The null return is reached only when ball has a
     * negative index, because the loop then never runs.
     */
    Ball findGapStart(Ball ball) {
        for (int i=ball.getIndex(); i>=0; i--) {
            ball = balls.get(i);

            if (i==0) return ball;

            if (i>=1) {
                Ball prev = balls.get(i - 1);
                boolean connected = isTouching(ball, prev);

                if (!connected)
                    return ball;
            }
        }

        return null;
    }

    /**
     * Walks backward from ball through touching neighbours and returns the rearmost ball of the
     * run, but never goes past the ball just ahead of current. Returns null when ball is at or
     * behind current, since the loop then never runs.
     */
    Ball findRunEnd(Ball ball) {
        int currentIndex = this.current.getIndex();

        for (int i=ball.getIndex(); i<currentIndex; i++) {
            ball = balls.get(i);

            if (i==currentIndex-1)
                return ball;

            Ball next = balls.get(i+1);
            boolean connected = isTouching(ball, next);

            if (!connected)
                return ball;
        }

        return null;
    }

    /**
     * Walks forward from ball and returns the first ball whose neighbour ahead is more than 1.8
     * ball widths away, or ball 0; with width 40 on length 1000 the limit is 0.072. Unlike
     * findGapStart, this uses path distance rather than isTouching.
     */
    Ball findBreakAfter(Ball ball) {
        for (int i= ball.getIndex(); i>=0; i--) {
            ball = balls.get(i);

            if (i==0) return ball;

            if (i>=1) {
                Ball prev = balls.get(i - 1);
                boolean distanceThresholdMet = prev.distance - ball.distance > Ball.ballWidth * 1.8f / level.path.totalLength;

                if (distanceThresholdMet) {
                    return ball;
                }
            }
        }

        return null;
    }

    /**
     * Chooses between two slots for the shot: insertFront, one slot behind closestTo, or
     * insertBack, closestTo's own index, which pushes closestTo back. Both candidate slots are
     * laid out from the head of closestTo's run, and the one nearer the shot's centre wins; ties
     * go to insertBack.
     */
    int insertIndex(Ball source, Ball closestTo) {
        Ball front = findGapStart(closestTo);
        int insertBack = closestTo.getIndex();
        int insertFront = insertBack + 1;

        Vector2 posFront = positionRelativeTo(insertFront, front);
        Vector2 posBack = positionRelativeTo(insertBack - 1, front);

        Vector2 dst = new Vector2(source.getX(Align.center), source.getY(Align.center));

        if (dst.dst(posFront) < dst.dst(posBack))
            return insertFront;
        else
            return insertBack;
    }

    /**
     * Targets at or behind current lie in the pushed segment and take the insertBallAhead path.
     * Targets ahead of current lie in a run left in front and go to insertBallBehind, which does
     * its own insertion. Both paths schedule destroyGroup after 0.15 s, and pendingInsert is
     * raised before that delayed action can run.
     */
    public void insertBall(final Ball ball, Ball target) {
        if (target.getIndex() >= this.current.getIndex()) {
            int index = insertIndex(ball, target);
            this.balls.insert(index, ball);
            addActor(ball);

            insertBallAhead(ball, target);
        } else insertBallBehind(ball, target);

        pendingInsert = true;
    }

    /**
     * first is the head of the detached run, and startFrom is the slot just ahead of it, computed
     * before the insert shifts indices. The ball at afterInsertIndex takes startFrom, and every
     * ball from there to last is animated to its slot counted from first. Counted in slots, the
     * run's rear ball keeps its place and the run grows by one slot toward the exit.
     */
    private void insertBallBehind(final Ball ball, Ball target) {
        Ball first = findBreakAfter(target);
        Ball last = findRunEnd(target);
        float startFrom = distanceRelativeTo(first.getIndex()-1, first);

        int afterInsertIndex = first.getIndex();

        int index = insertIndex(ball, target);
        balls.insert(index, ball);
        addActor(ball);

        // After the insert, a ball placed in front of first starts the re-laid range, and a ball
        // placed past last extends it.
        if (ball.getIndex() < afterInsertIndex)
            afterInsertIndex = ball.getIndex();
        else if (ball.getIndex() > last.getIndex())
            last = ball;

        balls.get(afterInsertIndex).distance = startFrom;

        for (int i = afterInsertIndex; i<=last.getIndex(); i++) {
            Ball shifted = balls.get(i);
            int dst = shifted.getIndex();
            Vector2 position = positionRelativeTo(dst, first);
            shifted.distance = distanceRelativeTo(dst, first);
            shifted.addAction(Actions.moveToAligned(position.x, position.y, Align.center, .15f));
        }

        // The delayed check sits in the chain's own actions, so it runs after the 0.15 s moves
        // finish.
        addAction(Actions.delay(.15f, new Action() {
            @Override
            public boolean act(float delta) {
                destroyGroup(ball);
                pendingInsert = false;
                return true;
            }
        }));
    }

    /**
     * Stops the chain, then lays out the pushed segment from a lead moved one slot forward.
     * distance is taken before any change, and a shot landing in front of current becomes the new
     * lead. closeGaps may then pull in runs just ahead before every ball from current on is
     * animated to its slot over 0.15 s.
     */
    void insertBallAhead(final Ball ball, Ball target) {
        active = false;

        float distance = distanceAt( this.current.getIndex() -1);

        // A ball index below target's means insertIndex chose target's own slot and pushed target
        // back, so the shot is now the front ball.
        if (target==current && ball.getIndex()<target.getIndex())
            this.setCurrent(ball);

        this.current.distance = distance;

        closeGaps();

        for (int i= this.current.getIndex(); i< balls.size;i++) {
            Ball at = balls.get(i);

            int dst = at.getIndex();
            Vector2 position = positionAt(dst);
            at.distance = distanceAt(dst);
            at.addAction(Actions.moveToAligned(position.x, position.y, Align.center, .15f));
        }

        addAction(Actions.delay(.15f, new Action() {
            @Override
            public boolean act(float delta) {
                destroyGroup(ball);
                pendingInsert = false;
                return true;
            }
        }));
    }

    /**
     * Only runs while the chain is idle. findMatchStart only returns a ball that does not touch
     * the one behind it, so findRunEnd returns start itself. The group therefore spans from the
     * head of start's touching run to start.
     */
    void checkMatch() {
        if (!active) return;
        if (animating) return;
        if (pendingInsert) return;

        Ball start = findMatchStart();

        if (start == null) return;

        Array<Ball> separatedGroup = new Array<Ball>();
        Ball first = findGapStart(start);
        Ball last = findRunEnd(start);

        for (int i=first.getIndex(); i<=last.getIndex();i++)
            separatedGroup.add(balls.get(i));

        shootMatch(separatedGroup);
    }

    // pulls the detached group back until it meets the ball behind it
    private void shootMatch(final Array<Ball> separatedGroup) {
        animating = true;

        final Ball first = separatedGroup.first();
        final Ball last = separatedGroup.get(separatedGroup.size-1);
        // next exists because findMatchStart only looks at balls before current's index, so the
        // ball behind last is at most current.
        final Ball next = balls.get(last.getIndex()+1);

        addAction(new Action() {
            @Override
            public boolean act(float delta) {
                for (Ball ball : separatedGroup) {
                    // The group moves back at 10 × baseRate; at a baseRate of 0.05 that is half
                    // the path per second.
                    ball.distance-= BallChain.this.level.path.baseRate *  Gdx.graphics.getDeltaTime()*10;
                    Vector2 point = level.path.pointAt(ball.distance);
                    ball.setPosition(point.x, point.y, Align.center);
                }

                boolean distanceThresholdMet = isGapClosed(next, last);

                // On contact the group joins the pushed segment, and if next was leading it, first
                // takes over as current. destroyGroup(next) then checks the joined colours, and
                // returning true ends this action.
                if (distanceThresholdMet) {
                    if (next == current) {
                        setCurrent(first);
                    }

                    animating = false;
                    destroyGroup(next);
                    SoundManager.playSound("shoot.mp3");
                }

                return distanceThresholdMet;
            }
        });
    }

    /**
     * Scans adjacent pairs from the front up to current and returns the rear ball of the first gap
     * whose two sides share colorIndex, or null.
     */
    Ball findMatchStart() {
        for (int i = 0; i<this.current.getIndex();i++) {
            Ball ball = balls.get(i);
            Ball next = balls.get(i+1);

            boolean touching = isTouching(ball, next);

            if (!touching && ball.colorIndex == next.colorIndex) {
                return ball;
            }
        }

        return null;
    }

    /**
     * True once front is within one ball width of back, or at or behind it, so an overshoot within
     * one frame still counts.
     */
    boolean isGapClosed(Ball back, Ball front) {
        return front.distance - back.distance <= Ball.ballWidth/ level.path.totalLength
                || front.distance <= back.distance;
    }

    /**
     * Clears a same-colour group only when it has three or more balls, after 0.2 s; either way the
     * chain resumes and the gun is reloaded. The group is sorted so that group.first() is its
     * frontmost member.
     */
    void destroyGroup(Ball ball) {
        final Array<Ball> group = ball.getConnectedGroup();
        sortBalls(group);

        if (group.size >= 3) {
            active = true;
            addAction(Actions.delay(0.2f, new Action() {
                @Override
                public boolean act(float delta) {
                    active = false;
                    int index = group.first().getIndex();

                    // ahead is true when the group reaches into the pushed segment. Removing the
                    // group shifts later balls down, so balls.get(index) is then the ball that was
                    // behind it. Example: a group at 4 to 6 with current at 5; the old ball 7
                    // becomes index 4 and the new current.
                    boolean ahead = group.get(group.size-1).getIndex() >= current.getIndex();

                    GameController.instance.addPoints(group.size);
                    for ( Ball member :  group)
                        destroyBall(member);
                    GameController.instance.incrementCombo();

                    // An index past the end, when the group was at the tail, falls back to the
                    // front ball.
                    if (index >= balls.size || index < 0)
                        index = 0;

                    if (ahead) {
                        setCurrent(balls.get(index));
                        active = true;
                        GunActor.instance.loadBullet();
                    } else {
                        active = true;
                        GunActor.instance.loadBullet();
                    }

                    return true;
                }
            }));
        } else {
            active = true;
            GunActor.instance.loadBullet();
        }
    }

    /**
     * A timed type replaces any running one: the old timer is cancelled and its effect undone
     * before the new 3 s timer and label start. Types passing isChangeOrThrough are stored as
     * permanentEffect instead and passed on to the gun.
     */
    public void applyEffect(final BallType type, final Ball target) {
        if (Ball.isTimeType(type)) {
            if (effectTimer != null) {
                removeAction(effectTimer);
                clearEffect(effect);
            }
            effect = type;
            effectTimer = Actions.delay(3.0F, new Action() {
                @Override
                public boolean act(float delta) {
                    clearEffect(type);
                    return true;
                }
            });
            addAction(effectTimer);

            showEffectLabel(type, 3);
        } else if (Ball.isChangeOrThrough(type))
            permanentEffect = type;

        // clearEffect restores rate to baseRate, the rate that FREEZE and SLOW override.
        if (type == BallType.FREEZE) {
            this.level.path.rate = 0;

            for (Ball ball : balls) {
                ball.setFrozen(true);
            }

            SoundManager.playSound("freeze.mp3");
        } else if (type == BallType.SLOW) {
            this.level.path.rate =  this.level.path.baseRate*.3f;

            SoundManager.playSound("slowdown.mp3");
        } else if (type == BallType.BOMB) {
            detonateBomb(target);
        } else if (Ball.isChangeOrThrough(type)) {
            GunActor.instance.applyPermanentEffect();
            SoundManager.playSound("Chain.mp3");
        }
    }

    /**
     * Shows the type's name in green on GameScreen's UI layer, pulsing between 1.2 and 0.9 scale
     * every 0.2 s. It fades in over 0.3 s, fades out after duration and then removes itself. Any
     * label still showing is removed first, so only one is on screen.
     */
    private void showEffectLabel(BallType type, float duration) {
        if (effectLabel != null) effectLabel.remove();

        effectLabel = new Group();
        GameScreen.instance.uiLayer.addActor(effectLabel);
        effectLabel.setPosition(0.0F, 200.0F, Align.center);

        Label label = WidgetFactory.createLabel(""+type, Assets.font);
        effectLabel.addActor(label);
        label.setColor(Color.GREEN);
        label.setFontScale(2.0F);
        label.setAlignment(Align.center);
        label.setPosition(0.0F, 0.0F, Align.center);
        effectLabel.getColor().a = 0;
        effectLabel.addAction(Actions.fadeIn(.3f));
        effectLabel.addAction(Actions.forever(
                Actions.sequence(Actions.scaleTo(1.2f, 1.2f, .2f),
                        Actions.scaleTo(.9f, .9f, .2f))));
        effectLabel.addAction(Actions.sequence(Actions.delay(duration),
                Actions.fadeOut(.3f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        effectLabel.remove();
                        if (effectLabel!=null)
                            effectLabel.remove();
                        return true;
                    }
                }
        ));
    }

    /**
     * Destroys every ball from getNearbyBalls and scores one point each. It then picks current
     * again with findLastBall, because current may be among the removed balls. Special balls among
     * them trigger their own effects through destroyBall.
     */
    private void detonateBomb(Ball target) {
        Array<Ball> nearBy = target.getNearbyBalls();
        for (Ball ball : nearBy)
            destroyBall(ball);

        GameController.instance.addPoints(nearBy.size);
        resetCurrent();

        ParticleEffects.spawnEffect(2, target.getCenter(), SceneManager.getLayer(Layer.ui)).getEffect().scaleEffect(2.0F);

        SoundManager.playSound("bomb.mp3");
    }

    /**
     * Scans from the front until a ball fails hasParent(). Returns the ball just behind the rearmost gap
     * found, or the first ball if there is none.
     */
    Ball findLastBall() {
        Ball ball = balls.first();

        for (int i = 0; i< balls.size -1; i++) {
            Ball back = balls.get(i);
            Ball front = balls.get(i+1);

            // A ball not yet on the stage ends the scan, so unspawned balls behind the chain never
            // count as a run.
            if (!back.hasParent()) break;
            if (!isCloseTo(back, front))
                ball = front;
        }

        return ball;
    }

    /**
     * Nulls effect whatever type is passed, but only FREEZE and SLOW have rate or ball state to
     * undo.
     */
    private void clearEffect(BallType type) {
        effect = null;

        if (type == BallType.FREEZE) {
            level.path.rate =  level.path.baseRate;

            for (Ball ball : balls) {
                ball.setFrozen(false);
            }
        } else if (type == BallType.SLOW) {
            level.path.rate = level.path.baseRate;
        }
    }

    /**
     * isTouching passes 1.2 × half a width, 24 for width 40, while isCloseTo passes exactly half,
     * 20.
     */
    public boolean isTouching(Ball ball1, Ball ball2) {
        return Ball.ballsOverlap(ball1, ball2, (Ball.ballWidth *1.2f) /2);
    }

    public boolean isCloseTo(Ball ball1, Ball ball2) {
        return Ball.ballsOverlap(ball1, ball2, Ball.ballWidth / 2);
    }

    /**
     * Sorts in place by index, lowest first, by swapping any later ball with a lower index into
     * position i.
     */
    void sortBalls(Array<Ball> separatedGroup) {
        for (int i = 0; i< separatedGroup.size-1; i++) {
            for (int j = i+1;j< separatedGroup.size;j++) {
                Ball ball1 = separatedGroup.get(i);
                Ball ball2 = separatedGroup.get(j);

                if (ball2.getIndex()<ball1.getIndex()) {
                    separatedGroup.set(i, ball2);
                    separatedGroup.set(j, ball1);
                }
            }
        }
    }

    /**
     * A special type fires its effect with this ball as target, which for BOMB can lead to further
     * destroyBall calls; a plain ball just plays the destroy sound.
     */
    void destroyBall(Ball ball) {
        this.removeAndRespawn(ball);
        ParticleEffects.spawnEffect(0, ball.getCenter(), SceneManager.getLayer(Layer.ui));

        if (ball.type!= BallType.NORMAL)
            this.applyEffect(ball.type, ball);
        else
            SoundManager.playSound("ball destroy.mp3");
    }

    void removeBall(Ball ball) {
        this.removeAndRespawn(ball);
    }

    /**
     * At most one fresh ball is appended per removal, at the rear and off the stage, until
     * advanceBalls lays it out at a distance of 0 or more.
     */
    void removeAndRespawn(Ball ball) {
        this.balls.removeValue(ball, false);
        ball.remove();

        if (this.balls.size < this.minBalls) {
            ball = new Ball(randomBallType());
            this.balls.add(ball);
        }
    }

    void setCurrent(Ball ball) {
        this.current = ball;
    }

    /**
     * THROUGH destroys the target outright for one point and picks current again; CHANGECOLOR
     * recolours the target to the shot's colour without removing anything.
     */
    public void applyColorEffect(Ball source, Ball target, BallType type) {
        if (type == BallType.THROUGH) {
            destroyBall(target);

            GameController.instance.addPoints(1);
            resetCurrent();
        } else if (type == BallType.CHANGECOLOR) {
            target.setColorIndex(source.colorIndex);

            ParticleEffects.spawnEffect(1, new Vector2(source.getCenter()), SceneManager.getLayer(Layer.ui));
            SoundManager.playSound("Chain.mp3");
        }
    }

    private void resetCurrent() {
        setCurrent(findLastBall());
    }

    /**
     * Removes the on-path balls one by one from the front, 0.03 s apart, then runs action once the
     * last is gone; with 20 balls the last goes at 0.57 s and action at 0.6 s. These actions are
     * queued on GameScreen, not on the chain, whose own actions stop running in END state.
     */
    public void destroyAllThen(Action action) {
        int i = 0;
        for (i = 0; i< balls.size;i++) {
            final Ball ball = balls.get(i);
            if (ball.distance < 0) break;

            GameScreen.instance.addAction(Actions.delay(
                    .03f * i,
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            ball.remove();
                            ParticleEffects.spawnEffect(0, ball.getCenter(), SceneManager.getLayer(Layer.ui));
                            SoundManager.playSound("ball destroy.mp3");
                            return true;
                        }
                    }));
        }
        GameScreen.instance.addAction(Actions.delay(.03f*i, action));
    }

    /**
     * Pushes the leading balls that pass hasParent() forward at 40 × baseRate × delta. action is handed over
     * once the rearmost of them reaches the end.
     */
    public void collapseThen(final Action action) {
        final Array<Ball> affectedBalls = new Array<>();
        for (int i=0; i< balls.size; i++) {
            Ball ball = balls.get(i);
            if (!ball.hasParent()) break;
            affectedBalls.add(ball);
        }

        GameScreen.instance.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                for (int j = 0; j < affectedBalls.size; j++) {
                    Ball ball = affectedBalls.get(j);
                    // The balls are not re-spaced, so they move forward together and keep their
                    // gaps.
                    ball.distance+= level.path.baseRate *  delta*40;
                    Vector2 point = level.path.pointAt(ball.distance);
                    ball.setPosition(point.x, point.y, Align.center);
                }

                boolean reachedEnd = affectedBalls.get(affectedBalls.size -1).distance >= 1;
                if (!reachedEnd) return false;

                // action is queued on GameScreen rather than run here, and returning true drops
                // this per-frame driver.
                GameScreen.instance.addAction(action);

                return true;
            }
        });
    }
}
