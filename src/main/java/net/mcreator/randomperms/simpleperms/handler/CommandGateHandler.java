package net.mcreator.randomperms.simpleperms.handler;

import java.util.UUID;

import net.mcreator.randomperms.simpleperms.data.PermissionManager;
import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Gates command execution behind permission nodes for finer control beyond op levels.
 *
 * Node format: "command.<topName>" e.g. "command.time", "command.give".
 *
 * If no rule matches the command node, we leave vanilla behaviour untouched so
 * existing op-level setups keep working - permissions layer on top, they don't
 * replace the default permission system entirely.
 */
public class CommandGateHandler {
    @SubscribeEvent
    public void onCommand(CommandEvent event) {
        ICommandSender sender = event.getSender();
        // Console, command blocks and every other non-player sender are never checked here.
        if (!(sender instanceof EntityPlayerMP)) {
            return; // only players are gated
        }
        EntityPlayerMP player = (EntityPlayerMP) sender;
        ICommand command = event.getCommand();
        // The node is always lower-cased, e.g. "command.time".
        String node = "command." + command.func_71517_b().toLowerCase();
        UUID uuid = player.func_146103_bH().getId();

        Boolean resolved = PermissionManager.INSTANCE.resolve(uuid, node);
        if (resolved == null) {
            // no rule matched this command - let vanilla/op-level handle it
            return;
        }
        // Only an explicit deny cancels. An allow just lets the event continue, so it never grants
        // more than the normal checks would.
        if (!resolved) {
            event.setCanceled(true);
            player.func_145747_a(new TextComponentString(
                    TextFormatting.RED + "You do not have permission to use /" + command.func_71517_b()));
        }
    }
}
