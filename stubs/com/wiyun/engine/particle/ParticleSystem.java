// Stand-in for the WiEngine game engine (com.wiyun.engine), not the engine: see README.md.
// It stores what it is told and draws nothing.
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class ParticleSystem extends Node {
	private final int maxParticleCount;
	private float duration;
	private float gravityX, gravityY;
	private float directionAngle, directionAngleVariance;
	private float speed, speedVariance;
	private float radialAcceleration, radialAccelerationVariance;
	private float tangentialAcceleration, tangentialAccelerationVariance;
	private float positionX, positionY, positionVarianceX, positionVarianceY;
	private float life, lifeVariance;
	private float startSize, startSizeVariance;
	private float emissionRate;
	private float[] startColorVariance, endColorVariance;
	private Texture2D texture;
	private boolean blendAdditive;

	protected ParticleSystem(int maxParticleCount) {
		this.maxParticleCount = maxParticleCount;
	}

	public int getMaxParticleCount() {
		return maxParticleCount;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setParticleGravity(float x, float y) {
		gravityX = x;
		gravityY = y;
	}

	public float getGravityX() {
		return gravityX;
	}

	public void setDirectionAngleVariance(float angle, float variance) {
		directionAngle = angle;
		directionAngleVariance = variance;
	}

	public void setSpeedVariance(float speed, float variance) {
		this.speed = speed;
		speedVariance = variance;
	}

	public void setRadialAccelerationVariance(float acceleration, float variance) {
		radialAcceleration = acceleration;
		radialAccelerationVariance = variance;
	}

	public void setTangentialAccelerationVariance(float acceleration, float variance) {
		tangentialAcceleration = acceleration;
		tangentialAccelerationVariance = variance;
	}

	public void setParticlePositionVariance(float x, float y, float varianceX, float varianceY) {
		positionX = x;
		positionY = y;
		positionVarianceX = varianceX;
		positionVarianceY = varianceY;
	}

	public void setLifeVariance(float life, float variance) {
		this.life = life;
		lifeVariance = variance;
	}

	public float getLife() {
		return life;
	}

	public void setStartSizeVariance(float size, float variance) {
		startSize = size;
		startSizeVariance = variance;
	}

	public void setEmissionRate(float emissionRate) {
		this.emissionRate = emissionRate;
	}

	public float getEmissionRate() {
		return emissionRate;
	}

	public void setStartColorVariance(float r, float g, float b, float a, float varianceR, float varianceG,
			float varianceB, float varianceA) {
		startColorVariance = new float[] { r, g, b, a, varianceR, varianceG, varianceB, varianceA };
	}

	public void setEndColorVariance(float r, float g, float b, float a, float varianceR, float varianceG,
			float varianceB, float varianceA) {
		endColorVariance = new float[] { r, g, b, a, varianceR, varianceG, varianceB, varianceA };
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setBlendAdditive(boolean blendAdditive) {
		this.blendAdditive = blendAdditive;
	}
}
