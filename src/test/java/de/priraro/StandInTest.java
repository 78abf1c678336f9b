package de.priraro;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Loads the plug-in into a fresh stand-in server and drives it through console lines. */
abstract class StandInTest {
    @TempDir
    File dir;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    StandInServer server;
    MagnetPlugin plugin;

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(dir, new PrintStream(output, true, StandardCharsets.UTF_8));
        plugin = (MagnetPlugin) server.load(getClass().getClassLoader());
    }

    /** Runs the lines and returns what they printed. */
    String run(String... lines) {
        output.reset();
        for (String line : lines) server.execute(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    /** Writes path/value pairs into config.yml, then runs /magnet reload. */
    void configure(Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) plugin.getConfig().set((String) pairs[i], pairs[i + 1]);
        plugin.saveConfig();
        run("magnet reload");
    }

    /** Puts an item with that magnet level (0: none) into the player's slot. */
    void give(String player, int slot, Material type, int level) {
        ItemStack item = plugin.getMagnetEnchantment().applyMagnet(new ItemStack(type), level);
        Bukkit.getPlayer(player).getInventory().setItem(slot, item);
    }

    static void expect(String output, String... parts) {
        for (String part : parts) assertTrue(output.contains(part), "no «" + part + "» in:\n" + output);
    }

    static void refute(String output, String... parts) {
        for (String part : parts) assertFalse(output.contains(part), "«" + part + "» in:\n" + output);
    }
}
