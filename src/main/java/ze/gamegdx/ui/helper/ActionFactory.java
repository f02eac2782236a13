/*
 * Builds alpha sequences for buttons: a pulse that snaps to transparent and fades in over half a
 * second, and a half-second fade out.
 */
package ze.gamegdx.ui.helper;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class ActionFactory {
	
	public static SequenceAction createPulseAction() {
		// Each call returns a new sequence, so BaseButton can append to it without touching other
		// buttons.
		SequenceAction show = new SequenceAction();
		show.addAction(Actions.fadeOut(0f));
		show.addAction(Actions.fadeIn(0.5f));
		return show;
	}
	
	public static SequenceAction createHalfFadeAction() {
		SequenceAction fade = new SequenceAction();
		fade.addAction(Actions.fadeOut(0.5f));
		return fade;
	}
}
