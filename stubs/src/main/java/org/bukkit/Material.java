// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit;

public enum Material {
    AIR(0), BOOK(64), ENCHANTED_BOOK(1), REDSTONE(64), IRON_INGOT(64), EMERALD(64), DIAMOND(64), COBBLESTONE(64),
    DIRT(64), STICK(64), COD(64), ENDER_PEARL(16), DIAMOND_PICKAXE(1), IRON_PICKAXE(1), DIAMOND_AXE(1),
    DIAMOND_SHOVEL(1), DIAMOND_SWORD(1), FISHING_ROD(1), BOW(1), DIAMOND_HELMET(1), DIAMOND_CHESTPLATE(1),
    DIAMOND_LEGGINGS(1), DIAMOND_BOOTS(1), ELYTRA(1);

    private final int maxStack;

    Material(int maxStack) { this.maxStack = maxStack; }

    public int getMaxStackSize() { return maxStack; }
}
