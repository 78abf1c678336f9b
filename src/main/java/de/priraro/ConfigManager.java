/*
 * Reads the plugin's configuration file into typed fields and serves them to the rest of the
 * plugin through getters. The values reflect the file only after load() runs; until then, the
 * field initializers act as defaults, and each getter returns whatever the last load() stored. The
 * level table maps magnet levels to pull radius and speed, with fallbacks so it is never empty
 * after loading. getMessage supplies fixed German or English chat texts chosen by the current
 * language, and setLanguage saves a new choice and reloads everything.
 */
package de.priraro;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private final MagnetPlugin plugin;

    /**
     * Holds only "de" or "en" once load() or setLanguage has run.
     */
    private String language = "en";
    /**
     * Stored exactly as read from the file; load() applies no bounds to it.
     */
    private int tickInterval = 3;
    private boolean disableWhileSneaking = true;
    private boolean onlyPullIfInventorySpace = true;
    private boolean checkMainHand = true;
    private boolean checkOffHand = true;
    private boolean checkArmor = true;
    private boolean instantBlockBreakPickup = false;
    private boolean pullDropsOnBlockBreak = true;

    private boolean playSound = true;
    private float soundVolume = 0.5F;
    private float soundPitch = 1.2F;
    private boolean spawnParticles = true;
    /**
     * Kept as Object and resolved by name through reflection, so the Particle class is touched
     * only if it exists. It is null when either the name or the class cannot be resolved.
     */
    private Object particle = null; // org.bukkit.Particle

    /**
     * Maps a level number to its radius and speed; load() refills it and never leaves it empty.
     */
    private final Map<Integer, LevelSettings> levels = new HashMap<>();
    /**
     * Highest configured level, but never below 3, even when fewer levels are configured.
     */
    private int maxLevel = 3;

    // Recipes & Drops (Discovery/Crafting)
    private boolean craftingRecipeEnabled = true;
    private boolean lootChestsEnabled = true;
    private double lootChestChance = 0.15;

    private boolean enchantingTableEnabled = true;
    private double enchantingTableChance = 0.1;

    private boolean villagerTradesEnabled = true;
    private double villagerTradeChance = 0.15;

    private boolean fishingEnabled = true;
    private double fishingChance = 0.2;

    private boolean piglinBarterEnabled = true;
    private double piglinBarterChance = 0.15;

    /**
     * Immutable pair of radius and speed for one magnet level.
     */
    public static class LevelSettings {
        private final double radius;
        private final double speed;

        public LevelSettings(double radius, double speed) {
            this.radius = radius;
            this.speed = speed;
        }

        public double radius() { return radius; }
        public double speed() { return speed; }
    }

    public ConfigManager(MagnetPlugin plugin) {
        this.plugin = plugin;
    }

    public void load() {
        // Writes the bundled default config.yml only if none exists, then rereads the file from
        // disk, so edits made since the last load are picked up.
        plugin.saveDefaultConfig();
        plugin.reloadConfig();
        FileConfiguration config = plugin.getConfig();

        // Case is ignored: "DE" becomes "de", while any other value, such as "fr", falls back to
        // "en".
        language = config.getString("language", "en").toLowerCase();
        if (!"de".equals(language) && !"en".equals(language)) {
            language = "en";
        }

        tickInterval = config.getInt("magnet.tick-interval", 3);
        disableWhileSneaking = config.getBoolean("magnet.disable-while-sneaking", true);
        onlyPullIfInventorySpace = config.getBoolean("magnet.only-pull-if-inventory-space", true);
        checkMainHand = config.getBoolean("magnet.check-main-hand", true);
        checkOffHand = config.getBoolean("magnet.check-off-hand", true);
        checkArmor = config.getBoolean("magnet.check-armor", true);
        instantBlockBreakPickup = config.getBoolean("magnet.instant-block-break-pickup", false);
        pullDropsOnBlockBreak = config.getBoolean("magnet.pull-drops-on-block-break", true);

        playSound = config.getBoolean("effects.sound.enabled", true);
        soundVolume = (float) config.getDouble("effects.sound.volume", 0.5);
        soundPitch = (float) config.getDouble("effects.sound.pitch", 1.2);
        spawnParticles = config.getBoolean("effects.particles.enabled", true);

        String particleStr = config.getString("effects.particles.type", "PORTAL");
        try {
            Class<?> pClass = Class.forName("org.bukkit.Particle");
            // The configured name is upper-cased first, so "portal" resolves to PORTAL; an unknown
            // name throws and leaves particle null.
            particle = Enum.valueOf((Class<Enum>) pClass, particleStr.toUpperCase());
        } catch (Throwable ignored) {
            particle = null;
        }

        // Cleared first so that levels removed from the file do not survive a reload.
        levels.clear();
        ConfigurationSection levelsSection = config.getConfigurationSection("levels");
        if (levelsSection != null) {
            for (String key : levelsSection.getKeys(false)) {
                try {
                    // Non-numeric keys throw here and are skipped.
                    int lvl = Integer.parseInt(key);
                    // Missing values are derived from the level number: level 2 defaults to radius
                    // 4 + 6 = 10.0 and speed 0.35 + 0.30 = 0.65.
                    double radius = levelsSection.getDouble(key + ".radius", 4.0 + lvl * 3.0);
                    double speed = levelsSection.getDouble(key + ".speed", 0.35 + lvl * 0.15);
                    levels.put(lvl, new LevelSettings(radius, speed));
                } catch (NumberFormatException ignored) {
                }
            }
        }

        // Used when the section is missing or has no numeric keys.
        if (levels.isEmpty()) {
            levels.put(1, new LevelSettings(5.0, 0.45));
            levels.put(2, new LevelSettings(8.0, 0.65));
            levels.put(3, new LevelSettings(12.0, 0.85));
        }

        // Starting at 3 keeps the max at 3 or above. Keys 1, 2 and 5 give 5, while keys 1 and 2
        // alone still give 3, with no entry for level 3.
        int max = 3;
        for (int k : levels.keySet()) {
            if (k > max) max = k;
        }
        maxLevel = max;

        craftingRecipeEnabled = config.getBoolean("books.crafting-recipe.enabled", true);
        lootChestsEnabled = config.getBoolean("books.loot-chests.enabled", true);
        lootChestChance = config.getDouble("books.loot-chests.chance", 0.15);
        enchantingTableEnabled = config.getBoolean("books.enchanting-table.enabled", true);
        enchantingTableChance = config.getDouble("books.enchanting-table.chance", 0.1);
        villagerTradesEnabled = config.getBoolean("books.villager-trades.enabled", true);
        villagerTradeChance = config.getDouble("books.villager-trades.chance", 0.15);
        fishingEnabled = config.getBoolean("books.fishing.enabled", true);
        fishingChance = config.getDouble("books.fishing.chance", 0.2);
        piglinBarterEnabled = config.getBoolean("books.piglin-barter.enabled", true);
        piglinBarterChance = config.getDouble("books.piglin-barter.chance", 0.15);
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Any value other than "de", in any case and including null, becomes "en". The value is saved
     * before load() runs, because load() rereads the file and would otherwise discard it; load()
     * also refreshes every other field from disk.
     */
    public void setLanguage(String lang) {
        String clean = lang != null && lang.equalsIgnoreCase("de") ? "de" : "en";
        this.language = clean;
        plugin.getConfig().set("language", clean);
        plugin.saveConfig();
        load();
    }

    /**
     * Unknown keys return the fallback. The texts carry section-sign colour codes and literal
     * {target} or {level} placeholders, which are returned unreplaced.
     */
    public String getMessage(String key, String fallback) {
        boolean isDe = "de".equalsIgnoreCase(language);
        if ("help-toggle".equals(key)) return isDe ? "§e/magnet toggle [spieler] §7- Magnet für dich oder einen Spieler umschalten" : "§e/magnet toggle [player] §7- Toggle magnet for yourself or a player";
        if ("help-give".equals(key)) return isDe ? "§e/magnet give <spieler> [level] §7- Gibt ein Magnet-Verzauberungsbuch" : "§e/magnet give <player> [level] §7- Gives an enchanted magnet book";
        if ("help-enchant".equals(key)) return isDe ? "§e/magnet enchant [level] §7- Verzaubert das Item in deiner Hand" : "§e/magnet enchant [level] §7- Enchants the item in your hand";
        if ("help-lang".equals(key)) return isDe ? "§e/magnet lang <de|en> §7- Ändert die Sprache (Deutsch/Englisch)" : "§e/magnet lang <de|en> §7- Changes the plugin language (German/English)";
        if ("help-reload".equals(key)) return isDe ? "§e/magnet reload §7- Lädt die Konfiguration neu" : "§e/magnet reload §7- Reloads configuration";
        if ("toggle-on".equals(key)) return isDe ? "§aDein Magnet wurde aktiviert!" : "§aYour magnet has been enabled!";
        if ("toggle-off".equals(key)) return isDe ? "§cDein Magnet wurde deaktiviert." : "§cYour magnet has been disabled.";
        if ("toggle-other-on".equals(key)) return isDe ? "§aMagnet für §e{target} §aaktiviert." : "§aMagnet for §e{target} §aenabled.";
        if ("toggle-other-off".equals(key)) return isDe ? "§cMagnet für §e{target} §cdeaktiviert." : "§cMagnet for §e{target} §cdisabled.";
        if ("give-success".equals(key)) return isDe ? "§aMagnet-Buch Level {level} an §e{target} §agegeben." : "§aGave Magnet Book Level {level} to §e{target}§a.";
        if ("enchant-success".equals(key)) return isDe ? "§aItem erfolgreich mit §bMagnet {level} §averzaubert!" : "§aSuccessfully enchanted item with §bMagnet {level}§a!";
        if ("enchant-no-item".equals(key)) return isDe ? "§cDu musst ein Werkzeug oder Rüstungsteil in der Hand halten." : "§cYou must hold a tool or armor piece in your hand.";
        if ("no-permission".equals(key)) return isDe ? "§cDazu hast du keine Berechtigung." : "§cYou do not have permission for this.";
        if ("reload-success".equals(key)) return isDe ? "§aKonfiguration erfolgreich neu geladen!" : "§aConfiguration successfully reloaded!";
        // Each branch names its own language, so the confirmation matches the language just set.
        if ("lang-changed".equals(key)) return isDe ? "§aSprache erfolgreich auf §eDeutsch §ageändert!" : "§aLanguage successfully set to §eEnglish§a!";
        if ("unknown-sub".equals(key)) return isDe ? "§cUnbekannter Unterbefehl. Nutze §e/magnet help§c." : "§cUnknown subcommand. Use §e/magnet help§c.";
        return fallback;
    }

    /**
     * Exact entries take priority. Above maxLevel, values extend from the maxLevel entry by 3.0
     * radius and 0.1 speed per extra level, with speed capped at 1.5. With level 3 at 12.0/0.85,
     * level 5 gives 18.0/1.05. Any other gap, such as level 0, a negative level or a missing entry
     * between configured levels, gets 4.0/0.4.
     */
    public LevelSettings getLevelSettings(int level) {
        if (levels.containsKey(level)) {
            return levels.get(level);
        }
        if (level > maxLevel) {
            LevelSettings maxSettings = levels.get(maxLevel);
            // maxLevel is at least 3 and may have no configured entry
            if (maxSettings != null) {
                return new LevelSettings(maxSettings.radius() + (level - maxLevel) * 3.0, Math.min(1.5, maxSettings.speed() + (level - maxLevel) * 0.1));
            }
        }
        return new LevelSettings(4.0, 0.4);
    }

    public int getTickInterval() { return tickInterval; }
    public boolean isDisableWhileSneaking() { return disableWhileSneaking; }
    public boolean isOnlyPullIfInventorySpace() { return onlyPullIfInventorySpace; }
    /**
     * This and isHeldItemAllowed both report the main-hand setting.
     */
    public boolean isToolsAllowed() { return checkMainHand; }
    public boolean isHeldItemAllowed() { return checkMainHand; }
    public boolean isOffHandAllowed() { return checkOffHand; }
    public boolean isArmorAllowed() { return checkArmor; }
    /**
     * Always false; no setting feeds it.
     */
    public boolean isInventoryCharmAllowed() { return false; }
    public boolean isInstantBlockBreakPickup() { return instantBlockBreakPickup; }
    public boolean isPullDropsOnBlockBreak() { return pullDropsOnBlockBreak; }

    public boolean isPlaySound() { return playSound; }
    public float getSoundVolume() { return soundVolume; }
    public float getSoundPitch() { return soundPitch; }
    public boolean isSpawnParticles() { return spawnParticles; }
    public Object getParticle() { return particle; }

    public int getMaxLevel() { return maxLevel; }

    public boolean isCraftingRecipeEnabled() { return craftingRecipeEnabled; }
    public boolean isLootChestsEnabled() { return lootChestsEnabled; }
    /**
     * Each chance is returned as read from the file, without clamping to the range 0 to 1.
     */
    public double getLootChestChance() { return lootChestChance; }
    public boolean isEnchantingTableEnabled() { return enchantingTableEnabled; }
    public double getEnchantingTableChance() { return enchantingTableChance; }
    public boolean isVillagerTradesEnabled() { return villagerTradesEnabled; }
    public double getVillagerTradeChance() { return villagerTradeChance; }
    public boolean isFishingEnabled() { return fishingEnabled; }
    public double getFishingChance() { return fishingChance; }
    public boolean isPiglinBarterEnabled() { return piglinBarterEnabled; }
    public double getPiglinBarterChance() { return piglinBarterChance; }
}
