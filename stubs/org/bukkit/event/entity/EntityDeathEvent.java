// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent {
    private final Object entity;
    private final List<ItemStack> drops;

    public EntityDeathEvent(Object entity, List<ItemStack> drops) {
        this.entity = entity;
        this.drops = drops;
    }

    /**
     * Typed Object here; Bukkit returns a LivingEntity.
     */
    public Object getEntity() {
        return entity;
    }

    public List<ItemStack> getDrops() {
        return drops;
    }
}
