/*
 * Holds up to two tools or weapons on a stand block and slowly repairs them on the server at a
 * rate set by the stand's tier. Callers place and remove items through saveItem and takeItem,
 * which check slot bounds, reset that slot's progress and push a sync. getRepairTimeTicks scales
 * the tier's full repair time by the item's missing durability, and tick divides it into a
 * per-point interval that repairProgress counts toward. Saved data and client update data share
 * one list layout that stores each item with its slot and progress.
 */
package br.com.evdemex.advanced_stands.block.entity;

import br.com.evdemex.advanced_stands.block.ToolStandBlock;
import br.com.evdemex.advanced_stands.enums.WeaponStandTier;
import br.com.evdemex.advanced_stands.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class ToolStandBlockEntity extends BlockEntity {

    /**
     * All slot-taking methods accept only 0 and 1, checked through isValidSlot.
     */
    public static final int SLOT_COUNT          = 2;

    /**
     * Never null; filled with EMPTY by the constructor, takeItem and loadAdditional.
     */
    private final ItemStack[] storedItems   = new ItemStack[SLOT_COUNT];
    /**
     * Ticks counted toward the next one-point repair, per slot; cleared whenever the slot's item
     * changes or a point is repaired.
     */
    public final long[] repairProgress      = new long[SLOT_COUNT];

    // Cooldown entre sons (em ticks de servidor)
    private int repairSoundCooldown = 0;


    public ToolStandBlockEntity(WeaponStandTier tier, BlockPos pos, BlockState state) {
        super(ModBlockEntities.getToolBE(tier), pos, state);

        for (int i = 0; i < SLOT_COUNT; i++) {
            storedItems[i]    = ItemStack.EMPTY;
            repairProgress[i] = 0;
        }
    }

    public boolean hasAnyItem() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (!storedItems[i].isEmpty()) return true;
        }
        return false;
    }

    /**
     * An out-of-range slot counts as holding nothing.
     */
    public boolean hasItem(int slot) {
        return isValidSlot(slot) && !storedItems[slot].isEmpty();
    }

    /**
     * An out-of-range slot reports empty, the mirror of hasItem.
     */
    public boolean isSlotEmpty(int slot) {
        return !isValidSlot(slot) || storedItems[slot].isEmpty();
    }

    /**
     * Returns the stored stack itself, not a copy, so changes to it change the stand's item; an
     * invalid slot gives EMPTY.
     */
    public ItemStack getStoredItem(int slot) {
        if (!isValidSlot(slot)) return ItemStack.EMPTY;
        return storedItems[slot];
    }

    /**
     * Lowest empty index, or -1 when both slots are filled.
     */
    public int getFirstEmptySlot() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (storedItems[i].isEmpty()) return i;
        }
        return -1;
    }

    /**
     * Lowest filled index, or -1 when both slots are empty.
     */
    public int getFirstFilledSlot() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (!storedItems[i].isEmpty()) return i;
        }
        return -1;
    }

    /**
     * Salva um item em um slot específico.
     * Só aceita 1 item por slot — sempre copia com count=1.
     */
    public void saveItem(int slot, ItemStack stack) {
        // An invalid slot is ignored without effect. The current item is overwritten and not
        // returned, so anything already stored in the slot is lost.
        if (!isValidSlot(slot)) return;
        storedItems[slot]     = stack.copyWithCount(1);
        repairProgress[slot]  = 0;
        markDirtyAndSync();
    }

    /**
     * Retira o item de um slot e limpa o progresso desse slot.
     */
    public ItemStack takeItem(int slot) {
        // Hands back a copy and clears the slot and its progress; an invalid slot gives EMPTY and
        // changes nothing.
        if (!isValidSlot(slot)) return ItemStack.EMPTY;

        ItemStack item        = storedItems[slot].copy();
        storedItems[slot]     = ItemStack.EMPTY;
        repairProgress[slot]  = 0;
        markDirtyAndSync();

        return item;
    }

    private boolean isValidSlot(int slot) {
        return slot >= 0 && slot < SLOT_COUNT;
    }

    /**
     * Falls back to WOOD, which cannot repair, when the block is not a ToolStandBlock.
     */
    public WeaponStandTier getTier() {
        if (getBlockState().getBlock() instanceof ToolStandBlock tb) {
            return tb.getTier();
        }
        return WeaponStandTier.WOOD;
    }

    /**
     * Returns -1 for WOOD and for empty or non-damageable stacks, 0 when there is no durability or
     * no damage, else the scaled time floored at 20 ticks. Example: DIAMOND is 36000 ticks; a tool
     * at 50 of 250 damage gives 0.2, so 7200 ticks.
     */
    public long getRepairTimeTicks(ItemStack stack) {
        WeaponStandTier tier = getTier();

        long fullRepairTicks = switch (tier) {
            case WOOD -> -1;

            case COPPER -> 3 * 60 * 60 * 20L;   // 3 horas

            case IRON -> 2 * 60 * 60 * 20L;     // 2 horas

            case GOLD -> 80 * 60 * 20L;         // 1h20m

            case DIAMOND -> 30 * 60 * 20L;      // 30 min

            case NETHERITE -> 10 * 60 * 20L;    // 10 min
        };

        if (fullRepairTicks <= 0) return -1;
        if (stack.isEmpty() || !stack.isDamageableItem()) return -1;

        int maxDamage = stack.getMaxDamage();
        int damage    = stack.getDamageValue();

        if (maxDamage <= 0 || damage <= 0) return 0;

        double percentMissing = (double) damage / maxDamage;
        return Math.max(20L, (long) (fullRepairTicks * percentMissing));
    }

    /**
     * Example: 7200 ticks at 50 damage gives 144 per point; with progress 44 the result is 100 +
     * 144*49 = 7156 ticks. An invalid or empty slot gives 0, and a tier that cannot repair gives
     * -1.
     */
    public long getEstimatedRemainingTicks(int slot) {
        if (!isValidSlot(slot)) return 0;

        ItemStack stack = storedItems[slot];
        if (stack.isEmpty() || !stack.isDamaged()) return 0;

        long totalRepairTime = getRepairTimeTicks(stack);
        if (totalRepairTime <= 0) return -1;

        int damage = stack.getDamageValue();
        if (damage <= 0) return 0;

        long ticksPerRepair     = Math.max(1L, totalRepairTime / damage);
        long remainingInCurrent = ticksPerRepair - repairProgress[slot];
        long remainingRest      = ticksPerRepair * (damage - 1L);

        return remainingInCurrent + remainingRest;
    }

    /**
     * Skipped without a level or on the client; otherwise marks the block entity for saving and
     * sends a block update that carries getUpdatePacket's data.
     */
    private void markDirtyAndSync() {
        if (level == null || level.isClientSide()) return;
        level.blockEntityChanged(worldPosition);
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }


    @Nullable
    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();

        if (!hasAnyItem()) {
            tag.putBoolean("Empty", true);
            return tag;
        }

        ListTag list = new ListTag();

        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            ItemStack stack = storedItems[slot];
            if (stack.isEmpty()) continue;

            CompoundTag itemTag = new CompoundTag();
            itemTag.putByte("Slot", (byte) slot);
            itemTag.put("Item", stack.save(registries));
            itemTag.putLong("RepairProgress", repairProgress[slot]);
            list.add(itemTag);
        }

        tag.put("Items", list);
        return tag;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);

        if (!hasAnyItem()) {
            tag.putBoolean("Empty", true);
            return;
        }

        ListTag list = new ListTag();

        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            ItemStack stack = storedItems[slot];
            if (stack.isEmpty()) continue;

            CompoundTag itemTag = new CompoundTag();
            itemTag.putByte("Slot", (byte) slot);
            itemTag.put("Item", stack.save(registries));
            itemTag.putLong("RepairProgress", repairProgress[slot]);
            list.add(itemTag);
        }

        tag.put("Items", list);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        for (int i = 0; i < SLOT_COUNT; i++) {
            storedItems[i]    = ItemStack.EMPTY;
            repairProgress[i] = 0L;
        }

        if (tag.getBoolean("Empty")) return;

        if (!tag.contains("Items")) {
            return;
        }

        // Asking for compound elements means a list of another type reads as empty.
        ListTag list = tag.getList("Items", Tag.TAG_COMPOUND);

        for (int i = 0; i < list.size(); i++) {
            CompoundTag itemTag = list.getCompound(i);
            int slot            = itemTag.getByte("Slot");

            if (!isValidSlot(slot)) continue;

            // An item that fails to parse leaves its slot EMPTY, but that slot's progress is still
            // read.
            storedItems[slot]    = ItemStack.parse(registries, itemTag.getCompound("Item")).orElse(ItemStack.EMPTY);
            repairProgress[slot] = itemTag.getLong("RepairProgress");
        }
    }


    /**
     * Server only; each slot repairs on its own schedule. Unlike a single sync per tick, every
     * repaired point syncs at once, so two slots finishing in the same tick send two updates.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, ToolStandBlockEntity tile) {
        if (level.isClientSide()) return;

        // Decrementa cooldown de som
        if (tile.repairSoundCooldown > 0) tile.repairSoundCooldown--;

        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            ItemStack stack = tile.storedItems[slot];
            if (stack.isEmpty() || !stack.isDamaged()) continue;

            long totalRepairTime = tile.getRepairTimeTicks(stack);
            if (totalRepairTime <= 0) continue;

            int damage = stack.getDamageValue();
            if (damage <= 0) continue;

            // Interval per point from the current damage; the floor of 1 keeps the interval
            // positive even when damage exceeds the total time.
            long ticksPerRepair = Math.max(1L, totalRepairTime / damage);

            tile.repairProgress[slot]++;

            if (tile.repairProgress[slot] >= ticksPerRepair) {
                tile.repairProgress[slot] = 0;

                // Changes the stored stack in place; the slot owns its own copy, made in saveItem
                // or loadAdditional.
                stack.setDamageValue(stack.getDamageValue() - 1);

                // Marca dirty e sincroniza com cliente
                tile.markDirtyAndSync();

                if (level instanceof ServerLevel server) {
                    // One spark at a fixed point above the block's center, spread by 0.08 on each
                    // axis.
                    server.sendParticles(
                            ParticleTypes.ELECTRIC_SPARK,
                            pos.getX() + 0.5,
                            pos.getY() + 1.1,
                            pos.getZ() + 0.5,
                            1,
                            0.08, 0.08, 0.08,
                            0.01
                    );

                    // Rolled for each repaired point; the first success sets the cooldown, which
                    // blocks any further sound from the other slot in the same tick.
                    if (tile.repairSoundCooldown <= 0 && level.random.nextFloat() < 0.15f) {
                        level.playSound(
                                null,
                                pos,
                                SoundEvents.GRINDSTONE_USE,
                                SoundSource.BLOCKS,
                                0.08f,
                                1.2f + level.random.nextFloat() * 0.2f);

                        // nextInt(100) yields 0 to 99, so the cooldown is 60 to 159 ticks.
                        tile.repairSoundCooldown = 60 + level.random.nextInt(100);
                    }
                }
            }
        }
    }
}
