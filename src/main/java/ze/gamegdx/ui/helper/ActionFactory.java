package ze.gamegdx.ui.helper;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class ActionFactory {
	
	/**
	 * Each call returns a new sequence, because BaseButton appends a callback to the one it
	 * receives.
	 */
	public static SequenceAction createPulseAction() {
		SequenceAction show = new SequenceAction();
		show.a(Actions.b(0f));
		show.a(Actions.c(0.5f));
		return show;
	}
	
	public static SequenceAction createHalfFadeAction() {
		SequenceAction fade = new SequenceAction();
		fade.a(Actions.b(0.5f));
		return fade;
	}
}
