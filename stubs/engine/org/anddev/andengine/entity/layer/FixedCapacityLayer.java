/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.layer;

public class FixedCapacityLayer extends BaseLayer {
	public FixedCapacityLayer(final int pCapacity) {
		super(pCapacity);
	}
}
