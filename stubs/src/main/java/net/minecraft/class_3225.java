// Stand-in for Minecraft's ServerPlayerInteractionManager: a player's block and item use, and
// breaking blocks with their drops.
package net.minecraft;

public class class_3225 {
	protected final class_3222 field_14008;

	public class_3225(class_3222 player) {
		this.field_14008 = player;
	}

	public boolean destroyBlock(class_2338 pos) {
		class_3218 world = field_14008.method_51469();
		class_2680 state = world.method_8320(pos);
		if (state.method_26215())
			return false;
		class_2586 blockEntity = world.method_8321(pos);
		class_2680 broken = state.getBlock().method_9576(world, pos, state, field_14008);
		world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
		// Drops loot at the exact block centre whatever the tool, whereas Minecraft first checks
		// that the tool can harvest the block and offsets drops at random.
		if (!field_14008.method_68878()) {
			class_8567.class_8568 loot = new class_8567.class_8568(world).add(class_181.field_1228, blockEntity);
			for (class_1799 stack : broken.getBlock().drops(broken, loot))
				world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack));
		}
		return true;
	}

	public class_1269 interactItem(class_1268 hand) {
		return field_14008.method_5998(hand).method_7909().method_7836(field_14008.method_51469(), field_14008, hand);
	}

	public class_1269 interactBlock(class_1268 hand, class_3965 hit) {
		class_3218 world = field_14008.method_51469();
		class_2680 state = world.method_8320(hit.method_17777());
		class_1269 result = state.getBlock().use(state, world, hit.method_17777(), field_14008, hit);
		if (result != class_1269.field_5811)
			return result;
		return field_14008.method_5998(hand).method_7909().method_7884(new class_1838(field_14008, hand, hit));
	}
}
