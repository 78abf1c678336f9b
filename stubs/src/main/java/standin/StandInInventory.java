// Stand-in for a Minecraft server (none is served here): the host's part that the plug-in needs.
package standin;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Slots of an inventory; addItem uses the first storage slots. */
public class StandInInventory implements Inventory {
    final ItemStack[] slots;
    private final InventoryType type;
    private final int storage;

    StandInInventory(InventoryType type, int size, int storage) {
        this.type = type;
        this.slots = new ItemStack[size];
        this.storage = storage;
    }

    @Override public ItemStack getItem(int index) { return slots[index]; }
    @Override public void setItem(int index, ItemStack item) { slots[index] = item; }
    @Override public InventoryType getType() { return type; }
    @Override public ItemStack[] getContents() { return slots.clone(); }
    @Override public ItemStack[] getStorageContents() { return Arrays.copyOf(slots, storage); }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            // A null item fails here with a NullPointerException; Bukkit rejects it first with an
            // IllegalArgumentException.
            ItemStack rest = items[i].clone();
            // First pass: stacks of the same item; second pass: empty slots.
            for (int pass = 0; pass < 2; pass++) {
                for (int s = 0; s < storage && rest.getAmount() > 0; s++) {
                    if (pass == 0 ? !rest.isSimilar(slots[s]) : slots[s] != null) continue;
                    if (slots[s] == null) {
                        slots[s] = rest.clone();
                        slots[s].setAmount(0);
                    }
                    // Bukkit also caps this by the inventory's own maximum stack size; here only
                    // the item's limit counts.
                    int moved = Math.min(rest.getAmount(), rest.getMaxStackSize() - slots[s].getAmount());
                    slots[s].setAmount(slots[s].getAmount() + moved);
                    rest.setAmount(rest.getAmount() - moved);
                }
            }
            if (rest.getAmount() > 0) left.put(i, rest);
        }
        return left;
    }
}
