// Stand-in for a Minecraft server (none is served here): the host's part that the plug-in needs.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

/** Display name, lore, glint and persistent data of an item. */
public class StandInItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Boolean glint;
    private Map<NamespacedKey, Object> data = new LinkedHashMap<>();

    @Override public void setDisplayName(String name) { displayName = name; }
    @Override public boolean hasLore() { return lore != null; }
    @Override public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    @Override public void setLore(List<String> lore) { this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore); }
    @Override public void setEnchantmentGlintOverride(Boolean override) { glint = override; }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return new PersistentDataContainer() {
            // The type is ignored here and the value is kept as given, whereas Bukkit stores it in
            // the type's primitive form; get in this stub only casts the stored value to the
            // type's complex class.
            @Override
            public <P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value) { data.put(key, value); }

            @Override
            public <P, C> C get(NamespacedKey key, PersistentDataType<P, C> type) { return type.getComplexType().cast(data.get(key)); }

            @Override
            public void remove(NamespacedKey key) { data.remove(key); }
        };
    }

    @Override
    public StandInItemMeta clone() {
        StandInItemMeta copy = new StandInItemMeta();
        copy.displayName = displayName;
        copy.lore = getLore();
        copy.glint = glint;
        copy.data = new LinkedHashMap<>(data);
        return copy;
    }

    @Override
    public boolean equals(Object o) { return o instanceof StandInItemMeta m && toString().equals(m.toString()); }

    @Override
    public int hashCode() { return toString().hashCode(); }

    @Override
    public String toString() { return "name=" + displayName + ", lore=" + lore + ", glint=" + glint + ", data=" + data; }
}
