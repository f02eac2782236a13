package ze.gamelogic.ui;

import com.badlogic.gdx.f.a.b.a;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;

import ze.core.manager.SoundManager;
import ze.gamegdx.Assets;
import ze.gamegdx.ClickListener;
import ze.gamegdx.ui.helper.BaseButton;
import ze.gamegdx.ui.helper.WidgetFactory;
import ze.gamegdx.ui.widget.SettingToggle;
import ze.gamelogic.common.GameSettings;
import ze.gamelogic.mvc.view.GameView;

import static ze.gamegdx.AtlasUtils.findAtlasRegion;

/**
 * Dialog hiển thị khi chọn setting
 */
public class SettingsDialog extends BaseButton {
    public SettingsDialog(e parent) {
        super(parent);

        final d box = new d(findAtlasRegion(GameView.atlas, "box"));
        b(box);
        box.a(0, 0, 1);

        d title = new d(findAtlasRegion(GameView.atlas, "setting"));
        b(title);
        title.a(0, box.b(2) - titleOffset, 1);

        //button exit
        a exit = WidgetFactory.createDrawableButton(findAtlasRegion(GameView.atlas, "exit"));
        b(exit);
        exit.a(box.a(16) - 80, box.b(2) - 300, 1);
        // Closing only hides the dialog; each toggle has already saved its setting.
        exit.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                hide();
            }
        });

        g settings = new g();
        b(settings);
        settings.c(box.l(), box.m());
        settings.a(0, 0, 1);
        com.badlogic.gdx.f.a.b.e sound = WidgetFactory.createLabel("SOUND", Assets.font);
        sound.f(0.7f);
        sound.a(com.badlogic.gdx.graphics.b.b);
        settings.d(sound);

        final SettingToggle soundB = new SettingToggle();
        // Both toggles start from the values GameSettings loaded from Prefs.
        soundB.setEnabled(GameSettings.sound);
        settings.d(soundB).a(30f).a();
        soundB.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                // Flips the toggle first, then saves and applies its new state, so the stored flag
                // matches the toggle.
                soundB.setEnabled(!soundB.enabled);
                GameSettings.setSound(soundB.enabled);
                // Sound off goes through setMuted, while music off goes through setPaused.
                SoundManager.setMuted(!GameSettings.sound);
            }
        });

        com.badlogic.gdx.f.a.b.e music = WidgetFactory.createLabel("MUSIC", Assets.font);
        music.f(0.7f);
        music.a(com.badlogic.gdx.graphics.b.b);
        settings.d(music);

        final SettingToggle musicB = new SettingToggle();
        musicB.setEnabled(GameSettings.music);
        settings.d(musicB).a(30f).a();
        musicB.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                musicB.setEnabled(!musicB.enabled);
                // Reads GameSettings.music right after it is written here, so the pause state
                // follows the toggle.
                GameSettings.setMusic(musicB.enabled);
                SoundManager.setPaused(!GameSettings.music);
            }
        });
    }

    public static float titleOffset = 190;
}
