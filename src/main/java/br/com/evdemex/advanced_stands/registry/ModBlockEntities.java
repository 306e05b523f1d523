/*
 * Registers one block entity type per tier for tool, weapon and armor stands in the advancedstands
 * namespace through an Architectury deferred register. The static block only queues the entries
 * and stores their suppliers in enum maps keyed by tier. Each type's factory looks up the matching
 * block from ModBlocks when the supplier is resolved, so blocks must be registered first. The
 * getters resolve those suppliers, so they are only usable after init has submitted the register
 * and registration has run.
 */
package br.com.evdemex.advanced_stands.registry;

import br.com.evdemex.advanced_stands.block.entity.ArmorStandBlockEntity;
import br.com.evdemex.advanced_stands.block.entity.ToolStandBlockEntity;
import br.com.evdemex.advanced_stands.block.entity.WeaponStandBlockEntity;
import br.com.evdemex.advanced_stands.enums.ArmorStandTier;
import br.com.evdemex.advanced_stands.enums.WeaponStandTier;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ModBlockEntities {

    /**
     * Collects the queued entries; nothing reaches the game registry until init calls register().
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create("advancedstands", Registries.BLOCK_ENTITY_TYPE);

    public static final Map<WeaponStandTier, RegistrySupplier<BlockEntityType<WeaponStandBlockEntity>>>
        WEAPON_STAND_BE = new EnumMap<>(WeaponStandTier.class);

    public static final Map<ArmorStandTier, RegistrySupplier<BlockEntityType<ArmorStandBlockEntity>>>
        ARMOR_STAND_BE  = new EnumMap<>(ArmorStandTier.class);

    public static final Map<WeaponStandTier, RegistrySupplier<BlockEntityType<ToolStandBlockEntity>>>
        TOOL_STAND_BE   = new EnumMap<>(WeaponStandTier.class);

    static {
        for (WeaponStandTier tier : WeaponStandTier.values()) {
            // Same id as the matching block in ModBlocks, so each block and its block entity type
            // share a name.
            final String id = "tool_stand_" + tier.name;
            final RegistrySupplier<BlockEntityType<ToolStandBlockEntity>> be =
                BLOCK_ENTITIES.register(id, () -> {
                    // Core logic: targets the specific Tool Stand block for this tier
                    Block block = ModBlocks.getToolStand(tier);
                    return BlockEntityType.Builder
                        .of((pos, state) -> new ToolStandBlockEntity(tier, pos, state), block)
                        .build(null);
                });
            // Tool stands are keyed by WeaponStandTier, as the tool stand blocks are.
            TOOL_STAND_BE.put(tier, be);
        }
        // ── Weapon Stand BEs ─────────────────────────────────────────────────
        for (WeaponStandTier tier : WeaponStandTier.values()) {
            final String id = "weapon_stand_" + tier.name;
            final RegistrySupplier<BlockEntityType<WeaponStandBlockEntity>> be =
                BLOCK_ENTITIES.register(id, () -> {
                    Block block = ModBlocks.getStand(tier);
                    return BlockEntityType.Builder
                        .of((pos, state) -> new WeaponStandBlockEntity(tier, pos, state),
                            block)
                        .build(null);
                });
            WEAPON_STAND_BE.put(tier, be);
        }

        // ── Armor Stand BEs ───────────────────────────────────────────────────
        for (ArmorStandTier tier : ArmorStandTier.values()) {
            final String id = "armor_stand_" + tier.name;
            final RegistrySupplier<BlockEntityType<ArmorStandBlockEntity>> be =
                BLOCK_ENTITIES.register(id, () -> {
                    Block block = ModBlocks.getArmorStand(tier);
                    return BlockEntityType.Builder
                        .of((pos, state) -> new ArmorStandBlockEntity(tier, pos, state), block)
                        .build(null);
                });
            ARMOR_STAND_BE.put(tier, be);
        }
    }

    /**
     * Each map holds every constant of its enum, so the map lookup finds a value; the supplier
     * itself must already be registered.
     */
    public static BlockEntityType<ArmorStandBlockEntity> getArmorBE(ArmorStandTier tier) { return ARMOR_STAND_BE.get(tier).get(); }
    public static BlockEntityType<WeaponStandBlockEntity> getBE(WeaponStandTier tier) { return WEAPON_STAND_BE.get(tier).get(); }
    public static BlockEntityType<ToolStandBlockEntity>   getToolBE(WeaponStandTier tier) { return TOOL_STAND_BE.get(tier).get(); }

    /**
     * Touching this class runs the static block first, so every tier's entry is queued before
     * register() submits them.
     */
    public static void init() { BLOCK_ENTITIES.register(); }
}
