/*
 * Unit checks of how the config resolves per-level radius and speed, and of how an item's magnet
 * level is read from its lore or its persistent data.
 */
package de.priraro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class RulesTest extends StandInTest {

    private void assertLevel(ConfigManager config, int level, double radius, double speed) {
        ConfigManager.LevelSettings settings = config.getLevelSettings(level);
        assertEquals(radius, settings.radius(), 1e-9);
        assertEquals(speed, settings.speed(), 1e-9);
    }

    @Test
    void levelsAndFallbacks() {
        // Key 2 is empty, 5 is set, and x is not a number; fr falls back to en, and the highest
        // level is 5.
        configure("levels", Map.of("2", Map.of(), "5", Map.of("radius", 20.0, "speed", 1.4), "x", Map.of()), "language", "fr");
        ConfigManager config = plugin.getConfigManager();
        assertEquals("en", config.getLanguage());
        assertEquals(5, config.getMaxLevel());
        // The empty level 2 gets 10 and 0.65, the missing level 1 gets 4 and 0.4, and level 7,
        // above the highest, gets 26 and 1.5.
        assertLevel(config, 2, 10.0, 0.65);
        assertLevel(config, 1, 4.0, 0.4);
        assertLevel(config, 7, 26.0, 1.5);
        // Without a levels section the highest level is 3, and level 5 still resolves to 18 and
        // 1.05.
        configure("levels", null);
        assertEquals(3, config.getMaxLevel());
        assertLevel(config, 3, 12.0, 0.85);
        assertLevel(config, 5, 18.0, 1.05);
    }

    @Test
    void levelFromLoreAndPersistentData() {
        MagnetEnchantment enchantment = plugin.getMagnetEnchantment();
        ItemStack item = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = item.getItemMeta();
        // A Roman numeral in the lore is read among other lines, and then "magnet 12" is read in
        // lower case with digits.
        meta.setLore(List.of("§fSharp", "§7Magnet IV"));
        item.setItemMeta(meta);
        assertEquals(4, enchantment.getLevel(item));
        meta.setLore(List.of("magnet 12"));
        item.setItemMeta(meta);
        assertEquals(12, enchantment.getLevel(item));
        // The stored level 2 takes precedence over the lore's 12, and removeMagnet leaves level 0.
        XMagnetVersion.setPdcLevel(meta, enchantment.getKey(), 2);
        item.setItemMeta(meta);
        assertEquals(2, enchantment.getLevel(item));
        assertEquals(0, enchantment.getLevel(enchantment.removeMagnet(item)));
    }
}
