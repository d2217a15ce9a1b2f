// Stand-in for Brigadier's CommandDispatcher: a tree of literal and argument nodes, parsed word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null, null);

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		CommandNode<S> node = command.build();
		root.getChildren().put(node.getName(), node);
		return node;
	}

	public ParseResults<S> parse(String command, S source) {
		StringReader reader = new StringReader(command);
		CommandContext<S> context = new CommandContext<>(source);
		CommandNode<S> node = root;
		while (node != null && reader.canRead()) {
			reader.skipWhitespace();
			CommandNode<S> next = null;
			int start = reader.getCursor();
			// Unlike Brigadier, this stub checks no requirements, skips any run of whitespace, and
			// takes the first child that parses instead of trying literals first.
			for (CommandNode<S> child : node.getChildren().values()) {
				reader.setCursor(start);
				try {
					if (child.parse(reader, context)) {
						next = child;
						break;
					}
				} catch (CommandSyntaxException e) {
					// this child does not take the word; try the next one
				}
			}
			node = next;
		}
		return new ParseResults<>(reader, context, node);
	}

	public int execute(ParseResults<S> parse) throws CommandSyntaxException {
		CommandNode<S> node = parse.getNode();
		if (node == null || node.getCommand() == null)
			throw new CommandSyntaxException("Unknown or incomplete command: " + parse.getReader().getString());
		return node.getCommand().run(parse.getContext());
	}
}
