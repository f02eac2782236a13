package ze.gamelogic.mvc.gun;

import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.graphics.m;

import ze.gamegdx.ui.helper.ActorUtils;

public class TargetBar extends e {
    m emptyImage = ActorUtils.loadTexture("images/PLAY_target 1.png");
    m fillImage = ActorUtils.loadTexture("images/PLAY_target 2.png");
    float progress;

    /**
     * Progress is capped at 1 so the fill never draws wider than its texture. For example, 0.5 on
     * a 200-wide fill draws 100 units.
     */
    public void setProgress(float f) {
        this.progress = f > 1 ? 1 : f;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
        batch.a(emptyImage, j()-emptyImage.a()/2, k()-emptyImage.b()/2, emptyImage.a(), emptyImage.b());
        // the fill texture is cropped to the current progress
        batch.a(new com.badlogic.gdx.graphics.g2d.m(fillImage, (int)(fillImage.a()*progress), fillImage.b()), j()-fillImage.a()/2, k()-fillImage.b()/2, fillImage.a()*progress, fillImage.b());

    }
}
