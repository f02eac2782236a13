package ze.core.scene.action;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An action that hands each frame to a callback and ends when the callback returns true.
 */
public class CallbackAction extends Action {

    public interface ActionCallback {
        boolean call(float delta, Actor target);
    }

    private ActionCallback callback;

    public static CallbackAction create(ActionCallback callback) {
        CallbackAction action = new CallbackAction();
        action.callback = callback;
        return action;
    }

    @Override
    public boolean act(float delta) {
        return callback.call(delta, target);
    }
}
