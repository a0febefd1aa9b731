/*
 * Drives the plug-in through the stub server's console, typing /mhunt lines as players and
 * checking the replies, bob's potion effects and the printed drops. Each test starts on a fresh
 * server and plug-in, and time moves only through wait, which steps the stub scheduler 20 ticks
 * per second.
 */
package me.phoenix.manhuntplus;

import static org.bukkit.ChatColor.BOLD;
import static org.bukkit.ChatColor.GOLD;
import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.RED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class ManhuntTest {
    /**
     * Expected when onCommand returns false, since the stub Command then sends the usage it read
     * from plugin.yml.
     */
    private static final List<String> USAGE = List.of("Usage: /mhunt help");
    private Server server;

    @Before
    public void start() throws Exception {
        // Also points Bukkit.server here and enables a new plug-in instance, so calling start
        // again mid-test begins with new, empty team lists.
        server = new Server();
        server.console("op alice");
    }

    // Runs a console line and returns what alice was told by it.
    private List<String> run(String line) throws Exception {
        // This is the live list, not a copy, so the next run clears and refills it; compare the
        // result before running again.
        List<String> messages = Bukkit.getPlayer("alice").messages;
        messages.clear();
        server.console(line);
        return messages;
    }

    // Alice is the speedrunner and bob the hunter.
    private void teams() throws Exception {
        server.console("join bob");
        assertEquals(List.of(GREEN + "alice is now a speedrunner"), run("alice /mhunt speedrunner alice"));
        run("alice /mhunt hunter bob");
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
        // The lambda is a CommandSender that collects replies; it is no Player, so it gets the
        // refusal.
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

    @Test
    public void needsBothTeamsAndANumber() throws Exception {
        assertEquals(List.of(RED + "carol is not online"), run("alice /mhunt hunter carol"));
        run("alice /mhunt speedrunner alice");
        assertEquals(List.of(GREEN + "Please select a hunter before starting"), run("alice /mhunt begin 5"));
        // Starts over, so only the hunter chosen next is set when begin runs.
        start();
        run("alice /mhunt hunter alice");
        assertEquals(List.of(GREEN + "Please select a speedrunner before starting"), run("alice /mhunt begin 5"));
        run("alice /mhunt speedrunner alice");
        assertEquals(List.of(RED + "Please put a number with no decimals for a headstart"), run("alice /mhunt begin 2.5"));
    }

    @Test
    public void releasesTheHunters() throws Exception {
        teams();
        Player bob = Bukkit.getPlayer("bob");
        // During the headstart bob carries one effect, which can only be BLINDNESS, the stub's
        // only PotionEffectType.
        assertEquals(List.of(GOLD + "The hunters will be released in 3 seconds!"), run("alice /mhunt begin 3"));
        assertEquals(1, bob.getActivePotionEffects().size());
        // The test expects stop during the countdown to find no active hunt.
        assertEquals(List.of(RED + "No hunt is active!"), run("alice /mhunt stop"));
        // wait 4 steps 80 ticks, enough for the whole countdown and the release, after which bob's
        // effect is gone.
        assertEquals(List.of(BOLD + "" + GOLD + "Hunters will be released in", BOLD + "" + GOLD + "3 seconds", BOLD + "" + GOLD + "2 seconds",
                BOLD + "" + GOLD + "1 second", BOLD + "" + RED + "Hunters have been released!"), run("wait 4"));
        assertEquals(List.of(), bob.getActivePotionEffects());
        assertEquals(List.of(GREEN + "The hunt has ended"), run("alice /mhunt stop"));
        assertEquals(List.of(RED + "No hunt is active!"), run("alice /mhunt stop"));
    }

    @Test
    public void announcesOneWinner() throws Exception {
        teams();
        // bob leaves before begin, so the hunt runs with its hunter offline; alice stays, because
        // run reads her messages.
        server.console("quit bob");
        run("alice /mhunt begin 0");
        run("wait 1");
        assertEquals(List.of(RED + "Hunters win!"), run("die alice"));
        // A second death and then a dragon kill tell alice nothing, so the first win ends the
        // hunt.
        assertEquals(List.of(), run("die alice"));
        assertEquals(List.of(), run("dragon"));
        run("alice /mhunt begin -1");
        run("wait 1");
        assertEquals(List.of(GREEN + "" + BOLD + "The speedrunner wins!"), run("dragon"));
    }

    @Test
    public void keepsTheHuntersCompass() throws Exception {
        teams();
        // The stub console prints each death's drops to System.out, so output is captured; finally
        // restores it even if a line throws, or later tests would write into this buffer.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            // No begin ran; stub messages and broadcasts also print, so the exact string below
            // also shows nobody was told anything.
            server.console("die bob");
            server.console("die alice");
        } finally {
            System.setOut(console);
        }
        // Only bob, the hunter, loses the compass from his drops; alice, the speedrunner, drops
        // both items.
        assertEquals("bob drops BREAD\nalice drops COMPASS\nalice drops BREAD\n", out.toString());
    }
}
