/*
 * Keeps the magnet enchantment through anvil merges and strips it at the grindstone.
 * onPrepareAnvil reads both input slots, gets their magnet levels from the plugin's
 * MagnetEnchantment, merges them using ConfigManager's max level, and writes the result and an
 * experience cost back to the event. onInventoryClick swaps an item taken from the grindstone
 * output for a copy without magnet.
 */
package de.priraro;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;

public class AnvilGrindstoneListener implements Listener {

    private final MagnetPlugin plugin;

    public AnvilGrindstoneListener(MagnetPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPrepareAnvil(PrepareAnvilEvent event) {
        AnvilInventory inv = event.getInventory();
        ItemStack first = inv.getItem(0);
        ItemStack second = inv.getItem(1);

        // An empty slot leaves nothing to merge; a type name ending in AIR covers AIR and its cave
        // and void variants.
        if (first == null || second == null || first.getType().name().endsWith("AIR") || second.getType().name().endsWith("AIR")) {
            return;
        }

        MagnetEnchantment enchantment = plugin.getMagnetEnchantment();
        int firstLevel = enchantment.getLevel(first);
        int secondLevel = enchantment.getLevel(second);

        if (firstLevel == 0 && secondLevel == 0) {
            return; // Normaler Amboss-Prozess
        }

        // Slot 2 trägt Magnet -> auf das Item in Slot 1 übertragen
        if (secondLevel > 0) {
            // Ist das Item in Slot 1 für Magnet geeignet?
            if (!enchantment.isApplicable(first)) {
                return;
            }

            int maxLevel = plugin.getConfigManager().getMaxLevel();
            int newLevel = 0;

            // Example with max level 3: levels 0 and 2 give 2, 2 and 2 give 3, 3 and 3 stay at 3,
            // and 1 and 3 give 3.
            if (firstLevel == 0) {
                // Item ist unverzaubert -> nimm das Buchlevel
                newLevel = secondLevel;
            } else if (firstLevel == secondLevel) {
                // Gleiches Level -> ein Level höher
                newLevel = Math.min(maxLevel, firstLevel + 1);
            } else {
                // Höchstes Level von beidem nehmen
                newLevel = Math.max(firstLevel, secondLevel);
            }

            // Ergebnis setzen
            ItemStack result = event.getResult();
            // Without a vanilla result, the first item becomes the base; otherwise the vanilla
            // result keeps its other changes. Both paths clone, so the stack held by the event is
            // not altered in place.
            if (result == null || result.getType().name().endsWith("AIR")) {
                result = first.clone();
            } else {
                result = result.clone();
            }

            result = enchantment.applyMagnet(result, newLevel);
            event.setResult(result);

            // Erfahrungskosten setzen
            try {
                // The setter is looked up at runtime and any failure is swallowed, which leaves
                // the game's own cost. A level 3 result costs 6, and the cost is never below 1.
                inv.getClass().getMethod("setRepairCost", int.class).invoke(inv, Math.max(1, newLevel * 2));
            } catch (Throwable ignored) {}
        } else if (firstLevel > 0) {
            // Nur Slot 1 ist verzaubert -> Magnet im vorhandenen Ergebnis erhalten
            ItemStack result = event.getResult();
            // Magnet is carried over only into a result the game already built; if there is no
            // result, none is created.
            if (result != null && !result.getType().name().endsWith("AIR")) {
                result = enchantment.applyMagnet(result.clone(), firstLevel);
                event.setResult(result);
            }
        }
    }

    @EventHandler(ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getInventory() == null) return;
        String typeName = event.getInventory().getType().name();

        // Wenn der Spieler im Schleifstein das Resultat herausnimmt
        if (typeName.equals("GRINDSTONE") && event.getRawSlot() == 2) {
            ItemStack current = event.getCurrentItem();
            if (current != null && plugin.getMagnetEnchantment().hasMagnet(current)) {
                // Entferne den Magnet aus dem Ergebnis
                event.setCurrentItem(plugin.getMagnetEnchantment().removeMagnet(current.clone()));
            }
        }
    }
}
