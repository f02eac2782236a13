/*
 * Four static helpers that each build a new libGDX resource from a path inside the internal
 * assets. Nothing is cached, so repeated calls load the file again, and each result is a
 * Disposable that the caller owns.
 */
package ze.core.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Loads fonts, atlases and sounds from the internal files; sounds and music live in sound/.
 */
public class FontLoader {

    public static BitmapFont load(String fntName) {
        return new BitmapFont(Gdx.files.internal(fntName));
    }

    public static TextureAtlas loadAtlas(String name) {
        // The name is given without its extension: "ui" reads ui.atlas, and the pages it names are
        // loaded with it.
        return new TextureAtlas(Gdx.files.internal(name + ".atlas"));
    }

    public static Sound loadSound(String name) {
        return Gdx.audio.newSound(Gdx.files.internal("sound/" + name));
    }

    public static Music loadMusic(String name) {
        return Gdx.audio.newMusic(Gdx.files.internal("sound/" + name));
    }
}
