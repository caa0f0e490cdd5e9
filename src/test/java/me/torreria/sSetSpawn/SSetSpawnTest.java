/*
 * Drives the plugin end to end through the stub server. Each test writes a config with a chosen
 * spawn world into a temporary folder and enables the plugin as plugin.yml names it. It then plays
 * a script of commands, tick waits and moves, and checks the messages each sender received.
 */
package me.torreria.sSetSpawn;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Scanner;

import me.torreria.sSetSpawn.commands.SpawnCommand;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Test;

public class SSetSpawnTest {
    private static final String WARMUP = "[sSetSpawn] Teleporting in 3 seconds.";
    private final Player player = new Player(new Location(Bukkit.getWorld("world"), 5, 64, 5), "ssetspawn.spawn");
    private JavaPlugin plugin;

    private void start(String world, String words) throws Exception {
        Path folder = Files.createTempDirectory("sSetSpawn");
        // Every pair of single quotes in the built config becomes the world name; the stub has no
        // world called "nowhere", so that spawn reads as unset.
        Files.writeString(folder.resolve("config.yml"), Files.readString(Path.of("target/classes/config.yml")).replace("''", world));
        plugin = Bukkit.enable(folder);
        run(player, words);
    }

    private void run(Player player, String words) throws Exception {
        Bukkit.run(plugin, player, new Scanner(words));
    }

    @Test
    public void teleportsAfterTheWarmupThenCoolsDown() throws Exception {
        // 25 + 36 = 61 ticks cover the three-second warmup at 20 ticks per second. The extra spawn
        // and the half-block move add no message, and the last spawn meets the cooldown.
        start("world", "spawn wait 25 spawn move 5.5 64 5 wait 36 spawn");
        assertEquals(0.5, player.getLocation().getX(), 0);
        assertEquals(List.of(WARMUP, "3 Teleporting...", "2 Teleporting...", "1 Teleporting...", "[sSetSpawn] Teleported to spawn.",
                "[sSetSpawn] Wait 10 seconds."), player.received);
    }

    @Test
    public void refusesConsoleStrangerAndUnsetSpawn() throws Exception {
        StringBuilder console = new StringBuilder();
        Player stranger = new Player(player.getLocation());
        start("nowhere", "spawn");
        plugin.getCommand("spawn").execute(console::append, "spawn", new String[0]);
        run(stranger, "spawn");
        assertEquals("[sSetSpawn] Only players can do this.", console.toString());
        assertEquals(List.of("[sSetSpawn] You may not do this."), stranger.received);
        assertEquals(List.of("[sSetSpawn] The spawn is not set."), player.received);
    }

    @Test
    public void movingOrCancellingStopsTheWarmup() throws Exception {
        // Titles come only on a tick, so each spawn is followed by a wait. The 0.6-block move
        // cancels the first warmup before the second spawn.
        start("world", "spawn wait 1 move 5.6 64 5 wait 20 spawn wait 1");
        ((SpawnCommand) plugin.getCommand("spawn").getExecutor()).cancelPlayerWarmup(player);
        // After cancelPlayerWarmup, 20 quiet ticks pass with no cooldown, so this spawn starts
        // anew; no tick follows, so only WARMUP arrives.
        run(player, "wait 20 spawn");
        assertEquals(List.of(WARMUP, "3 Teleporting...", "[sSetSpawn] You moved, teleport cancelled.", WARMUP, "3 Teleporting...", WARMUP),
                player.received);
    }
}
