/*
 * Entry point NeoForge constructs for mod id advancedstands; construction runs
 * AdvancedStands.init.
 */
package br.com.evdemex.advanced_stands.neoforge;

import br.com.evdemex.advanced_stands.AdvancedStands;

import net.neoforged.fml.common.Mod;

@Mod("advancedstands")
public final class AdvancedStandsNeoForge {
    public AdvancedStandsNeoForge() {
        // Run our common setup.
        AdvancedStands.init();
    }
}
