/*
 * Draws a tinted rectangle by stretching one shared 1x1 white texture over the actor's bounds, so
 * the batch colour alone decides what appears.
 */
package ze.core.shape;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * A filled rectangle drawn in the actor's colour.
 */
public class ColorBox extends Actor {

    private static Texture pixel;

    /**
     * Sets the bounds and keeps the origin at the centre, so scaling keeps the box centred.
     */
    public void setRect(boolean filled, float x, float y, float width, float height) {
        setBounds(x, y, width, height);
        setOrigin(Align.center);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The texture is made on the first draw, which runs on the render thread with a GL
        // context, and every box shares it.
        if (pixel == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            pixel = new Texture(pixmap);
            pixmap.dispose();
        }
        Color color = getColor();
        // Multiplying alpha by parentAlpha lets a parent that fades out take the box with it.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        batch.draw(pixel, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),
                getScaleY(), getRotation(), 0, 0, 1, 1, false, false);
        // Resetting to white keeps this box's tint off whatever the batch draws next.
        batch.setColor(Color.WHITE);
    }
}
