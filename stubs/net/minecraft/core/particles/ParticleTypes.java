// Stand-in for Minecraft 1.21.1 (ParticleTypes).
package net.minecraft.core.particles;

public class ParticleTypes {
    /**
     * A bare marker here, not a SimpleParticleType as in Minecraft.
     */
    public static final ParticleOptions ELECTRIC_SPARK = new ParticleOptions() {
    };
}
