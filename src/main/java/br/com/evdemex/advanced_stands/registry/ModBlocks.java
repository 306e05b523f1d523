/*
 * Registers a block and a matching BlockItem with the same id for every tier of weapon, tool and
 * armor stand. The block suppliers are kept in enum maps keyed by tier, which ModBlockEntities and
 * ModTabs read through the maps and getters. init must be called so that both deferred registers
 * are submitted.
 */
package br.com.evdemex.advanced_stands.registry;

import br.com.evdemex.advanced_stands.block.ArmorStandBlock;
import br.com.evdemex.advanced_stands.block.ToolStandBlock;
import br.com.evdemex.advanced_stands.block.WeaponStandBlock;
import br.com.evdemex.advanced_stands.enums.ArmorStandTier;
import br.com.evdemex.advanced_stands.enums.WeaponStandTier;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ModBlocks {

    /**
     * Blocks and items use separate registers in the same namespace.
     */
    public static final DeferredRegister<Block> BLOCKS =
        DeferredRegister.create("advancedstands", Registries.BLOCK);
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create("advancedstands", Registries.ITEM);

    public static final Map<WeaponStandTier, RegistrySupplier<Block>> WEAPON_STANDS =
        new EnumMap<>(WeaponStandTier.class);

    public static final Map<WeaponStandTier, RegistrySupplier<Block>> TOOL_STANDS =
        new EnumMap<>(WeaponStandTier.class);

    public static final Map<ArmorStandTier, RegistrySupplier<Block>> ARMOR_STANDS =
        new EnumMap<>(ArmorStandTier.class);

    static {
        // ── Weapon Stands ────────────────────────────────────────
        for (WeaponStandTier tier : WeaponStandTier.values()) {
            final String id = "weapon_stand_" + tier.name;
            RegistrySupplier<Block> block = BLOCKS.register(id,
                () -> new WeaponStandBlock(tier));
            // The item supplier resolves the block supplier lazily; this works because Minecraft
            // fills the block registry before the item registry.
            ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
            WEAPON_STANDS.put(tier, block);
        }
        // ── Tool Stands (podem usar o mesmo enum WeaponStandTier) ─
        for (WeaponStandTier tier : WeaponStandTier.values()) {
            // Prefix differs from the weapon stand ids, so the two loops over the same tiers do
            // not clash.
            final String id = "tool_stand_" + tier.name;
            RegistrySupplier<Block> block = BLOCKS.register(id,
                () -> new ToolStandBlock(tier));
            ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
            TOOL_STANDS.put(tier, block);
        }

        // ── Armor Stands ──────────────────────────────────────────────────────
        for (ArmorStandTier tier : ArmorStandTier.values()) {
            final String id = "armor_stand_" + tier.name;
            RegistrySupplier<Block> block = BLOCKS.register(id,
                () -> new ArmorStandBlock(tier));
            ITEMS.register(id, () -> new BlockItem(block.get(), new Item.Properties()));
            ARMOR_STANDS.put(tier, block);
        }
    }

    /**
     * Resolves the registered block, so it is only valid after block registration has run;
     * ModBlockEntities calls it from inside its own suppliers.
     */
    public static Block getStand(WeaponStandTier tier) {
        return WEAPON_STANDS.get(tier).get();
    }
    public static Block getToolStand(WeaponStandTier tier) {
        return TOOL_STANDS.get(tier).get();
    }

    public static Block getArmorStand(ArmorStandTier tier) {
        return ARMOR_STANDS.get(tier).get();
    }


    /**
     * Both registers must be submitted; submitting only BLOCKS would leave the stands without
     * items.
     */
    public static void init() {
        BLOCKS.register();
        ITEMS.register();
    }
}
