package ze.core.manager;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A Group that can be paused: while paused, neither it nor its children act.
 */
public class BaseGroup extends Group {

    private boolean paused;

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void act(float delta) {
        if (!paused) {
            super.act(delta);
        }
    }
}
