/*
 * Plays music and sound effects along two paths. On WebGL each call is forwarded by name to
 * NSound; elsewhere Music and Sound objects are cached by path and driven directly. The non-web
 * playSound throttles repeats: a played path is entered in cooldowns, and the updatable registered
 * with SceneManager when the class loads ages it every frame and drops it after 0.1 seconds.
 * playMusic only selects and prepares a track, while playLoop starts it, subject to the paused
 * flag. The static block reads Gdx.graphics, so the class must not load before the graphics
 * backend exists.
 */
package ze.core.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.LongMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.Graphics;

import ze.core.gdx.NSound;

public class SoundManager {

    static Music music;
    static ObjectMap<String, Music> musicCache = new ObjectMap<>();
    /**
     * Path to seconds since it last played; while a path is present, playSound refuses to play it
     * again.
     */
    private static ObjectMap<String, Float> cooldowns = new ObjectMap<>();
    private static ObjectMap<String, Sound> sounds = new ObjectMap<>();
    private static LongMap<String> soundIds = new LongMap<>();

    /**
     * Volume applied to music each time playLoop starts it.
     */
    private static float loopVolume = 0.5f;

    private static float soundVolume = 1f;

    static {
        registerUpdater();
    }

    /**
     * Loads lazily on first request, so later calls reuse the cached Sound; on WebGL it returns
     * null because sounds go through NSound instead.
     */
    private static Sound getSound(String path) {
        if (Gdx.graphics.getType() == Graphics.GraphicsType.WebGL) {
            return null;
        }
        if (!sounds.containsKey(path)) {
            loadSound(path);
        }
        return sounds.get(path);
    }

    public static void playMusic(String musicName) {
        stopMusic();
        // Remembering the name lets setPaused, stopMusic and playLoop address the same track on
        // WebGL.
        if (Gdx.app.getGraphics().getType() == Graphics.GraphicsType.WebGL) {
            loopSoundName = musicName;
            NSound.loadSound(musicName);
        } else {
            // The first request for a track loads and caches it; later requests reuse that Music
            // object. Nothing is played here.
            if (!musicCache.containsKey(musicName)) {
                music = FontLoader.loadMusic(musicName);
                musicCache.put(musicName, music);
            }
            music = musicCache.get(musicName);
        }
    }

    public static void loadSound(String path) {
        if (Gdx.app.getGraphics().getType() == Graphics.GraphicsType.WebGL) {
            NSound.loadSound(path);
        } else {
            if (!sounds.containsKey(path)) {
                Sound sound = FontLoader.loadSound(path);
                sounds.put(path, sound);
            }
        }

    }

    public static void pauseAll() {
        if (Gdx.app.getGraphics().getType() == Graphics.GraphicsType.WebGL) {
            NSound.pauseAllSound();
        } else {
            if (music != null) {
                music.pause();
            }
            pauseSounds();
        }
    }

    public static void pauseSounds() {
        if (Gdx.app.getGraphics().getType() == Graphics.GraphicsType.WebGL) {
            NSound.pauseAllSound();
        } else {
            for (Sound sound : sounds.values()) {
                sound.pause();
            }
        }
    }

    public static void playLoop() {
        if (Gdx.graphics.getType() == Graphics.GraphicsType.WebGL) {
            if (!paused) {
                NSound.playLoopSound(loopSoundName);
            }
        } else {
            // The isPlaying check keeps a running track from being restarted on repeated calls.
            if (music != null && !paused && !music.isPlaying()) {
                music.setVolume(loopVolume);
                music.setLooping(true);
                music.play();
            }
        }
    }

    public static long playSound(String path) {
        if (Gdx.graphics.getType() == Graphics.GraphicsType.WebGL) {
            if (!muted) {
                NSound.playSound(path);
            }
        } else {
            // For example, two calls for the same path 0.05 seconds apart: the second finds the
            // path in cooldowns and returns -1 without playing. -1 is also returned on WebGL and
            // when muted.
            if (!muted && !cooldowns.containsKey(path)) {
                cooldowns.put(path, 0f);
                Sound sound = getSound(path);
                if (sound != null) {
                    return sound.play(soundVolume);
                }
            }
        }
        return -1l;
    }

    private static void registerUpdater() {
        if (Gdx.graphics.getType() != Graphics.GraphicsType.WebGL) {
            SceneManager.setUpdatable("soundUpdate", (delta) -> {
                // A copy of the keys: removing from the map while walking its own key iterator skips
                // or loses entries.
                for (String path : cooldowns.keys().toArray()) {
                    // Example at 30 fps: an elapsed value of 0.08 plus a delta of 0.033 gives
                    // 0.113, which reaches 0.1, so the path is removed and can play again.
                    Float elapsed = cooldowns.get(path);
                    elapsed += delta;
                    if (elapsed >= 0.1f) {
                        cooldowns.remove(path);
                    } else
                        cooldowns.put(path, elapsed);
                }
                // Returning false keeps this updater registered for the rest of the run.
                return false;
            });
        }

    }

    public static void resumeAll() {
        playLoop();
        resumeSounds();
    }

    public static void resumeSounds() {
        if (Gdx.graphics.getType() != Graphics.GraphicsType.WebGL) {
            for (Sound sound : sounds.values()) {
                sound.resume();
            }
        }
    }

    static String loopSoundName = "";

    private static boolean paused;

    public static void setPaused(boolean paused) {
        SoundManager.paused = paused;
        if (Gdx.graphics.getType() == Graphics.GraphicsType.WebGL) {
            // An empty name means playMusic has not selected a WebGL track, so there is nothing to
            // pause or resume.
            if (!loopSoundName.equals("")) {
                if (SoundManager.paused) {
                    NSound.pauseSound(loopSoundName);
                } else {
                    NSound.resumeSound(loopSoundName);
                }
            }
        } else {
            if (music != null) {
                if (SoundManager.paused) {
                    music.pause();
                } else {
                    music.play();
                }
            }
        }
    }

    public static boolean muted;

    public static void setMuted(boolean muted) {
        SoundManager.muted = muted;
        if (paused) {
            stopAll();
        }
    }

    public static void stopMusic() {
        if (Gdx.app.getGraphics().getType() == Graphics.GraphicsType.WebGL) {
            if (!loopSoundName.equals("")) {
                NSound.stopSound(loopSoundName);
            }
        } else {
            if (music != null) {
                music.stop();
            }
        }
    }

    public static void stopAll() {
        if (Gdx.graphics.getType() == Graphics.GraphicsType.WebGL) {
            NSound.stopAllSound();
        } else {
            // Only sounds already cached are stopped. stopSound also clears their cooldowns.
            for (String path : sounds.keys()) {
                stopSound(path);
            }
        }
    }

    public static void stopSound(String path) {
        if (Gdx.graphics.getType() == Graphics.GraphicsType.WebGL) {
            NSound.stopSound(path);
        } else {
            // getSound loads the path if it is not cached. Removing the cooldown lets the path
            // play again at once.
            getSound(path).stop();
            cooldowns.remove(path);
            soundIds.remove(soundIds.findKey(path, true, -1l));
        }
    }

}
