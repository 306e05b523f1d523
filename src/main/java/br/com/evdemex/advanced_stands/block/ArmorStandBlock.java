/*
 * Implements a two-block-tall stand, one block per ArmorStandTier, whose state pairs a horizontal
 * FACING with a LOWER or UPPER HALF. Placement needs a replaceable block above, and setPlacedBy
 * then writes the UPPER half there. Clicks on either half act on the lower half's block entity: a
 * held armour piece swaps into the slot for its equipment slot, and an empty hand takes back the
 * lowest-index filled slot. Ticking runs on the server, and removing either half pops the stored
 * items and removes its partner.
 */
package br.com.evdemex.advanced_stands.block;

import br.com.evdemex.advanced_stands.block.entity.ArmorStandBlockEntity;
import br.com.evdemex.advanced_stands.enums.ArmorStandTier;
import br.com.evdemex.advanced_stands.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * Armor Stand block: two blocks tall; the lower half's block entity holds the armour.
 */
public class ArmorStandBlock extends Block implements EntityBlock {

    /**
     * Holds the opposite of the placer's horizontal look direction, so the stand faces the player
     * who set it down.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

    /**
     * Chooses the block entity built in newBlockEntity and the only block entity type the ticker
     * accepts.
     */
    private final ArmorStandTier tier;

    public ArmorStandBlock(ArmorStandTier tier) {
        super(tier.blockProperties());
        this.tier = tier;
        registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(HALF, DoubleBlockHalf.LOWER));
    }

    public ArmorStandTier getTier() {
        return this.tier;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, HALF);
    }

    // Só coloca se o bloco de cima puder ser substituído
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Returning null makes the placement fail, so a lower half is never set without room for
        // its upper half.
        if (!ctx.getLevel().getBlockState(ctx.getClickedPos().above()).canBeReplaced(ctx)) return null;
        // Example: a player looking WEST gets a stand with FACING EAST.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The upper half copies FACING from the placed state and differs only in HALF; UPDATE_ALL
        // notifies neighbours and sends the change to clients.
        level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ArmorStandBlockEntity(tier, pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client or for another tier's type, so ticking runs only on the server.
        if (level.isClientSide() || type != ModBlockEntities.getArmorBE(tier)) return null;
        return (lvl, pos, st, be) -> ArmorStandBlockEntity.tick(lvl, pos, st, (ArmorStandBlockEntity) be);
    }

    // A metade de cima age sobre a de baixo, onde fica a armadura
    private static BlockPos lowerHalf(BlockState state, BlockPos pos) {
        // Example: an UPPER state at (0,65,0) maps to (0,64,0); a LOWER state keeps its own
        // position.
        return state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
    }

    // Peça de armadura vai para o seu slot; a que estava lá volta para o jogador, ou cai se não couber
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // An empty hand falls through to useWithoutItem, which takes a piece back.
        if (stack.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

        int slot = switch (player.getEquipmentSlotForItem(stack)) {
            case HEAD  -> ArmorStandBlockEntity.SLOT_HELMET;
            case CHEST -> ArmorStandBlockEntity.SLOT_CHESTPLATE;
            case LEGS  -> ArmorStandBlockEntity.SLOT_LEGGINGS;
            case FEET  -> ArmorStandBlockEntity.SLOT_BOOTS;
            default    -> -1;
        };
        // SKIP_DEFAULT_BLOCK_INTERACTION leaves a non-armour item in the hand and keeps
        // useWithoutItem from running.
        if (slot < 0 || !(level.getBlockEntity(lowerHalf(state, pos)) instanceof ArmorStandBlockEntity stand))
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;

        if (!level.isClientSide()) {
            ItemStack previous = stand.setSlot(slot, stack);
            stack.shrink(1);
            // With no room in the inventory, the old piece drops at the clicked position, which
            // may be the upper half.
            if (!previous.isEmpty() && !player.addItem(previous)) Block.popResource(level, pos, previous);
        }
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    // Mão vazia: devolve uma peça, do capacete para baixo
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // PASS when there is no stand block entity or nothing is stored.
        if (!(level.getBlockEntity(lowerHalf(state, pos)) instanceof ArmorStandBlockEntity stand) || !stand.hasAnyItem())
            return InteractionResult.PASS;

        if (!level.isClientSide()) {
            // Scanning up from index 0 ends at the first filled slot, which the hasAnyItem check
            // above guarantees exists.
            int slot = 0;
            while (stand.isSlotEmpty(slot)) slot++;
            player.setItemInHand(InteractionHand.MAIN_HAND, stand.setSlot(slot, ItemStack.EMPTY));
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    // Quebrar qualquer metade remove as duas e derruba a armadura
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to another block drops items; a new state of this same block keeps them.
        if (!state.is(newState.getBlock())) {
            // Popping comes before super.onRemove removes the block entity, while its slots can
            // still be read; empty slots drop nothing.
            if (level.getBlockEntity(pos) instanceof ArmorStandBlockEntity stand) {
                for (int i = 0; i < ArmorStandBlockEntity.SLOT_COUNT; i++) Block.popResource(level, pos, stand.getSlot(i));
            }
            BlockPos other = state.getValue(HALF) == DoubleBlockHalf.LOWER ? pos.above() : pos.below();
            // The partner's own onRemove finds this position already replaced, so the is(this)
            // check stops the removal from bouncing back, and it also leaves any other block at
            // that spot alone.
            if (level.getBlockState(other).is(this)) level.removeBlock(other, false);
        }
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
