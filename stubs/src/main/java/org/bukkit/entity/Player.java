// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    public final List<String> received = new ArrayList<>();
    public boolean online = true;
    private final UUID uniqueId = UUID.randomUUID();
    private final Set<String> permissions;
    private Location location;

    public Player(Location location, String... permissions) {
        this.location = location;
        this.permissions = Set.of(permissions);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public boolean isOnline() {
        return online;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location location) {
        this.location = location;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println(message);
        received.add(message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Sends title and subtitle as one chat line joined by a space; Bukkit shows them on
        // screen.
        sendMessage(title + " " + subtitle);
    }
}
