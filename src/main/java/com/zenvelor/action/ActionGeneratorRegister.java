/*
 * Registers the action, filter and interpolator generators with EntityGeneratorProtocol, each
 * under a string key. Later lookups by that key can then build the matching entity. register() has
 * to run before any entity is generated by name. Each key equals the simple name of the class that
 * owns the generator.
 */
package com.zenvelor.action;

import com.zenvelor.action.filter.ClassicalAction;
import com.zenvelor.action.filter.ClearanceAction;
import com.zenvelor.action.filter.ElegantAction;
import com.zenvelor.action.filter.FantasyAction;
import com.zenvelor.action.filter.FashionAction;
import com.zenvelor.action.filter.GradientAction;
import com.zenvelor.action.filter.SunshineAction;
import com.zenvelor.action.filter.WarmAction;
import com.zenvelor.core.EntityGeneratorProtocol;
import com.zenvelor.core.IUnProguard;

public class ActionGeneratorRegister implements IUnProguard{
    public static void register() {
        // One try block covers every call, so if one registration throws, all the ones after it
        // are skipped and register() still returns normally.
        try {
            EntityGeneratorProtocol.registerGenerator("OpenGLAction", new OpenGLAction.OpenGLActionGenerator());
            EntityGeneratorProtocol.registerGenerator("LayoutAction", new LayoutAction.LayoutActionFactory());
            EntityGeneratorProtocol.registerGenerator("GrayAction", new GrayAction.Generator());
            EntityGeneratorProtocol.registerGenerator("HSVAction", new HSVAction.HSVActionFactory());
            EntityGeneratorProtocol.registerGenerator("RGBAction", new RGBAction.RGBActionGenerator());
            EntityGeneratorProtocol.registerGenerator("BlurAction", new BlurAction.Generator());
            // This key equals BeautyAction.NAME, so keep the two in step if either one changes.
            EntityGeneratorProtocol.registerGenerator("BeautyAction", new BeautyAction.BeautyActionGenerator());
            EntityGeneratorProtocol.registerGenerator("BlendAction", new BlendAction.Generator());
            EntityGeneratorProtocol.registerGenerator("StencilAction", new StencilAction.StencilActionGenerator());
            EntityGeneratorProtocol.registerGenerator("InvertAction", new InvertAction.InvertActionFactory());
            EntityGeneratorProtocol.registerGenerator("RenderbufferAction", new RenderbufferAction.RenderbufferActionGenerator());
            EntityGeneratorProtocol.registerGenerator("TimeSpaceAction", new TimeSpaceAction.TimeSpaceActionGenerator());
            EntityGeneratorProtocol.registerGenerator("StripeAction", new StripeAction.StripeActionGenerator());
            EntityGeneratorProtocol.registerGenerator("ColorMaskAction", new ColorMaskAction.Generator());
            EntityGeneratorProtocol.registerGenerator("GradientAction", new GradientAction.GradientActionEntityGenerator());
            EntityGeneratorProtocol.registerGenerator("SunshineAction", new SunshineAction.SunshineActionEntityGenerator());
            EntityGeneratorProtocol.registerGenerator("WarmAction", new WarmAction.WarmActionEntityGenerator());
            EntityGeneratorProtocol.registerGenerator("ElegantAction", new ElegantAction.ElegantActionEntityGenerator());
            EntityGeneratorProtocol.registerGenerator("ClearanceAction", new ClearanceAction.ClearanceActionEntityGenerator());
            EntityGeneratorProtocol.registerGenerator("FashionAction", new FashionAction.FashionActionEntityGenerator());
            EntityGeneratorProtocol.registerGenerator("FantasyAction", new FantasyAction.FantasyActionEntityGenerator());
            EntityGeneratorProtocol.registerGenerator("ClassicalAction", new ClassicalAction.ClassicalActionEntityGenerator());
            // Interpolators go through the same registry as the actions, under their own key.
            EntityGeneratorProtocol.registerGenerator("LinearInterpolator", new LinearInterpolator.LinearInterpolatorFactory());
        } catch (Exception e) {
            // A failure only prints a stack trace, so the caller gets no sign that some generators
            // were never registered.
            e.printStackTrace();
        }
    }

}
