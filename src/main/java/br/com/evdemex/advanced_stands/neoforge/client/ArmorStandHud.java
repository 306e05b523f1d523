/*
 * Draws a scaled panel under the crosshair while the player looks at a non-wood armor stand that
 * holds items. render finds the stand's block entity and keeps a snapshot of each slot's repair
 * progress and damage, plus the time it was taken. It advances that snapshot by elapsed wall-clock
 * time, so the remaining repair estimate counts down between updates. It then sizes the panel from
 * the number of filled slots and draws a title row and one block per slot, each with name,
 * durability, a bar and the time estimate.
 */
package br.com.evdemex.advanced_stands.neoforge.client;

import br.com.evdemex.advanced_stands.block.ArmorStandBlock;
import br.com.evdemex.advanced_stands.block.entity.ArmorStandBlockEntity;
import br.com.evdemex.advanced_stands.enums.ArmorStandTier;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class ArmorStandHud {

    /**
     * A single shared instance keeps the snapshot fields below alive between frames.
     */
    public static final ArmorStandHud INSTANCE = new ArmorStandHud();

    /**
     * ARGB colors passed to fill and drawString.
     */
    private static final int BG     = 0xE00C0C17;
    private static final int BORDER = 0x22FFFFFF;
    private static final int WHITE  = 0xFFFFFFFF;
    private static final int MUTED  = 0x88FFFFFF;
    private static final int BAR_BG = 0x28FFFFFF;
    private static final int BAR_FILL = 0xFF378ADD; // Azul do Armor Stand
    private static final int GREEN  = 0xFF67D49A;
    private static final int ORANGE = 0xFFFFA552;

    /**
     * Panel width and padding are in scaled units; at SCALE 0.82 the width of 150 shows as about
     * 123 screen pixels.
     */
    private static final int W     = 150;
    private static final int PAD   = 5;
    private static final int BAR_HEIGHT = 3;

    private static final float SCALE = 0.82f;

    private static final String[] SLOT_LABELS = {"", "", "", ""};

    /**
     * Snapshot state: the stand position last looked at, each slot's progress and damage at its
     * last change, and the time of that change in milliseconds, which all slots share.
     */
    private BlockPos lastPos = null;
    private final long[] lastSyncProgress = new long[ArmorStandBlockEntity.SLOT_COUNT];
    private final int[]  lastSyncDamage   = new int[ArmorStandBlockEntity.SLOT_COUNT];
    private long lastSyncTimeMs = 0L;

    public void render(GuiGraphics g, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        var player = mc.player;
        Level level = mc.level;
        if (player == null || level == null) return;
        // A miss can still be a BlockHitResult, so the type check is needed as well.
        if (!(mc.hitResult instanceof BlockHitResult bhr) || mc.hitResult.getType() == HitResult.Type.MISS) return;

        BlockPos pos = bhr.getBlockPos();
        var state = level.getBlockState(pos);

        // Looking at the upper half reads the block entity one block down, at the lower half.
        if (state.hasProperty(ArmorStandBlock.HALF) && state.getValue(ArmorStandBlock.HALF) == DoubleBlockHalf.UPPER) {
            pos = pos.below();
        }

        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof ArmorStandBlockEntity stand)) return;

        // Ignora os suportes de madeira na HUD
        if (stand.getTier() == ArmorStandTier.WOOD) return;
        if (!stand.hasAnyItem()) return;

        Font font = mc.font;

        // A new target resets every slot's snapshot and the clock. On the same target, a slot is
        // snapshotted again only when its damage differs from the stored value, and that also
        // restarts the shared clock.
        boolean posChanged = !pos.equals(lastPos);
        if (posChanged) {
            lastPos = pos;
            lastSyncTimeMs = System.currentTimeMillis();
            for (int i = 0; i < ArmorStandBlockEntity.SLOT_COUNT; i++) {
                lastSyncProgress[i] = stand.repairProgress[i];
                lastSyncDamage[i]   = stand.getSlot(i).getDamageValue();
            }
        } else {
            for (int i = 0; i < ArmorStandBlockEntity.SLOT_COUNT; i++) {
                int currentDamage = stand.getSlot(i).getDamageValue();
                if (currentDamage != lastSyncDamage[i]) {
                    lastSyncProgress[i] = stand.repairProgress[i];
                    lastSyncDamage[i]   = currentDamage;
                    lastSyncTimeMs      = System.currentTimeMillis();
                }
            }
        }

        long elapsedMs    = System.currentTimeMillis() - lastSyncTimeMs;
        // Converts wall-clock milliseconds to game ticks at 50 ms per tick, so 1000 ms counts as
        // 20 ticks.
        long elapsedTicks = elapsedMs / 50L;

        // Conta os slots ocupados para calcular a altura da HUD
        int filledSlots = 0;
        for (int i = 0; i < ArmorStandBlockEntity.SLOT_COUNT; i++) {
            if (!stand.isSlotEmpty(i)) filledSlots++;
        }
        // This return and all the ones above come before pushPose, so the push and pop always pair
        // up.
        if (filledSlots == 0) return;

        int lineH   = font.lineHeight; // 9
        int barPad  = 3;               
        int infoPad = 3;               
        // With a 9-pixel line, one slot block is 9+3+3+3+9+4 = 31 units tall, and two filled slots
        // give H = 5+9+5+62+5 = 86.
        int slotH   = lineH + barPad + BAR_HEIGHT + infoPad + lineH + 4; 
        int H       = PAD + lineH + PAD + (slotH * filledSlots) + PAD;

        g.pose().pushPose();
        g.pose().scale(SCALE, SCALE, 1f);

        int sw = g.guiWidth();
        int sh = g.guiHeight();
        
        // Positions are divided by SCALE because they are drawn inside the scaled pose; the left
        // edge lands 75 screen pixels left of center.
        int X = (int) ((sw / 2.0f - 75.0f) / SCALE);
        
        // Y prefers 11 screen pixels below center but is capped so the scaled panel ends 2 pixels
        // above the screen bottom, and it never goes below 2. For sh = 240 and H = 86, preferredY
        // = 159 and maxY = 204, so Y = 159.
        int preferredY = (int) ((sh / 2.0f + 11.0f) / SCALE);
        int maxY = (int) ((sh - (H * SCALE) - 2f) / SCALE);
        int Y = Math.max(2, Math.min(preferredY, maxY));

        // Draws the background, then four one-unit border lines over its edges.
        g.fill(X,          Y,         X + W,     Y + H,     BG);
        g.fill(X,          Y,         X + W,     Y + 1,     BORDER);
        g.fill(X,          Y + H - 1, X + W,     Y + H,     BORDER);
        g.fill(X,          Y,         X + 1,     Y + H,     BORDER);
        g.fill(X + W - 1,  Y,         X + W,     Y + H,     BORDER);

        int cy = Y + PAD;

        String tierLabel = capitalize(stand.getTier().name);
        int tierW = font.width(tierLabel);
        g.drawString(font, Component.translatable("hud.advancedstands.title").getString(), X + PAD, cy, WHITE,  false);
        g.drawString(font, tierLabel, X + W - PAD - tierW, cy, MUTED, false);
        cy += lineH + PAD;

        for (int i = 0; i < ArmorStandBlockEntity.SLOT_COUNT; i++) {
            if (stand.isSlotEmpty(i)) continue;

            ItemStack stack     = stand.getSlot(i);
            long totalRepairTime = stand.getRepairTimeTicks(stack);
            long simProgress     = lastSyncProgress[i] + elapsedTicks;
            
            int  damage          = stack.getDamageValue();

            // Treats the stand's total repair time as spread evenly over the damage points. With a
            // total of 1200 and damage 40, each point takes 30 ticks. Synced progress 10 plus 10
            // elapsed ticks leaves 10 ticks on this point and 30 × 39 = 1170 after it, 1180 ticks
            // in all, shown as "59s".
            long ticksPerRepair = (totalRepairTime > 0 && damage > 0) ? Math.max(1, totalRepairTime / damage) : 1;

            long estimatedRemaining;
            if (!stack.isDamaged() || totalRepairTime <= 0) {
                estimatedRemaining = 0; 
            } else {
                // Progress past ticksPerRepair clamps to zero instead of going negative while the
                // next update is pending.
                long remainingInCurrent = Math.max(0, ticksPerRepair - simProgress);
                long remainingAfter     = ticksPerRepair * (damage - 1);
                estimatedRemaining      = remainingInCurrent + remainingAfter;
            }

            String label = SLOT_LABELS[i];
            String timeText;
            int    timeColor;

            // The undamaged check comes first, so a full item reads as perfect even when its
            // repair time is zero.
            if (!stack.isDamaged()) {
                timeText  = Component.translatable("hud.advancedstands.perfect").getString();
                timeColor = GREEN;
            } else if (totalRepairTime <= 0) {
                timeText  = Component.translatable("hud.advancedstands.no_repair").getString();
                timeColor = ORANGE;
            } else {
                timeText  = formatTicks(estimatedRemaining);
                timeColor = WHITE;
            }

            // Shows remaining durability over maximum, for example "210/250" for a maximum of 250
            // with damage 40.
            String durText = stack.getMaxDamage() - damage + "/" + stack.getMaxDamage();
            int    dW      = font.width(durText);
            // The name gets what is left of the 140-unit inner width after the durability text and
            // a 40-unit gap.
            int    nameMax = (W - PAD * 2) - dW - 40;
            String itemName = truncate(font, stack.getHoverName().getString(), nameMax);

            // Cima: Nome + Durabilidade
            g.drawString(font, label + itemName, X + PAD, cy, WHITE,  false);
            g.drawString(font, durText, X + W - PAD - dW, cy, MUTED,  false);
            cy += lineH + barPad;
            
            // Meio: Barra de Progresso (Azul ou Verde se intacto)
            int barX = X + PAD;
            int barW = W - PAD * 2;
            g.fill(barX, cy, barX + barW, cy + BAR_HEIGHT, BAR_BG);
            if (stack.isDamaged() && totalRepairTime > 0) {
                // The bar shows durability restored, not time: damage 40 of 250 fills 0.84 × 140 =
                // 117 units.
                float repaired = 1f - ((float) damage / stack.getMaxDamage());
                int fill = (int) (barW * repaired);
                if (fill > 0) g.fill(barX, cy, barX + fill, cy + BAR_HEIGHT, BAR_FILL); // Cor da Barra
            } else if (!stack.isDamaged()) {
                g.fill(barX, cy, barX + barW, cy + BAR_HEIGHT, GREEN); // Barra verde cheia para intactos
            }
            cy += BAR_HEIGHT + infoPad;

            // Baixo: Tempo Restante
            int timeW = font.width(timeText);
            g.drawString(font, timeText, X + W - PAD - timeW, cy, timeColor, false);
            cy += lineH + 4;

        }

        // Undoes the scale so later GUI layers draw at normal size.
        g.pose().popPose();
    }

    private static String capitalize(String s) {
        // Null or empty input is returned unchanged; "netherite" becomes "Netherite".
        if (s == null || s.isEmpty()) return s;
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    private static String truncate(Font font, String text, int maxWidth) {
        // Drops one character at a time until the text plus "..." fits; if nothing fits, the
        // result is just "...".
        if (font.width(text) <= maxWidth) return text;
        String ellipsis = "...";
        int ew = font.width(ellipsis);
        while (!text.isEmpty() && font.width(text) + ew > maxWidth)
            text = text.substring(0, text.length() - 1);
        return text + ellipsis;
    }

    private static String formatTicks(long ticks) {
        // Converts ticks to whole seconds at 20 per second, then splits them: 75000 ticks is 3750
        // s, shown as "1h 2m"; 1300 ticks is 65 s, shown as "1m 05s"; 580 ticks is "29s".
        long s = ticks / 20L;
        long h = s / 3600L;
        long m = (s % 3600L) / 60L;
        long sec = s % 60L;
        if (h > 0) return h + "h " + m + "m";
        if (m > 0) return m + "m " + String.format("%02d", sec) + "s";
        return sec + "s";
    }
}
