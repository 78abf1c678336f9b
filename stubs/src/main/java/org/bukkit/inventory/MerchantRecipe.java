// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class MerchantRecipe implements Recipe {
    private final ItemStack result;
    private final int maxUses;
    private final List<ItemStack> ingredients = new ArrayList<>();

    public MerchantRecipe(ItemStack result, int maxUses) {
        this.result = result;
        this.maxUses = maxUses;
    }

    public void addIngredient(ItemStack item) { ingredients.add(item.clone()); }
    public List<ItemStack> getIngredients() { return new ArrayList<>(ingredients); }
    public int getMaxUses() { return maxUses; }
    @Override public ItemStack getResult() { return result; }
}
