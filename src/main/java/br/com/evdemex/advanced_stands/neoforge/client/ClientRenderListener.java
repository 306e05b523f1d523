/*
 * Client-side registration of the stands' block entity renderers and one GUI layer.
 * onRegisterRenderers binds a renderer for each tier of weapon, armor and tool stand block entity
 * types, with tool stands keyed by the weapon tiers. registerGuiLayers adds one layer, drawn above
 * all others, that calls the three HUD singletons every frame.
 */
package br.com.evdemex.advanced_stands.neoforge.client;

import br.com.evdemex.advanced_stands.client.renderer.ArmorStandRenderer;
import br.com.evdemex.advanced_stands.client.renderer.ToolStandRenderer;
import br.com.evdemex.advanced_stands.client.renderer.WeaponStandRenderer;
import br.com.evdemex.advanced_stands.enums.ArmorStandTier;
import br.com.evdemex.advanced_stands.enums.WeaponStandTier;
import br.com.evdemex.advanced_stands.registry.ModBlockEntities;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

/**
 * Dist.CLIENT keeps these static handlers from being registered on a dedicated server.
 */
@EventBusSubscriber(modid = "advancedstands", value = Dist.CLIENT)
public final class ClientRenderListener {

    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private ClientRenderListener() {}

    public static void registerRenderers() {
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each tier maps to its own block entity type, so the same renderer constructor is
        // registered once per tier.
        for (WeaponStandTier tier : WeaponStandTier.values()) {
            event.registerBlockEntityRenderer(
                ModBlockEntities.getBE(tier),
                WeaponStandRenderer::new
            );
        }
        
        for (ArmorStandTier tier : ArmorStandTier.values()) {
            event.registerBlockEntityRenderer(
                ModBlockEntities.getArmorBE(tier),
                ArmorStandRenderer::new
            );
        }

        for (WeaponStandTier tier : WeaponStandTier.values()) {
            // Registra o renderer dos suportes de Tools
            event.registerBlockEntityRenderer(
                ModBlockEntities.getToolBE(tier),
                ToolStandRenderer::new
            );
        }
    }

    @SubscribeEvent
    public static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // The three HUDs draw in this order under one layer id; if more than one draws, later
        // calls paint over earlier ones.
        event.registerAboveAll(
                ResourceLocation.fromNamespaceAndPath("advancedstands", "stands_hud"),
                (guiGraphics, deltaTracker) -> {
                    // Renderiza os 3 HUDs. (Cada um ignora o render se mirar em outro bloco)
                    WeaponStandHud.INSTANCE.render(guiGraphics, deltaTracker);
                    ArmorStandHud.INSTANCE.render(guiGraphics, deltaTracker);
                    ToolStandHud.INSTANCE.render(guiGraphics, deltaTracker);
                }
        );
    }
}
