package de.priraro;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * The repeating magnet pull. Each run gives the dropped items around every player with an active
 * magnet a velocity toward that player.
 */
public class MagnetTask extends BukkitRunnable {

    private final MagnetPlugin plugin;

    public MagnetTask(MagnetPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        ConfigManager config = plugin.getConfigManager();
        for (Player player : Bukkit.getOnlinePlayers()) {
            int level = getActiveLevel(plugin, player);
            if (level <= 0) continue;

            ConfigManager.LevelSettings settings = config.getLevelSettings(level);
            double radius = settings.radius();
            List<Item> pulled = new ArrayList<>();
            for (Entity entity : player.getNearbyEntities(radius, radius, radius)) {
                if (!(entity instanceof Item)) continue;
                Item item = (Item) entity;
                // getNearbyEntities searches a box; only the sphere of the radius counts.
                if (item.getLocation().distance(player.getLocation()) > radius) continue;
                if (config.isOnlyPullIfInventorySpace() && !hasRoom(player, item.getItemStack())) continue;
                pull(player, item, settings.speed());
                pulled.add(item);
            }
            if (!pulled.isEmpty()) playEffects(player, pulled, config);
        }
    }

    /**
     * The player's magnet level, or 0 while the magnet is switched off, the player sneaks with
     * disable-while-sneaking on, or nothing the player wears or holds has a magnet.
     */
    static int getActiveLevel(MagnetPlugin plugin, Player player) {
        ConfigManager config = plugin.getConfigManager();
        if (!plugin.isMagnetEnabled(player)) return 0;
        if (config.isDisableWhileSneaking() && player.isSneaking()) return 0;
        return plugin.getMagnetEnchantment().getMaxMagnetLevel(player, config);
    }

    /**
     * Sets the item moving toward the player at speed blocks per tick. An item at the player's
     * exact position has no direction and is left as it is.
     */
    static void pull(Player player, Item item, double speed) {
        Vector direction = player.getLocation().toVector().subtract(item.getLocation().toVector());
        if (direction.length() == 0) return;
        item.setVelocity(direction.normalize().multiply(speed));
    }

    /**
     * An empty storage slot, or a stack of the same item that is not full. Servers before 1.9 have
     * no getStorageContents, and their getContents is the storage.
     */
    private static boolean hasRoom(Player player, ItemStack stack) {
        ItemStack[] slots;
        try {
            slots = player.getInventory().getStorageContents();
        } catch (Throwable t) {
            slots = player.getInventory().getContents();
        }
        for (ItemStack slot : slots) {
            if (slot == null || slot.getType().name().endsWith("AIR")) return true;
            if (slot.isSimilar(stack) && slot.getAmount() < slot.getMaxStackSize()) return true;
        }
        return false;
    }

    private void playEffects(Player player, List<Item> pulled, ConfigManager config) {
        if (config.isPlaySound()) {
            // Servers before 1.9 name the sound ITEM_PICKUP; there the sound is skipped.
            try {
                player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, config.getSoundVolume(), config.getSoundPitch());
            } catch (Throwable ignored) {}
        }
        Object particle = config.getParticle();
        if (config.isSpawnParticles() && particle != null) {
            // Reached by reflection, like the Particle value itself, so servers without it load
            // this class.
            try {
                Method spawn = World.class.getMethod("spawnParticle", Class.forName("org.bukkit.Particle"), Location.class, int.class);
                for (Item item : pulled) {
                    spawn.invoke(item.getWorld(), particle, item.getLocation(), 5);
                }
            } catch (Throwable ignored) {}
        }
    }
}
