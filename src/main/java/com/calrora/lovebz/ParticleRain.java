/*
 * Sets up a rain effect as a quad particle system with 1000 particles unless a count is passed. It
 * emits downward from a strip as wide as the window, drifts sideways under gravity (10, -10) and
 * draws the rain texture.
 */
package com.calrora.lovebz;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.particle.QuadParticleSystem;

public class ParticleRain extends QuadParticleSystem {
	public static ParticleSystem make() {
		return new ParticleRain();
	}
	
	protected ParticleRain()
	{
		this(1000);
	}

	/**
	 * The emission rate is derived only after the life is set: 1000 particles over a life of 4
	 * gives a rate of 250, so drops are replaced about as fast as they expire.
	 */
	protected ParticleRain(int maxParticles)
	{
		super(maxParticles);

		//  duration
		setDuration(-1);

		setParticleGravity(10, -10);

		// Angle
		setDirectionAngleVariance(-90, 5);

		// Speed of particles
		setSpeedVariance(200, 20);

		// Gravity Mode: radial
		setRadialAccelerationVariance(0, 1);

		// Gravity Mode: tangential
		setTangentialAccelerationVariance(0, 1);

		// Emitter variables
		setParticlePositionVariance(0, 0,Director.getInstance().getWindowSize().width/2, 0);
		// Particle life span
		setLifeVariance(4, 1);

		// size, in pixels
		setStartSizeVariance(6, 1);

		// Emission rate
		setEmissionRate(getMaxParticleCount() / getLife());

		setStartColorVariance(0.9f, 0.9f, 0.9f, 1.0f, 0.0f, 0.0f, 0.1f, 0.0f);

		setEndColorVariance(1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f);

		setTexture(Texture2D.makePNG(R.drawable.rain));

		// additive
		setBlendAdditive(false);
	}
}
