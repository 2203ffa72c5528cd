/*
 * Every 20 end-of-tick events it syncs the tab list through TabListManager and then builds a
 * header showing players online, the player cap and staff online. It also builds a footer showing
 * heap use in MB and an estimated TPS, and sends one header/footer packet to every online player.
 * A player counts as staff when any group returned by PermissionManager.effectiveGroups has the
 * staff flag set. The packet's text is filled in by reflection.
 */
package net.mcreator.randomperms.simpleperms.handler;

import java.lang.reflect.Field;
import java.util.List;

import net.mcreator.randomperms.simpleperms.data.Group;
import net.mcreator.randomperms.simpleperms.data.PermissionManager;
import net.mcreator.randomperms.simpleperms.data.User;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketPlayerListHeaderFooter;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Drives the custom tab-list header/footer and keeps the tab list in sync
 * via TabListManager.
 */
public class ServerInfoTablistHandler {

    /**
     * The check reads the value before incrementing it, so the first END tick runs an update and
     * then every 20th one does.
     */
    private int tickCounter = 0;
    private static final int UPDATE_INTERVAL_TICKS = 20;

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (tickCounter++ % UPDATE_INTERVAL_TICKS != 0) {
            return;
        }

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            return;
        }

        TabListManager.syncAll(server);

        List<EntityPlayerMP> players = server.func_184103_al().func_181057_v();
        int online = players.size();
        int max = server.func_184103_al().func_72352_l();

        int staffOnline = 0;
        // Each player is counted at most once; a player with no stored User is judged by the
        // default group alone.
        for (EntityPlayerMP p : players) {
            User u = PermissionManager.INSTANCE.getUser(p.func_146103_bH().getId());
            List<Group> effective = PermissionManager.INSTANCE.effectiveGroups(u);
            boolean isStaff = false;
            for (Group g : effective) {
                if (g.staff) {
                    isStaff = true;
                    break;
                }
            }
            if (isStaff) {
                staffOnline++;
            }
        }

        Runtime rt = Runtime.getRuntime();
        // 1048576 is 1024×1024 bytes, and integer division truncates, so 734003200 bytes becomes
        // 700 MB.
        long usedMb = (rt.totalMemory() - rt.freeMemory()) / 1048576L;
        long maxMb = rt.maxMemory() / 1048576L;
        double tps = computeTps(server);

        String header = TextFormatting.GOLD + "" + TextFormatting.BOLD + "RandomPerms Server\n" + TextFormatting.GRAY
                + "Players: " + TextFormatting.GREEN + online + TextFormatting.GRAY + "/" + max
                + TextFormatting.GRAY + "  Staff online: " + TextFormatting.AQUA + staffOnline;

        String footer = TextFormatting.GRAY + "RAM: " + colorForUsage(usedMb, maxMb) + usedMb + "MB"
                + TextFormatting.GRAY + "/" + maxMb + "MB"
                + TextFormatting.GRAY + "  TPS: " + colorForTps(tps) + String.format("%.1f", tps);

        // One packet object is built and the same one is sent to every player.
        SPacketPlayerListHeaderFooter packet = new SPacketPlayerListHeaderFooter();
        setHeaderFooter(packet, new TextComponentString(header), new TextComponentString(footer));
        for (EntityPlayerMP p : players) {
            p.field_71135_a.func_147359_a(packet);
        }
    }

    /**
     * Sets the packet's header and footer by reflection, taking the first two
     * ITextComponent-typed declared fields as header and footer.
     */
    private void setHeaderFooter(SPacketPlayerListHeaderFooter packet, ITextComponent header, ITextComponent footer) {
        try {
            Field[] fields = SPacketPlayerListHeaderFooter.class.getDeclaredFields();
            Field headerField = null;
            Field footerField = null;
            for (Field f : fields) {
                // Only fields declared exactly as ITextComponent count; the first one found
                // becomes the header and the second the footer, in the order getDeclaredFields
                // returns them.
                if (f.getType() == ITextComponent.class) {
                    if (headerField == null) {
                        headerField = f;
                    } else if (footerField == null) {
                        footerField = f;
                    }
                }
            }
            // With fewer than two matching fields, nothing is set and the packet is still sent.
            if (headerField != null && footerField != null) {
                headerField.setAccessible(true);
                footerField.setAccessible(true);
                headerField.set(packet, header);
                footerField.set(packet, footer);
            }
        } catch (Exception e) {
            // packet stays with empty header/footer - harmless cosmetic failure
        }
    }

    private double computeTps(MinecraftServer server) {
        long[] tickTimes = server.field_71311_j;
        // With no samples the display shows a full 20.0.
        if (tickTimes == null || tickTimes.length == 0) {
            return 20.0;
        }
        long sum = 0;
        for (long t : tickTimes) {
            sum += t;
        }
        // The sum is averaged and scaled by 1e-6. Example: an average of 62,500,000 gives 62.5 ms
        // and 1000/62.5 = 16.0 TPS. An average of 30,000,000 is raised to 50 ms, giving 20.0.
        double msPerTick = (sum / (double) tickTimes.length) * 1.0E-6;
        return Math.min(20.0, 1000.0 / Math.max(msPerTick, 50.0));
    }

    private TextFormatting colorForUsage(long used, long max) {
        if (max <= 0) {
            return TextFormatting.WHITE;
        }
        // Example: 700 of 1000 MB gives a ratio of 0.7, which is yellow, while 690 MB would be
        // green and 900 MB red.
        double ratio = used / (double) max;
        if (ratio < 0.7) {
            return TextFormatting.GREEN;
        }
        if (ratio < 0.9) {
            return TextFormatting.YELLOW;
        }
        return TextFormatting.RED;
    }

    private TextFormatting colorForTps(double tps) {
        // Example: 18.9 TPS is yellow, and anything under 15.0 is red.
        if (tps >= 19.0) {
            return TextFormatting.GREEN;
        }
        if (tps >= 15.0) {
            return TextFormatting.YELLOW;
        }
        return TextFormatting.RED;
    }
}
