package ze.gamegdx.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import ze.gamegdx.ui.helper.ActorUtils;

public class IconButton extends Group {

	public Image icon;
	public Label button;
	
	/**
	 * The label is added after the icon, so it sits on top; it is made untouchable so presses pass
	 * through to the icon, which carries the press feedback.
	 */
	public IconButton(Image icon, Label button) {
		this.icon = icon;
		this.button = button;

		setSize(this.icon.getWidth(), this.icon.getHeight());
		this.addActor(this.icon);
		this.addActor(this.button);
		
		this.button.setSize(this.getWidth(), this.getHeight());
		ActorUtils.fitScale(this.button, 1f);
		this.button.setTouchable(Touchable.disabled);
	}
}
