/*
 * Builds buttons, centred white labels and icon buttons, and attaches a shared listener that tints
 * an actor gray while pressed and plays a click sound on a completed click. createDrawableButton
 * maps up to four regions onto button states, and createIconButton puts feedback on the icon
 * image.
 */
package ze.gamegdx.ui.helper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import ze.core.manager.SoundManager;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import ze.gamegdx.ui.widget.IconButton;

public class WidgetFactory {

	static public Button createDrawableButton(TextureRegion... drawables) {
		// Slot order is up, down, checked, disabled, and regions past the fourth are ignored. Two
		// regions give up = first, down = second, checked and disabled = first; null or no regions
		// leave every state null.
		TextureRegionDrawable[] buttonDrawables = new TextureRegionDrawable[4];
		
		if (drawables != null) {
			for (int i = 0; i < Math.min(4, drawables.length); ++i) {
				buttonDrawables[i] = new TextureRegionDrawable(drawables[i]);
				// the first drawable fills all states until later ones replace them
				if (i == 0) {
					buttonDrawables[3] = buttonDrawables[0];
					buttonDrawables[2] = buttonDrawables[0];
					buttonDrawables[1] = buttonDrawables[0];
				}
			}
		}
		
		Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
		buttonStyle.up = buttonDrawables[0];
		buttonStyle.down = buttonDrawables[1];
		buttonStyle.checked = buttonDrawables[2];
		buttonStyle.disabled = buttonDrawables[3];
		
		Button button = new Button(buttonStyle);
		// Transform on and a centred origin make any scale or rotation pivot around the button's
		// centre.
		button.setTransform(true);
		button.setOrigin(Align.center);
		addPressFeedback(button);
		return button;
	}

	static public Label createLabel(String text, BitmapFont font) {
		Label label = new Label(text, new Label.LabelStyle(font, Color.WHITE));
		label.setAlignment(Align.center);
		return label;
	}
	
	static public IconButton createIconButton(TextureRegion icon, String text, BitmapFont font) {
		Image iconActor = new Image(icon);
		Label iconLabel = createLabel(text, font);
		IconButton iconButton = new IconButton(iconActor, iconLabel);	
		
		// Feedback goes on the image; the label has touch disabled in IconButton.
		addPressFeedback(iconActor);
		return iconButton;
	}

	/**
	 * The tint is applied on press and reset to Color.WHITE, the same color createLabel uses, on
	 * release. The click sound is played only from the three-argument override.
	 */
	static public void addPressFeedback(final Actor actor) {
		actor.addListener(new ClickListener() {
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				SoundManager.playSound("click.mp3");
			}
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				actor.setColor(Color.GRAY);
				// Returning super's result keeps ClickListener tracking the press, so touchUp and
				// clicked still fire.
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				actor.setColor(Color.WHITE);
				// The color is reset before super.touchUp, which is where ClickListener decides
				// whether clicked runs.
				super.touchUp(event, x, y, pointer, button);
			}			
		});
	}
}
