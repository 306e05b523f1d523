/*
 * Six armor stand tiers, each pairing a lowercase serialized name with a block strength and a
 * sound type. CODEC reads and writes tiers through getSerializedName, and blockProperties turns a
 * tier's strength and sound into settings for a non-occluding block.
 */
package br.com.evdemex.advanced_stands.enums;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public enum ArmorStandTier implements StringRepresentable {
    WOOD("wood", 1.0f, SoundType.WOOD),
    COPPER("copper", 1.0f, SoundType.COPPER),
    GOLD("gold", 1.0f, SoundType.NETHER_GOLD_ORE),
    IRON("iron", 1.0f, SoundType.METAL),
    DIAMOND("diamond", 1.5f, SoundType.METAL),
    NETHERITE("netherite", 2.5f, SoundType.NETHERITE_BLOCK);

    /**
     * Encodes each tier as its name string, for example NETHERITE as "netherite".
     */
    public static final Codec<ArmorStandTier> CODEC = StringRepresentable.fromEnum(ArmorStandTier::values);

    public final String name;
    public final float strength;
    public final SoundType sound;

    ArmorStandTier(String name, float strength, SoundType sound) {
        this.name = name;
        this.strength = strength;
        this.sound = sound;
    }

    @Override
    public String getSerializedName() {
        return this.name;
    }

    public BlockBehaviour.Properties blockProperties() {
        // Properties.strength with one value sets both destroy time and explosion resistance, so
        // NETHERITE gets 2.5 for each.
        return BlockBehaviour.Properties.of().strength(this.strength).sound(this.sound).noOcclusion();
    }
}
