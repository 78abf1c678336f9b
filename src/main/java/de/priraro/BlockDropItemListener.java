package de.priraro;

import java.util.Iterator;
import java.util.Map;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class BlockDropItemListener implements Listener {

    private final MagnetPlugin plugin;

    public BlockDropItemListener(MagnetPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Drops of a block that a player with an active magnet broke. Instant pickup puts them straight
     * into the inventory, and what does not fit stays a drop. Otherwise they get the magnet's pull
     * at once instead of waiting for the next task run.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onBlockDropItem(BlockDropItemEvent event) {
        Player player = event.getPlayer();
        int level = MagnetTask.getActiveLevel(plugin, player);
        if (level <= 0) return;

        ConfigManager config = plugin.getConfigManager();
        if (config.isInstantBlockBreakPickup()) {
            Iterator<Item> it = event.getItems().iterator();
            while (it.hasNext()) {
                Item drop = it.next();
                Map<Integer, ItemStack> left = player.getInventory().addItem(drop.getItemStack());
                if (left.isEmpty()) {
                    it.remove();
                } else {
                    drop.setItemStack(left.get(0));
                }
            }
        } else if (config.isPullDropsOnBlockBreak()) {
            double speed = config.getLevelSettings(level).speed();
            for (Item drop : event.getItems()) {
                MagnetTask.pull(player, drop, speed);
            }
        }
    }
}
