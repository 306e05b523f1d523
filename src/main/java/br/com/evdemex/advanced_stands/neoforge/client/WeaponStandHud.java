/*
 * Draws a panel just below the crosshair while the client looks at a non-WOOD weapon stand block
 * entity that holds an item. The panel shows the item name, the tier, a durability bar, an
 * estimated repair time and current/max durability. render keeps the last viewed position, a
 * wall-clock timestamp, the stand's repairProgress and the item's damage between calls, and resets
 * them when the position or damage changes. Between resets the remaining time is estimated locally
 * at 50 ms per tick. capitalize, truncate and formatTicks only shape the text.
 */
package br.com.evdemex.advanced_stands.neoforge.client;

import br.com.evdemex.advanced_stands.block.entity.WeaponStandBlockEntity;
import br.com.evdemex.advanced_stands.enums.WeaponStandTier;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

// HUD panel shown while looking at a weapon stand that holds an item
public class WeaponStandHud {

    /**
     * Shared instance whose fields carry the sync snapshot from one render call to the next, so
     * all calls must go through this one object to keep one timeline.
     */
    public static final WeaponStandHud INSTANCE = new WeaponStandHud();

    // Color Palette (ARGB)
    private static final int BG = 0xE00C0C17;
    private static final int BORDER = 0x22FFFFFF;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int MUTED = 0x88FFFFFF;
    private static final int BAR_BG = 0x28FFFFFF;
    private static final int BAR_FILL = 0xFF378ADD;
    private static final int GREEN = 0xFF67D49A;
    private static final int ORANGE = 0xFFFFA552;

    private static final int W = 160;
    private static final int PAD = 7;

    /**
     * Starts as null so the first render always counts as a new session and takes a snapshot.
     */
    private BlockPos lastPos = null;
    private long lastSyncTimeMs = 0;
    /**
     * repairProgress read at the start of the session; the local estimate adds elapsed ticks to
     * it.
     */
    private long lastSyncProgress = 0;
    private int lastSyncDamage = 0; // Track durability change to detect repairs

    public void render(GuiGraphics g, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        Level level = mc.level;
        if (player == null || level == null) return;

        HitResult hit = mc.hitResult;
        if (!(hit instanceof BlockHitResult bhr) || hit.getType() == HitResult.Type.MISS) return;
        BlockPos pos = bhr.getBlockPos();
        BlockEntity be = level.getBlockEntity(pos);

        if (!(be instanceof WeaponStandBlockEntity stand)) return;
        if (stand.getTier() == WeaponStandTier.WOOD) return;
        if (!stand.hasItem()) return;

        ItemStack stack = stand.getStoredItem();
        Font font = mc.font;

        // Precise 20 TPS assumption: 1 tick = 50ms
        final long tickMs = 50;
        // A value of zero or less is shown as the no_repair text and leaves the bar as a bare
        // track.
        long totalTicks = stand.getRepairTimeTicks(stack);

        // Detect if this is a new repair session (different position OR different durability)
        boolean newSession = !pos.equals(lastPos) || stand.getStoredItem().getDamageValue() != lastSyncDamage;
        
        // Outside a new session repairProgress is not read again; the estimate runs from the
        // snapshot until the position or damage changes.
        if (newSession) {
            lastPos = pos;
            lastSyncTimeMs = System.currentTimeMillis();
            lastSyncProgress = stand.repairProgress;
            lastSyncDamage = stack.getDamageValue();
        }

        // Time Calculation logic:
        // totalTicks is split evenly over the missing durability points.
        long remainingTotalTicks = 0;
        if (stack.isDamaged() && totalTicks > 0) {
            int dmg = stack.getDamageValue();
            // dmg is at least 1 here because isDamaged was checked. For example, 1200 total ticks
            // over 40 damage gives 30 ticks per point; 1200 over 2000 damage divides to 0, which
            // is raised to 1.
            long ticksPerDur = Math.max(1, totalTicks / dmg);
            
            // We simulate the progress locally based on elapsed time since the last update.
            long elapsedMs = System.currentTimeMillis() - lastSyncTimeMs;
            // Integer division drops partial ticks, so 120 ms counts as 2 ticks.
            long elapsedTicks = elapsedMs / tickMs;
            long simulatedProgress = lastSyncProgress + elapsedTicks;

            // Example: 30 ticks per point, snapshot progress 10 and 400 ms elapsed give 8 ticks,
            // so 18 simulated and 12 left; with dmg 40 the future part is 30*39=1170, for 1182
            // ticks in total, which formatTicks shows as "59s".
            long remainderCurrent = Math.max(0, ticksPerDur - simulatedProgress);
            long remainderFuture = ticksPerDur * (dmg - 1);
            // Add time remaining in CURRENT item + time for all FULL items yet to come
            remainingTotalTicks = remainderCurrent + remainderFuture;
        }

        // DATA PREPARATION
        String tier = capitalize(stand.getTier().name);
        String timeText;
        int timeColor;

        // An undamaged item is checked first, so it shows the perfect text even when totalTicks is
        // zero or less.
        if (!stack.isDamaged()) {
            timeText = Component.translatable("hud.advancedstands.perfect").getString();
            timeColor = GREEN;
        } else if (totalTicks <= 0) {
            timeText = Component.translatable("hud.advancedstands.no_repair").getString();
            timeColor = ORANGE;
        } else {
            timeText = formatTicks(remainingTotalTicks);
            timeColor = WHITE;
        }

        // For example, max 250 and damage 40 give "210/250".
        String durText = (stack.getMaxDamage() - stack.getDamageValue()) + "/" + stack.getMaxDamage();
        
        // Truncate item name if it exceeds available space
        int tierW = font.width(tier);
        // Leaves a 6 px gap before the right-aligned tier; a tier 30 px wide leaves
        // 160-14-30-6=110 px for the name.
        int nameMax = W - (PAD * 2) - tierW - 6;
        String itemName = truncate(font, stack.getHoverName().getString(), nameMax);

        // DIMENSIONS
        int lineH = font.lineHeight; // Standard 9px
        // Padding, name row, 5 px gap, 3 px bar, 5 px gap, time row, padding; with a 9 px line
        // this is 45 px.
        int H = PAD + lineH + 5 + 3 + 5 + lineH + PAD;
        int sw = g.guiWidth(), sh = g.guiHeight();
        // Centred horizontally, with the top edge 18 px below the screen centre so the panel sits
        // under the crosshair.
        int X = sw / 2 - W / 2;
        int Y = sh / 2 + 18;

        // RENDERING
        // Main Background
        g.fill(X, Y, X + W, Y + H, BG);
        // 1px Borders
        g.fill(X, Y, X + W, Y + 1, BORDER); // Top
        g.fill(X, Y + H - 1, X + W, Y + H, BORDER); // Bottom
        g.fill(X, Y, X + 1, Y + H, BORDER); // Left
        g.fill(X + W - 1, Y, X + W, Y + H, BORDER); // Right

        int cy = Y + PAD;
        // Line 1: Item Name & Tier
        g.drawString(font, itemName, X + PAD, cy, WHITE, false);
        // Right-aligned by subtracting the tier's measured width from the inner right edge.
        g.drawString(font, tier, X + W - PAD - tierW, cy, MUTED, false);
        cy += lineH + 5;

        // Line 2: Progress Bar
        int barX = X + PAD;
        int barW = W - PAD * 2;
        g.fill(barX, cy, barX + barW, cy + 3, BAR_BG);
        if (stack.isDamaged() && totalTicks > 0) {
            // The fill shows remaining durability, not progress through the current repair. Damage
            // 40 of 250 gives 0.84, and 146*0.84 truncates to 122 px.
            float repaired = 1.0f - ((float) stack.getDamageValue() / stack.getMaxDamage());
            int fill = (int) (barW * repaired);
            if (fill > 0) g.fill(barX, cy, barX + fill, cy + 3, BAR_FILL);
        } else if (!stack.isDamaged()) {
            g.fill(barX, cy, barX + barW, cy + 3, GREEN);
        }
        cy += 3 + 5;

        // Line 3: Time & Durability
        g.drawString(font, timeText, X + PAD, cy, timeColor, false);
        int dW = font.width(durText);
        g.drawString(font, durText, X + W - PAD - dW, cy, MUTED, false);
    }

    /**
     * Null or empty input is returned unchanged; only the first character is upper-cased and the
     * rest is left as is.
     */
    private static String capitalize(String s) {
        if (s == null || s.isEmpty()) return s;
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Removes one character at a time until the text plus "..." fits. If nothing fits, it returns
     * "..." alone, which can still be wider than maxWidth.
     */
    private static String truncate(Font font, String text, int maxWidth) {
        if (font.width(text) <= maxWidth) return text;
        String ellipsis = "...";
        int ellipsisW = font.width(ellipsis);
        while (!text.isEmpty() && font.width(text) + ellipsisW > maxWidth) {
            text = text.substring(0, text.length() - 1);
        }
        return text + ellipsis;
    }

    /**
     * Assumes 20 ticks per second. 75000 ticks is 3750 s, shown as "1h 2m" with seconds dropped;
     * 1500 ticks is 75 s, shown as "1m 15s" with seconds padded to two digits.
     */
    private static String formatTicks(long ticks) {
        long s = ticks / 20;
        long h = s / 3600;
        long m = (s % 3600) / 60;
        long sec = s % 60;
        if (h > 0) return h + "h " + m + "m";
        if (m > 0) return m + "m " + String.format("%02d", sec) + "s";
        return sec + "s";
    }
}
