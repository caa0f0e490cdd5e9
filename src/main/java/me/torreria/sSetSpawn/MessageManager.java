/*
 * Builds chat text from the config's messages section; getMessage puts the messages.prefix text
 * ahead of the requested message.
 */
package me.torreria.sSetSpawn;

public class MessageManager {
    private final SSetSpawn plugin;

    public MessageManager(SSetSpawn plugin) {
        this.plugin = plugin;
    }

    public String getRawMessage(String key) {
        return plugin.getConfig().getString("messages." + key);
    }

    public String getMessage(String key) {
        return getRawMessage("prefix") + getRawMessage(key);
    }
}
