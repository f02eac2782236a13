/*
 * Public, mutable record for one pipe: an id, a direction code, an x/y position, a width and a
 * height; the no-argument constructor leaves all of them zero.
 */
package ze.gamelogic.mvc.model;

public class PipeInfo {

	public int pipeId;
	public int pipeDirection;
	public float pipeX;
	public float pipeY;
	public float width;
	public float height;

	public PipeInfo(int pipeId, int pipeDirection, float pipeX, float pipeY,
			float width, float height) {
		this.pipeId = pipeId;
		this.pipeDirection = pipeDirection;
		this.pipeX = pipeX;
		this.pipeY = pipeY;
		this.width = width;
		this.height = height;
	}

	public PipeInfo() {
		super();
	}

}
