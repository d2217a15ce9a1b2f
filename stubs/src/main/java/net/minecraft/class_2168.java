// Stand-in for Minecraft's ServerCommandSource: who runs a command, and where its feedback goes.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
	private final MinecraftServer server;
	private final class_3218 world;
	private final class_3222 player;
	private final Consumer<class_2561> output;

	public class_2168(MinecraftServer server, class_3218 world, class_3222 player, Consumer<class_2561> output) {
		this.server = server;
		this.world = world;
		this.player = player;
		this.output = output;
	}

	/** The console may do everything; a player as much as the server's operator list grants. */
	public boolean method_9259(int level) {
		return (player == null || server.method_3760().isOperator(player) ? 4 : 0) >= level;
	}

	public class_1297 method_9228() {
		return player;
	}

	public class_3222 method_9207() throws CommandSyntaxException {
		if (player == null)
			throw new CommandSyntaxException("A player is required to run this command here");
		return player;
	}

	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		output.accept(feedback.get());
	}

	public void sendError(class_2561 message) {
		output.accept(message);
	}

	public MinecraftServer method_9211() {
		return server;
	}

	public class_3218 method_9225() {
		return world;
	}
}
