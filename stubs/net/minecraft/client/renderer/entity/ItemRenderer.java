// Stand-in for Minecraft 1.21.1 (ItemRenderer): reports each item drawn and where.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;
import org.jetbrains.annotations.Nullable;

public class ItemRenderer {
    public final List<String> drawn = new ArrayList<>();

    /**
     * Paints nothing; display context, light, overlay, buffers, level and seed are ignored, and
     * only the pose offset is recorded.
     */
    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
            PoseStack poseStack, MultiBufferSource bufferSource, @Nullable Level level, int seed) {
        Vector3f at = poseStack.last().pose().getTranslation(new Vector3f());
        drawn.add(String.format(Locale.ROOT, "%s at %.2f %.2f %.2f", stack, at.x, at.y, at.z));
    }
}
