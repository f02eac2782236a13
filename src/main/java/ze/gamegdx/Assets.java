/*
 * Loads shared startup resources once per run. The first constructor call registers itself in the
 * static instance field, writes asset list files on desktop, loads the font into a static field,
 * then starts music and loads the sounds named in an internal list file, one name per line. Later
 * constructions return at once without loading anything.
 */
package ze.gamegdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import ze.core.manager.FontLoader;
import ze.core.manager.SoundManager;
import ze.gamelogic.common.GameSettings;

public class Assets {
	
	public static Assets instance;
	public static BitmapFont font;
	
	public Assets() {
		// A second construction returns here, leaving the existing instance and the static font
		// untouched.
		if (instance != null)
			return;
		instance = this; 
		if (Platform.isDesktop())
			writeAssetLists();
		loadFont();
		loadSounds();
	}
	
	private void loadFont() {
		font = FontLoader.load("font_white.fnt");
	}

	private void loadSounds() {
		SoundManager.setMuted(!GameSettings.sound);
		SoundManager.setPaused(!GameSettings.music);
		SoundManager.playMusic("bgmusic.mp3");
		SoundManager.playLoop();

		FileHandle allSounds = Gdx.files.internal("assetData/sound.txt");
		// Split on newline drops trailing empty entries, so the final newline written by
		// appendFileNames adds no blank name, but an empty file still yields one empty name.
		String[] soundNames = allSounds.readString().split("\n");
		
		for (String soundName : soundNames) {
			// The music file is already started by playMusic above, so it is skipped to keep it
			// out of the sound effects.
			if (!soundName.equals("bgmusic.mp3")) // exclude music
				SoundManager.loadSound(soundName);
		}
	}

	// desktop only: clears the list files in assetData and writes the file names
	// of the sound and particle folders into them
	void writeAssetLists() {
		// clear old entries first
		clearFilesRecursive(Gdx.files.local("assetData"));
		
		appendFileNames(Gdx.files.internal("sound"), Gdx.files.local("assetData/sound.txt"));
		appendFileNames(Gdx.files.internal("particle"), Gdx.files.local("assetData/particle.txt"));
	}
	
	/**
	 * Walks the tree depth-first and appends one bare file name per line; folder paths are
	 * dropped, so equal names in different subfolders give duplicate lines.
	 */
	void appendFileNames(FileHandle directory, FileHandle destFile) {
		if (directory.isDirectory()) {
			for (FileHandle file : directory.list()) appendFileNames(file, destFile);
		} else {
			String name = directory.name();
			if (!name.equals(".DS_Store")) // don't add .DS_Store
				destFile.writeString(name + "\n", true);
		}			
	}
	
	/**
	 * Empties every file under dir instead of deleting it, and keeps the directories.
	 */
	void clearFilesRecursive(FileHandle dir) {
		if (dir.isDirectory()) {
			for (FileHandle file : dir.list()) clearFilesRecursive(file);
		} else { 
			dir.writeString("", false);
		}
	}	
}
