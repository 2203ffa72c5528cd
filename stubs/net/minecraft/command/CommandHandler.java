// Stand-in for Minecraft's server command manager: the game is served by no registry reachable here.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

public class CommandHandler implements ICommandManager {
	private final Map<String, ICommand> commands = new LinkedHashMap<>();
	private final MinecraftServer server;

	public CommandHandler(MinecraftServer server) {
		this.server = server;
	}

	@Override public Map<String, ICommand> func_71555_a() {
		return commands;
	}

	public void register(ICommand command) {
		commands.put(command.func_71517_b(), command);
		for (String alias : command.func_71514_a())
			commands.put(alias, command);
	}

	/** Runs a command line (the leading "/" optional) for the sender. */
	public void execute(ICommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" ");
		ICommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			tell(sender, "Unknown command: " + words[0]);
			return;
		}
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (MinecraftForge.EVENT_BUS.post(new CommandEvent(command, sender, args)))
			return;
		int level = command instanceof CommandBase ? ((CommandBase) command).func_82362_a() : 0;
		// Players pass on op-list membership alone, whatever the level; Minecraft asks the
		// command's checkPermission, which compares the level with the op entry's level.
		if (level > 0 && sender instanceof EntityPlayerMP && !server.func_184103_al().func_152596_g(((EntityPlayerMP) sender).func_146103_bH())) {
			tell(sender, "You do not have permission to use this command.");
			return;
		}
		try {
			command.func_184881_a(server, sender, args);
		} catch (WrongUsageException e) {
			tell(sender, "Usage: " + e.getMessage());
		} catch (CommandException e) {
			tell(sender, e.getMessage());
		}
	}

	/** The suggestions for the last word of a command line, as the Tab key gets them. */
	public List<String> complete(ICommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" ", -1);
		// Unlike Minecraft, names are offered without checking whether the sender may use them.
		if (words.length == 1)
			return CommandBase.func_175762_a(words, commands.keySet());
		ICommand command = commands.get(words[0].toLowerCase());
		return command == null ? new ArrayList<>() : command.func_184883_a(server, sender, Arrays.copyOfRange(words, 1, words.length), null);
	}

	private static void tell(ICommandSender sender, String message) {
		sender.func_145747_a(new TextComponentString(TextFormatting.RED + message));
	}
}
