package me.phoenix.manhuntplus;

import static org.bukkit.ChatColor.GOLD;
import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.RED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class ManhuntTest {
    private static final List<String> USAGE = List.of("Usage: /mhunt help");
    private Server server;

    @Before
    public void start() throws Exception {
        server = new Server();
        server.console("op alice");
    }

    // Runs a console line and returns what alice was told by it.
    private List<String> run(String line) throws Exception {
        List<String> messages = Bukkit.getPlayer("alice").messages;
        messages.clear();
        server.console(line);
        return messages;
    }

    @Test
    public void answersEachWord() throws Exception {
        assertEquals(List.of(GREEN + "Please use /mhunt help to see list of commands"), run("alice /mhunt"));
        assertEquals(List.of(RED + "Please use /mhunt help for commands"), run("alice /mhunt fly"));
        assertTrue(run("alice /mhunt help").contains(GOLD + "/mhunt begin <time>: Sets a headstart for the speedrunner"));
        assertTrue(run("alice /mhunt info").contains(GREEN + "ManHunt+ is running version 1.0"));
    }

    @Test
    public void refusesConsoleAndSendsUsage() throws Exception {
        List<String> console = new ArrayList<>();
        server.dispatch(console::add, "/mhunt help");
        assertEquals(List.of("[ManHunt+] You must be a player to run this command!"), console);
        server.console("join bob");
        server.console("bob /mhunt help");
        assertEquals(USAGE, Bukkit.getPlayer("bob").messages);
        assertEquals(USAGE, run("alice /mhunt begin 5 now"));
    }

    @Test
    public void needsAHunt() throws Exception {
        assertEquals(List.of(RED + "No hunt is active!"), run("alice /mhunt stop"));
        assertEquals(List.of(GREEN + "Please select a speedrunner and a hunter before starting"), run("alice /mhunt begin 5"));
        assertEquals(List.of(), run("dragon"));
    }
}
