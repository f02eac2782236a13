package ze.core.gdx;

import com.badlogic.gdx.a.a.e;
import com.badlogic.gdx.a.a.n;
import com.badlogic.gdx.a.a_2;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.utils.Array;

public class TextureAssetLoader extends n<TextureAsset, TextureAssetLoader.Parameter> {

    public static class Parameter extends com.badlogic.gdx.a.c<TextureAsset> {

        public String dependencyPath;
        public String variant;
        public com.badlogic.gdx.c.a fallbackFile;
    }

    public TextureAssetLoader(e resolver) {
        super(resolver);
    }


    @Override
    public TextureAsset a(com.badlogic.gdx.a.e manager, String fileName, com.badlogic.gdx.c.a file, Parameter parameter) {

        TextureAsset asset = new TextureAsset();
        // dependencyPath takes precedence over fallbackFile. This must match the dependency check
        // below.
        if (parameter != null && parameter.dependencyPath != null) {
            asset.load(file, manager.a(parameter.dependencyPath, l.class), parameter.variant);
        } else if (parameter != null && parameter.fallbackFile != null) {
            asset.load(file, parameter.fallbackFile);
        } else {
            asset.load(file, file.a());
        }
        return asset;

    }

    @Override
    public Array<a_2> a(String fileName, com.badlogic.gdx.c.a file, Parameter parameter) {
        // Declaring the path here makes the manager load it before the load method above fetches
        // it.
        if (parameter != null && parameter.dependencyPath != null) {
            Array<a_2> assets = new Array<>();
            assets.add(new a_2(parameter.dependencyPath, l.class));
            return assets;
        }
        // Null means no dependencies.
        return null;
    }

}
