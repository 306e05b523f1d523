/*
 * Tiered, horizontally facing block whose WeaponStandBlockEntity keeps a single item. Only a
 * damageable item is accepted, and only while the stand is empty; the server stores one item from
 * the held stack, and an empty-hand click returns the stored item to the main hand. The tier picks
 * the block properties, goes into each block entity and selects the block-entity type that
 * receives the server-side ticker, through which WeaponStandBlockEntity.tick runs. Interaction,
 * ticking and removal all find the same block entity by position.
 */
package br.com.evdemex.advanced_stands.block;

import br.com.evdemex.advanced_stands.block.entity.WeaponStandBlockEntity;
import br.com.evdemex.advanced_stands.enums.WeaponStandTier;
import br.com.evdemex.advanced_stands.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Weapon Stand block: holds one damageable item, which its block entity slowly repairs by tier.
 */
public class WeaponStandBlock extends Block implements EntityBlock {

    /**
     * Sole property declared in createBlockStateDefinition; setValue with any other property on
     * these states fails.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * Fixed per block; it also decides which registered block-entity type getTicker accepts.
     */
    private final WeaponStandTier tier;

    public WeaponStandBlock(WeaponStandTier tier) {
        super(tier.blockProperties());
        this.tier = tier;
        // North only applies to states built without placement, because getStateForPlacement
        // replaces it.
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    public WeaponStandTier getTier() {
        return this.tier;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Opposite of the placer's horizontal view: looking EAST places a stand with FACING WEST,
        // so its front faces the player.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    // ─── Block Entity ────────────────────────────────────────────────────────

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Every stand created by this block carries the block's own tier, so the entity's
        // behaviour follows the block it sits in.
        return new WeaponStandBlockEntity(tier, pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticks only server-side and only for this tier's weapon-stand type; any other type gets
        // null, which also limits the cast below to that type.
        if (level.isClientSide() || type != ModBlockEntities.getBE(tier)) return null;
        return (lvl, pos, st, be) -> WeaponStandBlockEntity.tick(lvl, pos, st, (WeaponStandBlockEntity) be);
    }

    // ─── Interaction ─────────────────────────────────────────────────────────

    /** A damageable item goes onto an empty stand; an empty hand falls through to useWithoutItem. */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        if (stack.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // Checked in order: an item that cannot take damage, no weapon stand here, a stand already
        // occupied. Each returns SKIP, which stops useWithoutItem, so clicking an occupied stand
        // with a sword leaves both the sword and the stored item where they were.
        if (!stack.isDamageableItem() || !(level.getBlockEntity(pos) instanceof WeaponStandBlockEntity stand) || stand.hasItem())
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;

        if (!level.isClientSide()) {
            // One item leaves the held stack per stored item: shrink(1) after saveItem turns a
            // held count of 1 into an empty hand.
            stand.saveItem(stack);
            stack.shrink(1);
        }
        // The client gets a success that swings the hand and the server a consumed result, without
        // the client touching the stand.
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    /** Empty hand: the stored item goes back to the player. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // PASS when nothing is stored or no weapon stand is here.
        if (!(level.getBlockEntity(pos) instanceof WeaponStandBlockEntity stand) || !stand.hasItem())
            return InteractionResult.PASS;

        // The stored item goes straight into the main hand slot, replacing its contents, not into
        // the inventory.
        if (!level.isClientSide()) player.setItemInHand(InteractionHand.MAIN_HAND, stand.takeItem());
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    /** Breaking the stand drops the stored item. */
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Drops only when the block changes into another block; a state change on the same block,
        // such as a new FACING, keeps the item inside.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof WeaponStandBlockEntity stand)
            Block.popResource(level, pos, stand.getStoredItem());
        // Called after the drop so the block entity could still be read; the base removal then
        // discards it.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
