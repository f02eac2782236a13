/*
 * Registers one ParticleTemplate per entry of particleFiles from a single atlas when constructed,
 * then spawns effects by index into that array, so an effect type is simply the position of its
 * file name. The constructor must run before spawnEffect is called.
 */
package ze.gamelogic.common;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.math.Vector2;
import ze.core.effect.particle.ParticleTemplate;
import ze.core.effect.particle.ParticleActor;

public class ParticleEffects
{

    public static ParticleEffects instance;
    static String atlasName = "particleAtlas";

    public ParticleEffects()
    {
        ParticleEffects.instance = this;
        loadEffects();
    }

    static String[] particleFiles = new String[]{"explosion.p", "changecolor.p", "bomb.p", "createball.p"};

    void loadEffects()
    {
        for (int i = 0; i < particleFiles.length; i++)
            new ParticleTemplate(particleFiles[i], atlasName, 1, 1);
    }

    /**
     * type must be 0 to 3, matching the four file names; any other index throws
     * ArrayIndexOutOfBoundsException before a template is looked up.
     */
    public static ParticleActor spawnEffect(int type, Vector2 position, Group group)
    {
        return ParticleTemplate.get(particleFiles[type]).spawn(group, position.x, position.y);
    }
}
