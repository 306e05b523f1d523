// Stand-in for Minecraft 1.21.1 (SoundEvents).
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent GRINDSTONE_USE = new SoundEvent();
}
