// Stand-in for Minecraft's PlayerManager: the players online and the operators.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
	private final MinecraftServer server;
	private final List<class_3222> players = new ArrayList<>();
	private final Set<UUID> operators = new HashSet<>();

	public class_3324(MinecraftServer server) {
		this.server = server;
	}

	public List<class_3222> method_14571() {
		return players;
	}

	public class_3222 method_14602(UUID uuid) {
		for (class_3222 player : players)
			if (player.method_5667().equals(uuid))
				return player;
		return null;
	}

	/** A player joins, in the overworld at the given position. */
	public class_3222 join(String name, double x, double y, double z) {
		class_3218 overworld = server.method_3847(server.overworldKey());
		class_3222 player = new class_3222(overworld, name);
		player.setPosition(x, y, z, 0, 0);
		overworld.method_8649(player);
		players.add(player);
		return player;
	}

	/** The host's /op: the player joins the server's operators. */
	public void addOperator(class_3222 player) {
		operators.add(player.method_5667());
	}

	public boolean isOperator(class_3222 player) {
		return operators.contains(player.method_5667());
	}
}
