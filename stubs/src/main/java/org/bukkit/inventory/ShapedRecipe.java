// Stand-in for the Bukkit API (no registry serves it here): the members the plug-in calls.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows;
    private final Map<Character, ItemStack> ingredients = new LinkedHashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result.clone();
    }

    /** Servers before 1.12 have no keys. */
    public ShapedRecipe(ItemStack result) { this(null, result); }

    public ShapedRecipe shape(String... shape) {
        rows = shape.clone();
        return this;
    }

    /**
     * Any character is kept here; Bukkit throws when the key does not appear in the shape.
     */
    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, new ItemStack(ingredient));
        return this;
    }

    public NamespacedKey getKey() { return key; }
    public String[] getShape() { return rows.clone(); }
    public Map<Character, ItemStack> getIngredientMap() { return new LinkedHashMap<>(ingredients); }
    @Override public ItemStack getResult() { return result.clone(); }
}
