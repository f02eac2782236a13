package ze.gamelogic.ui;

import com.badlogic.gdx.f.a.b.a;
import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;

import ze.gamegdx.Assets;
import ze.gamegdx.ClickListener;
import ze.gamegdx.ui.helper.BaseButton;
import ze.gamegdx.ui.helper.WidgetFactory;
import ze.gamegdx.ui.widget.IconButton;
import ze.gamelogic.mvc.game.GameController;
import ze.gamelogic.mvc.view.GameView;

import static ze.gamegdx.AtlasUtils.findAtlasRegion;

/**
 * Dialog hiển thị khi bạn bấm nút pause
 */
public class PauseDialog extends BaseButton {
    /**
     * Opening calls setBoardEnabled(true) and resumeGame calls it with false, so the two calls
     * must stay paired.
     */
    public PauseDialog(e parent) {
        super(parent);
        GameController.instance.setBoardEnabled(true);

        final d box = new d(findAtlasRegion(GameView.atlas, "box"));
        b(box);
        box.a(0, 0, 1);

        d title = new d(findAtlasRegion(GameView.atlas, "pause"));
        b(title);
        title.a(0, box.b(2) - titleOffset, 1);

        //button exit
        a exit = WidgetFactory.createDrawableButton(findAtlasRegion(GameView.atlas, "exit"));
        b(exit);
        exit.a(box.a(16) - 80, box.b(2) - 300, 1);
        // The close button resumes the game, the same as RESUME.
        exit.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                resumeGame();
            }
        });

        //button resume
        IconButton replay = WidgetFactory.createIconButton(findAtlasRegion(GameView.atlas, "no"), "RESUME", Assets.font);
        replay.button.f(.6f);
        replay.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                resumeGame();
            }
        });
        b(replay);
        replay.a(box.a(1) + 110, box.b(1) - 200, 1);

        //button menu
        IconButton menu = WidgetFactory.createIconButton(findAtlasRegion(GameView.atlas, "yes"), "MENU", Assets.font);
        menu.button.f(.6f);
        menu.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                // MENU skips resumeGame, so setBoardEnabled(false) is not called on this path.
                super.b(event, x, y);
                hide();
                GameController.instance.openMenu();
            }
        });
        b(menu);
        menu.a(box.a(1) - 110, box.b(1) - 200, 1);
    }

    /**
     * Each dialog keeps its own copy of this offset; all are 190.
     */
    public static float titleOffset = 190;

    private void resumeGame() {
        // Hides the dialog first, then calls setBoardEnabled(false), the opposite of the call made
        // on opening.
        hide();
        GameController.instance.setBoardEnabled(false);
    }
}
