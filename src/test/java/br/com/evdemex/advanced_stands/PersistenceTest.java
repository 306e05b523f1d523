/*
 * Puts a damaged item on a copper stand of each kind and lets them tick. For each stand it then
 * checks that the items match on the client, and that after a reload the server holds a new block
 * entity whose items and repair progress are unchanged and reach the client again.
 */
package br.com.evdemex.advanced_stands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evdemex.advanced_stands.block.entity.ArmorStandBlockEntity;
import br.com.evdemex.advanced_stands.block.entity.ToolStandBlockEntity;
import br.com.evdemex.advanced_stands.block.entity.WeaponStandBlockEntity;

import example.ExampleGame;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

class PersistenceTest {

    private static String stacks(BlockEntity stand) {
        // Writes each stored stack followed by @ and its damage, so a change in damage shows up in
        // the comparisons.
        return ExampleGame.contents(stand).stream().map(s -> s + "@" + s.getDamageValue()).toList().toString();
    }

    private static long[] progress(BlockEntity stand) {
        // Weapon stands keep one progress value and the others keep an array; the arrays are
        // cloned so the snapshot stays as it was before the reload.
        if (stand instanceof WeaponStandBlockEntity w) return new long[] { w.repairProgress };
        if (stand instanceof ToolStandBlockEntity t) return t.repairProgress.clone();
        return ((ArmorStandBlockEntity) stand).repairProgress.clone();
    }

    @Test
    void itemsAndRepairProgressSurviveAReloadAndReachTheClient() {
        ExampleGame game = new ExampleGame();
        List<BlockPos> stands = List.of(new BlockPos(0, 64, 0), new BlockPos(2, 64, 0), new BlockPos(4, 64, 0));
        game.place("advancedstands:weapon_stand_copper", stands.get(0), Direction.NORTH);
        game.place("advancedstands:tool_stand_copper", stands.get(1), Direction.NORTH);
        game.place("advancedstands:armor_stand_copper", stands.get(2), Direction.NORTH);
        game.hold("minecraft:diamond_sword", 300);
        game.use(stands.get(0));
        game.hold("minecraft:iron_pickaxe", 100);
        game.use(stands.get(1));
        game.hold("minecraft:iron_helmet", 50);
        game.use(stands.get(2));
        game.tick(30);

        for (BlockPos pos : stands) {
            BlockEntity before = game.server.getBlockEntity(pos);
            String items = stacks(before);
            long[] progress = progress(before);
            // Nonzero progress shows that the 30 ticks did run.
            assertTrue(progress[0] > 0);
            assertEquals(items, stacks(Minecraft.getInstance().level.getBlockEntity(pos)), "update packet");

            game.reload();
            BlockEntity after = game.server.getBlockEntity(pos);
            // The reload must build a new block entity, so the compared values came through saving
            // and loading.
            assertTrue(after != before);
            assertEquals(items, stacks(after));
            assertEquals(progress[0], progress(after)[0]);
            assertEquals(items, stacks(Minecraft.getInstance().level.getBlockEntity(pos)), "update tag");
        }

        game.hold("empty", 0);
        game.use(stands.get(0));
        game.reload();
        // The sword taken by hand leaves an empty stack, and it stays empty after the reload.
        assertEquals("[0 air@0]", stacks(game.server.getBlockEntity(stands.get(0))));
    }
}
