/* Stand-in for the AndEngine GLES1 engine (org.anddev.andengine): plain Java, draws nothing. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

public interface IShape extends IEntity, ITouchArea {
	float getX();

	float getY();

	void setPosition(float pX, float pY);

	float getWidth();

	float getHeight();

	float getWidthScaled();

	float getHeightScaled();

	float getRotation();

	void setRotation(float pRotation);

	float getScaleX();

	float getScaleY();

	void setScale(float pScale);

	float getAlpha();

	void setAlpha(float pAlpha);

	void setColor(float pRed, float pGreen, float pBlue);

	void setColor(float pRed, float pGreen, float pBlue, float pAlpha);

	float[] convertLocalToSceneCoordinates(float pX, float pY);

	float[] getSceneCenterCoordinates();

	boolean collidesWith(IShape pOtherShape);

	void addShapeModifier(IShapeModifier pShapeModifier);

	boolean removeShapeModifier(IShapeModifier pShapeModifier);

	void clearShapeModifiers();
}
