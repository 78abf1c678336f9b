/*
 * Stores, reads and removes the magnet level on Bukkit items. The level is written two ways at
 * once: into the item's persistent data under the plugin key via XMagnetVersion, and as a gray
 * "Magnet <roman>" lore line. getLevel prefers the persistent value and falls back to parsing the
 * lore. getMaxMagnetLevel combines levels across the slots the configuration allows, and
 * isApplicable limits which item types may carry the magnet.
 */
package de.priraro;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MagnetEnchantment {

    public static final String KEY_NAME = "magnet";
    /**
     * Key for the stored level. It stays null if constructing it throws, and is passed to
     * XMagnetVersion as is in every case.
     */
    private NamespacedKey key;
    private final MagnetPlugin plugin;

    public MagnetEnchantment(MagnetPlugin plugin) {
        this.plugin = plugin;
        try {
            this.key = new NamespacedKey(plugin, KEY_NAME);
        } catch (Throwable ignored) {
            this.key = null;
        }
    }

    public NamespacedKey getKey() {
        return key;
    }

    public boolean hasMagnet(ItemStack item) {
        return getLevel(item) > 0;
    }

    public int getLevel(ItemStack item) {
        // Null, any AIR variant and items without meta all count as level 0, and hasMagnet relies
        // on that.
        if (item == null || item.getType().name().endsWith("AIR") || !item.hasItemMeta()) return 0;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return 0;

        // 1. Try PersistentDataContainer
        int pdcLvl = XMagnetVersion.getPdcLevel(meta, key);
        // A positive stored value wins over the lore, so lore text cannot override it.
        if (pdcLvl > 0) return pdcLvl;

        // 2. Fallback: parse the level from the lore text
        if (meta.hasLore()) {
            List<String> lore = meta.getLore();
            if (lore != null) {
                for (String line : lore) {
                    String clean = ChatColor.stripColor(line).trim();
                    // These are fast paths for the common levels; other "magnet " lines go through
                    // fromRoman. For example, "Magnet IV" yields 4 and "Magnet 7" yields 7, while
                    // "Magnet X" parses to 0 and scanning continues with the next line.
                    if (clean.equalsIgnoreCase("Magnet I")) return 1;
                    if (clean.equalsIgnoreCase("Magnet II")) return 2;
                    if (clean.equalsIgnoreCase("Magnet III")) return 3;
                    if (clean.toLowerCase().startsWith("magnet ")) {
                        // Index 7 is the length of "magnet ", so only the suffix after it is
                        // parsed.
                        String roman = clean.substring(7).trim();
                        int parsed = fromRoman(roman);
                        if (parsed > 0) return parsed;
                    }
                }
            }
        }
        return 0;
    }

    public ItemStack applyMagnet(ItemStack item, int level) {
        if (item == null || item.getType().name().endsWith("AIR")) return item;
        // A level of zero or below is treated as removal, which createBook and the enchant command
        // rely on for level 0.
        if (level <= 0) {
            return removeMagnet(item);
        }
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;

        // PDC storage
        XMagnetVersion.setPdcLevel(meta, key, level);

        // Apply enchantment glint
        XMagnetVersion.setGlint(meta);

        // Apply visual lore text (Roman numerals in gray)
        String magnetLine = "§7Magnet " + toRoman(level);
        // The lore is copied so the list from the meta is not edited before setLore.
        List<String> lore = meta.hasLore() ? new ArrayList<>(meta.getLore()) : new ArrayList<>();

        // Clean up old magnet lore lines if present
        Iterator<String> it = lore.iterator();
        // Every existing line whose uncolored text begins with "magnet " is dropped, so reapplying
        // replaces the level instead of stacking lines. The new line then goes to the top.
        while (it.hasNext()) {
            String clean = ChatColor.stripColor(it.next()).trim();
            if (clean.toLowerCase().startsWith("magnet ")) {
                it.remove();
            }
        }
        lore.add(0, magnetLine);
        meta.setLore(lore);
        // getItemMeta hands out a copy, so without setItemMeta none of these changes would reach
        // the item.
        item.setItemMeta(meta);
        return item;
    }

    public ItemStack removeMagnet(ItemStack item) {
        if (item == null || !item.hasItemMeta()) return item;
        ItemMeta meta = item.getItemMeta();
        if (meta == null) return item;

        XMagnetVersion.removePdcLevel(meta, key);

        if (meta.hasLore()) {
            List<String> lore = new ArrayList<>(meta.getLore());
            Iterator<String> it = lore.iterator();
            while (it.hasNext()) {
                String clean = ChatColor.stripColor(it.next()).trim();
                if (clean.toLowerCase().startsWith("magnet ")) {
                    it.remove();
                }
            }
            meta.setLore(lore);
        }
        
        item.setItemMeta(meta);
        return item;
    }

    public ItemStack createBook(int level) {
        // The display name is set first, then applyMagnet adds the level and lore on top. A level
        // of 0 or below therefore yields the named book with no magnet data.
        ItemStack book = new ItemStack(XMagnetVersion.getEnchantedBookMaterial(), 1);
        ItemMeta meta = book.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(XMagnetVersion.colorize("&bVerzaubertes Buch"));
            book.setItemMeta(meta);
        }
        return applyMagnet(book, level);
    }

    /**
     * Returns the highest level among the allowed slots, or 0 when nothing qualifies. For example,
     * boots at 2 and a held pickaxe at 3 give 3 when armor and held items are both allowed.
     */
    public int getMaxMagnetLevel(Player player, ConfigManager config) {
        int max = 0;
        if (config.isArmorAllowed() && player.getInventory().getArmorContents() != null) {
            for (ItemStack armor : player.getInventory().getArmorContents()) {
                if (armor != null) max = Math.max(max, getLevel(armor));
            }
        }
        if (config.isHeldItemAllowed()) {
            ItemStack main = XMagnetVersion.getItemInHand(player);
            if (main != null) max = Math.max(max, getLevel(main));
        }
        if (config.isOffHandAllowed()) {
            // Any Throwable from the off-hand lookup is swallowed and leaves max unchanged.
            try {
                ItemStack off = player.getInventory().getItemInOffHand();
                if (off != null) max = Math.max(max, getLevel(off));
            } catch (Throwable ignored) {}
        }
        // Inventory scanning counts any item carrying the magnet, wherever it sits in the
        // contents.
        if (config.isInventoryCharmAllowed()) {
            for (ItemStack item : player.getInventory().getContents()) {
                if (item != null) max = Math.max(max, getLevel(item));
            }
        }
        return max;
    }

    public boolean isApplicable(ItemStack item) {
        if (item == null || item.getType().name().endsWith("AIR")) return false;
        String name = item.getType().name();
        ConfigManager config = plugin.getConfigManager();
        
        // Suffix checks cover every material tier, and "_AXE" also matches pickaxes.
        if (config.isToolsAllowed()) {
            if (name.endsWith("_PICKAXE") || name.endsWith("_AXE") || name.endsWith("_SHOVEL") || 
                name.endsWith("_HOE") || name.endsWith("_SWORD") || name.equals("BOW") || 
                name.equals("CROSSBOW") || name.equals("TRIDENT") || name.equals("FISHING_ROD") || name.equals("MACE")) {
                return true;
            }
        }
        if (config.isArmorAllowed()) {
            if (name.endsWith("_HELMET") || name.endsWith("_CHESTPLATE") || 
                name.endsWith("_LEGGINGS") || name.endsWith("_BOOTS") || name.equals("ELYTRA")) {
                return true;
            }
        }
        // Plain and enchanted books are accepted regardless of the tool and armor settings.
        if (name.equals("BOOK") || name.equals("ENCHANTED_BOOK")) {
            return true;
        }
        return false;
    }

    /**
     * Levels above 5 or below 1 are written as plain digits, e.g. 6 becomes "6". fromRoman parses
     * that back through its numeric fallback.
     */
    public static String toRoman(int n) {
        return switch (n) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            default -> String.valueOf(n);
        };
    }

    public static int fromRoman(String roman) {
        if (roman == null) return 0;
        return switch (roman.toUpperCase().trim()) {
            case "I" -> 1;
            case "II" -> 2;
            case "III" -> 3;
            case "IV" -> 4;
            case "V" -> 5;
            default -> {
                try {
                    yield Integer.parseInt(roman);
                } catch (NumberFormatException e) {
                    yield 0;
                }
            }
        };
    }
}
