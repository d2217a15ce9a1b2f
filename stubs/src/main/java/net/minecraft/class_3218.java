// Stand-in for Minecraft's ServerWorld: a level of the stand-in server, with its saved data.
package net.minecraft;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
	private final MinecraftServer server;
	private final class_26 persistentStateManager;

	public class_3218(MinecraftServer server, class_5321<class_1937> key, Path dataDir) {
		super(key);
		this.server = server;
		this.persistentStateManager = new class_26(dataDir);
	}

	@Override
	public MinecraftServer method_8503() {
		return server;
	}

	public class_26 method_17983() {
		return persistentStateManager;
	}

	public class_3485 method_14183() {
		return server.getStructureTemplateManager();
	}

	/**
	 * Shows the dimension id, where Minecraft's string shows the world's level name.
	 */
	@Override
	public String toString() {
		return "ServerLevel[" + method_27983().method_29177() + "]";
	}
}
