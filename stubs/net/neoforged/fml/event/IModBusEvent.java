// Stand-in for NeoForge FML 1.21.1 (IModBusEvent): marks the events of the mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
