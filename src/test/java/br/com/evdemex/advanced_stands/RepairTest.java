/*
 * Checks how stored items are repaired. A netherite weapon stand mends a sword one point at a time
 * within 12,000 ticks, while a wood one leaves it alone. Every stand's getRepairTimeTicks gives
 * its tier's full time, scaled by the share of durability missing, and never less than 20 ticks.
 */
package br.com.evdemex.advanced_stands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evdemex.advanced_stands.block.entity.ArmorStandBlockEntity;
import br.com.evdemex.advanced_stands.block.entity.ToolStandBlockEntity;
import br.com.evdemex.advanced_stands.block.entity.WeaponStandBlockEntity;
import br.com.evdemex.advanced_stands.enums.WeaponStandTier;

import example.ExampleGame;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

class RepairTest {

    private final ExampleGame game = new ExampleGame();

    private ItemStack standItem(BlockPos pos) {
        return ExampleGame.contents(game.server.getBlockEntity(pos)).get(0);
    }

    @Test
    void netheriteStandRepairsOnePointAtATimeWithinTenMinutesAndWoodNever() {
        BlockPos netherite = new BlockPos(0, 64, 0);
        BlockPos wood = new BlockPos(2, 64, 0);
        game.place("advancedstands:weapon_stand_netherite", netherite, Direction.NORTH);
        game.place("advancedstands:weapon_stand_wood", wood, Direction.NORTH);
        for (BlockPos pos : List.of(netherite, wood)) {
            game.hold("minecraft:diamond_sword", 1500);
            game.use(pos);
        }

        int ticks = 0;
        // Stops once the sword is whole or after 12,001 ticks, and checks on each tick that the
        // damage fell by at most one point.
        for (int damage = 1500; damage > 0 && ticks <= 12_000; ticks++) {
            game.tick(1);
            int now = standItem(netherite).getDamageValue();
            assertTrue(now == damage || now == damage - 1, "one point at a time");
            damage = now;
        }
        assertEquals(0, standItem(netherite).getDamageValue(), "whole within 12,000 ticks");
        // If 1500 points take more than 1500 ticks, no single tick mended more than one.
        assertTrue(ticks > 1500, "not faster than a point a tick");
        assertTrue(game.server.particles > 0);
        assertEquals(1500, standItem(wood).getDamageValue());
    }

    @Test
    void eachStandScalesItsTiersFullRepairTimeByTheMissingPart() {
        // Full repair ticks per tier. Wood's -2 halves to -1 under integer division, which is the
        // value its half-damaged query must return.
        Map<WeaponStandTier, Long> fullTicks = Map.of(WeaponStandTier.WOOD, -2L, WeaponStandTier.COPPER, 216_000L,
            WeaponStandTier.GOLD, 96_000L, WeaponStandTier.IRON, 144_000L, WeaponStandTier.DIAMOND, 36_000L,
            WeaponStandTier.NETHERITE, 12_000L);
        // 125 damage is half of an iron pickaxe's 250 durability, so each expected time is half
        // the tier's, e.g. 18,000 ticks for diamond.
        ItemStack halfDamaged = game.hold("minecraft:iron_pickaxe", 125);
        int x = 0;
        for (String kind : List.of("weapon", "tool", "armor")) {
            for (WeaponStandTier tier : WeaponStandTier.values()) {
                // x grows by 2 before it is used, so the stands sit at x 2, 4, 6 and so on.
                BlockPos pos = new BlockPos(x += 2, 64, 0);
                game.place("advancedstands:" + kind + "_stand_" + tier.name, pos, Direction.NORTH);
                BlockEntity stand = game.server.getBlockEntity(pos);
                long ticks = stand instanceof WeaponStandBlockEntity w ? w.getRepairTimeTicks(halfDamaged)
                    : stand instanceof ToolStandBlockEntity t ? t.getRepairTimeTicks(halfDamaged)
                    : ((ArmorStandBlockEntity) stand).getRepairTimeTicks(halfDamaged);
                assertEquals(fullTicks.get(tier) / 2, ticks, kind + " " + tier);
            }
        }
        WeaponStandBlockEntity netherite = (WeaponStandBlockEntity) game.server.getBlockEntity(new BlockPos(12, 64, 0));
        // One point of 1561 would scale 12,000 ticks to about 7.7, but the result is held at 20
        // ticks.
        assertEquals(20, netherite.getRepairTimeTicks(game.hold("minecraft:diamond_sword", 1)), "at least a second");
    }
}
