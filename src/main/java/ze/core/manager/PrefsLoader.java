/*
 * Returns the named preferences store that Gdx.app keeps.
 */
package ze.core.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PrefsLoader {

    public static Preferences load(String name) {
        return Gdx.app.getPreferences(name);
    }
}
