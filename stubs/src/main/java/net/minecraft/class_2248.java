// Stand-in for Minecraft's Block: states, placement, the handlers the host calls, shapes and drops.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
	protected final class_2689<class_2248, class_2680> field_10647;
	private class_2680 defaultState;

	public class_2248(class_4970.class_2251 settings) {
		super(settings);
		class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
		this.method_9515(builder);
		this.field_10647 = builder.build();
		this.defaultState = this.field_10647.method_11664();
	}

	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
	}

	protected MapCodec<? extends class_2248> method_53969() {
		return MapCodec.unit(() -> new class_2248(class_4970.class_2251.method_9637()));
	}

	public final class_2680 method_9564() {
		return defaultState;
	}

	protected final void method_9590(class_2680 state) {
		this.defaultState = state;
	}

	public class_2680 method_9605(class_1750 context) {
		return method_9564();
	}

	@Override
	public class_1792 method_8389() {
		return class_1747.BLOCK_ITEMS.getOrDefault(this, class_1802.field_8162);
	}

	public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		return class_259.method_1081(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16);
	}

	public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) {
	}

	protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity, class_10774 handler, boolean moved) {
	}

	protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		return class_1269.field_5811;
	}

	protected class_3908 method_17454(class_2680 state, class_1937 world, class_2338 pos) {
		return null;
	}

	/**
	 * This only returns the state, while Minecraft's onBreak also spawns break particles and emits
	 * a block-destroy game event.
	 */
	public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
		return state;
	}

	/**
	 * The block's loot table, blocks/<path> in its namespace, rolled with the level's random.
	 */
	protected List<class_1799> method_9560(class_2680 state, class_8567.class_8568 builder) {
		// Minecraft takes the loot table key from the block's settings, which can name another
		// table or none, but here it always follows the id.
		class_2960 id = class_7923.field_41175.method_10221(this);
		class_3218 world = builder.method_51870();
		class_52 table = world.method_8503().getLootTable(class_5321.method_29179(class_7924.field_50079, class_2960.method_60655(id.method_12836(), "blocks/" + id.method_12832())));
		return table == null ? List.of() : table.generate(world.field_9229);
	}

	protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return class_259.method_1081(0, 0, 0, 1, 1, 1);
	}

	protected class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return method_9530(state, world, pos, context);
	}

	protected boolean method_9579(class_2680 state) {
		return !settings.opaque;
	}

	protected int method_9505(class_2680 state) {
		return settings.opaque ? 15 : 0;
	}

	protected class_3610 method_9545(class_2680 state) {
		return class_3610.EMPTY;
	}

	// Host entry points: the stand-in calls the block's protected handlers through these.
	public class_1269 use(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
		return method_55766(state, world, pos, player, hit);
	}

	public List<class_1799> drops(class_2680 state, class_8567.class_8568 builder) {
		return method_9560(state, builder);
	}

	public void entityInside(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
		method_9548(state, world, pos, entity, new class_10774(), true);
	}

	public class_265 outline(class_2680 state, class_1922 world, class_2338 pos) {
		return method_9530(state, world, pos, null);
	}

	@Override
	public String toString() {
		return "Block{" + class_7923.field_41175.method_10221(this) + "}";
	}
}
