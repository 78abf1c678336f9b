/*
 * Drives the plug-in's listeners end to end, with a fresh server and plug-in for each test.
 * Covered are anvil merges, the grindstone, the enchanting table, fishing, and the loot, trade and
 * barter discoveries. configure writes config values and reloads before the lines run, and each
 * check is a substring match on what those lines printed.
 */
package de.priraro;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class ListenerTest extends StandInTest {

    @Test
    void anvilMergeRules() {
        run("join Alex");
        give("Alex", 0, Material.DIAMOND_PICKAXE, 0);
        give("Alex", 1, Material.DIAMOND_PICKAXE, 1);
        give("Alex", 2, Material.ENCHANTED_BOOK, 2);
        give("Alex", 3, Material.ENCHANTED_BOOK, 3);
        give("Alex", 4, Material.DIRT, 0);
        // A pickaxe without a magnet plus a level II book yields Magnet II, with glint and the
        // level stored under magnetenchant:magnet; the expected costs are 4 here and 6 at level
        // III.
        expect(run("anvil Alex 0 2"), "lore=[§7Magnet II], glint=true, data={magnetenchant:magnet=2}}, repair cost 4");
        // The same book slot is used as both inputs, so two level II books merge into one level
        // III book.
        expect(run("anvil Alex 2 2"), "ENCHANTED_BOOK x 1", "data={magnetenchant:magnet=3}}, repair cost 6");
        // Two level III books still give level 3, not 4.
        expect(run("anvil Alex 3 3"), "data={magnetenchant:magnet=3}}, repair cost 6");
        expect(run("anvil Alex 1 3"), "DIAMOND_PICKAXE x 1, name=null, lore=[§7Magnet III]");
        // Dirt with a book, and a pickaxe with an unmagnetised pickaxe, both give no result; the
        // two lines are matched as one string, in order.
        expect(run("anvil Alex 4 2", "anvil Alex 1 0"), "anvil result: null, repair cost 0\nanvil result: null, repair cost 0");
    }

    @Test
    void grindstoneRemovesTheMagnet() {
        run("join Alex");
        give("Alex", 0, Material.DIAMOND_SWORD, 3);
        // The expected sword has no lore and empty data, yet glint=true remains.
        expect(run("grindstone Alex hand"), "taken from the grindstone: ItemStack{DIAMOND_SWORD x 1, name=null, lore=null, glint=true, data={}}");
    }

    @Test
    void enchantingTableLevelFromCost() {
        // Chance 1 makes every enchant add the magnet, and the cost picks the level: 5 gives I, 15
        // gives II and 30 gives III.
        configure("books.enchanting-table.chance", 1);
        run("join Alex", "slot Alex hand DIAMOND_PICKAXE");
        expect(run("enchant Alex 5"), "lore=[§7Magnet I]");
        expect(run("enchant Alex 15"), "lore=[§7Magnet II]");
        expect(run("enchant Alex 30"), "lore=[§7Magnet III]");
        // A fresh pickaxe goes in the hand, because the last enchant changed the held one; at
        // chance 0 it stays plain.
        run("slot Alex hand DIAMOND_PICKAXE");
        configure("books.enchanting-table.chance", 0);
        expect(run("enchant Alex 30"), "enchanted: ItemStack{DIAMOND_PICKAXE x 1}");
    }

    @Test
    void fishingCatchesBooksOnly() {
        configure("books.fishing.chance", 1);
        run("join Alex");
        // Only a caught BOOK becomes a magnet book; a COD comes back as it was.
        expect(run("fish Alex BOOK"), "caught: ItemStack{ENCHANTED_BOOK x 1, name=§bVerzaubertes Buch, lore=[§7Magnet I");
        expect(run("fish Alex COD"), "caught: ItemStack{COD x 1}");
    }

    @Test
    void lootTradesAndBartersAtChanceOne() {
        configure("books.loot-chests.chance", 1, "books.villager-trades.chance", 1, "books.piglin-barter.chance", 1);
        // The loot keeps its own BOOK and gets the magnet book appended after it.
        expect(run("loot"), "ItemStack{BOOK x 1}, ItemStack{ENCHANTED_BOOK x 1, name=§bVerzaubertes Buch, lore=[§7Magnet I");
        String trade = run("trade");
        // Max uses 12 is carried over from the trade being replaced.
        expect(trade, "0}, ItemStack{BOOK x 1}] -> ItemStack{ENCHANTED_BOOK x 1, name=§bVerzaubertes Buch, lore=[§7Magnet ", ", max uses 12");
        // randomLevel picks 1 to 3, so the level is read back from the lore to check the
        // 10-emeralds-per-level price; "Magnet III" is tested first because it contains "Magnet
        // II".
        int level = trade.contains("Magnet III") ? 3 : trade.contains("Magnet II") ? 2 : 1;
        expect(trade, "trade: [ItemStack{EMERALD x " + 10 * level + "}");
        // The barter keeps its two ender pearls, and the book is always level I.
        expect(run("barter"), "ENDER_PEARL x 2}, ItemStack{ENCHANTED_BOOK x 1, name=§bVerzaubertes Buch, lore=[§7Magnet I]");
    }

    @Test
    void lootTradesAndBartersSwitchedOff() {
        configure("books.loot-chests.chance", 1, "books.villager-trades.chance", 1, "books.piglin-barter.chance", 1,
                "books.loot-chests.enabled", false, "books.villager-trades.enabled", false, "books.piglin-barter.enabled", false);
        // Enabled false wins over chance 1, so no output mentions Magnet.
        refute(run("loot", "trade", "barter"), "Magnet");
    }
}
