/*
 * Builds a settings panel with an exit button and a two-row table of SOUND and MUSIC toggles. Each
 * toggle starts from the static flags in GameSettings. A click flips the toggle, stores the new
 * value through GameSettings, which writes it to Prefs, and then applies it to SoundManager: sound
 * off mutes, and music off pauses. The SoundManager call reads the flag the setter just wrote, so
 * the order toggle, then setter, then manager must be kept.
 */
package ze.gamelogic.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import ze.core.manager.SoundManager;
import ze.gamegdx.Assets;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.Color;
import ze.gamegdx.ui.helper.BaseButton;
import ze.gamegdx.ui.helper.WidgetFactory;
import ze.gamegdx.ui.widget.SettingToggle;
import ze.gamelogic.common.GameSettings;
import ze.gamelogic.mvc.gun.GameScreen;

import static ze.gamegdx.Platform.findAtlasRegion;

/**
 * Dialog hiển thị khi chọn setting
 */
public class SettingsDialog extends BaseButton {
    public SettingsDialog(Group parent) {
        super(parent);

        final Image box = new Image(findAtlasRegion(GameScreen.atlas, "box"));
        addActor(box);
        box.setPosition(0, 0, Align.center);

        Image title = new Image(findAtlasRegion(GameScreen.atlas, "setting"));
        addActor(title);
        // The title's center sits titleOffset below the box's top edge; with the value 190 that is
        // 190 units down.
        title.setPosition(0, box.getY(Align.top) - titleOffset, Align.center);

        //button exit
        Button exit = WidgetFactory.createDrawableButton(findAtlasRegion(GameScreen.atlas, "exit"));
        addActor(exit);
        exit.setPosition(box.getX(Align.right) - 80, box.getY(Align.top) - 300, Align.center);
        exit.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Exit only hides the panel, because every change has already been stored when its
                // toggle was clicked.
                hide();
            }
        });

        Table settings = new Table();
        addActor(settings);
        // The table takes the box's size and is centered on the same point, so its rows appear
        // centered inside the box.
        settings.setSize(box.getWidth(), box.getHeight());
        settings.setPosition(0, 0, Align.center);
        Label sound = WidgetFactory.createLabel("SOUND", Assets.font);
        sound.setFontScale(0.7f);
        sound.setColor(Color.BLACK);
        settings.add(sound);

        final SettingToggle soundToggle = new SettingToggle();
        // Reading GameSettings.sound triggers class initialization if it has not happened yet,
        // which builds the static instance and loads both flags from Prefs before they are read.
        soundToggle.setEnabled(GameSettings.sound);
        // The toggle gets 30 units of padding, and row() ends the row so MUSIC starts on a second
        // line.
        settings.add(soundToggle).pad(30f).row();
        soundToggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The toggle flips first and enabled is then read back, so the stored value is the
                // new state. Example: true becomes false, setSound(false) persists it, and
                // setMuted(true) silences sound.
                soundToggle.setEnabled(!soundToggle.enabled);
                GameSettings.setSound(soundToggle.enabled);
                // This reads the static flag, not the toggle, so it relies on setSound having run
                // on the line before.
                SoundManager.setMuted(!GameSettings.sound);
            }
        });

        Label music = WidgetFactory.createLabel("MUSIC", Assets.font);
        music.setFontScale(0.7f);
        music.setColor(Color.BLACK);
        settings.add(music);

        final SettingToggle musicToggle = new SettingToggle();
        musicToggle.setEnabled(GameSettings.music);
        // The padding and row() mirror the sound row, which leaves the table with two rows.
        settings.add(musicToggle).pad(30f).row();
        musicToggle.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                musicToggle.setEnabled(!musicToggle.enabled);
                GameSettings.setMusic(musicToggle.enabled);
                // Turning music off pauses it rather than muting it; turning it back on passes
                // false, which unpauses.
                SoundManager.setPaused(!GameSettings.music);
            }
        });
    }

    /**
     * Static and public, so a new value moves the title of every SettingsDialog built afterwards.
     */
    public static float titleOffset = 190;
}
