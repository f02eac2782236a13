/*
 * Draws an on/off setting switch from atlas regions: a bar image behind two icon groups, one for
 * on and one for off, both centred on the toggle. setEnabled stores the state and shows only the
 * matching group; until it is called, both groups are visible. Regions come from GameScreen's
 * static atlas, which must be loaded before construction.
 */
package ze.gamegdx.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import ze.gamegdx.Platform;
import ze.gamegdx.ui.helper.WidgetFactory;
import ze.gamelogic.mvc.gun.GameScreen;

public class SettingToggle extends Group {

	public boolean enabled;
	
	Group onIcons = new Group();
	Group offIcons = new Group();
	
	public SettingToggle() {
		addActor(onIcons);
		addActor(offIcons);
		
		Image miniBar = new Image(Platform.findAtlasRegion(GameScreen.atlas, "setting mini bar"));
		
		// The toggle takes the bar's size, so the centre positions below are half the bar's width
		// and height.
		setSize(miniBar.getWidth(), miniBar.getHeight());
		onIcons.setPosition(getWidth() / 2, getHeight() / 2, Align.center);	
		offIcons.setPosition(getWidth() / 2, getHeight() / 2, Align.center);	
		
		addActor(miniBar);
		// The bar is added after the icon groups, so toBack moves it beneath them.
		miniBar.toBack();
		miniBar.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		
		Image onIcon1 = new Image(Platform.findAtlasRegion(GameScreen.atlas, "setting on 1"));
		onIcons.addActor(onIcon1);
		// The icon groups have zero size, so their origin sits at the toggle's centre and icons
		// are placed around (0,0).
		onIcon1.setPosition(0, 0, Align.center);

		Image onIcon2 = new Image(Platform.findAtlasRegion(GameScreen.atlas, "setting on"));
		onIcons.addActor(onIcon2);
		// The second on icon's right edge lines up with the first on icon's right edge.
		onIcon2.setPosition(onIcon1.getX(Align.right), 0, Align.right);
		
		Image offIcon1 = new Image(Platform.findAtlasRegion(GameScreen.atlas, "setting off1"));
		offIcons.addActor(offIcon1);
		offIcon1.setPosition(0, 0, Align.center);

		Image offIcon2 = new Image(Platform.findAtlasRegion(GameScreen.atlas, "setting off"));
		offIcons.addActor(offIcon2);
		// The second off icon's left edge is placed at onIcon1's left edge.
		offIcon2.setPosition(onIcon1.getX(Align.left), 0, Align.left);
		
		// Press feedback is attached to the whole toggle group; changing the state is left to
		// callers through setEnabled.
		WidgetFactory.addPressFeedback(this);
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		onIcons.setVisible(this.enabled);		
		offIcons.setVisible(!this.enabled);		
	}
}
