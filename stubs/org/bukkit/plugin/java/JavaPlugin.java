// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
    public void onEnable() {
    }

    public Command getCommand(String name) {
        return getServer().commands.get(name);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    // The stand-in server loads one plug-in and holds its plugin.yml.
    public Server getDescription() {
        return getServer();
    }
}
