/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.IModifier;

public interface IShapeModifier extends IModifier<IShape> {
	/** Called once, when the modifier ends. */
	interface IShapeModifierListener {
		void onModifierFinished(IModifier<IShape> pModifier, IShape pItem);
	}
}
