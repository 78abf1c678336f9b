/*
 * Adds magnet as a random extra reward from the enchanting table and from fishing. Each source is
 * gated by an enabled flag and a chance read from ConfigManager. Chances are compared against
 * Math.random(), which lies in [0, 1), so a chance of 0 never fires and a chance of 1 or more
 * always does.
 */
package de.priraro;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;

public class BookDiscoveryListener implements Listener {

    private final MagnetPlugin plugin;

    public BookDiscoveryListener(MagnetPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onEnchantItem(EnchantItemEvent event) {
        ConfigManager config = plugin.getConfigManager();
        if (!config.isEnchantingTableEnabled()) return;

        ItemStack item = event.getItem();
        MagnetEnchantment enchantment = plugin.getMagnetEnchantment();
        if (!enchantment.isApplicable(item)) return;

        // Mit konfigurierbarer Wahrscheinlichkeit wird das Magnet-Enchantment hinzugefügt
        if (Math.random() < config.getEnchantingTableChance()) {
            // The level follows the level cost of the chosen option: 30 or more gives 3, 15 to 29
            // gives 2, and anything lower gives 1. For example, a cost of 20 yields 2.
            int cost = event.getExpLevelCost();
            int lvl = 1;
            if (cost >= 30) lvl = 3;
            else if (cost >= 15) lvl = 2;

            // Begrenze das Level auf das konfigurierte Max-Level
            lvl = Math.min(lvl, config.getMaxLevel());
            enchantment.applyMagnet(item, lvl);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onPlayerFish(PlayerFishEvent event) {
        ConfigManager config = plugin.getConfigManager();
        if (!config.isFishingEnabled()) return;

        // Only a successful catch of a dropped item entity is considered; other fishing states
        // leave the catch unchanged.
        if (event.getState() == PlayerFishEvent.State.CAUGHT_FISH && event.getCaught() != null) {
            if (event.getCaught() instanceof Item) {
                Item caught = (Item) event.getCaught();
                // Wenn es ein Buch ist und der konfigurierte Zufallswert trifft
                if (caught.getItemStack().getType() == Material.BOOK || caught.getItemStack().getType() == XMagnetVersion.getEnchantedBookMaterial()) {
                    if (Math.random() < config.getFishingChance()) {
                        // About 80% of these books are level 1 and the rest are level 2,
                        // regardless of the configured max level.
                        int lvl = Math.random() < 0.8 ? 1 : 2;
                        ItemStack book = plugin.getMagnetEnchantment().createBook(lvl);
                        caught.setItemStack(book);
                    }
                }
            }
        }
    }
}
