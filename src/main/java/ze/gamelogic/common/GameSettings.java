/*
 * Keeps the sound and music flags in static fields. It fills them from Prefs when the class is
 * first initialized, because the static instance is built then. Each setter updates its flag and
 * writes it back to Prefs under the same key.
 */
package ze.gamelogic.common;

import ze.gamegdx.Prefs;

/**
 * Class chứa setting của game
 */
public class GameSettings {

    public static GameSettings instance = new GameSettings();
    public static boolean sound;
    public static boolean music;

    public GameSettings() {
        sound = Prefs.getBoolean("isSound", true);
        music = Prefs.getBoolean("isMusic", true);
    }

    public static void setSound(boolean sound) {
        GameSettings.sound = sound;
        Prefs.putBoolean("isSound", sound);
    }

    public static void setMusic(boolean music) {
        GameSettings.music = music;
        Prefs.putBoolean("isMusic", music);
    }

}
