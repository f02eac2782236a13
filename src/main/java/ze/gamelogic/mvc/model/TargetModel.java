/*
 * Tracks a level number and keeps target at 50 + level * 20, recomputed by setLevel and nextLevel;
 * e.g. level 3 gives 110.
 */
package ze.gamelogic.mvc.model;

public class TargetModel {
	public static TargetModel instance;

	public int level;
	public int target;

	public TargetModel(int level) {
		instance = this;
		setLevel(level);
	}

	public void nextLevel() {
		level++;
		setTarget();
	}
	
	void setTarget() {
		target = 50 + level * 20;
	}

	public void setLevel(int level) {
		this.level = level;
		setTarget();
	}

	
}
