// Stand-in for Minecraft 1.21.1 (SoundType).
package net.minecraft.world.level.block;

/**
 * Holds no sounds, volume or pitch, unlike Minecraft's.
 */
public class SoundType {
    public static final SoundType WOOD = new SoundType();
    public static final SoundType COPPER = new SoundType();
    public static final SoundType NETHER_GOLD_ORE = new SoundType();
    public static final SoundType METAL = new SoundType();
    public static final SoundType NETHERITE_BLOCK = new SoundType();
}
