// Stand-in for Minecraft 1.21.1 (DoubleBlockHalf).
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER, LOWER
}
