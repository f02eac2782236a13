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
 * Dialog hiển thị khi chiến thắng
 */
public class LevelCompleteDialog extends BaseButton {
    /**
     * Both labels read GameController.instance when the dialog is built and do not update
     * afterwards.
     */
    public LevelCompleteDialog(e parent) {
        super(parent);

        final d box = new d(findAtlasRegion(GameView.atlas, "box"));
        b(box);
        box.a(0, 0, 1);

        d title = new d(findAtlasRegion(GameView.atlas, "completed"));
        b(title);
        title.a(0, box.b(2) - titleOffset, 1);

        d glowing = new d(findAtlasRegion(GameView.atlas, "completed_glowing"));
        b(glowing);
        glowing.a(0, box.b(2), 1);
        glowing.w();

        //button exit
        a exit = WidgetFactory.createDrawableButton(findAtlasRegion(GameView.atlas, "exit"));
        b(exit);
        exit.a(box.a(16) - 80, box.b(2) - 300, 1);
        // The close button also advances to the next level, the same as NEXT.
        exit.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                goToNextLevel();
            }
        });

        //button next
        IconButton replay = WidgetFactory.createIconButton(findAtlasRegion(GameView.atlas, "no"), "NEXT", Assets.font);
        replay.button.f(0.5f);
        replay.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                super.b(event, x, y);
                goToNextLevel();
            }
        });
        b(replay);
        replay.a(box.a(1) + 110, box.b(1) - 200, 1);

        //button menu
        IconButton menu = WidgetFactory.createIconButton(findAtlasRegion(GameView.atlas, "yes"), "MENU", Assets.font);
        menu.button.f(0.5f);
        menu.a(new ClickListener() {
            @Override
            public void b(f event, float x, float y) {
                // MENU leaves without advancing the level.
                super.b(event, x, y);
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
     * Each dialog keeps its own copy of this offset; all are 190.
     */
    public static float titleOffset = 190;

    /**
     * Used by both close and NEXT: hides the dialog first, then advances the level.
     * GameController.instance must already exist.
     */
    private void goToNextLevel() {
        hide();
        GameController.instance.advanceLevel();
    }
}
