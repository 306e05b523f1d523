// Stand-in for Mojang DataFixerUpper (Type): the type only.
package com.mojang.datafixers.types;

/**
 * No members here, unlike DataFixerUpper's Type.
 */
public abstract class Type<A> {
}
