/*
 * Exercises the /magnet command from the console and from players: setup on enable, help per
 * permission, toggle, give, enchant, language switching, reload and tab completion. Each printed
 * line is prefixed with its receiver, such as [Alex] or [console]. That prefix lets a check tell
 * who got a message.
 */
package de.priraro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class MagnetCommandTest extends StandInTest {

    @Test
    void enablingWritesConfigAndRegistersCommandAndRecipe() {
        // start has already loaded the plug-in, which wrote the default config.yml into the
        // temporary folder.
        assertTrue(new File(dir, "plugins/MagnetEnchant/config.yml").isFile());
        expect(run("recipes"), "magnetenchant:magnet_book_recipe [RIR, IBI, RIR]", "lore=[§7Magnet I]");
        expect(run("magnet help"), "MagnetEnchant §8v1.0");
    }

    @Test
    void helpShowsAdminLinesOnlyToAdmins() {
        run("join Alex");
        String player = run("as Alex magnet help");
        // A plain player sees toggle but not give, while the console also sees give and reload.
        expect(player, "[Alex] §e/magnet toggle");
        refute(player, "/magnet give");
        expect(run("magnet help"), "[console] §e/magnet give", "/magnet reload");
    }

    @Test
    void toggle() {
        run("join Alex", "join Bob");
        // The first toggle disables the magnet, so magnets start out enabled.
        expect(run("as Alex magnet toggle"), "[Alex] §cYour magnet has been disabled.");
        // Toggling another player messages both the target and the sender.
        expect(run("magnet toggle Alex"), "[Alex] §aYour magnet has been enabled!", "[console] §aMagnet for §eAlex §aenabled.");
        // From the console a player name is required.
        expect(run("magnet toggle"), "[console] §cUsage: /magnet toggle <player>");
        expect(run("as Bob magnet toggle Alex"), "[Bob] §cYou do not have permission");
        // With magnet.toggle set false, even toggling one's own magnet is refused.
        expect(run("perm Bob magnet.toggle false", "as Bob magnet toggle"), "[Bob] §cYou do not have permission");
    }

    @Test
    void give() {
        run("join Alex");
        expect(run("magnet give Alex 3", "inv Alex"), "Gave Magnet Book Level 3 to §eAlex", "ENCHANTED_BOOK x 1, name=§bVerzaubertes Buch, lore=[§7Magnet III]");
        // The lower-case name, the level x and the unknown player all print errors; the missing
        // slot 1 shows nothing further was given.
        String bad = run("magnet give alex x", "magnet give Nobody 1", "inv Alex");
        expect(bad, "Ungültiges Level: x", "Spieler nicht gefunden: Nobody");
        refute(bad, "slot 1");
    }

    @Test
    void enchantTheHeldItem() {
        // op lets Alex run enchant, but an empty hand is refused.
        run("join Alex op");
        expect(run("as Alex magnet enchant 2"), "[Alex] §cYou must hold a tool");
        expect(run("slot Alex hand DIAMOND_PICKAXE", "as Alex magnet enchant 2", "inv Alex"),
                "Magnet 2", "slot 0: ItemStack{DIAMOND_PICKAXE x 1, name=null, lore=[§7Magnet II], glint=true, data={magnetenchant:magnet=2}}");
    }

    @Test
    void languageIsKeptAcrossReload() throws Exception {
        // fr is rejected, while DE is accepted and saved to config.yml in lower case.
        expect(run("magnet lang fr"), "Invalid language / Ungültige Sprache: §efr");
        expect(run("magnet lang DE"), "Sprache erfolgreich auf §eDeutsch");
        assertTrue(Files.readString(new File(dir, "plugins/MagnetEnchant/config.yml").toPath()).contains("language: de"));
        // After reload the help is German, so the language came back from the file.
        expect(run("magnet reload", "magnet help"), "Konfiguration erfolgreich neu geladen", "Magnet für dich");
    }

    @Test
    void reloadAppliesTickIntervalAndRecipeSwitch() {
        // Interval 100: after 50 ticks nothing is picked up, and after 110 ticks in all the
        // diamond 4 blocks away is.
        configure("magnet.tick-interval", 100, "books.crafting-recipe.enabled", false);
        refute(run("recipes"), "magnet_book_recipe");
        run("join Alex", "magnet give Alex 3", "drop DIAMOND 4 64 0");
        refute(run("tick 50"), "picked up");
        expect(run("tick 60"), "[Alex] picked up ItemStack{DIAMOND x 1}");
    }

    @Test
    void tabCompletion() {
        run("join Alex", "join Bob");
        // A player without admin rights is offered only toggle, and the console gets all six.
        expect(run("tab Alex magnet "), "  [toggle]\n");
        expect(run("tab console magnet "), "[toggle, give, enchant, lang, language, reload]");
        // b matches Bob regardless of case, and LANG still completes the languages.
        expect(run("tab console magnet give b"), "  [Bob]\n");
        expect(run("tab console magnet LANG "), "  [de, en]\n");
        expect(run("tab Alex magnet toggle "), "  []\n");
    }
}
