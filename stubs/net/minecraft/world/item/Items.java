// Stand-in for Minecraft 1.21.1 (Items): a few vanilla items, with their 1.21.1 durabilities.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(new Item.Properties().durability(1561)));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item(new Item.Properties().durability(250)));
    public static final Item IRON_HELMET = register("iron_helmet", armor(ArmorItem.Type.HELMET, 165));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", armor(ArmorItem.Type.CHESTPLATE, 240));
    public static final Item IRON_LEGGINGS = register("iron_leggings", armor(ArmorItem.Type.LEGGINGS, 225));
    public static final Item IRON_BOOTS = register("iron_boots", armor(ArmorItem.Type.BOOTS, 195));

    private static Item armor(ArmorItem.Type type, int durability) {
        return new ArmorItem(type, new Item.Properties().durability(durability));
    }

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(id), item);
    }
}
