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
 * Dialog hiển thị khi thất bại
 */
public class FailDialog extends BaseButton {
    /**
     * Both labels read GameController.instance when the dialog is built, so they show the values
     * at that moment and do not update afterwards.
     */
    public FailDialog(e parent) {
        super(parent);

        final d box = new d(findAtlasRegion(GameView.atlas, "box"));
        b(box);
        box.a(0, 0, 1);

        d title = new d(findAtlasRegion(GameView.atlas, "failed"));
        b(title);
        title.a(0, box.b(2) - titleOffset, 1);

        d bar = new d(findAtlasRegion(GameView.atlas, "box_mini bar"));
        b(bar);
        bar.a(0, 20, 1);

        //button exit
        a exit = WidgetFactory.createDrawableButton(findAtlasRegion(GameView.atlas, "exit"));
        b(exit);
        exit.a(box.a(16) - 80, box.b(2) - 300, 1);
        // The close button and REPLAY both call exitLevel, so closing the dialog restarts the
        // level rather than just dismissing it.
        exit.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                exitLevel();
            }
        });

        //button replay
        IconButton replay = WidgetFactory.createIconButton(findAtlasRegion(GameView.atlas, "no"), "REPLAY", Assets.font);
        replay.button.f(0.5f);
        replay.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                exitLevel();
            }
        });
        b(replay);
        // REPLAY and MENU sit 110 units to either side of the same value read from box, and 200
        // units below it.
        replay.a(box.a(1) + 110, box.b(1) - 200, 1);

        //button menu
        IconButton menu = WidgetFactory.createIconButton(findAtlasRegion(GameView.atlas, "yes"), "MENU", Assets.font);
        menu.button.f(0.5f);
        menu.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                // MENU hides the dialog and does not restart the level.
                hide();
                GameController.instance.openMenu();
            }
        });
        b(menu);
        menu.a(box.a(1) - 110, box.b(1) - 200, 1);

        //label score
        com.badlogic.gdx.f.a.b.e score = WidgetFactory.createLabel("SCORE: ", Assets.font);
        score.f(1.2f);
        score.a(com.badlogic.gdx.graphics.b.s);
        score.a(box.a(1), box.b(1) + 100, 1);
        score.a((CharSequence) ("SCORE: " + GameController.instance.score));
        b(score);

        //label best score
        com.badlogic.gdx.f.a.b.e best = WidgetFactory.createLabel("BEST: ", Assets.font);
        best.f(1.2f);
        best.a(com.badlogic.gdx.graphics.b.z);
        best.a(box.a(1), box.b(1), 1);
        best.a((CharSequence) ("BEST: " + GameController.instance.bestScore));
        b(best);
    }

    /**
     * Each dialog keeps its own title offset of 190; changing one does not move the other titles.
     */
    public static float titleOffset = 190;

    /**
     * Used by both close and REPLAY: hides the dialog first, then restarts.
     * GameController.instance must already exist.
     */
    private void exitLevel() {
        hide();
        GameController.instance.restart();
    }
}
