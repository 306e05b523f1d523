// Stand-in for Minecraft 1.21.1 (NBT ListTag).
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag getCompound(int index) {
        // A negative index throws here, while Minecraft's returns an empty compound.
        return index < size() && get(index) instanceof CompoundTag compound ? compound : new CompoundTag();
    }
}
