// Stand-in for Mojang DataFixerUpper (Codec): the type only.
package com.mojang.serialization;

/**
 * No encode or decode here, unlike DataFixerUpper's Codec.
 */
public interface Codec<A> {
}
