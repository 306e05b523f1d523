// Stand-in for Minecraft 1.21.1 (SoundEvent).
package net.minecraft.sounds;

public class SoundEvent {
}
