// Stand-in for Minecraft's VoxelShapes: empty, cuboid and union shapes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
	private class_259() {
	}

	@FunctionalInterface
	public interface class_260 {
		void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
	}

	public static class_265 method_1073() {
		return new class_265(List.of());
	}

	public static class_265 method_1081(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		return new class_265(List.of(new double[]{minX, minY, minZ, maxX, maxY, maxZ}));
	}

	public static class_265 method_1084(class_265 first, class_265 second) {
		// Just joins the two box lists, keeping overlaps and duplicates, whereas Minecraft merges
		// the shapes into one voxel set.
		List<double[]> boxes = new ArrayList<>(first.boxes);
		boxes.addAll(second.boxes);
		return new class_265(boxes);
	}

	public static class_265 method_17786(class_265 first, class_265... others) {
		class_265 union = first;
		for (class_265 other : others)
			union = method_1084(union, other);
		return union;
	}
}
