/*
 * Sends a server player who touches the exit block back to where they entered their current bag.
 * The bag colour is found from the player's position, and that player and colour select the saved
 * position, view angles and dimension. A free spot beside the saved point is chosen, the player is
 * teleported there, and abilities and effects are resent. If the colour or the saved data is
 * missing, the player gets a message and a console line is printed instead.
 */
package net.mcreator.havenbag.procedures;

import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2696;
import net.minecraft.class_2783;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

public class TeleportOutEntityCollidesInTheBlockProcedure {
	public static boolean eventResult = true;


	public static void execute(class_1936 world, class_1297 entity) {
		if (entity == null)
			return;

		// Only server players in a server level are handled; other entities and client-side calls
		// do nothing.
		if ((entity instanceof class_3222 _player) && (Object) _player.method_51469() instanceof class_3218 _serverLevel) {

			UUID playerId = _player.method_5667();

			class_2338 playerPos = _player.method_24515();
			String currentBagColor = BagBlockEntityWalksOnTheBlockProcedure.getBagColorAtPosition(_serverLevel, playerPos);

			if (currentBagColor == null) {

				_player.method_7353(class_2561.method_43470(
						"§cError: Could not determine which bag you're in!"), true);
				System.out.println("[DEBUG] Could not determine bag color for player at " + playerPos);
				return;
			}
			System.out.println("[DEBUG] Player is exiting from " + currentBagColor + " bag");

			// Both lookups are keyed by player and colour; returnPos is read as x, y, z, yaw and
			// pitch, so it needs five entries.
			double[] returnPos = BagBlockEntityWalksOnTheBlockProcedure.getBagReturnPosition(playerId, currentBagColor);
			String returnDim = BagBlockEntityWalksOnTheBlockProcedure.getBagReturnDimension(playerId, currentBagColor);
			if (returnPos != null && returnDim != null) {
				double returnX = returnPos[0];
				double returnY = returnPos[1];
				double returnZ = returnPos[2];
				float returnYaw = (float) returnPos[3];
				float returnPitch = (float) returnPos[4];

				// The saved string is parsed as a dimension identifier; if no level with that key
				// is loaded, nextLevel is null and control falls through to the no-location
				// message.
				class_5321<class_1937> destinationType = class_5321.method_29179(class_7924.field_41223,
						class_2960.method_60654(returnDim));
				class_3218 nextLevel = _serverLevel.method_8503().method_3847(destinationType);
				if (nextLevel != null) {
					// Flooring matters for negative values: a saved point of (10.7, 64.2, -3.4)
					// becomes block (10, 64, -4).
					class_2338 bagPos = new class_2338((int) Math.floor(returnX), (int) Math.floor(returnY), (int) Math.floor(returnZ));

					class_2338[] offsets = { new class_2338(1, 0, 0), new class_2338(-1, 0, 0),
							new class_2338(0, 0, 1), new class_2338(0, 0, -1),
							new class_2338(0, 1, 0), new class_2338(0, -1, 0) };

					// Look for an empty, fluid-free spot next to the bag with solid ground below
					class_2338 safePos = null;
					// Neighbours are tried in the order +x, -x, +z, -z, up, down. The first one
					// that is air, holds no fluid and has a block below that passes the state
					// check is chosen.
					for (class_2338 offset : offsets) {
						class_2338 check = bagPos.method_10081(offset);
						if (nextLevel.method_8320(check).method_26215() &&
								nextLevel.method_8320(check).method_26227().method_15769()) {

							if (nextLevel.method_8320(check.method_10074()).method_26225()) {
								safePos = check;
								break;
							}
						}
					}

					// If no neighbour qualifies, the player is still sent one block along +x, and
					// that spot is not checked.
					if (safePos == null) {
						safePos = bagPos.method_10069(1, 0, 0);
					}

					// Centres the player on the block, so (11, 64, -4) becomes (11.5, 64, -3.5).
					double safeReturnX = safePos.method_10263() + 0.5;
					double safeReturnY = safePos.method_10264();
					double safeReturnZ = safePos.method_10260() + 0.5;

					_player.method_48105(nextLevel, safeReturnX, safeReturnY, safeReturnZ, Set.of(), returnYaw,
							returnPitch, true);

					// After the move, abilities and each active effect are resent so the client's
					// state matches the new level.
					_player.field_13987.method_14364(new class_2696(_player.method_31549()));
					for (class_1293 _effectinstance : _player.method_6026())
						_player.field_13987.method_14364(new class_2783(_player.method_5628(), _effectinstance, false));

					_player.method_7353(class_2561.method_43470(
							"§aReturned to your " + currentBagColor + " bag!"), true);
					System.out.println("[DEBUG] Teleported player back to " + currentBagColor +
							" bag location in " + returnDim);
					return;
				}
			}
			_player.method_7353(
					class_2561.method_43470("§cNo return location found for this " + currentBagColor + " bag! You need to enter it normally first."), true);
			System.out.println(
					"[DEBUG] No saved position found for " + currentBagColor + " bag for player " + _player.method_5477().getString());
		}
	}
}
