// Stand-in for Minecraft 1.21.1 (Bootstrap): fills the vanilla registries before mods load.
package net.minecraft.server;

import java.util.Objects;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class Bootstrap {
    public static void bootStrap() {
        Objects.requireNonNull(Blocks.AIR);
        Objects.requireNonNull(Items.STICK);
    }
}
