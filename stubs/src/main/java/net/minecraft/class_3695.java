// Stand-in for Minecraft's Profiler, which is only passed along.
package net.minecraft;

public interface class_3695 {
}
