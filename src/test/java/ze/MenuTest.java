/*
 * Drives the main menu in the running game: each test begins on a new menu, reaches buttons by
 * their index among the menu's actors, clicks them through the stage and reads state back on the
 * render thread. The game and its preference file are shared by every test, so tests that switch
 * settings or pause sound switch them back before they end.
 */
package ze;

import static org.junit.jupiter.api.Assertions.*;
import static ze.GameHarness.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ze.core.manager.SoundManager;
import ze.gamegdx.ui.widget.SettingToggle;
import ze.gamelogic.common.GameSettings;
import ze.gamelogic.ui.MainMenu;
import ze.gamelogic.ui.SettingsDialog;

/** The main menu: start, settings, leaderboard, button feedback. */
class MenuTest {

    @BeforeAll
    static void startGame() {
        // The harness starts the game only once, so later classes reuse the running window.
        start();
    }

    @BeforeEach
    void newMenu() {
        // A new menu for each test keeps menuItem indices pointing at the same buttons.
        showMenu();
    }

    @Test
    void startShowsTheMenuPlaysMusicAndReportsToThePlatform() {
        // Five children: bg, logo, PLAY, leaderboard and settings.
        assertEquals(5, onRender(() -> content(find(MainMenu.class)).getChildren().size));
        // The current music is private, so it is read by reflection.
        Music music = (Music) field(SoundManager.class, "music");
        assertTrue(onRender(() -> music.isPlaying() && music.isLooping()));

        // sound.txt holds one file name per line; equal counts plus containsAll mean it lists
        // exactly the files in sound/.
        List<String> sounds = Arrays.asList(Gdx.files.local("assetData/sound.txt").readString().split("\n"));
        String[] files = new File("sound").list();
        assertEquals(files.length, sounds.size());
        assertTrue(sounds.containsAll(Arrays.asList(files)));
        // The trailing newline makes explosion.p match a whole line, not the start of a longer
        // name.
        assertTrue(Gdx.files.local("assetData/particle.txt").readString().contains("explosion.p\n"));

        // The menu must be reported before the game reports that it has loaded.
        int menu = log.indexOf("PlatformBridge: screen Menu");
        assertTrue(menu >= 0 && menu < log.indexOf("PlatformBridge: game loaded"));
        assertEquals(List.of(), errors());
    }

    @Test
    void settingsTogglesStoreTheirValuesAndMuteOrPause() {
        click(menuItem(4));
        SettingsDialog dialog = find(SettingsDialog.class);
        // Child 3 of the dialog's content is the toggle table, and the toggles sit at 1 and 3
        // within it.
        Table table = (Table) onRender(() -> content(dialog).getChildren().get(3));
        SettingToggle sound = (SettingToggle) table.getChildren().get(1);
        SettingToggle music = (SettingToggle) table.getChildren().get(3);
        assertTrue(sound.enabled && music.enabled);

        click(sound);
        click(music);
        assertFalse(sound.enabled || music.enabled);
        // With both toggles off, sound is muted and the music stops.
        assertTrue(SoundManager.muted);
        Music track = (Music) field(SoundManager.class, "music");
        assertFalse(onRender(track::isPlaying));

        // The close button only hides the dialog.
        click(onRender(() -> content(dialog).getChildren().get(2)));
        waitUntil("the dialog to close", 3, () -> !dialog.hasParent());

        // Next start: the settings come back from the stored file.
        run(() -> {
            // Reading the file back and building a new GameSettings reloads the static flags, as a
            // fresh start would.
            reloadPrefs();
            new GameSettings();
        });
        assertFalse(GameSettings.sound || GameSettings.music);
        click(menuItem(4));
        SettingsDialog reopened = find(SettingsDialog.class);
        Table reopenedTable = (Table) onRender(() -> content(reopened).getChildren().get(3));
        SettingToggle soundAgain = (SettingToggle) reopenedTable.getChildren().get(1);
        SettingToggle musicAgain = (SettingToggle) reopenedTable.getChildren().get(3);
        assertFalse(soundAgain.enabled || musicAgain.enabled);
        // Its children: the mini bar (sent to the back), then the on icons, then the off icons.
        assertFalse(onRender(() -> soundAgain.getChildren().get(1).isVisible()));

        click(soundAgain);
        click(musicAgain);
        // Turning both back on restores the state the other tests expect.
        assertTrue(GameSettings.sound && GameSettings.music && !SoundManager.muted);
        assertTrue(onRender(track::isPlaying));
    }

    @Test
    void leaderboardButtonReachesThePlatform() {
        click(menuItem(3));
        assertTrue(log.contains("PlatformBridge: show leaderboard"));
    }

    @Test
    void pressTintsGreyAndPlaysTheClickOnce() {
        Actor settings = menuItem(4);
        waitFrames(8);
        touchDown(centreOnScreen(settings));
        // The button stays grey only while it is held.
        assertEquals(Color.GRAY, onRender(settings::getColor));
        touchUp(centreOnScreen(settings));
        assertEquals(Color.WHITE, onRender(settings::getColor));
        // The click just played, so the same sound is still cooling down.
        assertEquals(-1L, (long) onRender(() -> SoundManager.playSound("click.mp3")));
    }

    @Test
    void minimisingPausesTheMusicAndRestoringPlaysItUnlessMusicIsOff() {
        Music music = (Music) field(SoundManager.class, "music");
        // Game.pause pauses all sound, and resume plays it again.
        run(() -> Gdx.app.getApplicationListener().pause());
        assertFalse(onRender(music::isPlaying));
        run(() -> Gdx.app.getApplicationListener().resume());
        assertTrue(onRender(music::isPlaying));

        run(() -> {
            // With SoundManager paused, resume is expected to leave the music silent.
            SoundManager.setPaused(true);
            Gdx.app.getApplicationListener().pause();
            Gdx.app.getApplicationListener().resume();
        });
        assertFalse(onRender(music::isPlaying));
        // Unpausing again so later tests hear music.
        run(() -> SoundManager.setPaused(false));
    }
}
