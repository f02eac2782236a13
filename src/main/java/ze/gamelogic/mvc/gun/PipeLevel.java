/*
 * Builds the level's pipe pieces from ListPipeInfo, adds each as a child, and joins their
 * direction-adjusted curves in list order into the single BezierPath the ball chain follows. The
 * constructor sets the static instance, so it must run before BallChain is built, since BallChain
 * reads PipeLevel.instance. The hole image is placed at the path's end point, distance 1.
 */
package ze.gamelogic.mvc.gun;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Align;

import ze.gamegdx.Platform;
import ze.gamelogic.mvc.model.ListPipeInfo;
import ze.gamelogic.mvc.model.PipeInfo;
import ze.gamelogic.path.BezierPath;
import ze.gamelogic.path.ReversibleBezier;

public class PipeLevel extends Group {
    public static PipeLevel instance;
    public BezierPath path;

    Image holeImage;
    public Vector2 shooterPosition;
    public int index;

    public PipeLevel(ListPipeInfo listPipeInfo) {
        instance = this;

        Array<ReversibleBezier> paths = new Array<>();

        for (PipeInfo pipeInfo : listPipeInfo.listPipes) {
            PipeView pipe = new PipeView(pipeInfo);
            addActor(pipe);
            paths.add(pipe.path);

        }

        shooterPosition = listPipeInfo.shooter;
        path = new BezierPath(paths);

        holeImage = new Image(Platform.findAtlasRegion(GameScreen.atlas, "PLAY_hole"));
        Vector2 point = path.pointAt(1);
        holeImage.setPosition(point.x, point.y, Align.center);

        index = listPipeInfo.index;
    }
}
