package fun.zenviza.core;

import fun.zenviza.core.gui.ZenviZaScreen;
import fun.zenviza.core.gui.ZenviZaScreenImpl;
import fun.zenviza.core.gui.render.RoundedRenderer;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.resources.Identifier;

/**
 * GUI-модуль.
 * Регистрирует фабрики для ZenviZaCore.
 */
public class ModGuiVersionInit implements ClientModInitializer {

    /**
     * These setters only store factories. ZenviZaCore.onInitializeClient calls the key
     * binding factory directly, so this initializer has to run before it, or that call hits a null
     * factory.
     */
    @Override
    public void onInitializeClient() {
        // ── Texture ──
        RoundedRenderer.setTextureFactory(image ->
            new DynamicTexture(() -> "dynamic_tex", image)
        );

        // ── Render ──
        RoundedRenderer.setDrawHelper((ctx, tex, x, y, w, h) -> {
            // The source region and the texture size are both w×h from UV 0,0. The whole texture
            // is drawn 1:1, so the texture must be exactly w×h pixels.
            ctx.blit(RenderPipelines.GUI_TEXTURED, tex, x, y, 0f, 0f, w, h, w, h);
        });

        // ── Font ──
        ZenviZaScreen.setFontHelper((text, fontId) ->
            Component.literal(text).withStyle(s -> s.withFont(new FontDescription.Resource(fontId)))
        );

        // ── Key Bindings ──
        ZenviZaCore.setKeyBindingFactory((id, type, code, category) ->
            new KeyMapping(id, type, code, new KeyMapping.Category(Identifier.parse(category)))
        );

        // ── Screen Factory ──
        ZenviZaCore.setScreenFactory(ZenviZaScreenImpl::new);
    }
}
