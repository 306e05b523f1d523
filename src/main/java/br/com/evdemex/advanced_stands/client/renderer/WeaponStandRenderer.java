/*
 * Draws the single stored weapon or tool standing above the weapon stand block. The pose is moved
 * to the block's centre slightly above its top, turned by the facing, tilted 135 degrees about Z
 * and scaled to 0.9 before the item is drawn with the FIXED display context. Empty stands draw
 * nothing.
 */
package br.com.evdemex.advanced_stands.client.renderer;

import br.com.evdemex.advanced_stands.block.WeaponStandBlock;
import br.com.evdemex.advanced_stands.block.entity.WeaponStandBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class WeaponStandRenderer implements BlockEntityRenderer<WeaponStandBlockEntity> {
    /**
     * The item renderer is fetched once when the renderer is built and reused for every frame.
     */
    private ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();


    public WeaponStandRenderer(BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(WeaponStandBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        ItemStack stack = blockEntity.getStoredItem();
        if (stack.isEmpty()) {
            return;
        }

        BlockState state = blockEntity.getBlockState();
        Direction facing = state.getValue(WeaponStandBlock.FACING);

        poseStack.pushPose();
        poseStack.translate(0.5, 1.1, 0.5);

        // This mapping runs opposite to the tool stand's: EAST gives 270 here but 90 there, and
        // NORTH gives 0 instead of 180.
        float baseYRot = switch (facing) {
            case NORTH -> 0.0F;
            case EAST  -> 270.0F;
            case SOUTH -> 180.0F;
            case WEST  -> 90.0F;
            default -> 0.0F;
        };
        
        poseStack.mulPose(Axis.YP.rotationDegrees(baseYRot));
        
        // This turns the floor-lying model (X-axis) into a standing model (Y-axis)
        poseStack.mulPose(Axis.ZP.rotationDegrees(135.0F));

        float scale = 0.9F;
        poseStack.scale(scale, scale, scale);
            
        // The seed comes from the block position cast to int, so a given stand keeps the same seed
        // from frame to frame.
        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, bufferSource, blockEntity.getLevel(), (int)blockEntity.getBlockPos().asLong());

        poseStack.popPose();
    }
}
