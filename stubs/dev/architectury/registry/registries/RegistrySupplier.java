// Stand-in for Architectury API 13 (RegistrySupplier).
package dev.architectury.registry.registries;

import java.util.function.Supplier;

/**
 * Only get() here. Architectury's version also exposes the registered id.
 */
public interface RegistrySupplier<T> extends Supplier<T> {
}
