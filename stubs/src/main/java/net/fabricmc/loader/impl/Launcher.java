// Stand-in for the game's start under Fabric Loader: runs the mods' "main" then "client"
// entrypoints, starts the stand-in server on <game folder>/world, and runs console commands read
// from standard input until it ends; then saves.
package net.fabricmc.loader.impl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.server.MinecraftServer;

public final class Launcher {
	private static boolean initialized;

	private Launcher() {
	}

	public static synchronized MinecraftServer start(Path gameDir) {
		if (!initialized) {
			FabricLoader loader = FabricLoader.getInstance();
			loader.setGameDir(gameDir);
			for (ModInitializer mod : loader.getEntrypoints("main", ModInitializer.class))
				mod.onInitialize();
			// Client entrypoints run here beside a server, unlike Fabric Loader, which on a
			// dedicated server runs the main and server entrypoints and never client ones.
			for (ClientModInitializer mod : loader.getEntrypoints("client", ClientModInitializer.class))
				mod.onInitializeClient();
			initialized = true;
		}
		return new MinecraftServer(FabricLoader.getInstance().getGameDir().resolve("world"));
	}

	public static void main(String[] args) throws IOException {
		MinecraftServer server = start(Path.of(args.length > 0 ? args[0] : "run"));
		System.out.println("Server started with levels:");
		server.method_3738().forEach(level -> System.out.println("  " + level.method_27983().method_29177()));
		class_2168 console = new class_2168(server, server.method_3847(server.overworldKey()), null, text -> System.out.println(text.getString()));
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = input.readLine(); line != null; line = input.readLine())
			if (!line.isBlank())
				server.method_3734().executeWithPrefix(console, line.strip());
		server.save();
	}
}
