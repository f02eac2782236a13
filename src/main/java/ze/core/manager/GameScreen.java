package ze.core.manager;

/**
 * Base of the program's screens. SceneManager.init sets the world size here; render draws the
 * scene once per frame.
 */
public abstract class GameScreen {

    public static int width;
    public static int height;

    public abstract void create();

    public abstract void onShow();

    public abstract void onHide();

    public void render() {
        SceneManager.render();
    }
}
