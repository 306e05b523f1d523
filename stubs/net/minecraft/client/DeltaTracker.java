// Stand-in for Minecraft 1.21.1 (DeltaTracker).
package net.minecraft.client;

public interface DeltaTracker {
    /**
     * ZERO has no methods here. Minecraft's DeltaTracker reports partial ticks.
     */
    DeltaTracker ZERO = new DeltaTracker() {
    };
}
