// Stand-in for Minecraft 1.21.1 (HolderLookup): the registries handed to saving and loading.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
