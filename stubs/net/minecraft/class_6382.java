// Stand-in for Minecraft 1.20.1's NarrationMessageBuilder (class_6382): the stand-in game narrates nothing.
package net.minecraft;

public interface class_6382 {
}
