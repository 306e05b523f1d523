package br.com.evdemex.advanced_stands.block.entity;

import br.com.evdemex.advanced_stands.block.WeaponStandBlock;
import br.com.evdemex.advanced_stands.enums.WeaponStandTier;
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

/**
 * Weapon/Tool Stand block entity.
 *
 * <ul>
 *   <li>Stores one item (weapon, tool, or other damageable item)</li>
 *   <li>Slowly repairs the stored item over time (1 durability point at a time)</li>
 *   <li>Passive repair rates per tier (Wood = no repair):
 *     <ul>
 *       <li>Copper: full repair in ~3 hours</li>
 *       <li>Iron: full repair in ~2 hours</li>
 *       <li>Gold: full repair in ~1h 20min</li>
 *       <li>Diamond: full repair in ~30 min</li>
 *       <li>Netherite: full repair in ~10 min</li>
 *     </ul>
 *   </li>
 *   <li>Repair progress is saved to NBT and persists across restarts</li>
 *   <li>Synced to client on update for rendering and repair display</li>
 * </ul>
 */
public class WeaponStandBlockEntity extends BlockEntity {

    /** Item currently stored on this stand (single slot). */
    private ItemStack storedItem = ItemStack.EMPTY;

    /** Accumulates game ticks until 1 durability point is repaired. */
    public long repairProgress = 0;

    /** Countdown timer before next grinding sound can play. */
    private int repairSoundCooldown = 0;

    /**
     * Each tier has its own block entity type, so the tier passed here must match the tier of the
     * block being placed.
     */
    public WeaponStandBlockEntity(WeaponStandTier tier, BlockPos pos, BlockState state) {
        super(ModBlockEntities.getBE(tier), pos, state);
    }

    // ─── Public API ──────────────────────────────────────────────────────────

    public boolean hasItem() {
        return !storedItem.isEmpty();
    }

    public ItemStack getStoredItem() {
        return this.storedItem;
    }

    /** Store the item — only 1 fits per stand. */
    public void saveItem(ItemStack stack) {
        // Keeps a one-item copy, so a stack of several puts only one on the stand and the caller's
        // stack is not changed here.
        this.storedItem = stack.copyWithCount(1);
        markDirtyAndSync();
    }

    /** Remove and return the stored item. Stand resets to empty. */
    public ItemStack takeItem() {
        // repairProgress is not reset here, so the next item placed starts with whatever progress
        // is left over.
        ItemStack item = this.storedItem.copy();
        this.storedItem = ItemStack.EMPTY;
        markDirtyAndSync();
        return item;
    }

    /** Resolve the current tier from the block at this position. */
    public WeaponStandTier getTier() {
        // Any other block at this position yields WOOD, which means no repair.
        if (getBlockState().getBlock() instanceof WeaponStandBlock weaponStandBlock) {
            return weaponStandBlock.getTier();
        }
        return WeaponStandTier.WOOD;
    }

    /**
     * Returns how many ticks it takes to repair all missing durability of the given item on this stand
     * (at least 20). Returns -1 for Wood tier (no repair).
     */
    public long getRepairTimeTicks(ItemStack stack) {
        WeaponStandTier tier = getTier();

        // Full repair times in TICKS (20 ticks = 1 second)
        final long WOOD = -1;           // no repair
        // 12 * 60 * 60 * 5 equals 3 h * 3600 s * 20 ticks; IRON uses the same split form.
        final long COPPER = 12 * 60 * 60 * 5;   // 3 hours = 216,000 ticks
        final long IRON = 8 * 60 * 60 * 5;      // 2 hours = 144,000 ticks
        final long GOLD = 80 * 60 * 20;         // 1h 20min = 96,000 ticks
        final long DIAMOND = 30 * 60 * 20;      // 30 min = 36,000 ticks
        final long NETHERITE = 10 * 60 * 20;    // 10 min = 12,000 ticks

        // The switch has no default, so adding a tier fails to compile until it gets a case here.
        long fullRepairTicks = switch (tier) {
            case WOOD -> WOOD;
            case COPPER -> COPPER;
            case IRON -> IRON;
            case GOLD -> GOLD;
            case DIAMOND -> DIAMOND;
            case NETHERITE -> NETHERITE;
        };

        if (fullRepairTicks <= 0)
            return -1;

        int maxDamage = stack.getMaxDamage();
        int damage = stack.getDamageValue(); // how many points are missing

        // Callers pass only damaged items, so maxDamage is above zero here. Example: Diamond tier,
        // item with 1561 max and 780 missing, gives 36,000 * 0.4997, about 17,988 ticks. The floor
        // of 20 applies when very little is missing.
        double percentMissing = (double) damage / maxDamage;

        // Scale the total time by how much is missing
        return Math.max(20, (long) (fullRepairTicks * percentMissing));
    }

    // ─── Sync ────────────────────────────────────────────────────────────────

    private void markDirtyAndSync() {
        // level is null until the entity is placed in a level. Clients never push their own
        // changes.
        if (level == null || level.isClientSide())
            return;
        level.blockEntityChanged(worldPosition);
        // Sending the block update makes the server build getUpdatePacket and getUpdateTag for
        // nearby clients.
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
        // Only send item when data is meaningful (has item or explicitly empty)
        if (!storedItem.isEmpty()) {
            tag.put("StoredItem", storedItem.save(registries));
            tag.putLong("RepairProgress", repairProgress);
        } else {
            // The flag keeps the tag non-empty. On load, the missing "StoredItem" clears the
            // client's item and the missing "RepairProgress" reads as 0.
            tag.putBoolean("Empty", true);
        }
        return tag;
    }

    // ─── NBT Persistence ─────────────────────────────────────────────────────

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        if (!storedItem.isEmpty()) {
            tag.put("StoredItem", storedItem.save(registries));
        }
        // Always save repair progress — even if item is taken mid-repair, we keep the
        // value
        tag.putLong("RepairProgress", repairProgress);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("StoredItem")) {
            // A stack that fails to parse loads as an empty stand.
            this.storedItem = ItemStack.parse(registries, tag.getCompound("StoredItem"))
                    .orElse(ItemStack.EMPTY);
        } else {
            this.storedItem = ItemStack.EMPTY;
        }
        this.repairProgress = tag.getLong("RepairProgress");
    }

    /**
     * Returns 0 when there is nothing to repair, -1 on Wood tier, otherwise the ticks left.
     * Example: 5 ticks per point, progress 2, damage 10 gives 3 + 45 = 48.
     */
    public long getEstimatedRemainingTicks() {
        if (this.storedItem.isEmpty() || !this.storedItem.isDamaged()) {
            return 0;
        }

        long totalRepairTime = getRepairTimeTicks(this.storedItem);
        if (totalRepairTime <= 0) {
            return -1; // Wood tier (no repair)
        }

        int damage = this.storedItem.getDamageValue();
        int maxDamage = this.storedItem.getMaxDamage();

        // Use EXACTLY the same math as the tick method
        long ticksPerRepair = Math.max(1, totalRepairTime / damage);

        // repairProgress is the current progress towards the NEXT point
        long remainingInCurrent = ticksPerRepair - this.repairProgress;
        // Remaining points after the current one
        long remainingAfter = ticksPerRepair * (damage - 1);

        return remainingInCurrent + remainingAfter;
    }

    // ─── Tick (repair logic) ─────────────────────────────────────────────────

    public static void tick(Level level, BlockPos pos, BlockState state, WeaponStandBlockEntity be) {
        if (level.isClientSide())
            return;

        // Tick down sound cooldown
        if (be.repairSoundCooldown > 0) {
            // The cooldown counts down every server tick, even when the stand is empty.
            be.repairSoundCooldown--;
        }

        // Nothing to repair without an item
        if (be.storedItem.isEmpty())
            return;

        // Only repair if item is actually damaged
        if (!be.storedItem.isDamaged())
            return;

        // Wood tier doesn't repair
        long totalRepairTime = be.getRepairTimeTicks(be.storedItem);
        if (totalRepairTime <= 0)
            return;

        // Calculate how many ticks it takes to repair EACH 1 point of damage
        int damage = be.storedItem.getDamageValue();
        // totalRepairTime / damage is about fullRepairTicks / maxDamage, so the rate per point
        // stays the same whatever the damage. Example: Netherite with maxDamage 2031 gives 12,000
        // / 2031 = 5 ticks per point after truncation. The floor of 1 covers damage greater than
        // the total time.
        long ticksPerRepair = Math.max(1, totalRepairTime / damage);

        // Accumulate progress
        be.repairProgress++;

        // Once it hits the threshold, restore 1 point
        if (be.repairProgress >= ticksPerRepair) {
            // Progress restarts at 0 rather than carrying the surplus. It is only marked dirty on
            // a repaired point, so ticks counted since the last point may be lost on save.
            be.repairProgress = 0;

            be.storedItem.setDamageValue(be.storedItem.getDamageValue() - 1);
            // This syncs to clients once per repaired point, so about every 5 ticks on Netherite.
            be.markDirtyAndSync();

            // Visual and Audio feedback
            if (level instanceof ServerLevel serverLevel) {
                // Spawn electric spark particles
                serverLevel.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                        pos.getX() + 0.5,
                        pos.getY() + 1.2,
                        pos.getZ() + 0.5,
                        1,
                        0.08, 0.08, 0.08,
                        0.01);

                // Metallic grinding sound (GRINDSTONE_USE) - very rare and quiet
                if (be.repairSoundCooldown <= 0) {
                    // Chance to play sound: 15%
                    float chance = 0.15f;
                    if (level.random.nextFloat() < chance) {
                        level.playSound(null, pos, SoundEvents.GRINDSTONE_USE,
                                SoundSource.BLOCKS, 0.08F, // Very low volume
                                1.2F + level.random.nextFloat() * 0.2F);
                        // 60 + nextInt(100) gives 60–159 ticks. The sound can play only when the
                        // cooldown has run out and a 15% roll passes.
                        be.repairSoundCooldown = 60 + level.random.nextInt(100); // 3-8 second cooldown
                    }
                }
            }
        }
    }
}
