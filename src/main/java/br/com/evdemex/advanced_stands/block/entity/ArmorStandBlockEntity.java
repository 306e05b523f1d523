/*
 * Holds up to four armor pieces on a stand block and, on each server tick, removes damage from
 * them at a speed set by the stand's tier. getRepairTimeTicks turns the tier into a full-repair
 * time scaled by how damaged an item is, and tick divides that by the damage to get a per-point
 * interval that repairProgress counts up to. Slot changes and repair rounds mark the block changed
 * and push an update to clients. saveAdditional writes items and progress, while getUpdateTag
 * sends only the items or an Empty flag, so synced copies read back a progress of zero.
 */
package br.com.evdemex.advanced_stands.block.entity;

import br.com.evdemex.advanced_stands.block.ArmorStandBlock;
import br.com.evdemex.advanced_stands.enums.ArmorStandTier;
import br.com.evdemex.advanced_stands.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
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

public class ArmorStandBlockEntity extends BlockEntity {

    public static final int SLOT_HELMET      = 0;
    public static final int SLOT_CHESTPLATE  = 1;
    public static final int SLOT_LEGGINGS    = 2;
    public static final int SLOT_BOOTS       = 3;
    public static final int SLOT_COUNT       = 4;

    /**
     * Never holds null: the constructor and loadAdditional fill it with EMPTY, and setSlot stores
     * one-item copies, indexed by the SLOT_ constants.
     */
    private final ItemStack[] slots          = new ItemStack[SLOT_COUNT];
    /**
     * Ticks counted toward the next one-point repair, per slot; reset to 0 whenever that slot's
     * item is replaced or a point is repaired.
     */
    public final long[] repairProgress    = new long[SLOT_COUNT];

    // Cooldown entre sons (em ticks de servidor)
    private int repairSoundCooldown = 0;


    /**
     * The tier picks which registered block entity type this instance uses; all slots start empty
     * with no progress.
     */
    public ArmorStandBlockEntity(ArmorStandTier tier, BlockPos pos, BlockState state) {

        super(ModBlockEntities.getArmorBE(tier), pos, state);

        for (int i = 0; i < SLOT_COUNT; i++) {
            this.slots[i] = ItemStack.EMPTY;
            this.repairProgress[i] = 0;
        }
    }

    /**
     * Read from the current block each call; if the block is not an ArmorStandBlock it falls back
     * to WOOD, which makes every repair query return -1.
     */
    public ArmorStandTier getTier() {
        if (getBlockState().getBlock() instanceof ArmorStandBlock sb) {
            return sb.getTier();
        }
        return ArmorStandTier.WOOD;
    }

    /**
     * Returns -1 for WOOD, otherwise the tier's full time scaled by damage over max damage,
     * floored at 20 ticks. Example: IRON is 144000 ticks; an item at 100 of 400 damage gives 0.25,
     * so 36000 ticks.
     */
    public long getRepairTimeTicks(ItemStack stack) {
        ArmorStandTier tier = getTier();
        long fullRepairTicks = switch (tier) {
            case WOOD     -> -1;
            case COPPER   -> 3 * 60 * 60 * 20L;      // 3 h
            case IRON     -> 2 * 60 * 60 * 20L;      // 2 h
            case GOLD     -> 80 * 60 * 20L;          // 1h20m
            case DIAMOND  -> 30 * 60 * 20L;          // 30 min
            case NETHERITE-> 10 * 60 * 20L;          // 10 min
        };

        if (fullRepairTicks <= 0) return -1;

        int maxDamage   = stack.getMaxDamage();
        int damage      = stack.getDamageValue();
        double percentMissing = (double) damage / maxDamage;

        return Math.max(20L, (long)(fullRepairTicks * percentMissing));
    }

    /**
     * Index must be 0 to SLOT_COUNT-1; anything else throws ArrayIndexOutOfBoundsException.
     */
    public ItemStack getSlot(int index) { return slots[index]; }
    public boolean isSlotEmpty(int index) { return slots[index].isEmpty(); }

    /**
     * Returns a copy of the old content, stores a one-item copy of the new stack (an empty stack
     * clears the slot), restarts that slot's progress and syncs.
     */
    public ItemStack setSlot(int index, ItemStack stack) {
        ItemStack previous = slots[index].copy();
        slots[index] = stack.isEmpty() ? ItemStack.EMPTY : stack.copyWithCount(1);
        repairProgress[index] = 0;
        markDirtyAndSync();
        return previous;
    }

    public boolean hasAnyItem() {
        for (ItemStack s : slots) if (!s.isEmpty()) return true;
        return false;
    }

    /**
     * Returns 0 for an empty or undamaged slot and -1 when the tier cannot repair. Since total
     * time is proportional to damage, total divided by damage stays near the tier time over max
     * damage as damage falls, so interval times remaining points is a usable estimate. Example:
     * 36000 ticks at 100 damage gives 360 per point; with progress 60 that is 300 + 360*99 =
     * 35940.
     */
    public long getEstimatedRemainingTicks(int slotIndex) {
        ItemStack stack = slots[slotIndex];
        if (stack.isEmpty() || !stack.isDamaged()) return 0;

        long totalRepairTime = getRepairTimeTicks(stack);
        if (totalRepairTime <= 0) return -1;

        int damage      = stack.getDamageValue();
        int maxDamage   = stack.getMaxDamage();
        long ticksPerRepair  = Math.max(1L, totalRepairTime / damage);

        long remainingInCurrent  = ticksPerRepair - repairProgress[slotIndex];
        long remainingAfter      = ticksPerRepair * (damage - 1);

        return remainingInCurrent + remainingAfter;
    }

    /**
     * Does nothing without a level or on the client; otherwise flags the block entity for saving
     * and sends a block update so clients receive getUpdatePacket's data.
     */
    private void markDirtyAndSync() {
        if (level == null || level.isClientSide()) return;

        level.blockEntityChanged(worldPosition);
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
    }


    @Override
    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet's contents come from getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();

        if (hasAnyItem()) saveSlots(tag, registries);
        else              tag.putBoolean("Empty", true);

        return tag;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        saveSlots(tag, registries);

        for (int i = 0; i < SLOT_COUNT; i++) {
            tag.putLong("RepairProgress" + i, repairProgress[i]);
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);

        for (int i = 0; i < SLOT_COUNT; i++) {
            slots[i]         = ItemStack.EMPTY;
            repairProgress[i] = 0;
        }

        if (tag.contains("Empty")) return;

        loadSlots(tag, registries);

        for (int i = 0; i < SLOT_COUNT; i++) {
            // A missing key reads as 0, which is what an update tag without progress keys
            // produces.
            repairProgress[i] = tag.getLong("RepairProgress" + i);
        }
    }

    /**
     * Order must match the SLOT_ index constants, since index i is saved and loaded under
     * SLOT_KEYS[i].
     */
    private static final String[] SLOT_KEYS = { "Helmet", "Chestplate", "Leggings", "Boots" };

    private void saveSlots(CompoundTag tag, HolderLookup.Provider registries) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            if (!slots[i].isEmpty())
                tag.put(SLOT_KEYS[i], slots[i].save(registries));
        }
    }

    private void loadSlots(CompoundTag tag, HolderLookup.Provider registries) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            // An entry that fails to parse becomes EMPTY instead of aborting the load.
            slots[i] = tag.contains(SLOT_KEYS[i])
                    ? ItemStack.parse(registries, tag.getCompound(SLOT_KEYS[i])).orElse(ItemStack.EMPTY)
                    : ItemStack.EMPTY;
        }
    }


    /**
     * Server only. Each damaged slot gains one tick of progress; reaching its interval removes one
     * point of damage and spawns a spark on a ring 0.4 to 0.6 blocks from the block's center, 1.0
     * to 2.2 blocks above its base.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, ArmorStandBlockEntity be) {
        if (level.isClientSide()) return;

        if (be.repairSoundCooldown > 0) be.repairSoundCooldown--;

        boolean anythingRepaired = false;

        for (int i = 0; i < SLOT_COUNT; i++) {
            ItemStack stack = be.slots[i];
            if (stack.isEmpty() || !stack.isDamaged()) continue;

            long totalRepairTime = be.getRepairTimeTicks(stack);
            if (totalRepairTime <= 0) continue;

            int damage      = stack.getDamageValue();
            // The interval is recomputed each tick from the current damage and is at least 1, so
            // the comparison below is always reachable.
            long ticksPerRepair  = Math.max(1L, totalRepairTime / damage);

            be.repairProgress[i]++;

            if (be.repairProgress[i] >= ticksPerRepair) {
                be.repairProgress[i] = 0;
                // Changes the stored stack in place; the slot holds its own copy, made in setSlot
                // or loadAdditional.
                stack.setDamageValue(stack.getDamageValue() - 1);
                anythingRepaired = true;

                if (level instanceof ServerLevel sl) {
                    double angle   = level.random.nextDouble() * Math.PI * 2;
                    double radius  = 0.4 + level.random.nextDouble() * 0.2;
                    sl.sendParticles(
                            ParticleTypes.ELECTRIC_SPARK,
                            pos.getX() + 0.5 + Math.cos(angle) * radius,
                            pos.getY() + 1.0 + level.random.nextDouble() * 1.2,
                            pos.getZ() + 0.5 + Math.sin(angle) * radius,
                            1, 0, 0, 0, 0.01);
                }
            }
        }

        // One sync per tick, however many slots were repaired in it.
        if (anythingRepaired) {
            be.markDirtyAndSync();

            // Som de repair — suave, intervalos longos para não atrapalhar gameplay
            if (be.repairSoundCooldown <= 0 && level.random.nextFloat() < 0.15f) {
                level.playSound(null, pos,
                        SoundEvents.GRINDSTONE_USE, SoundSource.BLOCKS,
                        0.08f, 1.2f + level.random.nextFloat() * 0.2f);
                // nextInt(100) yields 0 to 99, so the cooldown is 60 to 159 ticks.
                be.repairSoundCooldown = 60 + level.random.nextInt(100); // 3-8 segundos
            }
        }
    }
}
