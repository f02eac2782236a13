/*
 * Static helpers for fitting label text, filling the screen, building a dim overlay and loading
 * linearly filtered textures.
 */
package ze.gamegdx.ui.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import ze.core.manager.SceneManager;
import ze.core.shape.ColorBox;

public class ActorUtils {

	/**
	 * Applies val, then shrinks in proportion if the text is wider than the label: scale 1, width
	 * 100 and preferred width 150 give 1 * 100 / 150 ≈ 0.67.
	 */
	public static void fitScale(Label actor, float val) {
		applyScale(actor, val);
		if (actor.getWidth() < actor.getPrefWidth())
			applyScale(actor, actor.getFontScaleX() * actor.getWidth() / actor.getPrefWidth());
	}
	
	public static void applyScale(Label actor, float val) {
		actor.setFontScale(val);
	}
	
	public static void fillScreen(Actor actor) {
		actor.setSize(SceneManager.getWidth(), SceneManager.getHeight());
		// Centred alignment puts the actor on the origin.
		actor.setPosition(0, 0, Align.center);
	}
	
	public static ColorBox createDimBackground() {
		ColorBox dimBackground = new ColorBox();
		// The rectangle is screen-sized and centred on the origin, with integer halving first: an
		// 800x480 screen gives a corner at (-400,-240) and size 800x480.
		dimBackground.setRect(true, -Gdx.graphics.getWidth() / 2, -Gdx.graphics.getHeight() / 2, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		dimBackground.setColor(0, 0, 0, 0.7f);
		dimBackground.setScale(3f);
		
		return dimBackground;
	}
	
	public static Texture loadTexture(String name) {
		// The texture is created from an internal file here, so the caller owns it and must
		// dispose it.
		Texture texture = new Texture(Gdx.files.internal(name));
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear); // linear filtering for both directions
		return texture;
	}	
}
