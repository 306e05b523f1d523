// Stand-in for Architectury API 13 (DeferredRegister): entries made and recorded under their ids on register().
package dev.architectury.registry.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredRegister<T> {
    private final String modId;
    private final ResourceKey<Registry<T>> key;
    private final Map<ResourceLocation, Entry<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(String modId, ResourceKey<Registry<T>> key) {
        this.modId = modId;
        this.key = key;
    }

    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(modId, key);
    }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) {
        Entry<R> entry = new Entry<>(supplier);
        entries.put(ResourceLocation.fromNamespaceAndPath(modId, id), entry);
        return entry;
    }

    @SuppressWarnings("unchecked")
    public void register() {
        Registry<T> registry = (Registry<T>) BuiltInRegistries.REGISTRY.get(key.location());
        // Creates and registers every entry at once, in insertion order; Architectury instead
        // registers through the platform's registry events, so entries are created later, not
        // inside this call.
        entries.forEach((id, entry) -> Registry.register(registry, id, entry.create()));
    }

    private static final class Entry<R> implements RegistrySupplier<R> {
        private final Supplier<? extends R> supplier;
        private R value;

        Entry(Supplier<? extends R> supplier) {
            this.supplier = supplier;
        }

        R create() {
            return value = supplier.get();
        }

        @Override
        public R get() {
            if (value == null) throw new NullPointerException("Registry Object not present");
            return value;
        }
    }
}
