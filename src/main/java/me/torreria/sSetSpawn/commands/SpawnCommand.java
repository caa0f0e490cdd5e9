/*
 * Handles the spawn command for players by checking permission, an already running warmup, the
 * configured spawn location and a per-player cooldown, then either teleporting at once or starting
 * a repeating task that counts down and teleports. Two UUID-keyed maps hold the shared state:
 * cooldown expiry times and the running warmup tasks. A warmup task removes its own map entry when
 * it teleports, cancels on movement, or finds the player offline. cancelPlayerWarmup lets other
 * code stop a warmup from outside.
 */
package me.torreria.sSetSpawn.commands;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.torreria.sSetSpawn.SSetSpawn;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class SpawnCommand implements CommandExecutor {
    private final SSetSpawn plugin;
    /**
     * Maps each player to the absolute time in epoch milliseconds when their cooldown ends.
     */
    private final Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Holds at most one running warmup per player, so a second command during a countdown is
     * ignored.
     */
    private final Map<UUID, BukkitRunnable> activeWarmups = new HashMap<>();

    public SpawnCommand(SSetSpawn plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getMessageManager().getMessage("player-only-command"));
            return true;
        }

        Player player = (Player) sender;

        if (!player.hasPermission("ssetspawn.spawn")) {
            player.sendMessage(plugin.getMessageManager().getMessage("no-permission"));
            return true;
        }

        // Returns silently rather than starting a second timer for the same player.
        if (activeWarmups.containsKey(player.getUniqueId())) {
            return true;
        }

        Location spawnLocation = plugin.getSpawnLocationFromConfig();
        if (spawnLocation == null) {
            player.sendMessage(plugin.getMessageManager().getMessage("spawn-not-set"));
            return true;
        }

        FileConfiguration config = plugin.getConfig();
        int cooldownSeconds = config.getInt("spawn-command.cooldown-seconds", 10);
        int delaySeconds = config.getInt("spawn-command.teleport-delay-seconds", 3);
        boolean showCountdownTitle = config.getBoolean("spawn-command.show-warmup-countdown-title", true);
        boolean cancelOnMove = config.getBoolean("spawn-command.cancel-on-move", true);

        // A cooldown of zero or less skips the check entirely. An expired entry is removed so the
        // map does not keep stale players.
        if (cooldownSeconds > 0 && cooldowns.containsKey(player.getUniqueId())) {
            long timeLeftMillis = cooldowns.get(player.getUniqueId()) - System.currentTimeMillis();
            if (timeLeftMillis > 0) {
                // Rounds up partial seconds, so 2500 ms left gives 2 + 1 = 3 and 1 ms left gives
                // 1.
                long timeLeftSeconds = TimeUnit.MILLISECONDS.toSeconds(timeLeftMillis) + 1;
                player.sendMessage(plugin.getMessageManager().getMessage("spawn-on-cooldown").replace("%time%", String.valueOf(timeLeftSeconds)));
                return true;
            } else {
                cooldowns.remove(player.getUniqueId());
            }
        }

        // A delay of zero or less teleports immediately with no warmup task.
        if (delaySeconds <= 0) {
            player.teleport(spawnLocation);
            player.sendMessage(plugin.getMessageManager().getMessage("teleport-successful"));
            setCooldown(player, cooldownSeconds);
        } else {
            String warmupMessage = plugin.getMessageManager().getMessage("teleporting-to-spawn-in-seconds").replace("%seconds%", String.valueOf(delaySeconds));
            player.sendMessage(warmupMessage);

            // The snapshot taken here is compared on every run to detect movement.
            final Location initialLocation = player.getLocation().clone();

            BukkitRunnable warmupTask = new BukkitRunnable() {
                // Each run either shows this value or teleports once it reaches zero, so a delay
                // of 3 shows 3, 2 and 1 and teleports on the fourth run, about three seconds
                // later.
                int countdown = delaySeconds;

                @Override
                public void run() {
                    if (!player.isOnline()) {
                        activeWarmups.remove(player.getUniqueId());
                        this.cancel();
                        return;
                    }

                    if (cancelOnMove) {
                        Location currentLocation = player.getLocation();
                        // Only a world change or a shift over half a block on any axis cancels, so
                        // turning the head alone does not.
                        if (!initialLocation.getWorld().equals(currentLocation.getWorld()) ||
                                Math.abs(initialLocation.getX() - currentLocation.getX()) > 0.5 ||
                                Math.abs(initialLocation.getY() - currentLocation.getY()) > 0.5 ||
                                Math.abs(initialLocation.getZ() - currentLocation.getZ()) > 0.5) {

                            player.sendMessage(plugin.getMessageManager().getMessage("teleport-cancelled-moved"));
                            activeWarmups.remove(player.getUniqueId());
                            this.cancel();
                            return;
                        }
                    }

                    if (countdown <= 0) {
                        player.teleport(spawnLocation);
                        player.sendMessage(plugin.getMessageManager().getMessage("teleport-successful"));
                        setCooldown(player, cooldownSeconds);
                        activeWarmups.remove(player.getUniqueId());
                        this.cancel();
                    } else {
                        if (showCountdownTitle) {
                            String title = plugin.getMessageManager().getRawMessage("warmup-countdown-title").replace("%countdown%", String.valueOf(countdown));
                            String subtitle = plugin.getMessageManager().getRawMessage("warmup-countdown-subtitle");
                            // The title stays 25 ticks, longer than the 20-tick period, so each
                            // countdown title overlaps the next.
                            player.sendTitle(title, subtitle, 0, 25, 5);
                        }
                        countdown--;
                    }
                }
            };

            // The task is registered before scheduling so its own removal calls and
            // cancelPlayerWarmup can find it.
            activeWarmups.put(player.getUniqueId(), warmupTask);
            // Runs with no initial delay and then every 20 ticks, about once per second.
            warmupTask.runTaskTimer(plugin, 0L, 20L);
        }

        return true;
    }

    private void setCooldown(Player player, int cooldownSeconds) {
        if (cooldownSeconds > 0) {
            // Converts to milliseconds with a long, so 10 seconds stores now + 10000.
            cooldowns.put(player.getUniqueId(), System.currentTimeMillis() + (cooldownSeconds * 1000L));
        }
    }

    public void cancelPlayerWarmup(Player player) {
        // Removes the entry before cancelling, and does nothing when the player has no warmup.
        BukkitRunnable task = activeWarmups.remove(player.getUniqueId());
        if (task != null && !task.isCancelled()) {
            task.cancel();
        }
    }
}
