/*
 * Records where haven pockets and placed bags sit by writing into saved data. Pocket owner and
 * parent links go to the haven dimension's HavenPocketSavedData, whichever level the call comes
 * from. Placed-bag positions go to the ReturnLocationSavedData of the level passed in.
 */
package net.mcreator.havenbag;

import java.util.UUID;

import net.mcreator.havenbag.procedures.BagBlockEntityWalksOnTheBlockProcedure;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public final class HavenBagPlacementTracker {
	private static final class_5321<class_1937> HAVEN_DIMENSION = class_5321.method_29179(
			class_7924.field_41223,
			class_2960.method_60654("havenbag:haven_dimension")
	);

	private HavenBagPlacementTracker() {
	}

	public static void syncPocketPlacement(class_3218 sourceLevel, UUID pocketUUID, UUID ownerUUID,
			UUID parentPocketUUID) {
		if (sourceLevel == null || pocketUUID == null)
			return;
		// Uses the source level directly when it already is the haven dimension, otherwise looks
		// it up on the server; if it isn't loaded, nothing is recorded.
		class_3218 havenLevel = sourceLevel.method_27983().equals(HAVEN_DIMENSION)
				? sourceLevel
				: sourceLevel.method_8503().method_3847(HAVEN_DIMENSION);
		if (havenLevel == null)
			return;

		HavenPocketSavedData pocketData = HavenPocketSavedData.get(havenLevel);
		// The owner is registered before the parent checks, so it is kept even if the parent is
		// refused below.
		if (ownerUUID != null)
			pocketData.registerPocketOwner(pocketUUID, ownerUUID);

		// A pocket named as its own parent is treated as having no parent.
		if (parentPocketUUID != null && parentPocketUUID.equals(pocketUUID))
			parentPocketUUID = null;
		// Refuse a parent that would create a cycle in the pocket hierarchy
		if (parentPocketUUID != null && BagBlockEntityWalksOnTheBlockProcedure.isUuidInAncestry(parentPocketUUID,
				pocketUUID, 50, havenLevel))
			return;

		// Reached with a null parent when none was given or when it was the pocket itself.
		pocketData.registerPocketParent(pocketUUID, parentPocketUUID);
	}

	public static void registerPlacedBag(class_3218 level, UUID ownerUUID, String bagColor, class_2338 pos) {
		if (level == null || ownerUUID == null || bagColor == null || pos == null)
			return;
		// The dimension id is stored alongside the position; removal matches by owner, colour and
		// position only.
		ReturnLocationSavedData.get(level).registerPlacedBag(ownerUUID, bagColor,
				level.method_27983().method_29177().toString(), pos);
	}

	public static void removePlacedBag(class_3218 level, UUID ownerUUID, String bagColor, class_2338 pos) {
		if (level == null || ownerUUID == null || bagColor == null || pos == null)
			return;
		ReturnLocationSavedData.get(level).removePlacedBag(ownerUUID, bagColor, pos);
	}
}
