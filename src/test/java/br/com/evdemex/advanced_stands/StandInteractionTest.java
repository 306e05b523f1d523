/*
 * Works the three stand kinds through use and break calls in a test game. A weapon is stored,
 * taken back and dropped, and a two-slot tool stand is filled and emptied. The armour stand's two
 * halves, swaps, slot order and overflow drops are covered, along with the refusal to place an
 * armour stand below a block.
 */
package br.com.evdemex.advanced_stands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evdemex.advanced_stands.block.ArmorStandBlock;
import br.com.evdemex.advanced_stands.block.WeaponStandBlock;
import br.com.evdemex.advanced_stands.block.entity.ArmorStandBlockEntity;
import br.com.evdemex.advanced_stands.block.entity.ToolStandBlockEntity;
import br.com.evdemex.advanced_stands.block.entity.WeaponStandBlockEntity;

import example.ExampleGame;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

import org.junit.jupiter.api.Test;

class StandInteractionTest {

    private final ExampleGame game = new ExampleGame();
    private final BlockPos pos = new BlockPos(0, 64, 0);

    private static String names(List<ItemStack> stacks) {
        return stacks.stream().map(ItemStack::toString).toList().toString();
    }

    @Test
    void weaponStandStoresADamagedItemGivesItBackAndDropsItWhenBroken() {
        game.place("advancedstands:weapon_stand_iron", pos, Direction.NORTH);
        // Placed facing NORTH, the stand ends up facing SOUTH, the opposite.
        assertEquals(Direction.SOUTH, game.server.getBlockState(pos).getValue(WeaponStandBlock.FACING));
        WeaponStandBlockEntity stand = (WeaponStandBlockEntity) game.server.getBlockEntity(pos);

        game.hold("minecraft:diamond_sword", 400);
        game.use(pos);
        // The hand is emptied, and the stored sword keeps its 400 damage.
        assertTrue(game.held().isEmpty());
        assertEquals(400, stand.getStoredItem().getDamageValue());

        game.hold("empty", 0);
        game.use(pos);
        // An empty hand takes the sword back with its damage unchanged.
        assertEquals(400, game.held().getDamageValue());
        assertFalse(stand.hasItem());

        game.hold("minecraft:stick", 0);
        game.use(pos);
        assertFalse(stand.hasItem(), "only damageable items go on a weapon stand");

        game.hold("minecraft:diamond_sword", 10);
        game.use(pos);
        // Breaking drops the stored sword with its damage of 10 and removes the block entity.
        List<ItemStack> drops = game.breakBlock(pos);
        assertEquals("[1 diamond_sword]", names(drops));
        assertEquals(10, drops.get(0).getDamageValue());
        assertNull(game.server.getBlockEntity(pos));
    }

    @Test
    void toolStandFillsBothSlotsRefusesAThirdAndGivesSlotZeroBackFirst() {
        game.place("advancedstands:tool_stand_gold", pos, Direction.EAST);
        ToolStandBlockEntity stand = (ToolStandBlockEntity) game.server.getBlockEntity(pos);

        game.hold("minecraft:iron_pickaxe", 5);
        game.use(pos);
        game.hold("minecraft:diamond_sword", 0);
        game.use(pos);
        game.hold("minecraft:stick", 0);
        game.use(pos);
        // The stick stays in hand because both tool slots are already filled.
        assertEquals("1 stick", game.held().toString(), "a full tool stand takes nothing");
        assertEquals("[1 iron_pickaxe, 1 diamond_sword]", names(ExampleGame.contents(stand)));

        game.hold("empty", 0);
        game.use(pos);
        // An empty hand empties slot 0 first, which holds the pickaxe placed first.
        assertEquals("1 iron_pickaxe", game.held().toString());
        assertTrue(stand.isSlotEmpty(0));

        // Only the remaining sword drops.
        assertEquals("[1 diamond_sword]", names(game.breakBlock(pos)));
    }

    @Test
    void armorStandIsTwoHalvesSwapsArmorAndBreaksWhole() {
        game.place("advancedstands:armor_stand_iron", pos, Direction.WEST);
        BlockPos upper = pos.above();
        assertEquals(DoubleBlockHalf.LOWER, game.server.getBlockState(pos).getValue(ArmorStandBlock.HALF));
        assertEquals(DoubleBlockHalf.UPPER, game.server.getBlockState(upper).getValue(ArmorStandBlock.HALF));
        // The upper half also faces EAST, the opposite of WEST, because setPlacedBy copies FACING.
        assertEquals(Direction.EAST, game.server.getBlockState(upper).getValue(ArmorStandBlock.FACING));
        ArmorStandBlockEntity stand = (ArmorStandBlockEntity) game.server.getBlockEntity(pos);

        game.hold("minecraft:iron_chestplate", 7);
        game.use(upper);
        assertEquals("1 iron_chestplate", stand.getSlot(ArmorStandBlockEntity.SLOT_CHESTPLATE).toString(), "the upper half acts on the lower");

        game.hold("minecraft:iron_chestplate", 0);
        game.use(pos);
        assertEquals(7, game.held().getDamageValue(), "the piece that was there comes back");
        assertEquals(0, stand.getSlot(ArmorStandBlockEntity.SLOT_CHESTPLATE).getDamageValue());

        game.hold("minecraft:iron_boots", 3);
        game.use(pos);
        // Breaking the upper half also removes the lower one, whose block entity drops its pieces
        // in slot order, chestplate before boots.
        List<ItemStack> drops = game.breakBlock(upper);
        assertEquals("[1 iron_chestplate, 1 iron_boots]", names(drops));
        assertTrue(game.server.getBlockState(pos).is(Blocks.AIR));
        assertTrue(game.server.getBlockState(upper).is(Blocks.AIR));
    }

    @Test
    void armorSwappedOutWithAFullInventoryDropsAtTheStand() {
        game.place("advancedstands:armor_stand_iron", pos, Direction.NORTH);
        game.hold("minecraft:iron_helmet", 9);
        game.use(pos);
        // With the inventory taken by sticks, the old helmet cannot be added and goes to the
        // server's drops at the stand.
        for (int i = 0; i < 35; i++) game.player.inventory.add(new ItemStack(Items.STICK));
        game.hold("minecraft:iron_helmet", 0);
        // Three helmets in hand: one goes on the stand and two remain.
        game.player.setItemInHand(InteractionHand.MAIN_HAND, game.held().copyWithCount(3));
        game.use(pos);
        assertEquals("2 iron_helmet", game.held().toString());
        assertEquals("[1 iron_helmet]", names(game.server.drops), "the piece that was there is dropped, not lost");
        assertEquals(9, game.server.drops.get(0).getDamageValue());
    }

    @Test
    void armorGoesToTheSlotOfItsEquipmentSlotAndEmptyHandTakesFromTheHelmetDown() {
        game.place("advancedstands:armor_stand_copper", pos, Direction.NORTH);
        ArmorStandBlockEntity stand = (ArmorStandBlockEntity) game.server.getBlockEntity(pos);
        // The pieces go in out of order, but the contents list them by slot, from helmet to boots.
        for (String piece : List.of("boots", "leggings", "helmet", "chestplate")) {
            game.hold("minecraft:iron_" + piece, 0);
            game.use(pos);
        }
        assertEquals("[1 iron_helmet, 1 iron_chestplate, 1 iron_leggings, 1 iron_boots]", names(ExampleGame.contents(stand)));

        game.hold("minecraft:diamond_sword", 0);
        game.use(pos);
        assertEquals("1 diamond_sword", game.held().toString(), "a non-armor item is refused");

        // Four empty-hand uses take the pieces back from helmet down to boots, which leaves the
        // stand empty.
        for (String piece : List.of("helmet", "chestplate", "leggings", "boots")) {
            game.hold("empty", 0);
            game.use(pos);
            assertEquals("1 iron_" + piece, game.held().toString());
        }
        assertFalse(stand.hasAnyItem());
    }

    @Test
    void armorStandIsNotPlacedUnderABlock() {
        // A block above pos makes getStateForPlacement return null, so place reports failure and
        // pos stays air.
        game.place("advancedstands:weapon_stand_wood", pos.above(), Direction.NORTH);
        assertEquals("cannot place advancedstands:armor_stand_gold there", game.place("advancedstands:armor_stand_gold", pos, Direction.NORTH));
        assertTrue(game.server.getBlockState(pos).is(Blocks.AIR));
    }
}
