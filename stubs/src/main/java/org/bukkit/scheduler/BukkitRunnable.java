// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private static final List<BukkitRunnable> tasks = new ArrayList<>();
    private long wait;
    private long period;
    private boolean cancelled;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        this.wait = Math.max(delay, 1);
        this.period = period;
        tasks.add(this);
    }

    public void cancel() {
        cancelled = true;
        tasks.remove(this);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Not in Bukkit: advances each scheduled task by one tick, then sleeps 50 ms.
     */
    public static void tick() throws InterruptedException {
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (--task.wait == 0 && !task.cancelled) {
                task.wait = task.period;
                task.run();
            }
        }
        Thread.sleep(50);
    }
}
