// Stand-in for Brigadier's command node: a literal word, or a typed argument when it has a type.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;

public class CommandNode<S> {
	private final String name;
	private final ArgumentType<?> type;
	private final Command<S> command;
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

	public CommandNode(String name, ArgumentType<?> type, Command<S> command) {
		this.name = name;
		this.type = type;
		this.command = command;
	}

	public String getName() {
		return name;
	}

	public Command<S> getCommand() {
		return command;
	}

	public Map<String, CommandNode<S>> getChildren() {
		return children;
	}

	/**
	 * A literal here reads one unquoted word and returns false when it differs from the name,
	 * unlike Brigadier, whose literal node throws a syntax error on a mismatch.
	 */
	public boolean parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
		if (type == null)
			return reader.readUnquotedString().equals(name);
		context.putArgument(name, type.parse(reader));
		return true;
	}
}
