package ze.gamegdx.ui.widget;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import ze.gamegdx.Platform;
import ze.gamegdx.ui.helper.WidgetFactory;
import ze.gamelogic.mvc.gun.GameScreen;

public class SettingToggle extends Group {

	public boolean enabled;
	
	Group onIcons = new Group();
	Group offIcons = new Group();
	
	// alignment values: 1 = center, 8 = left, 16 = right
	public SettingToggle() {
		b(onIcons);
		b(offIcons);
		
		Image miniBar = new Image(Platform.findAtlasRegion(GameScreen.atlas, "setting mini bar"));
		
		c(miniBar.l(), miniBar.m());
		// Both icon groups are centered in the toggle, so their children are placed around a
		// shared origin.
		onIcons.a(l() / 2, m() / 2, 1);	
		offIcons.a(l() / 2, m() / 2, 1);	
		
		b(miniBar);
		miniBar.w();
		miniBar.a(l() / 2, m() / 2, 1);
		
		Image onIcon1 = new Image(Platform.findAtlasRegion(GameScreen.atlas, "setting on 1"));
		onIcons.b(onIcon1);
		onIcon1.a(0, 0, 1);

		Image onIcon2 = new Image(Platform.findAtlasRegion(GameScreen.atlas, "setting on"));
		onIcons.b(onIcon2);
		// The second on icon is aligned on the right edge of onIcon1, and the second off icon
		// further down on its left edge.
		onIcon2.a(onIcon1.a(16), 0, 16);
		
		Image offIcon1 = new Image(Platform.findAtlasRegion(GameScreen.atlas, "setting off1"));
		offIcons.b(offIcon1);
		offIcon1.a(0, 0, 1);

		Image offIcon2 = new Image(Platform.findAtlasRegion(GameScreen.atlas, "setting off"));
		offIcons.b(offIcon2);
		offIcon2.a(onIcon1.a(8), 0, 8);
		
		WidgetFactory.addPressFeedback(this);
	}
	
	/**
	 * Assigning the public enabled field directly leaves the icons unchanged; only this method
	 * keeps the two in step, passing true to exactly one group.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		onIcons.a(this.enabled);		
		offIcons.a(!this.enabled);		
	}
}
