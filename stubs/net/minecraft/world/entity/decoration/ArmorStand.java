// Stand-in for Minecraft 1.21.1 (ArmorStand entity).
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ArmorStand extends LivingEntity {
    private boolean noBasePlate;
    private boolean showArms;

    /**
     * Ignores x, y, z; the game places the stand there.
     */
    public ArmorStand(Level level, double x, double y, double z) {
        super(level);
    }

    public void setNoBasePlate(boolean noBasePlate) {
        this.noBasePlate = noBasePlate;
    }

    public void setShowArms(boolean showArms) {
        this.showArms = showArms;
    }
}
