/*
 * Registers a single creative tab, "main", whose icon is the netherite tool stand and whose
 * contents are every stand block. The contents are weapon stands, then tool stands, then armor
 * stands, each group in the declaration order of its tier enum. The blocks come from the ModBlocks
 * maps when the tab is built, after registration.
 */
package br.com.evdemex.advanced_stands.registry;

import br.com.evdemex.advanced_stands.enums.ArmorStandTier;
import br.com.evdemex.advanced_stands.enums.WeaponStandTier;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ModTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create("advancedstands", Registries.CREATIVE_MODE_TAB);

    /**
     * Placed in the top row at column 0.
     */
    public static final RegistrySupplier<CreativeModeTab> MAIN_TAB = TABS.register("main",
        () -> CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
            .title(Component.translatable("itemGroup.advancedstands.main"))
            .icon(() -> new ItemStack(ModBlocks.TOOL_STANDS.get(WeaponStandTier.NETHERITE).get()))
            .displayItems((parameters, output) -> {

                // accept receives the block; the tab entry becomes that block's registered item.
                for (WeaponStandTier tier : WeaponStandTier.values()) {
                    output.accept(ModBlocks.WEAPON_STANDS.get(tier).get());
                }
                for (WeaponStandTier tier : WeaponStandTier.values()) {
                    output.accept(ModBlocks.TOOL_STANDS.get(tier).get());
                }
                // Armor stands use their own tier enum, so this group's length can differ from the
                // first two.
                for (ArmorStandTier tier : ArmorStandTier.values()){
                    output.accept(ModBlocks.ARMOR_STANDS.get(tier).get());
                }

            }).build()
    );

    /**
     * Must be called for the tab to be queued; the builder supplier runs only when the registry
     * processes it.
     */
    public static void init() {
        TABS.register();
    }
}
