/*
 * Groups an icon image with a label stretched over it, shrinking the label's font so the text fits
 * the icon's width and letting touches pass through the label.
 */
package ze.gamegdx.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import ze.gamegdx.ui.helper.ActorUtils;

public class IconButton extends Group {

	public Image icon;
	public Label label;
	
	public IconButton(Image icon, Label label) {
		this.icon = icon;
		this.label = label;

		// The group takes the icon's size, and the label is then sized to the group so its centred
		// text sits over the icon.
		setSize(this.icon.getWidth(), this.icon.getHeight());
		this.addActor(this.icon);
		this.addActor(this.label);
		
		this.label.setSize(this.getWidth(), this.getHeight());
		ActorUtils.fitScale(this.label, 1f);
		this.label.setTouchable(Touchable.disabled);
	}
}
