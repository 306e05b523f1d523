// Stand-in for Minecraft 1.21.1 (ServerLevel): ticks block entities and sends every change to the client level.
package net.minecraft.server.level;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level {
    public int particles;
    @Nullable
    private ClientLevel client;

    public ServerLevel() {
        super(false);
    }

    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        // Only counts particles; the result is 1 once a client connected, where the game returns
        // how many players the particles were sent to.
        particles += count;
        return client == null ? 0 : 1;
    }

    @SuppressWarnings("unchecked")
    public void tick() {
        // Every block entity ticks on each call; the game ticks only those in loaded, ticking
        // chunks.
        for (BlockEntity blockEntity : getBlockEntities()) {
            BlockState state = blockEntity.getBlockState();
            BlockEntityTicker<BlockEntity> ticker =
                (BlockEntityTicker<BlockEntity>) state.getTicker(this, blockEntity.getType());
            if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
        }
    }

    // A client joins: it gets every block, then each block entity's update tag.
    public void connect(ClientLevel client) {
        this.client = client;
        states.forEach((pos, state) -> client.setBlock(pos, state, 3));
        for (BlockEntity blockEntity : getBlockEntities()) {
            client.getBlockEntity(blockEntity.getBlockPos())
                .loadWithComponents(blockEntity.getUpdateTag(registryAccess()), client.registryAccess());
        }
    }

    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (client == null) return;
        client.setBlock(pos, newState, flags);
        BlockEntity blockEntity = getBlockEntity(pos);
        BlockEntity onClient = client.getBlockEntity(pos);
        ClientboundBlockEntityDataPacket packet = blockEntity == null ? null : blockEntity.getUpdatePacket();
        if (packet != null && onClient != null) onClient.loadWithComponents(packet.getTag(), client.registryAccess());
    }
}
