/*
 * Draws up to two tools, slots 0 and 1, hanging on a wall-mounted stand. The pose is centred in
 * the block and turned by its facing, then each non-empty item is moved to its slot's offset,
 * flipped over, tilted diagonally, flattened in depth and drawn with the FIXED display context.
 * Nothing is drawn when the level is missing or the state has no FACING property.
 */
package br.com.evdemex.advanced_stands.client.renderer;

import br.com.evdemex.advanced_stands.block.ToolStandBlock;
import br.com.evdemex.advanced_stands.block.entity.ToolStandBlockEntity;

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

public class ToolStandRenderer implements BlockEntityRenderer<ToolStandBlockEntity> {

    /**
     * X offsets in block units from the centre, applied after the facing turn, so they run along
     * the wall for every facing.
     */
    private static final double SLOT_LEFT_X  = -0.16;
    private static final double SLOT_RIGHT_X =  0.23;
    // Baixo, ao nível do fundo do modelo
    private static final double ITEM_Y       = -0.18;
    // Logo abaixo da face frontal — mais próximo da parede
    private static final double ITEM_Z       = -0.415;
    // Escala reduzida — ferramentas cabem dentro das ranhuras
    private static final float SCALE_X = 0.75f;
    private static final float SCALE_Y = 0.75f;
    /**
     * Depth is scaled less than width and height, so each tool is drawn flatter against the wall.
     */
    private static final float SCALE_Z = 0.45f;

    public ToolStandRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(ToolStandBlockEntity be, float partialTick,
                       PoseStack pose, MultiBufferSource buffer,
                       int light, int overlay) {
        if (be.getLevel() == null) return;
        BlockState state = be.getBlockState();
        if (!state.hasProperty(ToolStandBlock.FACING)) return;
        Direction facing = state.getValue(ToolStandBlock.FACING);

        pose.pushPose();
        pose.translate(0.5, 0.5, 0.5);
        pose.mulPose(Axis.YP.rotationDegrees(getWallRotationY(facing)));

        // Each slot passes its index as the render seed, giving the two slots different seeds.
        renderToolInSlot(be.getStoredItem(0), SLOT_LEFT_X,  pose, buffer, light, overlay, 0);
        renderToolInSlot(be.getStoredItem(1), SLOT_RIGHT_X, pose, buffer, light, overlay, 1);

        pose.popPose();
    }

    private void renderToolInSlot(ItemStack stack, double slotX,
                                  PoseStack pose, MultiBufferSource buffer,
                                  int light, int overlay, int seed) {
        if (stack == null || stack.isEmpty()) return;
        ItemRenderer itemRenderer = Minecraft.getInstance().getItemRenderer();

        pose.pushPose();
        pose.translate(slotX, ITEM_Y, ITEM_Z);

        // The 180 degree flip about X comes first, then the -45 degree Z tilt, so the tool lies
        // diagonally; swapping the order changes the result.
        pose.mulPose(Axis.XP.rotationDegrees(180f));
        pose.mulPose(Axis.ZP.rotationDegrees(-45f));

        pose.scale(SCALE_X, SCALE_Y, SCALE_Z);

        itemRenderer.renderStatic(stack, ItemDisplayContext.FIXED,
                light, overlay, pose, buffer, Minecraft.getInstance().level, seed);

        pose.popPose();
    }

    /**
     * Yaw in degrees for the wall facing, e.g. EAST gives 90 and WEST 270; UP and DOWN fall to 0.
     */
    private static float getWallRotationY(Direction facing) {
        return switch (facing) {
            case SOUTH -> 0f;
            case EAST  -> 90f;
            case NORTH -> 180f;
            case WEST  -> 270f;
            default    -> 0f;
        };
    }
}
