// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit;

public enum ChatColor {
    ;

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("(?i)§[0-9A-FK-ORX]", "");
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll("(?i)\\Q" + altColorChar + "\\E(?=[0-9A-FK-ORX])", "§");
    }
}
