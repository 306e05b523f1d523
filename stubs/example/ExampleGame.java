// Stand-in for the game (Minecraft 1.21.1 with NeoForge): loads Advanced Stands as NeoForge does, then a player acts from typed commands.
package example;

import br.com.evdemex.advanced_stands.block.entity.ArmorStandBlockEntity;
import br.com.evdemex.advanced_stands.block.entity.ToolStandBlockEntity;
import br.com.evdemex.advanced_stands.block.entity.WeaponStandBlockEntity;
import br.com.evdemex.advanced_stands.neoforge.AdvancedStandsNeoForge;
import br.com.evdemex.advanced_stands.neoforge.client.ClientRenderListener;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

public final class ExampleGame {
    private static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> RENDERERS = new HashMap<>();
    private static final List<LayeredDraw.Layer> LAYERS = new ArrayList<>();

    public final ServerLevel server = new ServerLevel();
    public final Player player = new Player(server);
    private final Minecraft mc = Minecraft.getInstance();

    public ExampleGame() {
        load();
        join();
    }

    // The game loads the mod once: the mod file, the @Mod class, then the client events on the mod bus.
    private static synchronized void load() {
        if (!LAYERS.isEmpty()) return;
        Bootstrap.bootStrap();
        String modId = AdvancedStandsNeoForge.class.getAnnotation(Mod.class).value();
        if (!read("META-INF/neoforge.mods.toml").contains("modId = \"" + modId + "\""))
            throw new IllegalStateException("no neoforge.mods.toml declares " + modId);
        new AdvancedStandsNeoForge();

        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        modBus.register(ClientRenderListener.class);
        // NeoForge posts these client events only on a client; here they are always posted, with a
        // bare renderer context.
        modBus.post(new EntityRenderersEvent.RegisterRenderers()).blockEntityRenderers.forEach(
            (type, provider) -> RENDERERS.put(type, provider.create(new BlockEntityRendererProvider.Context())));
        LAYERS.addAll(modBus.post(new RegisterGuiLayersEvent()).layers.values());
    }

    private static String read(String resource) {
        try (InputStream in = ExampleGame.class.getClassLoader().getResourceAsStream(resource)) {
            return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // The client (re)joins the world: a new client level learns it from the server.
    private void join() {
        ClientLevel client = new ClientLevel();
        mc.level = client;
        mc.player = new LocalPlayer(client);
        mc.hitResult = null;
        server.connect(client);
    }

    public CreativeModeTab tab(String id) {
        return BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse(id));
    }

    public String place(String id, BlockPos pos, Direction looking) {
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
        if (block == null) throw new IllegalArgumentException("no block " + id);
        player.setYRot(looking.toYRot());
        ItemStack stack = new ItemStack(block);
        BlockState state = block.getStateForPlacement(
            new BlockPlaceContext(server, player, InteractionHand.MAIN_HAND, stack, new BlockHitResult(pos)));
        if (state == null) return "cannot place " + id + " there";
        server.setBlock(pos, state, Block.UPDATE_ALL);
        block.setPlacedBy(server, pos, state, player, stack);
        return "placed " + state;
    }

    public ItemStack hold(String id, int damage) {
        ItemStack stack = ItemStack.EMPTY;
        if (!id.equals("empty")) {
            Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
            if (item == null) throw new IllegalArgumentException("no item " + id);
            stack = new ItemStack(item);
            stack.setDamageValue(damage);
        }
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    public ItemStack held() {
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    public void use(BlockPos pos) {
        BlockState state = server.getBlockState(pos);
        BlockHitResult hit = new BlockHitResult(pos);
        // The game also skips the block's handlers for a sneaking player holding an item, and
        // tries the item's own use after a non-consuming result; neither happens here.
        if (state.useItemOn(held(), server, player, InteractionHand.MAIN_HAND, hit) == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION)
            state.useWithoutItem(server, player, hit);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    public List<String> look(BlockPos pos) {
        mc.hitResult = new BlockHitResult(pos);
        // A fixed 320 by 240 GUI, where the game uses the window's scaled size.
        GuiGraphics graphics = new GuiGraphics(320, 240);
        for (LayeredDraw.Layer layer : LAYERS) layer.render(graphics, DeltaTracker.ZERO);
        return graphics.drawn;
    }

    @SuppressWarnings("unchecked")
    public List<String> render() {
        mc.getItemRenderer().drawn.clear();
        mc.getEntityRenderDispatcher().drawn.clear();
        for (BlockEntity blockEntity : mc.level.getBlockEntities()) {
            BlockEntityRenderer<BlockEntity> renderer = (BlockEntityRenderer<BlockEntity>) RENDERERS.get(blockEntity.getType());
            if (renderer == null) continue;
            PoseStack pose = new PoseStack();
            BlockPos pos = blockEntity.getBlockPos();
            pose.translate(pos.getX(), pos.getY(), pos.getZ());
            renderer.render(blockEntity, 0f, pose, new MultiBufferSource() {
            }, 0xF000F0, 0);
        }
        List<String> drawn = new ArrayList<>(mc.getItemRenderer().drawn);
        drawn.addAll(mc.getEntityRenderDispatcher().drawn);
        return drawn;
    }

    public List<ItemStack> breakBlock(BlockPos pos) {
        BlockState state = server.getBlockState(pos);
        state.getBlock().playerWillDestroy(server, pos, state, player);
        // No loot table runs here, so the stand block itself never drops; only what removal pops
        // into server.drops is returned.
        server.removeBlock(pos, false);
        List<ItemStack> dropped = List.copyOf(server.drops);
        server.drops.clear();
        return dropped;
    }

    // As a world reload: every block entity saved, loaded into a new one, and the client joins again.
    public void reload() {
        for (BlockEntity blockEntity : server.getBlockEntities()) {
            // The game saves block entities to disk and reads them back on load; here the tag
            // round-trips in memory.
            CompoundTag saved = blockEntity.saveWithoutMetadata(server.registryAccess());
            BlockEntity loaded = blockEntity.getType().create(blockEntity.getBlockPos(), blockEntity.getBlockState());
            loaded.loadWithComponents(saved, server.registryAccess());
            server.setBlockEntity(loaded);
        }
        join();
    }

    public static List<ItemStack> contents(BlockEntity blockEntity) {
        if (blockEntity instanceof WeaponStandBlockEntity stand) return List.of(stand.getStoredItem());
        if (blockEntity instanceof ToolStandBlockEntity stand) return List.of(stand.getStoredItem(0), stand.getStoredItem(1));
        if (blockEntity instanceof ArmorStandBlockEntity stand)
            return List.of(stand.getSlot(0), stand.getSlot(1), stand.getSlot(2), stand.getSlot(3));
        return List.of();
    }

    private static String describe(ItemStack stack) {
        if (stack.isEmpty()) return "nothing";
        String name = stack.getHoverName().getString();
        return stack.isDamageableItem() ? name + " " + (stack.getMaxDamage() - stack.getDamageValue()) + "/" + stack.getMaxDamage() : name;
    }

    private static BlockPos pos(String[] words, int at) {
        return new BlockPos(Integer.parseInt(words[at]), Integer.parseInt(words[at + 1]), Integer.parseInt(words[at + 2]));
    }

    private List<String> run(String[] words) {
        List<String> out = new ArrayList<>();
        switch (words[0]) {
            case "tab" -> {
                CreativeModeTab tab = tab("advancedstands:main");
                out.add("tab \"" + tab.getDisplayName().getString() + "\", icon " + describe(tab.getIconItem()));
                tab.getDisplayItems().forEach(stack -> out.add(describe(stack)));
            }
            case "place" -> out.add(place(words[1], pos(words, 2), Direction.valueOf(words[5].toUpperCase(Locale.ROOT))));
            case "hold" -> out.add("holds " + describe(hold(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0)));
            case "use" -> {
                use(pos(words, 1));
                out.add("holds " + describe(held()));
            }
            case "tick" -> {
                tick(Integer.parseInt(words[1]));
                for (BlockEntity blockEntity : server.getBlockEntities()) {
                    for (ItemStack stack : contents(blockEntity)) {
                        if (!stack.isEmpty()) out.add(blockEntity.getBlockPos() + " holds " + describe(stack));
                    }
                }
                out.add(server.particles + " particles, " + server.sounds + " sounds so far");
            }
            case "look" -> out.addAll(look(pos(words, 1)));
            case "render" -> out.addAll(render());
            case "break" -> breakBlock(pos(words, 1)).forEach(stack -> out.add("dropped " + describe(stack)));
            case "reload" -> {
                reload();
                out.add("reloaded " + server.getBlockEntities().size() + " block entities");
            }
            default -> throw new IllegalArgumentException("unknown command " + words[0]);
        }
        return out;
    }

    public static void main(String[] args) throws IOException {
        ExampleGame game = new ExampleGame();
        System.out.println("loaded advancedstands: " + RENDERERS.size() + " block entity renderers, " + LAYERS.size() + " HUD layer");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                game.run(line.split("\\s+")).forEach(out -> System.out.println("  " + out));
            } catch (RuntimeException e) {
                System.out.println("  error: " + e);
            }
        }
    }
}
