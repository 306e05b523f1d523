/*
 * Tiered, horizontally facing block that keeps tools in a ToolStandBlockEntity, one item per slot.
 * A click with a non-empty stack stores one item from it in the first empty slot. A click with an
 * empty hand reaches useWithoutItem, which moves the first filled slot's item into the main hand.
 * Only the server changes the stand and the player's items, while both sides return the same
 * success result. The tier given at construction supplies the block properties, goes into each new
 * block entity and selects which block-entity type gets the server ticker; replacing the block
 * with a different one pops every slot into the world first.
 */
package br.com.evdemex.advanced_stands.block;

import br.com.evdemex.advanced_stands.block.entity.ToolStandBlockEntity;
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
 * Tool Stand block: two slots, filled and emptied from the first one.
 */
public class ToolStandBlock extends Block implements EntityBlock {

    /**
     * The only property this block declares in createBlockStateDefinition, so it is the only one
     * setValue accepts on these states.
     */
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * Set once per block instance; it feeds the block properties, every block entity created here
     * and the ticker's type check.
     */
    private final WeaponStandTier tier;

    public ToolStandBlock(WeaponStandTier tier) {
        super(tier.blockProperties());
        this.tier = tier;
        // North is the default only for states made without a placement context, since
        // getStateForPlacement always sets FACING itself.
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
        // The stand faces the placer: a player whose horizontal direction is NORTH gets a state
        // with FACING SOUTH.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ToolStandBlockEntity(tier, pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // No ticker on the client, and none unless the type is this tier's tool-stand type, so the
        // cast in the lambda is reached only for that type.
        if (level.isClientSide() || type != ModBlockEntities.getToolBE(tier)) return null;
        return (lvl, pos, st, be) -> ToolStandBlockEntity.tick(lvl, pos, st, (ToolStandBlockEntity) be);
    }

    // Item na mão vai para o primeiro slot livre; mão vazia cai em useWithoutItem
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        if (stack.isEmpty()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // A negative index from getFirstEmptySlot means no free slot. SKIP, unlike
        // PASS_TO_DEFAULT, keeps useWithoutItem from running, so a player holding something never
        // has it replaced by a tool taken from a full stand.
        if (!(level.getBlockEntity(pos) instanceof ToolStandBlockEntity stand) || stand.getFirstEmptySlot() < 0)
            return ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION;

        if (!level.isClientSide()) {
            // shrink(1) follows saveItem, so each click takes exactly one item from the held
            // stack: a stack of 3 is left with 2.
            stand.saveItem(stand.getFirstEmptySlot(), stack);
            stack.shrink(1);
        }
        // On the client this reports success so the hand swings; on the server it reports a
        // consumed action.
        return ItemInteractionResult.sidedSuccess(level.isClientSide());
    }

    // Mão vazia: devolve o item do primeiro slot ocupado
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // PASS when there is no tool stand here or every slot is empty, so the click goes on to
        // other handling.
        if (!(level.getBlockEntity(pos) instanceof ToolStandBlockEntity stand) || !stand.hasAnyItem())
            return InteractionResult.PASS;

        // getFirstFilledSlot is called only after hasAnyItem returned true; the taken item is set
        // straight into the main hand, replacing what is there rather than going to the inventory.
        if (!level.isClientSide()) player.setItemInHand(InteractionHand.MAIN_HAND, stand.takeItem(stand.getFirstFilledSlot()));
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    // Quebrar o suporte derruba as ferramentas guardadas
    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // state.is(newState.getBlock()) holds when only the state changes, such as FACING alone,
        // so slots drop only when the block becomes another block; the loop visits every index
        // below SLOT_COUNT, empty ones included.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ToolStandBlockEntity stand) {
            for (int i = 0; i < ToolStandBlockEntity.SLOT_COUNT; i++) Block.popResource(level, pos, stand.getStoredItem(i));
        }
        // Runs after the drops so the block entity is still readable above; the base removal is
        // what takes the block entity out of the level.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
