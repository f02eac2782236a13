/*
 * Base scene2d group for overlay buttons: it adds itself to the parent, places a hidden dim
 * background under a content group, and redirects addActor so that later children land in content.
 * showContent makes the background visible and runs the show action on content. hide disables
 * touch, hides the background and runs the click action. The button is removed when that action
 * finishes, or at once if there is none.
 */
package ze.gamegdx.ui.helper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;

import ze.core.manager.BaseGroup;
import ze.core.scene.action.CallbackAction;
import ze.core.shape.ColorBox;

public abstract class BaseButton extends BaseGroup {

	SequenceAction showAction; 
	SequenceAction clickAction;
	protected Group content; 
	public ColorBox background;
	
	/**
	 * addActor is overridden to add to content, so the button's own children must go through super.addActor. The
	 * background is added before content so it stays underneath.
	 */
	public BaseButton(Group parent) {
		parent.addActor(this);
		
		initBackground();
		
		content = new Group();
		super.addActor(content);

		setShowAction(ActionFactory.createPulseAction());
		setClickAction(ActionFactory.createHalfFadeAction());
		
		showContent();
	}
	
	final void initBackground() {
		background = ActorUtils.createDimBackground();
		background.setPosition(0, 0, Align.center);
		background.setColor(Color.BLACK);
		// The color is opaque black first; this action brings alpha to 0.7 when the stage next
		// acts.
		background.addAction(Actions.alpha(0.7f));
		background.setVisible(false);
		super.addActor(background);
	}
	
	final protected void showContent() {
		background.setVisible(true);
		if (showAction != null)
			content.addAction(showAction);
	}
	
	final protected void hide() {
		// Touch is disabled first so presses during the fade cannot reach the button again.
		setTouchable(Touchable.disabled);
		background.setVisible(false);
		if (clickAction != null) {
			// The removal callback is appended to the stored click sequence, so it runs after the
			// fade; each hide call appends another callback to the same sequence.
			clickAction.addAction(CallbackAction.create(new CallbackAction.ActionCallback() {
				@Override
				public boolean call(float delta, Actor target) {
					BaseButton.this.remove();
					return true;
				}
			}));
			content.addAction(clickAction);
		} else {
			remove();
		}
	}
	
	final protected void setHighlighted(boolean highlighted) {
		if (highlighted) {
			// Added through super.addActor to bypass the content redirect, and sent to back so it
			// draws under content.
			super.addActor(background);
			background.toBack();
		} else {
			removeActor(background);
		}
	}

	// a null action shows the content without animation
	protected void setShowAction(SequenceAction action) {
		this.showAction = action;
	}

	// a null action removes the button at once on hide
	protected void setClickAction(SequenceAction action) {
		this.clickAction = action;
	}	
	
	@Override
	public void addActor(Actor actor) {
		// Children added from outside, subclasses included, go into content, so they receive the
		// show and click actions and draw above the background.
		this.content.addActor(actor);
	}
}
