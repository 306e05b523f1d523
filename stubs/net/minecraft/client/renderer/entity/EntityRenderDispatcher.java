// Stand-in for Minecraft 1.21.1 (EntityRenderDispatcher): reports each entity drawn, what it wears and where.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class EntityRenderDispatcher {
    public final List<String> drawn = new ArrayList<>();

    /**
     * Paints nothing; yaw, partial ticks, buffer and light are ignored, and only armor slots plus
     * the pose offset are recorded.
     */
    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTicks,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        List<ItemStack> worn = new ArrayList<>();
        if (entity instanceof LivingEntity living) {
            for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
                if (!living.getItemBySlot(slot).isEmpty()) worn.add(living.getItemBySlot(slot));
            }
        }
        Vector3f at = poseStack.last().pose().getTranslation(new Vector3f()).add((float) x, (float) y, (float) z);
        drawn.add(String.format(Locale.ROOT, "%s wearing %s at %.2f %.2f %.2f", entity.getClass().getSimpleName(), worn, at.x, at.y, at.z));
    }
}
