package ze.core.effect.particle;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.ObjectMap;

import ze.core.gdx.TextureAssetLoader;

/**
 * A particle effect loaded once from particle/, with its images on a texture atlas, and a pool of
 * copies to spawn. Each template registers itself under its file name.
 */
public class ParticleTemplate {

    private static final ObjectMap<String, ParticleTemplate> templates = new ObjectMap<>();
    private static AssetManager manager;

    private final ParticleEffectPool pool;

    public ParticleTemplate(String file, String atlasName, int initialCapacity, int max) {
        if (manager == null) {
            manager = new AssetManager();
            manager.setLoader(ParticleEffect.class, new TextureAssetLoader(manager.getFileHandleResolver()));
        }
        TextureAssetLoader.Parameter parameter = new TextureAssetLoader.Parameter();
        parameter.dependencyPath = atlasName + ".atlas";
        String path = "particle/" + file;
        manager.load(path, ParticleEffect.class, parameter);
        manager.finishLoading();

        pool = new ParticleEffectPool(manager.get(path, ParticleEffect.class), initialCapacity, max);
        templates.put(file, this);
    }

    public static ParticleTemplate get(String file) {
        return templates.get(file);
    }

    /**
     * Adds a started copy of the effect to group at (x, y).
     */
    public ParticleActor spawn(Group group, float x, float y) {
        ParticleEffectPool.PooledEffect effect = pool.obtain();
        effect.start();
        ParticleActor actor = new ParticleActor(effect);
        actor.setPosition(x, y);
        group.addActor(actor);
        return actor;
    }
}
