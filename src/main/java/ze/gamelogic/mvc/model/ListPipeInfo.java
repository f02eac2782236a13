/*
 * Groups PipeInfo records with a shooter position and an int index; the no-argument constructor
 * leaves the references null and index zero.
 */
package ze.gamelogic.mvc.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class ListPipeInfo {

	public Array<PipeInfo> listPipes;
	public Vector2 shooter;
	public int index;
	
	public ListPipeInfo(Array<PipeInfo> listPipes,Vector2 shooter, int index) {
		this.listPipes=listPipes;
		this.shooter=shooter;
		this.index=index;
	}

	public ListPipeInfo() {
		super();
	}
	
	

}
