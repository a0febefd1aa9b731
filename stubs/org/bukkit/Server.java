// Stand-in for the Bukkit API: a small server that loads the plug-in from plugin.yml, and a console that drives it.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Map<String, Command> commands = new HashMap<>();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Object> description;
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long ticks;

    private static class Task {
        JavaPlugin plugin;
        Runnable runnable;
        long next;
        long period;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.console(in.nextLine());
        }
    }

    public Server() throws Exception {
        Bukkit.server = this;
        description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        Map<String, Map<String, String>> yml = (Map<String, Map<String, String>>) description.get("commands");
        for (String name : yml.keySet()) {
            commands.put(name, new Command(yml.get(name).get("usage")));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    // One line of the console: join, op, quit, wait, die, dragon, or who types a command and the command.
    public void console(String line) throws Exception {
        String[] words = line.trim().split(" +", 2);
        String rest = words.length > 1 ? words[1] : "";
        if (words[0].equals("join") || words[0].equals("op")) {
            players.put(rest, new Player(rest, words[0].equals("op")));
        } else if (words[0].equals("quit")) {
            players.remove(rest);
        } else if (words[0].equals("wait")) {
            for (int i = 0; i < 20 * Integer.parseInt(rest); i++) {
                tick();
            }
        } else if (words[0].equals("die")) {
            List<ItemStack> drops = List.of(new ItemStack(Material.COMPASS), new ItemStack(Material.BREAD));
            callEvent(new PlayerDeathEvent(players.get(rest), drops));
            for (ItemStack drop : drops) {
                if (drop.getType() != Material.AIR) {
                    System.out.println(rest + " drops " + drop.getType());
                }
            }
        } else if (words[0].equals("dragon")) {
            callEvent(new EntityDeathEvent(new EnderDragon() {}, List.of()));
        } else if (words[0].equals("console")) {
            dispatch(message -> System.out.println("[console] " + message), rest);
        } else if (!words[0].isEmpty()) {
            dispatch(players.get(words[0]), rest);
        }
    }

    public void dispatch(CommandSender sender, String line) {
        // Strips the first character as a slash; Bukkit's dispatchCommand takes the line without
        // one.
        String[] words = line.substring(1).split(" +");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command");
            return;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private void callEvent(Object event) throws Exception {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    private void tick() {
        ticks++;
        for (Task task : new ArrayList<>(tasks)) {
            if (tasks.contains(task) && task.next <= ticks) {
                task.next += task.period;
                task.runnable.run();
            }
        }
    }

    /**
     * Returns the server itself, where Bukkit returns a separate BukkitScheduler.
     */
    public Server getScheduler() {
        return this;
    }

    /**
     * Returns the server itself, where Bukkit returns a PluginManager.
     */
    public Server getPluginManager() {
        return this;
    }

    /**
     * Gives the plug-in's version from plugin.yml, reached through getDescription; Bukkit's
     * Server.getVersion gives the server's own version.
     */
    public String getVersion() {
        return String.valueOf(description.get("version"));
    }

    /**
     * Ignores the plug-in, which Bukkit records so that plug-in's listeners can be unregistered.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    // A delay of 0 runs the task on the next tick.
    public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        // Returns nothing, where Bukkit returns the task id.
        Task task = new Task();
        task.plugin = plugin;
        task.runnable = runnable;
        task.next = ticks + Math.max(delay, 1);
        task.period = period;
        tasks.add(task);
    }

    public void cancelTasks(JavaPlugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }
}
