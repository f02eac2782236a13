/*
 * Wraps one preferences store, loaded when the class initializes, with int and boolean accessors;
 * each put flushes at once so the value is saved without a separate call.
 */
package ze.gamegdx;

import com.badlogic.gdx.Preferences;

import ze.core.manager.PrefsLoader;

public class Prefs {

	public static String prefsName = "gameData";
	/**
	 * Static initializers run in order, so prefsName is already set when the store is loaded.
	 */
	public static Preferences prefs = PrefsLoader.load(prefsName); 

	public static void putInt(String key, int val) {
		prefs.putInteger(key, val);
		prefs.flush();
	}
	
	public static void putBoolean(String key, boolean val) { 
		prefs.putBoolean(key, val);
		prefs.flush();
	}

	public static int getInt(String key, int defaultVal) { 
		return prefs.getInteger(key, defaultVal);
	}

	public static boolean getBoolean(String key, boolean defaultVal) { 
		return prefs.getBoolean(key, defaultVal);
	}
}
