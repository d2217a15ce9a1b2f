package net.mcreator.havenbag.event;

import com.mojang.brigadier.ParseResults;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2168;

public class MiscEvents {
	/**
	 * Fired with the parse results before a command runs. A listener that returns false has handled
	 * the input: the later listeners and the normal run are skipped.
	 */
	public static final Event<CommandExecute> COMMAND_EXECUTE = EventFactory.createArrayBacked(CommandExecute.class, listeners -> results -> {
		for (CommandExecute listener : listeners) {
			if (!listener.onCommandExecute(results))
				return false;
		}
		return true;
	});

	@FunctionalInterface
	public interface CommandExecute {
		boolean onCommandExecute(ParseResults<class_2168> results);
	}
}
