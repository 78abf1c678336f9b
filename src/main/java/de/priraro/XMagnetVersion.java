package de.priraro;

import java.lang.reflect.Array;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Bridges the API differences between server versions. A call that the running server lacks fails
 * with a linkage or reflection error, which is swallowed: the older way is tried, or nothing happens.
 */
public final class XMagnetVersion {

    private XMagnetVersion() {
    }

    /**
     * Turns &-codes into section-sign color codes, so "&b" becomes "§b".
     */
    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static Material getEnchantedBookMaterial() {
        return Material.ENCHANTED_BOOK;
    }

    /**
     * The main-hand item, or on servers before 1.9 the single held item. Null when neither call
     * works.
     */
    public static ItemStack getItemInHand(Player player) {
        try {
            return player.getInventory().getItemInMainHand();
        } catch (Throwable t) {
            try {
                return (ItemStack) Player.class.getMethod("getItemInHand").invoke(player);
            } catch (Throwable ignored) {
                return null;
            }
        }
    }

    public static void setItemInHand(Player player, ItemStack item) {
        try {
            player.getInventory().setItemInMainHand(item);
        } catch (Throwable t) {
            try {
                Player.class.getMethod("setItemInHand", ItemStack.class).invoke(player, item);
            } catch (Throwable ignored) {}
        }
    }

    /**
     * The level stored under the key, or 0 when the key is null, nothing is stored, or the server
     * has no persistent data (before 1.14).
     */
    public static int getPdcLevel(ItemMeta meta, NamespacedKey key) {
        if (key == null) return 0;
        try {
            Integer level = meta.getPersistentDataContainer().get(key, PersistentDataType.INTEGER);
            return level != null ? level : 0;
        } catch (Throwable ignored) {
            return 0;
        }
    }

    public static void setPdcLevel(ItemMeta meta, NamespacedKey key, int level) {
        if (key == null) return;
        try {
            meta.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, level);
        } catch (Throwable ignored) {}
    }

    public static void removePdcLevel(ItemMeta meta, NamespacedKey key) {
        if (key == null) return;
        try {
            meta.getPersistentDataContainer().remove(key);
        } catch (Throwable ignored) {}
    }

    /**
     * Makes the item glow. Servers from 1.20.5 have the glint override; older ones get a hidden
     * Unbreaking I, which they still call DURABILITY.
     */
    public static void setGlint(ItemMeta meta) {
        try {
            meta.setEnchantmentGlintOverride(true);
            return;
        } catch (Throwable ignored) {}
        try {
            Class<?> enchantmentClass = Class.forName("org.bukkit.enchantments.Enchantment");
            Object durability = enchantmentClass.getField("DURABILITY").get(null);
            ItemMeta.class.getMethod("addEnchant", enchantmentClass, int.class, boolean.class).invoke(meta, durability, 1, true);
            Class<?> flagClass = Class.forName("org.bukkit.inventory.ItemFlag");
            Object flags = Array.newInstance(flagClass, 1);
            Array.set(flags, 0, flagClass.getField("HIDE_ENCHANTS").get(null));
            ItemMeta.class.getMethod("addItemFlags", flags.getClass()).invoke(meta, flags);
        } catch (Throwable ignored) {}
    }
}
