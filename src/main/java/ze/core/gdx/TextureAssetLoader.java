/*
 * Loads a ParticleEffect synchronously through the AssetManager and chooses where its images come
 * from. The source is a TextureAtlas named in the Parameter, or an explicit fallback directory, or
 * the effect file's own parent directory. getDependencies declares the atlas only when
 * dependencyPath is set, so the manager has already loaded it by the time load calls manager.get
 * on it.
 */
package ze.core.gdx;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.assets.AssetManager;

public class TextureAssetLoader extends SynchronousAssetLoader<ParticleEffect, TextureAssetLoader.Parameter> {

    public static class Parameter extends AssetLoaderParameters<ParticleEffect> {

        public String dependencyPath;
        public String variant;
        public FileHandle fallbackFile;
    }

    public TextureAssetLoader(FileHandleResolver resolver) {
        super(resolver);
    }


    @Override
    public ParticleEffect load(AssetManager manager, String fileName, FileHandle file, Parameter parameter) {

        ParticleEffect asset = new ParticleEffect();
        // An atlas path takes precedence over fallbackFile when both are set. variant is passed to
        // ParticleEffect as the atlas prefix argument.
        if (parameter != null && parameter.dependencyPath != null) {
            asset.load(file, manager.get(parameter.dependencyPath, TextureAtlas.class), parameter.variant);
        } else if (parameter != null && parameter.fallbackFile != null) {
            asset.load(file, parameter.fallbackFile);
        } else {
            // With no parameter, or neither field set, image files are looked up beside the effect
            // file.
            asset.load(file, file.parent());
        }
        return asset;

    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, Parameter parameter) {
        if (parameter != null && parameter.dependencyPath != null) {
            Array<AssetDescriptor> assets = new Array<>();
            assets.add(new AssetDescriptor(parameter.dependencyPath, TextureAtlas.class));
            return assets;
        }
        // Null tells the AssetManager there is nothing to load first, which matches the non-atlas
        // branches of load.
        return null;
    }

}
