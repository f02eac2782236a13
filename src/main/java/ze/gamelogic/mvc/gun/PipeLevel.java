package ze.gamelogic.mvc.gun;

import com.badlogic.gdx.f.a.b.d;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import ze.gamegdx.Platform;
import ze.gamelogic.mvc.model.ListPipeInfo;
import ze.gamelogic.mvc.model.PipeInfo;
import ze.gamelogic.path.BezierPath;
import ze.gamelogic.path.ReversibleBezier;

/**
 * Paths are joined in listPipes order, which is the order balls travel. The hole is placed at
 * progress 1, where balls escape.
 */
public class PipeLevel extends e {
    public static PipeLevel instance;
    public BezierPath path;

    d holeImage;
    public Vector2 shooterPosition;
    public int index;

    public PipeLevel(ListPipeInfo listPipeInfo) {
        instance = this;

        Array<ReversibleBezier> paths = new Array<>();

        for (PipeInfo pipeInfo : listPipeInfo.listPipes) {
            PipeView pipe = new PipeView(pipeInfo);
            b(pipe);
            paths.add(pipe.path);

        }

        shooterPosition = listPipeInfo.shooter;
        path = new BezierPath(paths);

        holeImage = new d(Platform.findAtlasRegion(GameScreen.atlas, "PLAY_hole"));
        Vector2 point = path.pointAt(1);
        holeImage.a(point.x, point.y, 1);

        index = listPipeInfo.index;
    }
}
