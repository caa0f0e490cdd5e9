/*
 * Enables the plugin: it saves the bundled config.yml unless one already exists, creates the
 * message manager and routes the spawn command to SpawnCommand. It also builds the spawn location
 * from the spawn.world, spawn.x, spawn.y and spawn.z keys, reading the config again on every call.
 */
package me.torreria.sSetSpawn;

import me.torreria.sSetSpawn.commands.SpawnCommand;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class SSetSpawn extends JavaPlugin {
    private MessageManager messageManager;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        messageManager = new MessageManager(this);
        // Needs a spawn command declared in plugin.yml, or getCommand gives null and enabling
        // throws here.
        getCommand("spawn").setExecutor(new SpawnCommand(this));
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    public Location getSpawnLocationFromConfig() {
        World world = Bukkit.getWorld(getConfig().getString("spawn.world"));
        // A world that is not loaded under that name gives null instead of a location.
        if (world == null) {
            return null;
        }
        return new Location(world, getConfig().getDouble("spawn.x"), getConfig().getDouble("spawn.y"), getConfig().getDouble("spawn.z"));
    }
}
