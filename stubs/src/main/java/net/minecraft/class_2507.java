// Stand-in for Minecraft's NbtIo: compressed NBT files, as saved data and structures use them.
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class class_2507 {
	private class_2507() {
	}

	/**
	 * Reads with no size limit, whereas Minecraft's reader takes a size tracker that caps how much
	 * it reads.
	 */
	public static class_2487 readCompressed(InputStream in) throws IOException {
		DataInputStream input = new DataInputStream(new GZIPInputStream(in));
		if (input.readByte() != 10)
			throw new IOException("Root tag must be a compound");
		input.readUTF();
		return (class_2487) class_2520.read((byte) 10, input);
	}

	public static void writeCompressed(class_2487 tag, Path path) throws IOException {
		Files.createDirectories(path.getParent());
		try (DataOutputStream output = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(path)))) {
			output.writeByte(10);
			output.writeUTF("");
			tag.write(output);
		}
	}
}
