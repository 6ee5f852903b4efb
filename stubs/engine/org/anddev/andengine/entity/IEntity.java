/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public interface IEntity extends IUpdateHandler {
	int getZIndex();

	void setZIndex(int pZIndex);

	boolean isVisible();

	void setVisible(boolean pVisible);
}
