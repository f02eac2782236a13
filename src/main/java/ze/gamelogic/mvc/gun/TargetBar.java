/*
 * Draws the level target bar: an empty frame centered on the actor's position, then a fill texture
 * cropped from the left by the progress fraction.
 */
package ze.gamelogic.mvc.gun;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import ze.gamegdx.ui.helper.ActorUtils;

public class TargetBar extends Group {
    Texture emptyImage = ActorUtils.loadTexture("images/PLAY_target 1.png");
    Texture fillImage = ActorUtils.loadTexture("images/PLAY_target 2.png");
    float progress;

    public void setProgress(float f) {
        // Values above 1 are clamped so a full bar stays full; for 0.5 and a 400-pixel texture,
        // the left 200 pixels are drawn.
        this.progress = f > 1 ? 1 : f;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(emptyImage, getX()-emptyImage.getWidth()/2, getY()-emptyImage.getHeight()/2, emptyImage.getWidth(), emptyImage.getHeight());
        // the fill texture is cropped to the current progress
        batch.draw(new TextureRegion(fillImage, (int)(fillImage.getWidth()*progress), fillImage.getHeight()), getX()-fillImage.getWidth()/2, getY()-fillImage.getHeight()/2, fillImage.getWidth()*progress, fillImage.getHeight());

    }
}
