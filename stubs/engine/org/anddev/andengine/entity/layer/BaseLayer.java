/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;

/** Entities in insertion order (= draw order); each update updates every entity, visible or not. */
public abstract class BaseLayer extends Entity implements ILayer {
	private final ArrayList<IEntity> mEntities;
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();

	protected BaseLayer(final int pCapacity) {
		mEntities = new ArrayList<IEntity>(pCapacity);
	}

	@Override
	public void addEntity(final IEntity pEntity) {
		mEntities.add(pEntity);
	}

	@Override
	public boolean removeEntity(final IEntity pEntity) {
		return mEntities.remove(pEntity);
	}

	@Override
	public IEntity getEntity(final int pIndex) {
		return mEntities.get(pIndex);
	}

	@Override
	public int getEntityCount() {
		return mEntities.size();
	}

	@Override
	public void clear() {
		mEntities.clear();
	}

	@Override
	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	@Override
	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	@Override
	public List<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IEntity entity : mEntities.toArray(new IEntity[0])) {
			entity.onUpdate(pSecondsElapsed);
		}
	}
}
