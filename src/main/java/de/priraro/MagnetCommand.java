/*
 * Handles the /magnet command and its tab completion for a MagnetPlugin. onCommand lowercases the
 * first argument and hands off to one handler per subcommand. Each handler checks permissions,
 * parses its own arguments and replies with ConfigManager messages, passing an inline default text
 * with each key. Toggle flips the plugin's per-player disabled set, give and enchant go through
 * MagnetEnchantment, and lang and reload change the shared configuration. onTabComplete applies
 * the same magnet.admin check, so admin-only subcommands and arguments are offered only to admins
 * or operators.
 */
package de.priraro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class MagnetCommand implements CommandExecutor, TabCompleter {

    /**
     * Shared plugin instance. Every handler fetches the ConfigManager and MagnetEnchantment
     * through it at call time, so a reload takes effect without rebuilding this executor.
     */
    private final MagnetPlugin plugin;

    public MagnetCommand(MagnetPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no argument, or with "help" in any case, the sender sees the help list.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            sendHelp(sender);
            return true;
        }

        // Locale.ROOT keeps case conversion stable under locales with special case rules, so
        // "TOGGLE" and "Toggle" both reach handleToggle.
        String sub = args[0].toLowerCase(Locale.ROOT);
        switch (sub) {
            case "toggle":
                handleToggle(sender, args);
                break;
            case "give":
                handleGive(sender, args);
                break;
            case "enchant":
                handleEnchant(sender, args);
                break;
            // "lang" and "language" are aliases for the same handler.
            case "lang":
            case "language":
                handleLanguage(sender, args);
                break;
            case "reload":
                handleReload(sender);
                break;
            default:
                sender.sendMessage(plugin.getConfigManager().getMessage("unknown-sub", "§cUnbekannter Unterbefehl. Nutze §e/magnet help§c."));
                break;
        }
        // Every path returns true, so Bukkit never prints the command's usage text. Each handler
        // reports its own errors instead.
        return true;
    }

    private void sendHelp(CommandSender sender) {
        ConfigManager cfg = plugin.getConfigManager();
        sender.sendMessage("§8=== §bMagnetEnchant §8v" + plugin.getDescription().getVersion() + " ===");
        sender.sendMessage(cfg.getMessage("help-toggle", "§e/magnet toggle [player] §7- Toggle magnet for yourself or a player"));
        // The admin lines are shown only to holders of magnet.admin or to operators, which is the
        // same check the admin handlers enforce.
        if (sender.hasPermission("magnet.admin") || sender.isOp()) {
            sender.sendMessage(cfg.getMessage("help-give", "§e/magnet give <player> [level] §7- Gives an enchanted magnet book"));
            sender.sendMessage(cfg.getMessage("help-enchant", "§e/magnet enchant [level] §7- Enchants the item in your hand"));
            sender.sendMessage(cfg.getMessage("help-lang", "§e/magnet lang <de|en> §7- Changes the plugin language"));
            sender.sendMessage(cfg.getMessage("help-reload", "§e/magnet reload §7- Reloads configuration"));
        }
    }

    private void handleLanguage(CommandSender sender, String[] args) {
        ConfigManager cfg = plugin.getConfigManager();
        if (!sender.hasPermission("magnet.admin") && !sender.isOp()) {
            sender.sendMessage(cfg.getMessage("no-permission", "§cDazu hast du keine Berechtigung."));
            return;
        }
        // Without a language argument, the current language is shown in that language. Any
        // configured value other than "de" is reported as English.
        if (args.length < 2) {
            boolean isDe = "de".equalsIgnoreCase(cfg.getLanguage());
            sender.sendMessage(isDe ? 
                    "§eAktuelle Sprache: §bDeutsch§e. Nutze §b/magnet lang <de|en>§e." :
                    "§eCurrent language: §bEnglish§e. Use §b/magnet lang <de|en>§e.");
            return;
        }
        // The argument is lowercased before the check, so "DE" is accepted and passed on as "de".
        // Anything else is rejected before setLanguage is reached.
        String target = args[1].toLowerCase(Locale.ROOT);
        if (!target.equals("de") && !target.equals("en")) {
            sender.sendMessage("§cInvalid language / Ungültige Sprache: §e" + target + " §7(de / en)");
            return;
        }
        cfg.setLanguage(target);
        sender.sendMessage(cfg.getMessage("lang-changed", "§aLanguage successfully updated!"));
    }

    private void handleToggle(CommandSender sender, String[] args) {
        ConfigManager cfg = plugin.getConfigManager();
        // Toggling yourself needs magnet.toggle. Naming another player also requires magnet.admin,
        // which is checked below.
        if (!sender.hasPermission("magnet.toggle") && !sender.isOp()) {
            sender.sendMessage(cfg.getMessage("no-permission", "§cDazu hast du keine Berechtigung."));
            return;
        }

        Player target;
        if (args.length > 1) {
            if (!sender.hasPermission("magnet.admin") && !sender.isOp()) {
                sender.sendMessage(cfg.getMessage("no-permission", "§cDazu hast du keine Berechtigung."));
                return;
            }
            // Only online players resolve here; an offline name ends with the not-found message.
            target = Bukkit.getPlayer(args[1]);
            if (target == null) {
                sender.sendMessage("§cSpieler nicht gefunden / Player not found: " + args[1]);
                return;
            }
        } else {
            // Console and other non-player senders must name a target, since they have no self to
            // toggle.
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cUsage: /magnet toggle <player>");
                return;
            }
            target = (Player) sender;
        }

        // toggleMagnet returns the state after the flip; true means the player left the disabled
        // set. The target always hears the result, and the sender gets a second message only when
        // toggling someone else, so a self-toggle is not reported twice.
        boolean newState = plugin.toggleMagnet(target);
        if (newState) {
            target.sendMessage(cfg.getMessage("toggle-on", "§aYour magnet has been enabled!"));
            if (!sender.equals(target)) {
                sender.sendMessage(cfg.getMessage("toggle-other-on", "§aMagnet for §e{target} §aenabled.").replace("{target}", target.getName()));
            }
        } else {
            target.sendMessage(cfg.getMessage("toggle-off", "§cYour magnet has been disabled."));
            if (!sender.equals(target)) {
                sender.sendMessage(cfg.getMessage("toggle-other-off", "§cMagnet for §e{target} §cdisabled.").replace("{target}", target.getName()));
            }
        }
    }

    private void handleGive(CommandSender sender, String[] args) {
        ConfigManager cfg = plugin.getConfigManager();
        if (!sender.hasPermission("magnet.admin") && !sender.isOp()) {
            sender.sendMessage(cfg.getMessage("no-permission", "§cDazu hast du keine Berechtigung."));
            return;
        }
        if (args.length < 2) {
            sender.sendMessage("§cVerwendung: /magnet give <spieler> [level]");
            return;
        }
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage("§cSpieler nicht gefunden: " + args[1]);
            return;
        }

        // The level defaults to 1, and any integer parses. For example, "/magnet give <player> 0"
        // reaches createBook(0), whose applyMagnet call strips the magnet data and leaves a named
        // book without it.
        int level = 1;
        if (args.length >= 3) {
            try {
                level = Integer.parseInt(args[2]);
            } catch (NumberFormatException e) {
                sender.sendMessage("§cUngültiges Level: " + args[2]);
                return;
            }
        }

        // MagnetEnchantment builds a fresh book on each call, and it goes into the target's
        // inventory through addItem.
        ItemStack book = plugin.getMagnetEnchantment().createBook(level);
        target.getInventory().addItem(book);
        sender.sendMessage(cfg.getMessage("give-success", "§aMagnet-Buch Level {level} an §e{target} §agegeben.")
                .replace("{level}", String.valueOf(level)).replace("{target}", target.getName()));
    }

    private void handleEnchant(CommandSender sender, String[] args) {
        ConfigManager cfg = plugin.getConfigManager();
        if (!sender.hasPermission("magnet.admin") && !sender.isOp()) {
            sender.sendMessage(cfg.getMessage("no-permission", "§cDazu hast du keine Berechtigung."));
            return;
        }
        // Enchanting works on the item held by the sender, so non-players are refused after the
        // permission check.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cNur Spieler können diesen Befehl ausführen.");
            return;
        }
        Player player = (Player) sender;
        // The item must pass isApplicable, which depends on the tools and armor settings and
        // always accepts books.
        ItemStack item = XMagnetVersion.getItemInHand(player);
        if (item == null || !plugin.getMagnetEnchantment().isApplicable(item)) {
            sender.sendMessage(cfg.getMessage("enchant-no-item", "§cDu musst ein Werkzeug oder Rüstungsteil in der Hand halten."));
            return;
        }

        // Level parsing works as in give. A level of 0 or below makes applyMagnet remove the
        // magnet instead, so "/magnet enchant 0" strips it from the held item.
        int level = 1;
        if (args.length >= 2) {
            try {
                level = Integer.parseInt(args[1]);
            } catch (NumberFormatException e) {
                sender.sendMessage("§cUngültiges Level: " + args[1]);
                return;
            }
        }
        // The result of applyMagnet is written back to the hand so the changed meta reaches the
        // player's inventory.
        XMagnetVersion.setItemInHand(player, plugin.getMagnetEnchantment().applyMagnet(item, level));
        sender.sendMessage(cfg.getMessage("enchant-success", "§aItem erfolgreich mit §bMagnet {level} §averzaubert!")
                .replace("{level}", String.valueOf(level)));
    }

    private void handleReload(CommandSender sender) {
        ConfigManager cfg = plugin.getConfigManager();
        if (!sender.hasPermission("magnet.admin") && !sender.isOp()) {
            sender.sendMessage(cfg.getMessage("no-permission", "§cDazu hast du keine Berechtigung."));
            return;
        }
        // reload reloads the config, rebuilds the recipe and restarts the ticker. cfg stays valid
        // because the same ConfigManager instance is reloaded in place.
        plugin.reload();
        sender.sendMessage(cfg.getMessage("reload-success", "§aKonfiguration erfolgreich neu geladen!"));
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // For the first argument, "toggle" is offered to everyone, and the admin subcommands only
        // to magnet.admin holders or operators.
        if (args.length == 1) {
            List<String> sub = new ArrayList<>();
            sub.add("toggle");
            if (sender.hasPermission("magnet.admin") || sender.isOp()) {
                sub.add("give");
                sub.add("enchant");
                sub.add("lang");
                sub.add("language");
                sub.add("reload");
            }
            return filterStartingWith(args[0], sub);
        }
        // The second argument depends on the subcommand: languages for lang, online player names
        // for toggle and give, and level hints for enchant. Non-admins get no suggestions here.
        if (args.length == 2) {
            String sub = args[0].toLowerCase(Locale.ROOT);
            if (sub.equals("lang") || sub.equals("language")) {
                if (sender.hasPermission("magnet.admin") || sender.isOp()) {
                    return filterStartingWith(args[1], Arrays.asList("de", "en"));
                }
            } else if (sub.equals("toggle")) {
                if (sender.hasPermission("magnet.admin") || sender.isOp()) {
                    List<String> players = new ArrayList<>();
                    for (Player p : Bukkit.getOnlinePlayers()) players.add(p.getName());
                    return filterStartingWith(args[1], players);
                }
            } else if (sub.equals("give")) {
                if (sender.hasPermission("magnet.admin") || sender.isOp()) {
                    List<String> players = new ArrayList<>();
                    for (Player p : Bukkit.getOnlinePlayers()) players.add(p.getName());
                    return filterStartingWith(args[1], players);
                }
            } else if (sub.equals("enchant")) {
                if (sender.hasPermission("magnet.admin") || sender.isOp()) {
                    // Levels 1 to 3 are only hints; the handlers accept any integer.
                    return filterStartingWith(args[1], Arrays.asList("1", "2", "3"));
                }
            }
        }
        // A third argument exists only for give, where it is the level.
        if (args.length == 3 && args[0].equalsIgnoreCase("give")) {
            if (sender.hasPermission("magnet.admin") || sender.isOp()) {
                return filterStartingWith(args[2], Arrays.asList("1", "2", "3"));
            }
        }
        // Any other position or unknown subcommand yields an empty list rather than null, since
        // null would make Bukkit fall back to suggesting player names.
        return Collections.emptyList();
    }

    /**
     * Case-insensitive prefix filter that keeps the list's order and original casing. For example,
     * "La" matches "lang" and "language", and an empty prefix returns every entry.
     */
    private List<String> filterStartingWith(String prefix, List<String> list) {
        String lower = prefix.toLowerCase(Locale.ROOT);
        List<String> result = new ArrayList<>();
        for (String item : list) {
            if (item.toLowerCase(Locale.ROOT).startsWith(lower)) {
                result.add(item);
            }
        }
        return result;
    }
}
