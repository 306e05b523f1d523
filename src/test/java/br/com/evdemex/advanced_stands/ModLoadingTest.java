/*
 * Checks that loading registers a block, an item and a block entity type under every id built from
 * the three stand kinds and each WeaponStandTier name. It also checks that the mod's creative tab
 * lists exactly those items, kind by kind and then tier by tier, with the netherite tool stand as
 * its icon.
 */
package br.com.evdemex.advanced_stands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import br.com.evdemex.advanced_stands.block.ArmorStandBlock;
import br.com.evdemex.advanced_stands.block.ToolStandBlock;
import br.com.evdemex.advanced_stands.block.WeaponStandBlock;
import br.com.evdemex.advanced_stands.enums.WeaponStandTier;

import example.ExampleGame;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ModLoadingTest {

    @Test
    void loadingRegistersTheEighteenStandsAndTheTabListsThemInOrder() {
        CreativeModeTab tab = new ExampleGame().tab("advancedstands:main");

        List<String> ids = new ArrayList<>();
        for (String kind : List.of("weapon_stand_", "tool_stand_", "armor_stand_"))
            for (WeaponStandTier tier : WeaponStandTier.values()) ids.add("advancedstands:" + kind + tier.name);
        for (String id : ids) {
            ResourceLocation key = ResourceLocation.parse(id);
            // weapon is tested before tool, so each id expects the block class of its own kind.
            Class<?> blockClass = id.contains("weapon") ? WeaponStandBlock.class : id.contains("tool") ? ToolStandBlock.class : ArmorStandBlock.class;
            assertInstanceOf(blockClass, BuiltInRegistries.BLOCK.get(key));
            assertNotNull(BuiltInRegistries.ITEM.get(key));
            assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(key));
        }

        // The list is compared whole, so a missing, extra or reordered tab entry fails.
        assertEquals(ids, tab.getDisplayItems().stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).toString()).toList());
        ItemStack icon = tab.getIconItem();
        assertEquals("advancedstands:tool_stand_netherite", BuiltInRegistries.ITEM.getKey(icon.getItem()).toString());
        assertEquals("Advanced Stands", tab.getDisplayName().getString());
        // Checks the translated names of both the tab and its icon.
        assertEquals("Netherite Tool Stand", icon.getHoverName().getString());
    }
}
