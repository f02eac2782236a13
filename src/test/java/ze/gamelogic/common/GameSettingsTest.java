/*
 * Checks that GameSettings turns sound and music on when nothing is stored. It saves the stored
 * flags first and writes them back afterwards, so the shared preference file is left as the other
 * tests found it.
 */
package ze.gamelogic.common;

import static org.junit.jupiter.api.Assertions.*;
import static ze.GameHarness.*;

import org.junit.jupiter.api.Test;

import ze.gamegdx.Prefs;

class GameSettingsTest {

    @Test
    void soundAndMusicAreOnWhenNothingIsStored() {
        start();
        run(() -> {
            // Read with a default of true, so an absent key still gives a value to restore.
            boolean sound = Prefs.getBoolean("isSound", true), music = Prefs.getBoolean("isMusic", true);
            Prefs.prefs.remove("isSound");
            Prefs.prefs.remove("isMusic");
            new GameSettings();
            assertTrue(GameSettings.sound && GameSettings.music);
            GameSettings.setSound(sound);
            GameSettings.setMusic(music);
        });
    }
}
