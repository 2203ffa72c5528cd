package net.mcreator.randomperms.simpleperms.handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.mcreator.randomperms.simpleperms.SimplePerms;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Shows a ping column in vanilla's tab-list player list.
 *
 * Vanilla shows scoreboard objective values next to player names when an
 * objective is in the LIST display slot. We create a dummy objective once and
 * push each player's ping into it every ~second; vanilla does the rendering
 * for all clients.
 *
 * The dummy scoreboard criteria is looked up reflectively on first use instead
 * of hard-coding one mapping name.
 */
public class PingListHandler {
    private static final String OBJECTIVE_NAME = "sp_ping";
    private static final int DISPLAY_SLOT_LIST = 0; // 0 = list (tab)
    private int tickCounter = 0;
    private static final int UPDATE_INTERVAL_TICKS = 20;

    private static Method addScoreObjectiveMethod;
    private static Object dummyCriteria;
    private static boolean reflectionFailed = false;

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // The post-increment lets the first END tick run (0 % 20 == 0), then every 20th, about
        // once a second at 20 ticks per second.
        if (tickCounter++ % UPDATE_INTERVAL_TICKS != 0) {
            return;
        }
        // The flag is static and never cleared, so after one failure the column stays off for
        // every instance until the JVM restarts.
        if (reflectionFailed) {
            return;
        }

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            return;
        }

        Scoreboard scoreboard = server.func_71218_a(0).func_96441_U();

        ScoreObjective objective = scoreboard.func_96518_b(OBJECTIVE_NAME);
        // An objective already named "sp_ping" is reused as is, whatever its criteria.
        if (objective == null) {
            objective = createDummyObjective(scoreboard);
            if (objective == null) {
                reflectionFailed = true;
                SimplePerms.LOGGER.warn("PingListHandler: could not create the tab-list ping objective on this mapping set; ping column disabled.");
                return;
            }
            // The display name is set only when the objective is created here.
            objective.func_96681_a("Ping");
        }

        // Reasserting the slot each cycle takes the list slot back within about a second if
        // something else claims it.
        if (scoreboard.func_96539_a(DISPLAY_SLOT_LIST) != objective) {
            scoreboard.func_96530_a(DISPLAY_SLOT_LIST, objective);
        }

        List<EntityPlayerMP> players = server.func_184103_al().func_181057_v();
        for (EntityPlayerMP p : players) {
            Score score = scoreboard.func_96529_a(p.func_70005_c_(), objective);
            // Negative values are clamped to 0.
            score.func_96647_c(Math.max(0, p.field_71138_i));
        }
    }

    private ScoreObjective createDummyObjective(Scoreboard scoreboard) {
        try {
            // The lookup is cached in static fields shared by all instances. It is retried only
            // while either field is still null.
            if (addScoreObjectiveMethod == null || dummyCriteria == null) {
                resolveCriteriaReflectively();
            }
            if (addScoreObjectiveMethod == null || dummyCriteria == null) {
                return null;
            }
            return (ScoreObjective) addScoreObjectiveMethod.invoke(scoreboard, OBJECTIVE_NAME, dummyCriteria);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Finds a two-argument Scoreboard.addScoreObjective and the "dummy" criteria
     * object for its second parameter type: first from a public static DUMMY
     * field, else from the "dummy" entry of any public static Map field.
     */
    private static void resolveCriteriaReflectively() {
        // getMethods covers only public methods, inherited ones included. The first matching
        // method whose criteria type yields a dummy is used.
        for (Method m : Scoreboard.class.getMethods()) {
            if (!m.getName().equals("addScoreObjective") || m.getParameterTypes().length != 2) {
                continue;
            }
            Class<?> criteriaType = m.getParameterTypes()[1];

            // try well-known candidate fields first
            Object dummy = null;
            try {
                Field dummyField = criteriaType.getField("DUMMY");
                // get(null) works only on static fields. An instance field throws here and falls
                // through to the map search.
                dummy = dummyField.get(null);
            } catch (Exception ignored) {
            }
            if (dummy == null) {
                for (Field f : criteriaType.getFields()) {
                    if (Map.class.isAssignableFrom(f.getType())) {
                        try {
                            // A non-static or null map field throws and is skipped by the catch.
                            Map<?, ?> map = (Map<?, ?>) f.get(null);
                            Object candidate = map.get("dummy");
                            if (candidate != null) {
                                dummy = candidate;
                                break;
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
            if (dummy != null) {
                addScoreObjectiveMethod = m;
                dummyCriteria = dummy;
                return;
            }
        }
    }
}
