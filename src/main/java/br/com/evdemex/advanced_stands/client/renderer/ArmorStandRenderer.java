/*
 * Draws an armor stand block's four armor slots by building a throwaway invisible vanilla armor
 * stand entity each frame, equipping it with copies of the block entity's helmet, chestplate,
 * leggings and boots, and handing it to the entity render dispatcher. The pose is first moved to
 * the block's floor centre and turned by the block's facing, so the entity itself is kept at zero
 * rotation. Only the lower half of the two-block stand renders.
 */
package br.com.evdemex.advanced_stands.client.renderer;

import br.com.evdemex.advanced_stands.block.ArmorStandBlock;
import br.com.evdemex.advanced_stands.block.entity.ArmorStandBlockEntity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

public class ArmorStandRenderer implements BlockEntityRenderer<ArmorStandBlockEntity> {

    public ArmorStandRenderer(BlockEntityRendererProvider.Context ctx) {
    }

    @Override
    public void render(ArmorStandBlockEntity blockEntity, float partialTick, PoseStack poseStack,
            MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Level level = blockEntity.getLevel();
        if (level == null)
            return;

        BlockState state = blockEntity.getBlockState();
        // States without a HALF property fall through and render; only an explicit UPPER half
        // returns, so each stand is drawn once.
        if (state.hasProperty(ArmorStandBlock.HALF)
                && state.getValue(ArmorStandBlock.HALF) == DoubleBlockHalf.UPPER) {
            return; // Prevent double render from the top half
        }

        Direction facing = state.getValue(ArmorStandBlock.FACING);
        // Maps facing to a yaw in degrees, e.g. EAST gives 90; the default covers UP and DOWN with
        // no turn.
        float rotation = switch (facing) {
            case NORTH -> 180.0F;
            case SOUTH -> 0.0F;
            case WEST -> -90.0F;
            case EAST -> 90.0F;
            default -> 0.0F;
        };

        poseStack.pushPose();
        // Center the coordinate system
        poseStack.translate(0.5, 0.0D, 0.5);
        // Rotate based on facing
        poseStack.mulPose(Axis.YP.rotationDegrees(rotation));

        // The entity needs a non-null level, which the early return above guarantees; it lives
        // only for this call.
        ArmorStand armorStand = new ArmorStand(level, 0, 0, 0);
        armorStand.setNoBasePlate(true);
        armorStand.setInvisible(true);
        armorStand.setShowArms(false);

        // Neutralize vanilla Armor Stand rotation completely
        armorStand.setYRot(0);
        // Both the current and the previous (O) rotations are zeroed because rendering blends them
        // with partialTick, so the pose stack turn stays the only rotation.
        armorStand.yRotO = 0;
        armorStand.setYHeadRot(0);
        armorStand.yHeadRotO = 0;
        armorStand.setYBodyRot(0);
        armorStand.yBodyRotO = 0;

        // Apply equipment
        setEquipment(armorStand, blockEntity.getSlot(ArmorStandBlockEntity.SLOT_HELMET), EquipmentSlot.HEAD);
        setEquipment(armorStand, blockEntity.getSlot(ArmorStandBlockEntity.SLOT_CHESTPLATE), EquipmentSlot.CHEST);
        setEquipment(armorStand, blockEntity.getSlot(ArmorStandBlockEntity.SLOT_LEGGINGS), EquipmentSlot.LEGS);
        setEquipment(armorStand, blockEntity.getSlot(ArmorStandBlockEntity.SLOT_BOOTS), EquipmentSlot.FEET);

        // Use dispatcher to render exactly like an entity
        Minecraft.getInstance().getEntityRenderDispatcher().render(
                armorStand,
                0, 0, 0,
                0f, partialTick,
                poseStack, bufferSource, packedLight);

        poseStack.popPose();
    }

    /**
     * Null or empty stacks leave that slot unset; others are copied so the entity never holds the
     * block entity's own stack instance.
     */
    private void setEquipment(ArmorStand armorStand, ItemStack stack, EquipmentSlot slot) {
        if (stack != null && !stack.isEmpty()) {
            // Ensure the rendered item is exactly the correct current version
            armorStand.setItemSlot(slot, stack.copy());
        }
    }
}
