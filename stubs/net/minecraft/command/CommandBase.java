// Stand-in for Minecraft's command base class: the game is served by no registry reachable here.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class CommandBase implements ICommand {
	/** The operator level a sender needs for this command. */
	public int func_82362_a() {
		return 4;
	}

	/** The options whose text starts with the last word of args, ignoring case. */
	public static List<String> func_71530_a(String[] args, String... options) {
		return func_175762_a(args, Arrays.asList(options));
	}

	/**
	 * Unlike Minecraft, there is no second pass that matches resource-location options by their
	 * path.
	 */
	public static List<String> func_175762_a(String[] args, Collection<?> options) {
		String last = args[args.length - 1].toLowerCase();
		List<String> matches = new ArrayList<>();
		for (Object option : options)
			if (option.toString().toLowerCase().startsWith(last))
				matches.add(option.toString());
		return matches;
	}
}
