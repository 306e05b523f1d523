/*
 * Holds the mod id and a single init entry point that runs block registration, then block entity
 * registration, then creative tab registration, in that order.
 */
package br.com.evdemex.advanced_stands;

import br.com.evdemex.advanced_stands.registry.ModBlockEntities;
import br.com.evdemex.advanced_stands.registry.ModBlocks;
import br.com.evdemex.advanced_stands.registry.ModTabs;

public final class AdvancedStands {

    public static final String MOD_ID = "advancedstands";

    public static void init() {
        ModBlocks.init();
        ModBlockEntities.init();
        ModTabs.init();
    }
}
