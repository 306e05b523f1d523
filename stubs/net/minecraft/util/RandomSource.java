// Stand-in for Minecraft 1.21.1 (RandomSource): a seeded java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            public double nextDouble() { return random.nextDouble(); }
            public float nextFloat() { return random.nextFloat(); }
            public int nextInt(int bound) { return random.nextInt(bound); }
        };
    }

    double nextDouble();

    float nextFloat();

    int nextInt(int bound);
}
