/*
 * Holds an Array of ListPipeInfo entries; the no-argument constructor leaves the array null.
 */
package ze.gamelogic.mvc.model;

import com.badlogic.gdx.utils.Array;

public class ListMapInfo {

	public Array<ListPipeInfo> listMapInfo;

	public ListMapInfo(Array<ListPipeInfo> listMapInfo) {
		this.listMapInfo=listMapInfo;
	}

	public ListMapInfo() {
		super();
	}

}
