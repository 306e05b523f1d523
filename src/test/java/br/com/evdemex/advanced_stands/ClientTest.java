/*
 * Places stands and uses items on them in a test game, then checks the client side: the text drawn
 * when looking at a stand and the lines the renderers output for what each stand holds.
 */
package br.com.evdemex.advanced_stands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import example.ExampleGame;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.junit.jupiter.api.Test;

class ClientTest {

    private final ExampleGame game = new ExampleGame();

    /**
     * Places a north-facing stand at (x, 64, 0), puts an item with the given damage in hand and
     * uses the stand with it.
     */
    private void stand(String id, int x, String item, int damage) {
        BlockPos pos = new BlockPos(x, 64, 0);
        game.place("advancedstands:" + id, pos, Direction.NORTH);
        game.hold(item, damage);
        game.use(pos);
    }

    private static List<String> texts(List<String> drawn) {
        // Keeps the drawn lines that start with text and returns the part between their first two
        // double quotes.
        return drawn.stream().filter(line -> line.startsWith("text")).map(line -> line.split("\"")[1]).toList();
    }

    @Test
    void hudShowsNameDurabilityAndTimeLeftOrWhyNot() {
        stand("weapon_stand_iron", 0, "minecraft:diamond_sword", 400);
        stand("weapon_stand_diamond", 2, "minecraft:diamond_sword", 0);
        stand("tool_stand_wood", 4, "minecraft:iron_pickaxe", 50);
        stand("weapon_stand_wood", 6, "minecraft:diamond_sword", 400);
        stand("armor_stand_wood", 8, "minecraft:iron_helmet", 40);
        stand("armor_stand_gold", 10, "minecraft:iron_boots", 95);

        List<String> damaged = texts(game.look(new BlockPos(0, 64, 0)));
        assertEquals("Diamond Sword", damaged.get(0));
        assertEquals("Iron", damaged.get(1));
        assertTrue(damaged.get(2).matches("30m \\d\\ds"), damaged.get(2));
        // A diamond sword with 400 damage keeps 1161 of its 1561 durability.
        assertEquals("1161/1561", damaged.get(3));

        assertEquals(List.of("Diamond Sword", "Diamond", "Perfect", "1561/1561"), texts(game.look(new BlockPos(2, 64, 0))));
        // The wood stand ends with No repair instead of a time, and the long item name is cut
        // short and followed by three dots.
        assertEquals(List.of("Tool Stand", "Wood", "Iron P...", "200/250", "No repair"), texts(game.look(new BlockPos(4, 64, 0))));
        // These stands draw nothing at all, not just no text.
        assertEquals(List.of(), game.look(new BlockPos(6, 64, 0)));
        assertEquals(List.of(), game.look(new BlockPos(8, 64, 0)));
        // Looked at from the upper half; 95 damage on boots with 195 durability leaves 100.
        assertEquals(List.of("Armor Stand", "Gold", "Iron B...", "100/195", "38m 57s"), texts(game.look(new BlockPos(10, 65, 0))));
    }

    @Test
    void renderersDrawWhatEachStandHolds() {
        stand("weapon_stand_iron", 0, "minecraft:diamond_sword", 0);
        stand("tool_stand_iron", 2, "minecraft:iron_pickaxe", 0);
        game.hold("minecraft:stick", 0);
        // The stick fills the tool stand's second slot, so it is drawn as well.
        game.use(new BlockPos(2, 64, 0));
        stand("armor_stand_iron", 4, "minecraft:iron_helmet", 0);
        // The gold weapon stand refuses the stick, which leaves four drawings in all.
        stand("weapon_stand_gold", 6, "minecraft:stick", 0);

        List<String> drawn = game.render();
        assertEquals(4, drawn.size(), drawn.toString());
        assertEquals("1 diamond_sword at 0.50 65.10 0.50", drawn.get(0));
        assertTrue(drawn.get(1).startsWith("1 iron_pickaxe at "), drawn.get(1));
        assertTrue(drawn.get(2).startsWith("1 stick at "), drawn.get(2));
        // The armour stand is drawn as an entity wearing its piece, at the block's bottom centre.
        assertEquals("ArmorStand wearing [1 iron_helmet] at 4.50 64.00 0.50", drawn.get(3));
    }
}
