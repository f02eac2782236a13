package ze;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationLogger;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWKeyCallback;

import ze.core.manager.Layer;
import ze.core.manager.SceneManager;
import ze.gamegdx.Prefs;
import ze.gamegdx.ui.widget.IconButton;
import ze.gamelogic.mvc.game.GameController;
import ze.gamelogic.ui.MainMenu;

/**
 * Runs the real game once per test run, in an LWJGL3 window with its preferences in target/, and
 * drives it from the tests: steps run on the render thread, input goes to the stage.
 */
public final class GameHarness {

    /** Every message logged through Gdx.app, errors prefixed with "ERROR". */
    public static final List<String> log = new CopyOnWriteArrayList<>();
    public static final File prefsDir = new File(System.getProperty("test.prefs", "target/test-prefs/"));
    private static volatile Throwable crash;
    private static boolean started;

    public static synchronized void start() {
        if (started) return;
        started = true;
        deleteAll(prefsDir);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Ball Shooter test");
        config.setWindowedMode(360, 640);
        config.setPreferencesConfig(prefsDir.getAbsolutePath() + "/", Files.FileType.Absolute);
        Thread thread = new Thread(() -> new Lwjgl3Application(new Game() {
            @Override
            public void create() {
                Gdx.app.setApplicationLogger(new Lwjgl3ApplicationLogger() {
                    @Override
                    public void log(String tag, String message) {
                        log.add(message);
                        super.log(tag, message);
                    }

                    @Override
                    public void error(String tag, String message, Throwable exception) {
                        log.add("ERROR " + message + " " + exception);
                        super.error(tag, message, exception);
                    }
                });
                super.create();
            }
        }, config), "game");
        thread.setDaemon(true);
        thread.setUncaughtExceptionHandler((t, e) -> crash = e);
        thread.start();
        long deadline = System.currentTimeMillis() + 30000;
        while (!log.contains("PlatformBridge: game loaded")) {
            if (crash != null || System.currentTimeMillis() > deadline) fail("the game did not start", crash);
            sleep(20);
        }
    }

    /** Empties the stage and shows a new main menu, as the program does when it loads. */
    public static void showMenu() {
        run(() -> {
            SceneManager.clearLayers();
            new MainMenu(SceneManager.getLayer(Layer.ui));
        });
    }

    /** bg, logo, PLAY, leaderboard, settings: the menu's own actors, in the order it adds them. */
    public static Actor menuItem(int index) {
        return onRender(() -> content(find(MainMenu.class)).getChildren().get(index));
    }

    /** Presses PLAY on a new menu, with the random colours seeded, and waits until the level plays. */
    public static void play(long seed) {
        showMenu();
        GameController before = GameController.instance;
        run(() -> MathUtils.random.setSeed(seed));
        click(menuItem(2));
        waitUntil("the level to start", 15, () -> GameController.instance != before
                && GameController.instance.state == GameController.GameState.PLAYING);
    }

    /** The newest actor of this type on the ui layer. */
    public static <T extends Actor> T find(Class<T> type) {
        return onRender(() -> {
            Actor found = null;
            for (Actor actor : SceneManager.getLayer(Layer.ui).getChildren())
                if (type.isInstance(actor)) found = actor;
            return type.cast(found);
        });
    }

    /** A BaseButton's content group: added after its dim background. */
    public static Group content(Group button) {
        return (Group) button.getChildren().peek();
    }

    /** The text of the first label in the group's content that starts with prefix. */
    public static String text(Group button, String prefix) {
        return onRender(() -> {
            for (Actor actor : content(button).getChildren())
                if (actor instanceof Label && ((Label) actor).getText().toString().startsWith(prefix))
                    return ((Label) actor).getText().toString();
            return null;
        });
    }

    public static IconButton iconButton(Group button, String text) {
        return onRender(() -> {
            for (Actor actor : content(button).getChildren())
                if (actor instanceof IconButton && ((IconButton) actor).label.getText().toString().equals(text))
                    return (IconButton) actor;
            return null;
        });
    }

    /** Runs the task on the render thread between frames (at once when already there). */
    public static <T> T onRender(Callable<T> task) {
        if (Thread.currentThread().getName().equals("game")) {
            try {
                return task.call();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        CompletableFuture<T> result = new CompletableFuture<>();
        Gdx.app.postRunnable(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        try {
            return result.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError("render step failed", crash != null ? crash : e.getCause() != null ? e.getCause() : e);
        }
    }

    public static void run(Runnable step) {
        onRender(() -> {
            step.run();
            return null;
        });
    }

    /** Checks the condition once a frame until it holds. */
    public static void waitUntil(String what, float seconds, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!onRender(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            sleep(15);
        }
    }

    public static void waitFrames(int frames) {
        for (int i = 0; i < frames; i++) run(() -> { });
    }

    public static Vector2 toScreen(float worldX, float worldY) {
        return stage().stageToScreenCoordinates(new Vector2(worldX, worldY));
    }

    public static void touchDown(Vector2 screen) {
        run(() -> {
            Gdx.input.setCursorPosition((int) screen.x, (int) screen.y);
            stage().touchDown((int) screen.x, (int) screen.y, 0, Input.Buttons.LEFT);
        });
    }

    public static void touchDragged(Vector2 screen) {
        run(() -> {
            Gdx.input.setCursorPosition((int) screen.x, (int) screen.y);
            stage().touchDragged((int) screen.x, (int) screen.y, 0);
        });
    }

    public static void touchUp(Vector2 screen) {
        run(() -> {
            Gdx.input.setCursorPosition((int) screen.x, (int) screen.y);
            stage().touchUp((int) screen.x, (int) screen.y, 0, Input.Buttons.LEFT);
        });
    }

    /** Presses and releases the actor's centre. */
    public static void click(Actor actor) {
        Vector2 screen = centreOnScreen(actor);
        touchDown(screen);
        touchUp(screen);
    }

    public static Vector2 centreOnScreen(Actor actor) {
        return onRender(() -> actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
    }

    /** Presses or releases a key as the window's key callback receives it. */
    public static void key(int glfwKey, boolean down) {
        run(() -> {
            long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
            GLFWKeyCallback callback = GLFW.glfwSetKeyCallback(window, null);
            GLFW.glfwSetKeyCallback(window, callback);
            callback.invoke(window, glfwKey, 0, down ? GLFW.GLFW_PRESS : GLFW.GLFW_RELEASE, 0);
        });
    }

    public static Stage stage() {
        return SceneManager.getStage();
    }

    /** As at the next start: the game's preferences read back from their file. Call it on the render thread. */
    public static void reloadPrefs() {
        Prefs.prefs = new Lwjgl3Preferences(new Lwjgl3FileHandle(new File(prefsDir, "gameData"), Files.FileType.Absolute));
    }

    /** Reads a field the class keeps to itself, such as SoundManager's current music. */
    public static Object field(Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static List<String> errors() {
        return log.stream().filter(line -> line.startsWith("ERROR")).toList();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteAll(child);
        file.delete();
    }
}
