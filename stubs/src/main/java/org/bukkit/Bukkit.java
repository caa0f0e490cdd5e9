// Stand-in for the Bukkit server.
package org.bukkit;

import java.nio.file.Path;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
    private static final World WORLD = new World();

    public static World getWorld(String name) {
        return "world".equals(name) ? WORLD : null;
    }

    public static JavaPlugin enable(Path dataFolder) throws Exception {
        Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.dataFolder = dataFolder;
        ((Map<String, ?>) description.get("commands")).keySet().forEach(name -> plugin.commands.put(name, new Command()));
        plugin.onEnable();
        return plugin;
    }

    /**
     * Not in Bukkit: each word runs the command of that name, "wait n" advances n ticks and "move
     * x y z" teleports the player.
     */
    public static void run(JavaPlugin plugin, Player player, Scanner scanner) throws Exception {
        while (scanner.hasNext()) {
            String word = scanner.next();
            Command command = plugin.getCommand(word);
            if (command != null) {
                command.execute(player, word, new String[0]);
            } else if (word.equals("wait")) {
                for (int ticks = scanner.nextInt(); ticks > 0; ticks--) {
                    BukkitRunnable.tick();
                }
            } else if (word.equals("move")) {
                player.teleport(new Location(WORLD, scanner.nextDouble(), scanner.nextDouble(), scanner.nextDouble()));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        run(enable(Path.of("plugins/sSetSpawn")), new Player(new Location(WORLD, 0, 64, 0), "ssetspawn.spawn"), new Scanner(System.in));
    }
}
