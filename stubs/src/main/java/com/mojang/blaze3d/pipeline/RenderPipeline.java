// Stand-in for Minecraft's RenderPipeline; no registry serves the game.
package com.mojang.blaze3d.pipeline;

public class RenderPipeline {
}
