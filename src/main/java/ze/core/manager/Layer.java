package ze.core.manager;

import java.util.Comparator;

/**
 * The stage's layers in drawing order: the board (sprite) under menus, dialogs, HUD and particles
 * (ui). SceneManager gives each layer its group.
 */
public enum Layer {
    sprite, ui;

    private BaseGroup group;

    public BaseGroup getGroup() {
        return group;
    }

    public void setGroup(BaseGroup group) {
        this.group = group;
    }

    /**
     * No layer sorts its children: they keep the order they were added in.
     */
    public Comparator getComparator() {
        return null;
    }
}
