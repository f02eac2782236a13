/*
 * Tests SoundManager and SceneManager's updatables inside the running game. Each check runs on the
 * render thread through run, because the sounds and the frame count belong to it. playSound is
 * expected to return -1 when it refuses a sound, whether because of mute or cooldown, and an id of
 * 0 or more when it plays.
 */
package ze.core.manager;

import static org.junit.jupiter.api.Assertions.*;
import static ze.GameHarness.*;

import com.badlogic.gdx.Gdx;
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
            // A muted call refuses the sound and must not start a cooldown, so the next call
            // plays.
            assertEquals(-1, SoundManager.playSound("bomb.mp3"));
            SoundManager.setMuted(false);
            assertTrue(SoundManager.playSound("bomb.mp3") >= 0);
            // Played a moment ago, so it is still cooling down.
            assertEquals(-1, SoundManager.playSound("bomb.mp3"));
            SoundManager.stopSound("bomb.mp3");
            // Stopping the sound ends its cooldown at once.
            assertTrue(SoundManager.playSound("bomb.mp3") >= 0);
        });
    }

    @Test
    void soundsCoolingDownTogetherAllPlayAgainAfterATenthOfASecond() {
        String[] names = {"shoot.mp3", "freeze.mp3", "slowdown.mp3", "fail2.mp3", "btn_pop.wav"};
        run(() -> {
            for (String name : names) assertTrue(SoundManager.playSound(name) >= 0);
        });
        // Sleeps past the 100 ms cooldown, then lets three frames run before every sound is tried
        // again.
        sleep(150);
        waitFrames(3);
        run(() -> {
            for (String name : names) assertTrue(SoundManager.playSound(name) >= 0, name);
        });
    }

    @Test
    void anUpdatableThatEndsLeavesTheOthersUpdatedOncePerFrame() {
        // "timer" and "pulse" take the same slot of the map, so removing "timer" moves "pulse".
        int[] pulses = new int[1];
        long first = onRender(() -> {
            SceneManager.setUpdatable("timer", delta -> true);
            SceneManager.setUpdatable("pulse", delta -> {
                pulses[0]++;
                return false;
            });
            return Gdx.graphics.getFrameId();
        });
        waitFrames(3);
        run(() -> {
            // pulse must run once in each frame since it was set; a removal that skipped it or ran
            // it twice would break this equality.
            assertEquals(Gdx.graphics.getFrameId() - first, pulses[0]);
            // A null callback removes the updatable.
            SceneManager.setUpdatable("pulse", null);
        });
    }

    @Test
    void pausedMusicDoesNotLoopUntilResumed() {
        run(() -> {
            SoundManager.setPaused(true);
            assertFalse(SoundManager.music.isPlaying());
            // Asking for the loop while paused must not start the music.
            SoundManager.playLoop();
            assertFalse(SoundManager.music.isPlaying());
            SoundManager.setPaused(false);
            assertTrue(SoundManager.music.isPlaying());
        });
    }
}
