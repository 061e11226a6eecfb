/*
 * Callback that RoundedRenderer uses to wrap each generated rounded-rect image in a
 * DynamicTexture.
 */
package fun.zenviza.core.gui.render;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.renderer.texture.DynamicTexture;

/**
 * Фабрика для создания DynamicTexture.
 */
@FunctionalInterface
public interface TextureFactory {
    DynamicTexture create(NativeImage image);
}
