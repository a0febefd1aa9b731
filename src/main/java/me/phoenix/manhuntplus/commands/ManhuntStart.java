/*
 * Handles the /mhunt command for player senders: it shows help and plugin info, assigns online
 * players as speedrunners or hunters, starts a hunt with a timed headstart and stops an active
 * hunt. The plugin instance holds the shared state: the speedrunners and hunters name lists, the
 * ingame collection whose "true" marker means a hunt is running, and the counting collection that
 * holds a "freeze" marker during a headstart. Begin refuses to start until both lists have at
 * least one entry. It then blinds the hunters, counts down on the server scheduler, and finally
 * clears the hunters' effects and adds the ingame marker that stop later removes.
 */
package me.phoenix.manhuntplus.commands;

import me.phoenix.manhuntplus.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ManhuntStart implements CommandExecutor {
    private Main plugin;
    /**
     * Keeps the plugin instance so every branch can read and change the shared game state.
     */
    public ManhuntStart(Main plugin) {
        this.plugin = plugin;
    }

    /**
     * Dispatches on argument count: none prints a hint, one selects help, stop or info, and two
     * selects begin, speedrunner or hunter. Each handled case returns true so Bukkit prints no
     * usage text.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only the mhunt label, in any letter case, is handled; any other label falls through to
        // false.
        if (label.equalsIgnoreCase("mhunt")) {
            // Non-player senders get a plain message and nothing else happens.
            if (!(sender instanceof Player)) {
                sender.sendMessage("[ManHunt+] You must be a player to run this command!");
                return true;
            }
            Player player = (Player) sender;
            if (player.hasPermission("manhuntplus.mhunt")) {
                if (args.length == 0) {
                    player.sendMessage(ChatColor.GREEN + "Please use /mhunt help to see list of commands");
                    return true;
                }
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("help")) {
                        player.sendMessage(ChatColor.GREEN + "Please use either of the following commands: ");
                        player.sendMessage(ChatColor.GOLD + "/mhunt begin <time>: Sets a headstart for the speedrunner");
                        player.sendMessage(ChatColor.GOLD + "/mhunt speedrunner <player>: Makes the player a speedrunner");
                        player.sendMessage(ChatColor.GOLD + "/mhunt hunter <player>: Makes the player a hunter");
                        player.sendMessage(ChatColor.GOLD + "/mhunt stop: Stops the hunt");
                        player.sendMessage(ChatColor.GOLD + "/mhunt info: Gives info on the plugin");
                        player.sendMessage(ChatColor.GOLD + "/mhunt help: Displays this page");
                        return true;

                    }
                    if (args[0].equalsIgnoreCase("stop")) {
                        // A hunt counts as active only while ingame holds the "true" marker, which
                        // is added when a countdown finishes, so during a headstart this branch
                        // reports that no hunt is active.
                        if (plugin.ingame.contains("true")) {
                            Bukkit.broadcastMessage(ChatColor.GREEN + "The hunt has ended");
                            plugin.ingame.remove("true");
                            return true;
                        }
                        player.sendMessage(ChatColor.RED + "No hunt is active!");
                        return true;
                    }
                    if (args[0].equalsIgnoreCase("info")) {
                            player.sendMessage(ChatColor.GREEN + "ManHunt+ by ExampleAuthor");
                            player.sendMessage(ChatColor.GREEN + "ManHunt+ is running version " + plugin.getDescription().getVersion());
                            player.sendMessage(ChatColor.GREEN + "Plugin link: https://plugins.example/resources/manhunt/");
                            return true;
                    }
                    player.sendMessage(ChatColor.RED + "Please use /mhunt help for commands");
                    return true;
                }
                if (args.length == 2) {
                    if (args[0].equalsIgnoreCase("begin")) {
                        // Both lists are checked together first so that one message names
                        // everything still missing before the single-list checks.
                        if (plugin.speedrunners.size()==0 && plugin.hunters.size()==0) {
                            player.sendMessage(ChatColor.GREEN + "Please select a speedrunner and a hunter before starting");
                            return true;
                        }
                        if (plugin.speedrunners.size()==0) {
                            player.sendMessage(ChatColor.GREEN + "Please select a speedrunner before starting");
                            return true;
                        }
                        if (plugin.hunters.size()==0) {
                            player.sendMessage(ChatColor.GREEN + "Please select a hunter before starting");
                            return true;
                        }
                        try {
                            // This parse only validates the headstart, so decimal or non-numeric
                            // text is rejected before anything is broadcast or scheduled.
                            Integer.parseInt(args[1]);
                        }catch (NumberFormatException ex) {

                            player.sendMessage(ChatColor.RED + "Please put a number with no decimals for a headstart");
                            return true;
                        }
                        // A single-element array lets the anonymous Runnable below decrement the
                        // counter, since captured locals must be effectively final.
                        int[] countdown = {Integer.parseInt(args[1])};
                        Bukkit.broadcastMessage(ChatColor.GOLD + "The hunters will be released in " + args[1] + " seconds!");
                        plugin.counting.add("freeze");
                        for (String name : plugin.hunters) {
                            Player hunter = Bukkit.getPlayer(name);
                            if (hunter != null) {
                                // Blindness lasts Integer.MAX_VALUE ticks at amplifier 3 with
                                // particles hidden, so it stays until the release step removes it;
                                // hunters who are offline now are skipped.
                                hunter.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, Integer.MAX_VALUE, 3, true, false));
                            }
                        }
                        // Ticks once per second until the headstart runs out, then releases the hunters
                        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
                            // The task is scheduled with zero delay and a 20-tick period, so run
                            // fires immediately and then about once per second on the main server
                            // thread.
                            @Override
                            public void run() {
                                // For a headstart of 5, the runs at ticks 0, 20, 40, 60 and 80 see
                                // 5, 4, 3, 2 and 1 and print the 3, 2 and 1 messages. The run at
                                // tick 100 sees 0 and releases the hunters, so the wait equals the
                                // headstart in seconds; zero or negative input releases them on
                                // the first run.
                                if (countdown[0] <= 0) {
                                    Bukkit.broadcastMessage(ChatColor.BOLD + "" + ChatColor.RED + "Hunters have been released!");
                                    plugin.counting.remove("freeze");
                                    for (String name : plugin.hunters) {
                                        Player hunter = Bukkit.getPlayer(name);
                                        if (hunter != null) {
                                            // Every active effect is removed, not only the
                                            // blindness added at the start.
                                            for (PotionEffect e: hunter.getActivePotionEffects()) {
                                                hunter.removePotionEffect(e.getType());
                                            }
                                        }
                                    }
                                    plugin.ingame.add("true");
                                    // cancelTasks stops every scheduled task of this plugin, which
                                    // is how this repeating countdown ends; the decrement below
                                    // still runs once on this final pass.
                                    Bukkit.getScheduler().cancelTasks(plugin);
                                }
                                else {
                                    if (countdown[0] == 1) {
                                        Bukkit.broadcastMessage(ChatColor.BOLD + "" + ChatColor.GOLD + "1 second");

                                    }
                                    else {
                                        if (countdown[0] == 2) {
                                            Bukkit.broadcastMessage(ChatColor.BOLD + "" + ChatColor.GOLD + "2 seconds");

                                        }
                                        else {
                                            if (countdown[0] == 3) {
                                                Bukkit.broadcastMessage(ChatColor.BOLD + "" + ChatColor.GOLD + "Hunters will be released in");
                                                Bukkit.broadcastMessage(ChatColor.BOLD + "" + ChatColor.GOLD + "3 seconds");

                                            }
                                        }
                                    }
                                }
                                countdown[0]--;
                            }
                        }, 0L, 20L);
                        return true;
                    }
                    if (args[0].equalsIgnoreCase("speedrunner") || args[0].equalsIgnoreCase("hunter")) {
                        // Bukkit.getPlayer only finds players who are online, so offline names are
                        // refused here.
                        Player target = Bukkit.getPlayer(args[1]);
                        if (target == null) {
                            player.sendMessage(ChatColor.RED + args[1] + " is not online");
                            return true;
                        }
                        if (args[0].equalsIgnoreCase("speedrunner")) {
                            // The display name, not the login name, is stored in the list.
                            plugin.speedrunners.add(target.getDisplayName());
                        }
                        else {
                            plugin.hunters.add(target.getDisplayName());
                        }
                        player.sendMessage(ChatColor.GREEN + target.getDisplayName() + " is now a " + args[0].toLowerCase());
                        return true;
                    }
                    player.sendMessage(ChatColor.RED + "Please use /mhunt help for commands");
                    return true;
                }
            }
        }
        // Reached when the label differs, the permission is missing, or more than two arguments
        // are given; returning false makes Bukkit show the command's usage.
        return false;
    }
}
