package ze.core.gdx;

/**
 * Stand-in: the WebGL build's bridge to the browser's sound, declared native as the web host
 * provides it. That host is not built here, and the desktop build never calls these.
 */
public class NSound {

    public static native void loadSound(String name);

    public static native void playSound(String name);

    public static native void playLoopSound(String name);

    public static native void pauseSound(String name);

    public static native void resumeSound(String name);

    public static native void stopSound(String name);

    public static native void pauseAllSound();

    public static native void stopAllSound();
}
