package ze.core.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Sort;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Comparator;

/**
 * The SceneManager is where the executing of stage logic happens. Here is
 * initialized the camera, the stage, the layers and so on. And also is where
 * all the updatables are registered to be invoked.
 */
public final class SceneManager {


    /**
     * Both callbacks run after the stage, renderBefore first, between batch.begin() and batch.end() on
     * the shared batch.
     */
    public interface RenderListener {
        void renderAfter(Batch batch, float width, float height);

        void renderBefore(Batch batch, float width, float height);
    }

    public interface Updatable {
        /**
         * Called once per frame, before the stage acts.
         *
         * @param delta The time in seconds since the last frame
         * @return true if this Updatable should be removed after the update, false if
         * it should be kept updating until it's removed.
         */
        boolean update(float delta);
    }

    public static ShaderProgram shader;
    private static SpriteBatch batch;
    private static RenderListener renderer;
    private static float sceneX;
    private static float sceneY;
    private static float delta;
    private static double elapsedTime;
    private static Stage stage;
    private static ObjectMap<String, Updatable> updatables = new ObjectMap<>();
    private static Color clearColor = Color.BLACK;
    private static float frameDuration = 1f / 30f;
    private static long startTime = 0l;
    private static int fps = 60;
    private static int maxFps = 60;
    private static com.badlogic.gdx.utils.StringBuilder fpsText = new com.badlogic.gdx.utils.StringBuilder();
    private static boolean updatesPaused = false;


    public static void clearLayers() {
        for (Layer layer : Layer.values()) {
            clearLayer(layer);
        }
        // Asks for a collection once every layer is empty. The JVM may ignore the request.
        System.gc();
    }

    public static void clearLayer(Layer layer) {
        getLayer(layer).clear();
    }

    public static void clearRoot() {
        getRoot().clearListeners();
    }

    /**
     * Adds a layer to the stage. Layers are added in the order of the Layer enum.
     *
     * @param layer The Layer to be added.
     */
    private static void addLayer(Layer layer) {
        BaseGroup group = new BaseGroup();
        // Each call gives the layer a new BaseGroup, so adding one layer twice leaves the old
        // group on the stage but unreachable through the Layer.
        layer.setGroup(group);
        stage.addActor(group);
    }

    public static OrthographicCamera getCamera() {
        return (OrthographicCamera) stage.getCamera();
    }


    public static float getDelta() {
        return delta;
    }

    public static int getHeight() {
        return (int) stage.getHeight();
    }

    public static BaseGroup getLayer(Layer layer) {
        return layer.getGroup();
    }

    /**
     * Get the duration in seconds of every frame.
     *
     * @return The frame duration
     */
    public static float getFrameDuration() {
        return frameDuration;
    }

    /**
     * Get the program Stage.
     *
     * @return The Stage
     */
    public static Stage getStage() {
        return stage;
    }

    /**
     * Get the Stage root element.
     *
     * @return The Stage root element.
     */
    public static Group getRoot() {
        return stage.getRoot();
    }

    public static int getWidth() {
        return (int) stage.getWidth();
    }

    public static ShaderProgram createShader() {
        // Alpha is scaled by 255/254, so 254/255 becomes 1.0. SpriteBatch colors are packed with
        // at most 254 in the alpha byte, and this lets them still draw fully opaque.
        String vertexShader =
                "attribute vec4 a_position;\n" + "attribute vec4 a_color;\n" + "attribute vec2 a_texCoord0;\n" +
                        "uniform mat4 u_projTrans;\n" + "varying vec4 v_color;\n" + "varying vec2 v_texCoords;\n\n" +
                        "void main()\n" + "{\n" + "   v_color = a_color;\n"
                        + "   v_color.a = v_color.a * (255.0/254.0);\n"
                        + "   v_texCoords = a_texCoord0;\n" + "   gl_Position =  u_projTrans * a_position;\n" + "}\n";
        String fragmentShader =
                "#ifdef GL_ES\n" + "#define LOWP lowp\n" + "precision mediump float;\n" + "#else\n" + "#define LOWP \n" +
                        "#endif\n" + "varying LOWP vec4 v_color;\n" + "varying vec2 v_texCoords;\n" +
                        "uniform sampler2D u_texture;\n" + "void main()\n" + "{\n" +
                        "  gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n" + "}";
        ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);
        // A failed compile throws with the compiler log, so init stops before the batch or stage
        // exist.
        if (!shader.isCompiled()) {
            throw new IllegalArgumentException("Error compiling shader: " + shader.getLog());
        }
        return shader;
    }

    /**
     * Initializes the SceneManager. Most of the properties from the Scene can be
     * changed later through the SceneManager.
     *
     * @param targetWidth  The width of the Scene in pixels
     * @param targetHeight The height of the Scene in pixels
     * @param startX The x position of the viewport
     * @param startY The y position of the viewport
     * @param renderer A listener to intercept the render call
     */
    public static void init(float targetWidth, float targetHeight, float startX, float startY,
                            RenderListener renderer) {

        // Must come before the batch, which is built with this shader.
        shader = createShader();

        sceneX = startX;
        sceneY = startY;

        SceneManager.renderer = renderer;
        batch = new SpriteBatch(3000, shader);
        stage = new Stage(new ExtendViewport(targetWidth, targetHeight), batch);

        getCamera().setToOrtho(false, targetWidth, targetHeight);
        getCamera().translate(startX, startY);
        // The size is truncated: a target width of 800.9 gives GameScreen.width 800.
        GameScreen.width = (int) targetWidth;
        GameScreen.height = (int) targetHeight;

        Gdx.input.setInputProcessor(stage);
        Gdx.input.setCatchBackKey(true);

        // Needs the stage, since each layer's group is added to it. onInit runs only after the
        // layers exist.
        createLayers();

        onInit();
    }

    private static void createLayers() {
        for (Layer layer : Layer.values()) {
            addLayer(layer);
        }
    }

    /**
     * Registers the updatable under the given name, or removes the updatable with
     * the given name if param currentUpdatable is null. Removing does nothing if
     * there is no updatable with the given name.
     *
     * @param name             The name of the updatable. Use this to remove an
     *                         updatable when necessary
     * @param currentUpdatable An {@link Updatable} which will be updated. Passing
     *                         null will remove the updatable with the given name.
     */
    public static void setUpdatable(String name, Updatable currentUpdatable) {
        if (currentUpdatable != null) {
            updatables.put(name, currentUpdatable);
        } else {
            updatables.remove(name);
        }
    }

    public static void render() {
        Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Read once, so updatables, the stage and elapsedTime all use the same value this frame.
        delta = Gdx.graphics.getDeltaTime();

        // Sorting and updates happen before the stage gets delta, so changes made in an update
        // show in this frame.
        sortLayers();
        updateUpdatables(delta);
        stage.act(delta);
        stage.draw();
        // Without a listener only the stage is rendered.
        if (renderer != null) {
            batch.begin();
            renderer.renderBefore(batch, getCamera().viewportWidth, getCamera().viewportHeight);
            renderer.renderAfter(batch, getCamera().viewportWidth, getCamera().viewportHeight);
            batch.end();
        }

        // A double keeps small deltas from being lost as the total grows.
        elapsedTime += delta;

    }

    public static void setClearColor(Color clearColor) {
        SceneManager.clearColor = clearColor;
    }

    public static void sortChildren(Group group, Comparator comparator) {
        // Sorts the group's children array in place.
        Sort.instance().sort(group.getChildren(), comparator);
    }

    public static void sortLayer(Layer layer) {
        sortChildren(getLayer(layer), layer.getComparator());
    }

    private static void sortLayers() {
        for (Layer layer : Layer.values()) {
            // Layers without a comparator keep insertion order. Those with one are re-sorted every
            // frame.
            if (layer.getComparator() != null) {
                sortLayer(layer);
            }
        }
    }

    /**
     * Calls each Updatable and verifies if it should be kept updating or not. Those
     * which returns true on {@link Updatable#update(float)} will be removed.
     *
     * @param delta The time in seconds since the last frame
     */
    private static void updateUpdatables(float delta) {
        // While updatesPaused is set nothing updates, and that includes SoundManager's cooldown
        // timers.
        if (!updatesPaused) {
            // A copy of the values: removing from the map while walking its own iterator skips
            // entries or hands on an empty slot.
            for (Updatable updatable : updatables.values().toArray()) {
                if (updatable.update(delta)) {
                    // Lookup is by identity. An instance registered under several names loses only
                    // the first name found.
                    updatables.remove(updatables.findKey(updatable, true));
                }
            }
        }
    }

    private static void onInit() {
    }


}
