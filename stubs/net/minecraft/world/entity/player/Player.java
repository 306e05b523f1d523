// Stand-in for Minecraft 1.21.1 (Player): a hand to hold items, and an inventory of 36 slots, the hand's among them.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final List<ItemStack> inventory = new ArrayList<>();

    public Player(Level level) {
        super(level);
    }

    /**
     * Never merges stacks, unlike Minecraft's inventory.
     */
    public boolean addItem(ItemStack stack) {
        if (getItemInHand(InteractionHand.MAIN_HAND).isEmpty()) setItemInHand(InteractionHand.MAIN_HAND, stack);
        else if (inventory.size() < 35) inventory.add(stack);
        else return false;
        return true;
    }
}
