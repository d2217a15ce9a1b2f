// Stand-in for Minecraft's CommandManager: the dispatcher that mods register commands on, and the
// run of one command line.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
	private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

	public class_2170() {
		// This always fires with the dedicated environment and registers no vanilla commands,
		// unlike Minecraft's manager.
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_5364.DEDICATED);
	}

	public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
		return LiteralArgumentBuilder.literal(literal);
	}

	public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	public void executeWithPrefix(class_2168 source, String command) {
		String line = command.startsWith("/") ? command.substring(1) : command;
		method_9249(dispatcher.parse(line, source), line);
	}

	public void method_9249(ParseResults<class_2168> parseResults, String command) {
		try {
			dispatcher.execute(parseResults);
		} catch (CommandSyntaxException e) {
			// Minecraft also catches and reports other exceptions, but here they propagate.
			parseResults.getContext().getSource().sendError(class_2561.method_43470(e.getMessage()));
		}
	}

	public enum class_5364 {
		ALL, DEDICATED, INTEGRATED
	}
}
