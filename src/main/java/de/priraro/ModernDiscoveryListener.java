package de.priraro;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PiglinBarterEvent;
import org.bukkit.event.entity.VillagerAcquireTradeEvent;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;

/**
 * Magnet books from loot chests, villager trades and piglin barters, whose events only newer
 * servers have.
 */
public class ModernDiscoveryListener implements Listener {

    private final MagnetPlugin plugin;

    public ModernDiscoveryListener(MagnetPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onLootGenerate(LootGenerateEvent event) {
        ConfigManager config = plugin.getConfigManager();
        if (!config.isLootChestsEnabled()) return;

        if (Math.random() < config.getLootChestChance()) {
            event.getLoot().add(plugin.getMagnetEnchantment().createBook(randomLevel()));
        }
    }

    /**
     * Only a new trade that sells an enchanted book can become a magnet book trade. It costs 10
     * emeralds per level and a book, and keeps the max uses of the trade it replaces.
     */
    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onVillagerAcquireTrade(VillagerAcquireTradeEvent event) {
        ConfigManager config = plugin.getConfigManager();
        if (!config.isVillagerTradesEnabled()) return;

        MerchantRecipe original = event.getRecipe();
        if (original.getResult().getType() != XMagnetVersion.getEnchantedBookMaterial()) return;

        if (Math.random() < config.getVillagerTradeChance()) {
            int lvl = randomLevel();
            MerchantRecipe trade = new MerchantRecipe(plugin.getMagnetEnchantment().createBook(lvl), original.getMaxUses());
            trade.addIngredient(new ItemStack(Material.EMERALD, 10 * lvl));
            trade.addIngredient(new ItemStack(Material.BOOK, 1));
            event.setRecipe(trade);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL, ignoreCancelled = true)
    public void onPiglinBarter(PiglinBarterEvent event) {
        ConfigManager config = plugin.getConfigManager();
        if (!config.isPiglinBarterEnabled()) return;

        if (Math.random() < config.getPiglinBarterChance()) {
            event.getOutcome().add(plugin.getMagnetEnchantment().createBook(1));
        }
    }

    /**
     * 1, 2 or 3, each as likely.
     */
    private static int randomLevel() {
        return 1 + (int) (Math.random() * 3);
    }
}
