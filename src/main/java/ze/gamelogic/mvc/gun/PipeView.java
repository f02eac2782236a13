/*
 * Draws one pipe piece and builds the stretch of ball track through it. The pipe id picks both the
 * texture and the PipeShape by ordinal, and pipeDirection picks the Direction. buildPath takes its
 * control points from the actor's size and position, so it runs after setSize and setPosition.
 * pathForDirection then keeps or reverses that curve so it points the way the balls travel.
 */
package ze.gamelogic.mvc.gun;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;

import ze.gamegdx.ui.helper.ActorUtils;
import ze.gamelogic.mvc.model.PipeInfo;
import ze.gamelogic.path.ReversibleBezier;

public class PipeView extends Image {
    /**
     * Pipe thickness; half of it, 16.5, is the offset from an edge to the track's centreline in
     * the corner pieces.
     */
    float pipeSize = 33;

    public enum PipeShape {HOR, VER, TOPlEFT, BOTLEFT, BOTRIGHT, TOPRIGHT}
    public enum Direction {UP, DOWN, LEFT, RIGHT}

    public float progress;
    Direction direction;
    PipeShape shape;
    ReversibleBezier path;
    public int pipeId;

    public PipeView(PipeInfo pipeInfo) {
        // pipeId must be a valid PipeShape ordinal, 0 to 5, and pipeDirection a valid Direction
        // ordinal, 0 to 3, or the values() indexing throws.
        super(loadTexture(pipeInfo.pipeId));
        pipeId = pipeInfo.pipeId;

        direction = Direction.values()[pipeInfo.pipeDirection];
        shape = PipeShape.values()[pipeId];

        setSize(pipeInfo.width, pipeInfo.height);
        // Size comes first, then position by centre, so the edges read in buildPath are final.
        setPosition(pipeInfo.pipeX, pipeInfo.pipeY, Align.center);

        buildPath();

        path = pathForDirection();

        progress = 0;
    }

    public static TextureRegion loadTexture(int pipeId) {
        // The texture file is chosen by id; for example, id 3 loads pipe3.png under pipeImage.
        return new TextureRegion(ActorUtils.loadTexture("pipeImage/pipe"+pipeId+".png"));
    }

    // control points of the track running through this pipe piece
    private void buildPath() {
        Vector2[] ctrlPoints;
        float midElementSize = this.pipeSize/2;
        float gridX = this.getX(Align.left);
        float gridY = this.getY(Align.bottom);
        switch (shape) {
            // Straight pieces run from one edge midpoint to the other: VER from top to bottom, HOR
            // from left to right.
            case VER:
                ctrlPoints = new Vector2[]{
                        new Vector2(this.getX(Align.center), this.getY(Align.top)),
                        new Vector2(this.getX(Align.center), this.getY(Align.bottom)),
                };
                break;
            case HOR:
                ctrlPoints = new Vector2[]{
                        new Vector2(this.getX(Align.left), this.getY(Align.center)),
                        new Vector2(this.getX(Align.right), this.getY(Align.center)),
                };
                break;
            // Corner pieces use three points: the middle one is the corner the curve bends around,
            // and the two ends sit on the edges it joins, inset by midElementSize. For TOPlEFT at
            // grid (0,0) with size 66×66, the points are (66, 49.5), the corner (16.5, 49.5), and
            // (16.5, 0).
            case TOPlEFT:
                float midX, midY;

                midX = gridX + midElementSize;

                ctrlPoints = new Vector2[] {
                        new Vector2(this.getWidth() + gridX, this.getHeight() + gridY - midElementSize),
                        new Vector2(midX, this.getHeight() + gridY - midElementSize),
                        new Vector2(midX, gridY),
                };
                break;
            case BOTLEFT:
                midX = gridX + midElementSize;
                midY = gridY + midElementSize;

                ctrlPoints = new Vector2[] {
                        new Vector2(midX, this.getWidth() + gridY),
                        new Vector2(midX, midY),
                        new Vector2(gridX + this.getWidth(), midY)
                };
                break;
            case BOTRIGHT:
                midY = gridY + midElementSize;

                ctrlPoints = new Vector2[] {
                        new Vector2(gridX, midY),
                        new Vector2(this.getWidth() + gridX - midElementSize, midY),
                        new Vector2(gridX + this.getWidth() - midElementSize, gridY + this.getHeight())
                };
                break;
            case TOPRIGHT:
                ctrlPoints = new Vector2[] {
                        new Vector2(this.getWidth() + gridX - midElementSize, gridY),
                        new Vector2(this.getWidth() + gridX - midElementSize, this.getHeight() + gridY - midElementSize),
                        new Vector2(gridX, gridY + this.getHeight() - midElementSize)
                };
                break;
            default:
                ctrlPoints = new Vector2[]{
                        new Vector2(this.getX(Align.left), this.getY(Align.center)),
                        new Vector2(this.getX(Align.right), this.getY(Align.center)),
                };
                break;
        }

        this.path = new ReversibleBezier(ctrlPoints);
    }

    /**
     * Returns the curve as built only for one direction per shape (DOWN for VER, RIGHT for HOR,
     * BOTLEFT and BOTRIGHT, LEFT for TOPlEFT and TOPRIGHT) and path.reverse() for any other
     * direction.
     */
    public ReversibleBezier pathForDirection() {
        switch (shape) {
            case HOR:
                return direction == Direction.RIGHT ? path : path.reverse();
            case VER:
                return direction == Direction.DOWN ? path : path.reverse();
            case TOPlEFT:
                return direction == Direction.LEFT ? path : path.reverse();
            case BOTLEFT:
                return direction == Direction.RIGHT ? path : path.reverse();
            case BOTRIGHT:
                return direction == Direction.RIGHT ? path : path.reverse();
            case TOPRIGHT:
                return direction == Direction.LEFT ? path : path.reverse();
        }

        return path;
    }
}
