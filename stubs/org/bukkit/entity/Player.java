// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final String name;
    private final boolean op;

    public Player(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
        messages.add(message);
    }

    /**
     * Every permission follows op here; Bukkit also grants permissions given to non-ops and
     * defaults some to everyone.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public String getDisplayName() {
        return name;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }
}
