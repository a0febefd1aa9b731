/*
 * Ends a manhunt round on death events. A speedrunner's death makes the hunters win, and an ender
 * dragon's death makes the speedrunner win. Both paths check and then remove the "true" entry in
 * plugin.ingame, so only the first ending event broadcasts. Hunters' compasses are also stripped
 * from their death drops.
 */
package me.phoenix.manhuntplus.listeners;

import me.phoenix.manhuntplus.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class DeathEvent implements Listener {

    private Main plugin;

    public DeathEvent(Main plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        // Runners are matched by display name, so the names stored in speedrunners must match
        // display names.
        if (plugin.speedrunners.contains(player.getDisplayName())){
            if (plugin.ingame.contains("true")){
                Bukkit.broadcastMessage(ChatColor.RED + "Hunters win!");
                plugin.ingame.remove("true");
            }
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        // Hunters don't drop their tracking compass
        if (plugin.hunters.contains(event.getEntity().getDisplayName())) {
            for (ItemStack drop : event.getDrops()) {
                if (drop.getType() == Material.COMPASS) {
                    // The stack is changed in place because removing it inside this for-each loop
                    // would break the iteration.
                    drop.setType(Material.AIR);
                }
            }
        }
    }

    @EventHandler
    public void onDragonDeath(EntityDeathEvent event) {
        // Any dragon death counts, whoever kills it.
        if (event.getEntity() instanceof EnderDragon) {
            if (plugin.ingame.contains("true")) {
                Bukkit.broadcastMessage(ChatColor.GREEN + "" + ChatColor.BOLD + "The speedrunner wins!");
                plugin.ingame.remove("true");
            }
        }
    }
}
