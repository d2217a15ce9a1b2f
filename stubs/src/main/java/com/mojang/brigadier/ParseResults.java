// Stand-in for Brigadier's ParseResults: the input, the context parsed from it, and the node reached
// (null when the input matched no complete command).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

public class ParseResults<S> {
	private final StringReader reader;
	private final CommandContext<S> context;
	private final CommandNode<S> node;

	public ParseResults(StringReader reader, CommandContext<S> context, CommandNode<S> node) {
		this.reader = reader;
		this.context = context;
		this.node = node;
	}

	public StringReader getReader() {
		return reader;
	}

	public CommandContext<S> getContext() {
		return context;
	}

	public CommandNode<S> getNode() {
		return node;
	}
}
