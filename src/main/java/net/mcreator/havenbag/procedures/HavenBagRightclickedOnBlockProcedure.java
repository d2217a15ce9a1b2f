/*
 * Handles using the bag item on a block: when the clicked block passes the state check and the
 * space above it is air, the black bag block is placed there and given the pocket UUID stored on
 * the item. The UUID is rebuilt from two long halves in the item's custom data. An item missing
 * either key stops the method before anything is placed. Afterwards a non-creative player loses
 * one item, and status lines are sent to players along the way.
 */
package net.mcreator.havenbag.procedures;

import java.util.Optional;
import java.util.UUID;

import net.mcreator.havenbag.block.entity.BlackBagBlockBlockEntity;
import net.mcreator.havenbag.init.HavenbagModBlocks;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class HavenBagRightclickedOnBlockProcedure {
	public static boolean eventResult = true;

	public static void execute(class_1936 world, double x, double y, double z, class_1309 entity, class_1799 itemstack) {
		if (entity == null || itemstack.method_7960())
			return;

		// Target block and the block above it
		class_2338 blockAbove = class_2338.method_49637(x, y + 1, z);
		class_2338 blockBelow = class_2338.method_49637(x, y, z);
		
		class_2680 belowState = world.method_8320(blockBelow);
		class_2680 aboveState = world.method_8320(blockAbove);
		
		// Check if below block is solid and above is air
		if (belowState.method_26225() && aboveState.method_26215()) {
			// Read this bag's UUID from the item's custom data
			UUID pocketUUID = null;

			// When the stack has no custom data, the empty default is used, so the key check below
			// fails and the error path runs.
			class_9279 customData = itemstack.method_58695(class_9334.field_49628, class_9279.field_49302);
			class_2487 tag = customData.method_57461();

			if (!tag.method_10545("PocketUUIDMost") || !tag.method_10545("PocketUUIDLeast")) {
				if (entity instanceof class_1657 _player) {
					_player.method_7353(class_2561.method_43470("§c[ERROR] Bag has no UUID! This shouldn't happen!"), false);
				}
				return;
			}

			Optional<Long> mostOpt = tag.method_10537("PocketUUIDMost");
			Optional<Long> leastOpt = tag.method_10537("PocketUUIDLeast");

			// If a key exists but cannot be read as a long, pocketUUID stays null; the block is
			// still placed and is given null.
			if (mostOpt.isPresent() && leastOpt.isPresent()) {
				long most = mostOpt.get();
				long least = leastOpt.get();
				pocketUUID = new UUID(most, least);

				if (entity instanceof class_1657 _player) {
					_player.method_7353(class_2561.method_43470(
							"§a[DEBUG] Using existing UUID: " + pocketUUID), false);
				}
			}

			// Place the bag block
			world.method_8652(blockAbove, HavenbagModBlocks.BLACK_BAG_BLOCK.method_9564(), 3);
			
			// Set the UUID on the block entity
			class_2586 blockEntity = world.method_8321(blockAbove);
			// The lookup has to come after the block is set, because the block entity only exists
			// once the bag block is in the world; any other result leaves the block placed with no
			// UUID.
			if (blockEntity instanceof BlackBagBlockBlockEntity) {
				((BlackBagBlockBlockEntity) blockEntity).setPocketUUID(pocketUUID);
				if (entity instanceof class_1657 _player) {
					_player.method_7353(class_2561.method_43470("§b[DEBUG] Set block UUID to: " + pocketUUID), false);
				}
			} else {
				if (entity instanceof class_1657 _player) {
					_player.method_7353(class_2561.method_43470("§c[DEBUG] Failed to set block UUID - block entity is null!"), false);
				}
			}
			
			// Consume one item unless the player is in creative mode
			if (entity instanceof class_1657 _player) {
				if (!_player.method_68878()) {
					itemstack.method_7934(1);
				}
			}
		}
	}
}
