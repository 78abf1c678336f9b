/*
 * Checks the repeating pull and the block-drop listener on the default config, with players
 * standing at (0, 64, 0). The tests cover which items move, when the magnet is inactive, the
 * inventory-space rule, the effect switches, and drops on block break. The items and inv lines
 * print positions, velocities and slots.
 */
package de.priraro;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

class MagnetTaskTest extends StandInTest {

    @Test
    void pullsItemsInsideTheRadius() {
        run("join Alex op", "slot Alex hand DIAMOND_PICKAXE", "as Alex magnet enchant 2", "drop DIAMOND 6 64 0", "drop EMERALD 9 64 0");
        String out = run("tick 20", "inv Alex", "items");
        // At level II the diamond 6 blocks away is picked up, while the emerald 9 blocks away
        // stays at (9, 64, 0).
        expect(out, "[Alex] picked up ItemStack{DIAMOND x 1}", "slot 1: ItemStack{DIAMOND x 1}", "ItemStack{EMERALD x 1} at (9.00, 64.00, 0.00)");
        // The five PORTAL particles come from the count of 5 that playEffects passes.
        expect(out, "[sound] ENTITY_ITEM_PICKUP at (0.00, 64.00, 0.00) for Alex, volume 0.5, pitch 1.2", "[particle] 5 PORTAL at (6.00, 64.00, 0.00)");
    }

    @Test
    void noPullWhileOffSneakingOrWithoutMagnet() {
        run("join Alex", "join Bob", "drop DIAMOND 2 64 3");
        give("Alex", 39, Material.DIAMOND_HELMET, 1);
        run("as Alex magnet toggle");
        refute(run("tick 10"), "picked up", "[sound]");
        run("as Alex magnet toggle", "sneak Alex true");
        // Sneaking stops the pull while the magnet is on.
        refute(run("tick 10"), "picked up");
        run("sneak Alex false");
        expect(run("tick 10"), "[Alex] picked up");
    }

    @Test
    void fullInventoryAndEffectsSwitchedOff() {
        configure("effects.sound.enabled", false, "effects.particles.enabled", false, "magnet.instant-block-break-pickup", true);
        run("join Alex", "drop DIAMOND 3 64 0");
        give("Alex", 0, Material.DIAMOND_PICKAXE, 1);
        PlayerInventory inventory = Bukkit.getPlayer("Alex").getInventory();
        // Slots 1 to 35 are full dirt stacks and slot 0 holds the pickaxe, so there is no room and
        // the diamond keeps zero velocity.
        for (int slot = 1; slot < 36; slot++) inventory.setItem(slot, new ItemStack(Material.DIRT, 64));
        expect(run("tick 10", "items"), "ItemStack{DIAMOND x 1} at (3.00, 64.00, 0.00), velocity (0.00, 0.00, 0.00)");
        // With instant pickup and no room, the cobblestone stays a drop.
        expect(run("break Alex COBBLESTONE"), "entering the world: 1");
        // A stack of 63 diamonds leaves room for one, so the pull resumes, now with no sound or
        // particles.
        inventory.setItem(5, new ItemStack(Material.DIAMOND, 63));
        String out = run("tick 10");
        expect(out, "[Alex] picked up");
        refute(out, "[sound]", "[particle]");
    }

    @Test
    void blockDropsArePulledOrPickedUpAtOnce() {
        run("join Alex");
        give("Alex", 0, Material.DIAMOND_PICKAXE, 2);
        // The drop at x 3 gets direction (-3, 0, 0), normalised and multiplied by level II's speed
        // of 0.65.
        expect(run("break Alex COBBLESTONE", "items"), "entering the world: 1", "COBBLESTONE x 1} at (3.00, 64.00, 0.00), velocity (-0.65, 0.00, 0.00)");
        configure("magnet.instant-block-break-pickup", true);
        // addItem fills slot 1 with 64 sticks and slot 2 with 6, leaves nothing over, and the drop
        // is removed.
        expect(run("break Alex STICK 70", "inv Alex"), "entering the world: 0", "slot 1: ItemStack{STICK x 64}", "slot 2: ItemStack{STICK x 6}");
    }
}
