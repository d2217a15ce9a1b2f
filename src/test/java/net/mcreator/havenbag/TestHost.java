package net.mcreator.havenbag;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.Launcher;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * The mod started once per test run through the launcher's own start, and fresh places and players
 * for each test.
 */
final class TestHost {
	static final Path GAME_DIR = Path.of("target", "test-game");
	private static MinecraftServer server;
	private static int nextSpot;

	private TestHost() {
	}

	static synchronized MinecraftServer server() {
		if (server == null) {
			deleteTree(GAME_DIR);
			server = Launcher.start(GAME_DIR);
		}
		return server;
	}

	static class_3218 overworld() {
		return server().method_3847(server().overworldKey());
	}

	static class_3218 haven() {
		return server().method_3847(class_5321.method_29179(class_7924.field_41223, class_2960.method_60654("havenbag:haven_dimension")));
	}

	/** Stone at y 64, far from every other spot, with nothing above it. */
	static synchronized class_2338 ground() {
		class_2338 pos = new class_2338(1000 * ++nextSpot, 64, 500);
		overworld().method_8652(pos, class_2246.field_10340.method_9564(), 3);
		return pos;
	}

	/** A new player standing on the ground, looking north. */
	static synchronized class_3222 player(String name, class_2338 ground) {
		class_3222 player = server().method_3760().join(name + nextSpot++, ground.method_10263() + 0.5, ground.method_10264() + 1, ground.method_10260() + 2.5);
		player.setPosition(player.method_23317(), player.method_23318(), player.method_23321(), 180, 0);
		return player;
	}

	/** The player uses the stack on the top face of the ground block. */
	static void useOnTop(class_3222 player, class_1799 stack, class_2338 ground) {
		player.getInventory().setStack(class_1268.field_5808, stack);
		player.interactionManager.interactBlock(class_1268.field_5808, new class_3965(null, class_2350.field_11036, ground, false));
	}

	/** Places a new bag of the given item on the ground and answers where it stands. */
	static class_2338 placeBag(class_3222 player, class_1792 bagItem, class_2338 ground) {
		useOnTop(player, new class_1799(bagItem), ground);
		return ground.method_10069(0, 1, 0);
	}

	/** Moves the entity to stand on top of the block and lets it step on it. */
	static void stepOn(class_1297 entity, class_1937 world, class_2338 block) {
		if (entity.method_73183() != world)
			entity.method_48105((class_3218) world, block.method_10263() + 0.5, block.method_10264() + 1, block.method_10260() + 0.5, Set.of(), 0, 0, true);
		entity.setPosition(block.method_10263() + 0.5, block.method_10264() + 1, block.method_10260() + 0.5, entity.method_36454(), 0);
		entity.stepOn();
	}

	static List<String> messages(class_3222 player) {
		return player.messages.stream().map(class_2561::getString).toList();
	}

	static void deleteTree(Path root) {
		if (!Files.exists(root))
			return;
		try (Stream<Path> paths = Files.walk(root)) {
			for (Path path : paths.sorted(Comparator.reverseOrder()).toList())
				Files.delete(path);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
