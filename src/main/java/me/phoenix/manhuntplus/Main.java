/*
 * Enables the plug-in by handing /mhunt to a ManhuntStart executor and registering a DeathEvent
 * listener, each given this instance, so both can reach the four public string lists below.
 */
package me.phoenix.manhuntplus;

import java.util.ArrayList;
import java.util.List;

import me.phoenix.manhuntplus.commands.ManhuntStart;
import me.phoenix.manhuntplus.listeners.DeathEvent;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    public List<String> speedrunners = new ArrayList<>();
    public List<String> hunters = new ArrayList<>();
    public List<String> ingame = new ArrayList<>();
    public List<String> counting = new ArrayList<>();

    @Override
    public void onEnable() {
        getCommand("mhunt").setExecutor(new ManhuntStart(this));
        getServer().getPluginManager().registerEvents(new DeathEvent(this), this);
    }
}
