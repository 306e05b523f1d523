// Stand-in for Minecraft 1.21.1 (Direction).
package net.minecraft.core;

/**
 * Only the 2D index; Minecraft's Direction also holds axes, normals and more lookups.
 */
public enum Direction {
    DOWN(-1), UP(-1), NORTH(2), SOUTH(0), WEST(1), EAST(3);

    private final int data2d;

    Direction(int data2d) {
        this.data2d = data2d;
    }

    public Direction getOpposite() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    public float toYRot() {
        return (data2d & 3) * 90;
    }

    public static Direction fromYRot(double yRot) {
        int data2d = (int) Math.floor(yRot / 90.0 + 0.5) & 3;
        for (Direction direction : values()) {
            if (direction.data2d == data2d) return direction;
        }
        throw new IllegalStateException();
    }
}
