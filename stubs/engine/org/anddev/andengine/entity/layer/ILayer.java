/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.layer;

import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public interface ILayer extends IEntity {
	void addEntity(IEntity pEntity);

	boolean removeEntity(IEntity pEntity);

	IEntity getEntity(int pIndex);

	int getEntityCount();

	/** Removes all entities (touch areas stay registered). */
	void clear();

	void registerTouchArea(ITouchArea pTouchArea);

	boolean unregisterTouchArea(ITouchArea pTouchArea);

	List<ITouchArea> getTouchAreas();
}
