// Stand-in for the Bukkit API.
package org.bukkit;

public record Location(World getWorld, double getX, double getY, double getZ) {
    @Override
    public Location clone() {
        return this;
    }
}
