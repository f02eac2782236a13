package ze.core.effect.particle;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Plays a pooled particle effect at the actor's position. Once the effect completes it goes back
 * to its pool and the actor removes itself.
 */
public class ParticleActor extends Actor {

    private final PooledEffect effect;

    public ParticleActor(PooledEffect effect) {
        this.effect = effect;
    }

    public ParticleEffect getEffect() {
        return effect;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        effect.setPosition(getX(), getY());
        effect.update(delta);
        if (effect.isComplete()) {
            effect.free();
            remove();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        effect.draw(batch);
    }
}
