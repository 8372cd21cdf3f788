// Stand-in for the WiEngine game engine (com.wiyun.engine), not the engine: see README.md.
// It stores what it is told and draws nothing.
package com.wiyun.engine.nodes;

public class Scene extends Node {
	public static Scene make() {
		return new Scene();
	}
}
