// Stand-in for Minecraft 1.21.1 (Entity).
package net.minecraft.world.entity;

import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public abstract class Entity {
    private float yRot;
    public float yRotO;
    private boolean invisible;

    /**
     * The level is ignored; Minecraft's entity stores it.
     */
    protected Entity(Level level) {
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Direction getDirection() {
        return Direction.fromYRot(getYRot());
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }
}
