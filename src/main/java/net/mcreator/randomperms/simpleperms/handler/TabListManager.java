/*
 * Puts each online player on a scoreboard team named after their first effective group, so that
 * the group's prefix and suffix show around their name. Login events and syncAll both go through
 * syncPlayer. syncPlayer creates the team on first use, rewrites its prefix and suffix on every
 * call, then assigns the player. Players whose first group is the same share one team, and any
 * error is logged rather than thrown.
 */
package net.mcreator.randomperms.simpleperms.handler;

import java.util.List;

import net.mcreator.randomperms.simpleperms.SimplePerms;
import net.mcreator.randomperms.simpleperms.data.Group;
import net.mcreator.randomperms.simpleperms.data.PermissionManager;
import net.mcreator.randomperms.simpleperms.data.User;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.scoreboard.Team;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class TabListManager {

   /**
    * Marks the teams this class creates and counts toward the 16-character team-name cut.
    */
   private static final String TEAM_PREFIX = "sp_";

   // When a player joins, sync their tab-list tag (their rank/group prefix + player name).
   @SubscribeEvent
   public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
      // Only EntityPlayerMP players are synced; any other player type is ignored.
      if (event.player instanceof EntityPlayerMP) {
         syncPlayer((EntityPlayerMP) event.player);
      }
   }

   // Re-sync the tab-list tag of every online player.
   public static void syncAll(MinecraftServer server) {
      if (server == null) return;
      List<EntityPlayerMP> players = server.func_184103_al().func_181057_v();
      for (EntityPlayerMP p : players) {
         syncPlayer(p);
      }
   }

   // Sync one player's place in the tab list.
   public static void syncPlayer(EntityPlayerMP player) {
      try {
         MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
         if (server == null) return;
         Scoreboard scoreboard = server.func_71218_a(0).func_96441_U();

         User user = PermissionManager.INSTANCE.getOrCreateUser(
                 player.func_146103_bH().getId(), player.func_146103_bH().getName());

         List<Group> effective = PermissionManager.INSTANCE.effectiveGroups(user);
         // The first entry of effectiveGroups counts as the player's group. With no groups the
         // player joins team "sp_default" with an empty prefix and suffix.
         Group top = effective.isEmpty() ? null : effective.get(0);
         String groupKey = top != null ? top.name : "default";

         String teamName = TEAM_PREFIX + groupKey;
         // For example, "sp_" plus "moderators_team" is cut to "sp_moderators_te", so groups whose
         // names share their first 13 characters end up on one team.
         if (teamName.length() > 16) teamName = teamName.substring(0, 16);

         ScorePlayerTeam team = scoreboard.func_96508_e(teamName);
         // An existing team is reused, and the lines below overwrite its settings.
         if (team == null) {
            team = scoreboard.func_96527_f(teamName);
         }
         team.func_96666_b(buildPrefix(top != null ? top.prefix : ""));
         team.func_96662_c(buildSuffix(top != null ? top.suffix : ""));
         team.func_178772_a(Team.EnumVisible.ALWAYS);
         team.func_96660_a(true);
         team.func_98300_b(true);
         scoreboard.func_151392_a(player.func_70005_c_(), teamName);
      } catch (Exception e) {
         // The exception is caught here, so one failing player does not stop the loop in syncAll.
         SimplePerms.LOGGER.error("TabListManager failed to sync tab list tag for " + player.func_70005_c_(), e);
      }
   }

   private static String colorize(String s) {
      if (s == null) return "";
      // '&' codes become '§' codes, so "&c" turns into "§c".
      return s.replace('&', '§');
   }

   private static String buildPrefix(String raw) {
      if (raw == null || raw.trim().isEmpty()) return "";
      // A team prefix holds at most 16 characters, so the text keeps 13 to leave room for the reset
      // code and the space.
      if (raw.trim().length() > 13) raw = raw.trim().substring(0, 13);
      // RESET keeps the prefix's colour from running into the player name.
      return colorize(raw.trim()) + TextFormatting.RESET + " ";
   }

   private static String buildSuffix(String raw) {
      if (raw == null || raw.trim().isEmpty()) return "";
      // A team suffix holds at most 16 characters, the leading space included.
      if (raw.trim().length() > 15) raw = raw.trim().substring(0, 15);
      return " " + colorize(raw.trim());
   }
}
