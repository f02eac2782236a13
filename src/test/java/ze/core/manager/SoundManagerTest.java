package ze.core.manager;

import static org.junit.jupiter.api.Assertions.*;
import static ze.GameHarness.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SoundManagerTest {

    @BeforeAll
    static void startGame() {
        start();
    }

    @Test
    void mutedSoundsNeitherPlayNorCoolDownAndStoppingEndsTheCooldown() {
        run(() -> {
            SoundManager.setMuted(true);
            assertEquals(-1, SoundManager.playSound("bomb.mp3"));
            SoundManager.setMuted(false);
            assertTrue(SoundManager.playSound("bomb.mp3") >= 0);
            assertEquals(-1, SoundManager.playSound("bomb.mp3"));
            SoundManager.stopSound("bomb.mp3");
            assertTrue(SoundManager.playSound("bomb.mp3") >= 0);
        });
    }

    @Test
    void soundsCoolingDownTogetherAllPlayAgainAfterATenthOfASecond() {
        String[] names = {"shoot.mp3", "freeze.mp3", "slowdown.mp3", "fail2.mp3", "btn_pop.wav"};
        run(() -> {
            for (String name : names) assertTrue(SoundManager.playSound(name) >= 0);
        });
        sleep(150);
        waitFrames(3);
        run(() -> {
            for (String name : names) assertTrue(SoundManager.playSound(name) >= 0, name);
        });
    }

    @Test
    void pausedMusicDoesNotLoopUntilResumed() {
        run(() -> {
            SoundManager.setPaused(true);
            assertFalse(SoundManager.music.isPlaying());
            SoundManager.playLoop();
            assertFalse(SoundManager.music.isPlaying());
            SoundManager.setPaused(false);
            assertTrue(SoundManager.music.isPlaying());
        });
    }
}
