/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.layer;

public class DynamicCapacityLayer extends BaseLayer {
	public DynamicCapacityLayer() {
		super(10);
	}
}
