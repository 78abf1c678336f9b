/*
 * Plugin entry point that wires up the magnet feature. onEnable builds the ConfigManager first,
 * then MagnetEnchantment, registers the command executor and listeners, adds the crafting recipe
 * and starts a repeating MagnetTask. The recipe and the task both read the loaded configuration,
 * so load must run before them. Per-player opt-outs live in an in-memory UUID set shared by
 * toggleMagnet and isMagnetEnabled and emptied on disable. reload repeats the config, recipe and
 * task steps without re-registering commands or listeners.
 */
package de.priraro;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class MagnetPlugin extends JavaPlugin {

    private ConfigManager configManager;
    private MagnetEnchantment magnetEnchantment;
    /**
     * Holds players who switched their magnet off; anyone absent counts as enabled. The set is
     * kept only in memory.
     */
    private final Set<UUID> disabledPlayers = new HashSet<>();
    /**
     * The single running ticker; startTask cancels it before scheduling a replacement.
     */
    private BukkitTask magnetTask;

    @Override
    public void onEnable() {
        // 1. Initialize configurations
        this.configManager = new ConfigManager(this);
        this.configManager.load();

        this.magnetEnchantment = new MagnetEnchantment(this);

        // 2. Register Commands
        PluginCommand cmd = getCommand("magnet");
        if (cmd != null) {
            MagnetCommand executor = new MagnetCommand(this);
            cmd.setExecutor(executor);
            cmd.setTabCompleter(executor);
        } else {
            getLogger().warning("Befehl 'magnet' nicht in plugin.yml gefunden!");
        }

        // 3. Register Listeners
        getServer().getPluginManager().registerEvents(new AnvilGrindstoneListener(this), this);
        getServer().getPluginManager().registerEvents(new BookDiscoveryListener(this), this);
        
        // Block drop listener, only if BlockDropItemEvent exists on this server
        try {
            // Class.forName throws when the event type is absent on the running server, which
            // skips this listener registration.
            Class.forName("org.bukkit.event.block.BlockDropItemEvent");
            getServer().getPluginManager().registerEvents(new BlockDropItemListener(this), this);
        } catch (Throwable ignored) {}

        // Loot discovery listener, only if LootGenerateEvent exists on this server
        try {
            Class.forName("org.bukkit.event.world.LootGenerateEvent");
            getServer().getPluginManager().registerEvents(new ModernDiscoveryListener(this), this);
        } catch (Throwable ignored) {}

        // 4. Register crafting recipe if enabled
        registerRecipe();

        // 5. Start Ticker task
        startTask();

        getLogger().info("=========================================");
        getLogger().info(" MagnetEnchant v" + getDescription().getVersion() + " wurde erfolgreich aktiviert!");
        getLogger().info(" Multi-Version Support: Minecraft 1.8 - 1.21.4+");
        getLogger().info("=========================================");
    }

    @Override
    public void onDisable() {
        if (this.magnetTask != null) {
            this.magnetTask.cancel();
        }
        unregisterRecipe();
        disabledPlayers.clear();
        getLogger().info("MagnetEnchant deaktiviert.");
    }

    public void reload() {
        this.configManager.load();
        // The recipe is unregistered before registering so the keyed recipe is not added twice.
        // Its result is rebuilt under the current config.
        unregisterRecipe();
        registerRecipe();
        startTask(); // Restart task with updated tick interval
    }

    private void registerRecipe() {
        if (!configManager.isCraftingRecipeEnabled()) return;
        try {
            // The result is a level 1 book, built once at registration time.
            ItemStack result = magnetEnchantment.createBook(1);
            ShapedRecipe recipe;
            // Uses the keyed ShapedRecipe constructor through reflection when NamespacedKey
            // exists, otherwise the key-less constructor. The key name must match the one in
            // unregisterRecipe.
            try {
                Class<?> keyClass = Class.forName("org.bukkit.NamespacedKey");
                Constructor<?> keyCtor = keyClass.getConstructor(Plugin.class, String.class);
                Object key = keyCtor.newInstance(this, "magnet_book_recipe");
                Constructor<ShapedRecipe> recipeCtor = ShapedRecipe.class.getConstructor(keyClass, ItemStack.class);
                recipe = recipeCtor.newInstance(key, result);
            } catch (Throwable t) {
                recipe = new ShapedRecipe(result);
            }
            // The book goes in the center, iron ingots on the four edges and redstone in the
            // corners.
            recipe.shape("RIR", "IBI", "RIR");
            recipe.setIngredient('R', Material.REDSTONE);
            recipe.setIngredient('I', Material.IRON_INGOT);
            recipe.setIngredient('B', Material.BOOK);
            getServer().addRecipe(recipe);
        } catch (Throwable ex) {
            getLogger().warning("Konnte Magnet-Rezept nicht registrieren: " + ex.getMessage());
        }
    }

    private void unregisterRecipe() {
        try {
            Class<?> keyClass = Class.forName("org.bukkit.NamespacedKey");
            Constructor<?> keyCtor = keyClass.getConstructor(Plugin.class, String.class);
            Object key = keyCtor.newInstance(this, "magnet_book_recipe");
            // removeRecipe is looked up reflectively. If it or NamespacedKey is missing, the error
            // is ignored and nothing is removed.
            getServer().getClass().getMethod("removeRecipe", keyClass).invoke(getServer(), key);
        } catch (Throwable ignored) {}
    }

    private void startTask() {
        if (this.magnetTask != null) {
            this.magnetTask.cancel();
        }
        // The interval is clamped to at least 1 tick, so a configured 0 runs every tick. The same
        // value serves as both the initial delay and the period.
        int interval = Math.max(1, configManager.getTickInterval());
        this.magnetTask = new MagnetTask(this).runTaskTimer(this, interval, interval);
    }

    /**
     * Returns the new state: true when the player was in the disabled set and is now enabled.
     */
    public boolean toggleMagnet(Player player) {
        UUID uuid = player.getUniqueId();
        if (disabledPlayers.contains(uuid)) {
            disabledPlayers.remove(uuid);
            return true; // now enabled
        } else {
            disabledPlayers.add(uuid);
            return false; // now disabled
        }
    }

    public boolean isMagnetEnabled(Player player) {
        // Being enabled also requires magnet.use, so toggling on does not grant the magnet to
        // players without that permission.
        return !disabledPlayers.contains(player.getUniqueId()) && player.hasPermission("magnet.use");
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public MagnetEnchantment getMagnetEnchantment() {
        return magnetEnchantment;
    }
}
