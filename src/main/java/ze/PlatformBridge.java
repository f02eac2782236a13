package ze;

import ze.gamegdx.Debug;

/**
 * Stand-in: the game's bridge to the platform's services (leaderboard, ads, analytics). Those
 * services can't be had on desktop, so this form only logs each call.
 */
public class PlatformBridge {

    private static final PlatformBridge instance = new PlatformBridge();

    public static PlatformBridge getInstance() {
        return instance;
    }

    public void onGameLoaded() {
        Debug.log("PlatformBridge: game loaded");
    }

    public void showLeaderboard() {
        Debug.log("PlatformBridge: show leaderboard");
    }

    public void onScreen(String name) {
        Debug.log("PlatformBridge: screen " + name);
    }

    public void onLevelStart(int level) {
        Debug.log("PlatformBridge: level start " + level);
    }

    public void onLevelComplete(int level) {
        Debug.log("PlatformBridge: level complete " + level);
    }

    public void onLevelFail(int level, int score, int mapIndex) {
        Debug.log("PlatformBridge: level fail " + level + " score " + score + " map " + mapIndex);
    }

    public void submitScore(String leaderboardId, int score) {
        Debug.log("PlatformBridge: submit score " + score + " to '" + leaderboardId + "'");
    }

    public void onDialogShown() {
        Debug.log("PlatformBridge: dialog shown");
    }
}
