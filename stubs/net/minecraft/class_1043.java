// Stand-in for Minecraft 1.20.1's NativeImageBackedTexture (class_1043): a texture drawn from its image.
package net.minecraft;

public class class_1043 extends class_1044 {
    final class_1011 image;

    public class_1043(class_1011 image) {
        this.image = image;
    }
}
