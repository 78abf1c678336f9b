// Stand-in for a Minecraft server (none is served here): it loads the plug-in from its jar, runs
// its tasks, events and commands, and reads console lines from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.PiglinBarterEvent;
import org.bukkit.event.entity.VillagerAcquireTradeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/** The server, its plug-in manager and its scheduler in one. */
public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final File folder;
    private final PrintStream out;
    private final Logger logger = Logger.getAnonymousLogger();
    final StandInWorld world = new StandInWorld(this);
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<StandInItem> items = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Recipe> recipes = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Map<?, ?> permissions = Map.of();
    private JavaPlugin plugin;
    private long currentTick;

    private final CommandSender console = new CommandSender() {
        @Override public void sendMessage(String message) { print("[console] " + message); }
        @Override public String getName() { return "CONSOLE"; }
        @Override public boolean hasPermission(String name) { return true; }
        @Override public boolean isOp() { return true; }
    };

    private record Handler(Listener listener, Method method, EventHandler info) {}

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        private Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override public void cancel() { cancelled = true; }
        @Override public boolean isCancelled() { return cancelled; }
    }

    /** folder is where plugins/<name>/ goes; out receives everything the server prints. */
    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        logger.setUseParentHandlers(false);
        logger.addHandler(new java.util.logging.Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[log] " + record.getLevel() + " " + record.getMessage() + (record.getThrown() != null ? ": " + record.getThrown() : ""));
            }

            @Override public void flush() {}
            @Override public void close() {}
        });
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("Usage: java -jar bukkit-standin.jar <plugin.jar>");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
        server.print("[server] ready: type a command, stop to quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.execute(line)) {}
        if (line == null) server.execute("stop");
    }

    /** Reads plugin.yml through the loader, then loads and enables the plug-in's main class. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        Map<?, ?> yml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IllegalArgumentException("no plugin.yml");
            yml = new Yaml().load(in);
        }
        PluginDescriptionFile description = new PluginDescriptionFile(String.valueOf(yml.get("name")), String.valueOf(yml.get("version")), String.valueOf(yml.get("main")));
        // Only each declared name becomes a command in this stub; Bukkit also registers the
        // aliases listed under a command in plugin.yml, and those aliases are unknown commands
        // here.
        if (yml.get("commands") instanceof Map<?, ?> declared) declared.keySet().forEach(name -> commands.put(name.toString(), new PluginCommand(name.toString())));
        if (yml.get("permissions") instanceof Map<?, ?> declared) permissions = declared;
        plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        plugin.onEnable();
        return plugin;
    }

    void print(String line) { out.println(line); }

    String permissionDefault(String permission) {
        return permissions.get(permission) instanceof Map<?, ?> p && p.get("default") != null ? String.valueOf(p.get("default")) : null;
    }

    List<StandInEntity> entities() {
        List<StandInEntity> all = new ArrayList<>(players.values());
        all.addAll(items);
        return all;
    }

    /** Runs one console line; false once the server stopped. */
    public boolean execute(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            switch (a[0]) {
                case "" -> {}
                case "join" -> {
                    players.put(a[1], new StandInPlayer(this, a[1], a.length > 2 && a[2].equals("op")));
                    print(a[1] + " joined at " + players.get(a[1]).getLocation());
                }
                case "perm" -> player(a[1]).permissions.put(a[2], Boolean.parseBoolean(a[3]));
                case "sneak" -> player(a[1]).setSneaking(Boolean.parseBoolean(a[2]));
                case "slot" -> player(a[1]).getInventory().setItem(slot(a[2]), a[3].equalsIgnoreCase("AIR") ? null : stack(a, 3));
                case "inv" -> {
                    ItemStack[] contents = player(a[1]).getInventory().getContents();
                    for (int i = 0; i < contents.length; i++) if (contents[i] != null) print("  slot " + i + ": " + contents[i]);
                }
                case "drop" -> {
                    items.add(new StandInItem(this, new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])), stack(a, 1, 5)));
                    print("dropped " + items.get(items.size() - 1).getItemStack());
                }
                case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
                case "items" -> items.forEach(i -> print("  " + i.getItemStack() + " at " + i.location + ", velocity " + i.velocity));
                case "as" -> dispatch(player(a[1]), tail(line, 2).trim(), false);
                case "tab" -> dispatch(a[1].equals("console") ? console : player(a[1]), tail(line, 2), true);
                case "anvil" -> {
                    StandInPlayer player = player(a[1]);
                    StandInAnvil anvil = new StandInAnvil();
                    anvil.setItem(0, copy(player.getInventory().getItem(slot(a[2]))));
                    anvil.setItem(1, copy(player.getInventory().getItem(slot(a[3]))));
                    PrepareAnvilEvent event = new PrepareAnvilEvent(anvil, null);
                    callEvent(event);
                    print("anvil result: " + event.getResult() + ", repair cost " + anvil.getRepairCost());
                }
                case "grindstone" -> {
                    ItemStack item = copy(player(a[1]).getInventory().getItem(slot(a[2])));
                    InventoryClickEvent event = new InventoryClickEvent(new StandInInventory(InventoryType.GRINDSTONE, 3, 0), 2, item);
                    callEvent(event);
                    print("taken from the grindstone: " + event.getCurrentItem());
                }
                case "enchant" -> {
                    EnchantItemEvent event = new EnchantItemEvent(player(a[1]).getInventory().getItemInMainHand(), Integer.parseInt(a[2]));
                    callEvent(event);
                    print("enchanted: " + event.getItem());
                }
                case "fish" -> {
                    StandInItem caught = new StandInItem(this, player(a[1]).getLocation(), stack(a, 2));
                    callEvent(new PlayerFishEvent(caught, PlayerFishEvent.State.CAUGHT_FISH));
                    print("caught: " + caught.getItemStack());
                }
                case "break" -> {
                    StandInPlayer player = player(a[1]);
                    List<Item> drops = new ArrayList<>(List.of(new StandInItem(this, player.getLocation().add(3, 0, 0), stack(a, 2, 3))));
                    BlockDropItemEvent event = new BlockDropItemEvent(player, drops);
                    callEvent(event);
                    if (event.isCancelled()) drops.clear();
                    drops.forEach(d -> items.add((StandInItem) d));
                    print("block drops entering the world: " + drops.size());
                }
                case "loot" -> {
                    LootGenerateEvent event = new LootGenerateEvent(new ArrayList<>(List.of(new ItemStack(Material.DIAMOND, 2), new ItemStack(Material.BOOK))));
                    callEvent(event);
                    print("loot: " + event.getLoot());
                }
                case "barter" -> {
                    PiglinBarterEvent event = new PiglinBarterEvent(new ArrayList<>(List.of(new ItemStack(Material.ENDER_PEARL, 2))));
                    callEvent(event);
                    print("barter outcome: " + event.getOutcome());
                }
                case "trade" -> {
                    MerchantRecipe offered = new MerchantRecipe(new ItemStack(Material.ENCHANTED_BOOK), 12);
                    offered.addIngredient(new ItemStack(Material.EMERALD, 20));
                    offered.addIngredient(new ItemStack(Material.BOOK));
                    VillagerAcquireTradeEvent event = new VillagerAcquireTradeEvent(offered);
                    callEvent(event);
                    MerchantRecipe trade = event.getRecipe();
                    print("trade: " + trade.getIngredients() + " -> " + trade.getResult() + ", max uses " + trade.getMaxUses());
                }
                case "recipes" -> recipes.forEach(r -> {
                    ShapedRecipe s = (ShapedRecipe) r;
                    print("  " + s.getKey() + " " + Arrays.toString(s.getShape()) + " " + s.getIngredientMap() + " -> " + s.getResult());
                });
                case "stop" -> {
                    plugin.onDisable();
                    print("[server] stopped");
                    return false;
                }
                default -> dispatch(console, line.trim(), false);
            }
        } catch (RuntimeException e) {
            print("[error] " + e);
        }
        return true;
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = players.get(name);
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    /** The text after the first n words, trailing spaces kept. */
    private static String tail(String line, int n) { return line.stripLeading().split("\\s+", n + 1)[n]; }

    private static ItemStack stack(String[] a, int material) { return stack(a, material, material + 1); }

    private static ItemStack stack(String[] a, int material, int amount) {
        return new ItemStack(Material.valueOf(a[material].toUpperCase()), a.length > amount ? Integer.parseInt(a[amount]) : 1);
    }

    private static ItemStack copy(ItemStack item) { return item == null ? null : item.clone(); }

    private static int slot(String name) {
        return switch (name) {
            case "hand" -> 0;
            case "offhand" -> 40;
            case "head" -> 39;
            case "chest" -> 38;
            case "legs" -> 37;
            case "feet" -> 36;
            default -> Integer.parseInt(name);
        };
    }

    /** Runs a command line for the sender, or prints its tab completions. */
    private void dispatch(CommandSender sender, String commandLine, boolean tab) {
        String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) sender.sendMessage("Unknown command: " + words[0]);
        else if (tab) print("  " + command.tabComplete(sender, words[0], args));
        else command.execute(sender, words[0], args);
    }

    /** Each tick runs the due tasks, moves the dropped items, and lets players pick up those within 1 block. */
    private void tick(int n) {
        for (int t = 0; t < n; t++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.cancelled || task.next > currentTick) continue;
                task.next += task.period;
                task.runnable.run();
            }
            tasks.removeIf(Task::isCancelled);
            for (StandInItem item : new ArrayList<>(items)) {
                item.location.add(item.velocity);
                for (StandInPlayer player : players.values()) {
                    if (!items.contains(item) || player.location.distance(item.location) > 1) continue;
                    ItemStack left = player.getInventory().addItem(item.getItemStack()).get(0);
                    print("[" + player.getName() + "] picked up " + item.getItemStack() + (left != null ? ", " + left.getAmount() + " left" : ""));
                    if (left == null) items.remove(item);
                    else item.setItemStack(left);
                }
            }
        }
    }

    /**
     * This stub hands out a new mutable list on each call, whereas the Bukkit server returns an
     * unmodifiable view that follows joins and quits.
     */
    @Override public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players.values()); }
    @Override public PluginManager getPluginManager() { return this; }
    @Override public BukkitScheduler getScheduler() { return this; }
    @Override public PluginCommand getPluginCommand(String name) { return commands.get(name); }
    @Override public Logger getLogger() { return logger; }

    @Override
    public Player getPlayer(String name) {
        // Only a whole name matches here, ignoring case; Bukkit's getPlayer(String) falls back to
        // the online player whose name starts with the given text, so "Ste" can find "Steve" there
        // but gives null in this stub.
        for (StandInPlayer player : players.values()) if (player.getName().equalsIgnoreCase(name)) return player;
        return null;
    }

    /**
     * Duplicate keys are accepted and true always comes back in this stub, whereas Bukkit rejects
     * a recipe whose key is already registered.
     */
    @Override
    public boolean addRecipe(Recipe recipe) { return recipes.add(recipe); }

    @Override
    public boolean removeRecipe(NamespacedKey key) {
        // Only shaped recipes are matched here, so a shapeless or furnace recipe with this key
        // stays and false comes back; Bukkit removes a recipe of any kind by its key.
        return recipes.removeIf(r -> r instanceof ShapedRecipe s && key.equals(s.getKey()));
    }

    @Override
    public BukkitTask runTaskTimer(Plugin owner, Runnable runnable, long delay, long period) {
        // The owner is ignored in this stub, though Bukkit rejects a null or disabled plug-in; a
        // period of zero or less also leaves the task due on every tick here, while Bukkit raises
        // a zero period to one and runs a task with a negative period only once.
        Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /** Handlers sorted by priority, in the order registered within one priority. */
    @Override
    public void registerEvents(Listener listener, Plugin owner) {
        // getMethods sees only public methods, so a private or protected handler is never
        // registered in this stub, while Bukkit also scans the listener class's declared methods;
        // the owner argument is ignored too.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info != null && method.getParameterCount() == 1) handlers.add(new Handler(listener, method, info));
        }
        handlers.sort(Comparator.comparing(h -> h.info().priority()));
    }

    @Override
    public void callEvent(Event event) {
        for (Handler h : handlers) {
            if (!h.method().getParameterTypes()[0].isInstance(event)) continue;
            if (h.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                h.method().invoke(h.listener(), event);
            } catch (InvocationTargetException e) {
                logger.log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + h.listener().getClass().getSimpleName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
