/*
 * Reports the running application type and looks up atlas regions, logging an error with a stack
 * trace when a region name is missing.
 */
package ze.gamegdx;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Platform {

	public static boolean isWebGL() {
		return Gdx.app.getType() == ApplicationType.WebGL;
	}
	
	public static boolean isDesktop() {
		return Gdx.app.getType() == ApplicationType.Desktop;
	}
	
	public static TextureAtlas.AtlasRegion findAtlasRegion(TextureAtlas atlas, String name) {
		TextureAtlas.AtlasRegion region = atlas.findRegion(name);
		// The missing region is still returned as null after logging, so callers must handle null
		// themselves.
		if (region == null)
			Gdx.app.error("Error", " texture atlas " + atlas + ": " + name + " null!", new Exception(""));
		return region;
	}
}
