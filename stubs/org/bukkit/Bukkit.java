// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    /**
     * Gives the server itself, not Bukkit's separate scheduler.
     */
    public static Server getScheduler() {
        return server;
    }

    public static Player getPlayer(String name) {
        return server.players.get(name);
    }

    public static int broadcastMessage(String message) {
        System.out.println("[broadcast] " + message);
        for (Player player : server.players.values()) {
            player.messages.add(message);
        }
        return server.players.size();
    }
}
