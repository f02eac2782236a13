/*
 * Sends log text to the libGDX logger, or on WebGL to a native console method; a null obj throws
 * at toString.
 */
package ze.gamegdx;

import com.badlogic.gdx.Gdx;

public class Debug {

	public static void log(Object obj) {
		String msg = obj.toString();
	
		if (!Platform.isWebGL())
			Gdx.app.log("log", msg);
		else 
			consolelog("log: " + msg);
	}
	
	final static private native void consolelog(String msg);
}
